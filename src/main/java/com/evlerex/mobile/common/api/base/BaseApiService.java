/*
 * Declares the back-office HTTP calls as Retrofit methods, and BaseApiClient turns the interface
 * into a live service bound to its base URL and token. Each method returns a cold RxJava
 * Observable, so a request is sent only on subscribe, once per subscription. Most replies come
 * wrapped in BLResponse. Where the payload is typed Object, Gson fills it with generic maps,
 * lists, strings and doubles that the caller must convert.
 */
package com.evlerex.mobile.common.api.base;

import com.evlerex.mobile.common.service.model.BLResponse;
import com.evlerex.mobile.common.service.model.BillInfo;
import com.evlerex.mobile.common.service.model.DailyBalanceRecordMsg;
import com.evlerex.mobile.common.service.model.ReqDownLoadItem;
import com.evlerex.mobile.common.service.model.ReqGetBillInfo;
import com.evlerex.mobile.common.service.model.ReqGetBillStatus;
import com.evlerex.mobile.common.service.model.ReqGetItemStockQty;
import com.evlerex.mobile.common.service.model.ReqGetMdExpDef;
import com.evlerex.mobile.common.service.model.ReqGetUserInfo;
import com.evlerex.mobile.common.service.model.ReqGetVipInfo;
import com.evlerex.mobile.common.service.model.ReqPayTypeDiscount;
import com.evlerex.mobile.common.service.model.ReqPayTypeDiscountItem;
import com.evlerex.mobile.common.service.model.ReqPosItemInfo;
import com.evlerex.mobile.common.service.model.ReqReceiveCartInfo;
import com.evlerex.mobile.common.service.model.ReqTerminalInit;
import com.evlerex.mobile.common.service.model.ResConfig;
import com.evlerex.mobile.common.service.model.ResGetBillStatus;
import com.evlerex.mobile.common.service.model.ResGetProm;
import com.evlerex.mobile.common.service.model.ResGetVersion;
import com.evlerex.mobile.common.service.model.ResGetVipInfo;
import com.evlerex.mobile.common.service.model.ResLogin;
import com.evlerex.mobile.common.service.model.ResPayTypeDiscount;
import com.evlerex.mobile.common.service.model.ResPayTypeDiscountItem;
import com.evlerex.mobile.common.service.model.ResTerminalInit;
import com.evlerex.mobile.common.service.model.db.PosPayType;
import com.evlerex.mobile.common.service.model.db.PosPermission;

import java.util.ArrayList;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * ISCS back office of the store (base URL: pos_store_info.iscsUrl).
 */
public interface BaseApiService {
    /**
     * Plain-text probe: the scalars converter returns the body unchanged, which shows whether the
     * host answers at all.
     */
    @GET("test")
    Observable<String> getIscsTest();

    /**
     * Paths are relative, so each is appended to the client's base URL, which Retrofit requires to
     * end with a slash.
     */
    @POST("login")
    Observable<BLResponse<ResLogin>> login(@Body ReqGetUserInfo req);

    @POST("terminalInit")
    Observable<BLResponse<ResTerminalInit>> terminalInit(@Body ReqTerminalInit req);

    /**
     * The only call here that sends its input as a query parameter; storeId S01, for example,
     * becomes getDataList?storeId=S01.
     */
    @GET("getDataList")
    Observable<BLResponse<Object>> getDataList(@Query("storeId") String storeId);

    @POST("getConfig")
    Observable<BLResponse<ArrayList<ResConfig>>> getConfig(@Body ReqPosItemInfo req);

    @POST("getVersion")
    Observable<BLResponse<ResGetVersion>> getVersion(@Body ReqPosItemInfo req);

    @POST("getItemInfo")
    Observable<BLResponse<Object>> getItemInfo(@Body ReqDownLoadItem req);

    /**
     * getProm returns an untyped payload, while getProm2 posts the same request type to its own
     * path and gets the typed ResGetProm.
     */
    @POST("getProm")
    Observable<BLResponse<Object>> getProm(@Body ReqPosItemInfo req);

    @POST("getProm2")
    Observable<BLResponse<ResGetProm>> getProm2(@Body ReqPosItemInfo req);

    @POST("getPromBlackNameList")
    Observable<BLResponse<Object>> getPromBlackNameList(@Body ReqPosItemInfo req);

    @POST("getItemCateCodeList")
    Observable<BLResponse<Object>> getItemCateCodeList(@Body ReqPosItemInfo req);

    /**
     * Declared as ArrayList of a concrete class, so Gson builds element objects of that class
     * directly instead of generic maps.
     */
    @POST("getPayTypeInfo")
    Observable<BLResponse<ArrayList<PosPayType>>> getPayTypeInfo(@Body ReqPosItemInfo req);

    @POST("getPayTypeDiscount")
    Observable<BLResponse<ArrayList<ResPayTypeDiscount>>> getPayTypeDiscount(@Body ReqPayTypeDiscount req);

    @POST("getPayTypeDiscountItem")
    Observable<BLResponse<ArrayList<ResPayTypeDiscountItem>>> getPayTypeDiscountItem(@Body ReqPayTypeDiscountItem req);

    @POST("getPermission")
    Observable<BLResponse<ArrayList<PosPermission>>> getPermission(@Body ReqPosItemInfo req);

    @POST("getVIPInfo")
    Observable<BLResponse<ResGetVipInfo>> getVIPInfo(@Body ReqGetVipInfo req);

    @POST("getBillInfoByTicketNoOrInvoiceNo")
    Observable<BLResponse<BillInfo>> getBillInfoByTicketNoOrInvoiceNo(@Body ReqGetBillInfo req);

    /**
     * receiveCartInfo and sendVipPoint post the same request type; only the path tells them apart.
     */
    @POST("receiveCartInfo")
    Observable<BLResponse<Object>> receiveCartInfo(@Body ReqReceiveCartInfo req);

    @POST("sendVipPoint")
    Observable<BLResponse<Object>> sendVipPoint(@Body ReqReceiveCartInfo req);

    @POST("getBillStatus")
    Observable<BLResponse<ArrayList<ResGetBillStatus>>> getBillStatus(@Body ReqGetBillStatus req);

    @POST("receiveBalance")
    Observable<BLResponse<Object>> receiveBalance(@Body DailyBalanceRecordMsg req);

    /**
     * The request and the payload share the type ReqGetItemStockQty, so the reply is parsed into
     * the same class the request is built from.
     */
    @POST("getItemStockQty")
    Observable<BLResponse<ReqGetItemStockQty>> getItemStockQty(@Body ReqGetItemStockQty req);

    @POST("getMdExpDef")
    Observable<BLResponse<Object>> getMdExpDef(@Body ReqGetMdExpDef req);
}
