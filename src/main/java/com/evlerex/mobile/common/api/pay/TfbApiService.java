/*
 * Declares payment gateway calls that return RxJava Observables of V3Response. The client puts
 * Scalars before Gson, so getTfbTest yields raw text.
 */
package com.evlerex.mobile.common.api.pay;

import com.evlerex.mobile.common.service.model.ReqPosThirdCardBo;
import com.evlerex.mobile.common.service.model.ResPosThirdCardBo;
import com.evlerex.mobile.common.service.model.V3Response;
import com.evlerex.mobile.common.service.model.gateway.ReqTfbPos;

import java.util.ArrayList;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * TFB payment gateway. The form calls take a FormBody built by the caller.
 */
public interface TfbApiService {
    @GET("test")
    Observable<String> getTfbTest();

    /**
     * The request is serialised to JSON by Gson, and the reply's data is a plain String.
     */
    @POST("pos/gateway")
    Observable<V3Response<String>> posGateway(@Body ReqTfbPos req);

    /**
     * This call and the four after it send the RequestBody unchanged, so its content type and
     * encoding depend entirely on how the caller built it.
     */
    @POST("pos/pay")
    Observable<V3Response<Object>> pay(@Body RequestBody body);

    @POST("pos/orderReq")
    Observable<V3Response<Object>> orderReq(@Body RequestBody body);

    @POST("pos/cancelAlipay")
    Observable<V3Response<Object>> cancelAlipay(@Body RequestBody body);

    @POST("pos/refundAliPay")
    Observable<V3Response<Object>> refundAliPay(@Body RequestBody body);

    @POST("pos/reverse")
    Observable<V3Response<Object>> reverse(@Body RequestBody body);

    /**
     * The only call here that returns a typed list of results.
     */
    @POST("pos/redCard")
    Observable<V3Response<ArrayList<ResPosThirdCardBo>>> redCard(@Body ReqPosThirdCardBo req);
}
