package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.model.db.PosCartD

import kotlin.comparisons.compareValues

/**
 * LevelRealPriceDescComparator
 *
 * @constructor Create empty Level real price desc comparator
 */
internal class LevelRealPriceDescComparator : Comparator<PosCartD> {
    /**
     * The arguments are swapped, so a higher levelRealPrice sorts first and null values sort last.
     */
    override fun compare(o1: PosCartD, o2: PosCartD): Int =
        compareValues(o2.levelRealPrice, o1.levelRealPrice)
}
