package com.evlerex.mobile.common.tzpaysdk.rsponsebo;

import com.evlerex.mobile.common.tzpaysdk.rsponsebo.bacodepay.PosBarCodePayResponseV2;

/**
 * Gateway answer: result SUCCESS / FAIL / EXCEPTION, msg, and the pay/query/refund outcome.
 */
public class GateWayResponseBo {
    public String result;
    public String msg;
    public PosBarCodePayResponseV2 bizResponse;
}
