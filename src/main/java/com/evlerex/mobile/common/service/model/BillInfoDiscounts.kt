package com.evlerex.mobile.common.service.model

import com.evlerex.mobile.common.service.model.db.PosCartDiscount

/** A discount row of an uploaded bill: the columns of pos_cart_discount. */
class BillInfoDiscounts : PosCartDiscount()
