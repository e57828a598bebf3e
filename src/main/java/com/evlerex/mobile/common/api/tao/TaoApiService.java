/*
 * Declares promotion calculation and bill cancellation calls for the store host, used through
 * TaoApiClient.
 */
package com.evlerex.mobile.common.api.tao;

import com.evlerex.mobile.common.service.model.BLResponse;
import com.evlerex.mobile.common.service.model.ReqCalculateBlPromotion;
import com.evlerex.mobile.common.service.model.ReqCalculateProm;
import com.evlerex.mobile.common.service.model.ReqTaoCancelBill;
import com.evlerex.mobile.common.service.model.ResCalculateBlPromotion;
import com.evlerex.mobile.common.service.model.ResCalculateProm;

import java.util.ArrayList;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Promotion service on the store's ISCS host.
 */
public interface TaoApiService {
    @POST("tao/calculatePromotion")
    Observable<BLResponse<ArrayList<ResCalculateProm>>> calculatePromotion(@Body ArrayList<ReqCalculateProm> req);

    @POST("tao/calculateBlPromotion")
    Observable<BLResponse<ResCalculateBlPromotion>> calculateBlPromotion(@Body ReqCalculateBlPromotion req);

    /**
     * Not wrapped in BLResponse: the whole reply is parsed into Gson's generic Object.
     */
    @POST("tao/taoCancelBill")
    Observable<Object> taoCancelBill(@Body ReqTaoCancelBill req);
}
