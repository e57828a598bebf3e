/*
 * Sorts promotions by promLevel, highest first.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.model.db.PosProm

import java.math.BigDecimal

import kotlin.comparisons.compareValues

/**
 * PromLevelDescComparator
 *
 * @constructor Create empty Prom level desc comparator
 */
internal class PromLevelDescComparator : Comparator<PosProm> {
    /**
     * Levels parse as BigDecimal, with null taken as "0": "10", "2" and null sort in that order,
     * and non-numeric text throws.
     */
    override fun compare(o1: PosProm, o2: PosProm): Int =
        compareValues(BigDecimal(o2.promLevel ?:"0"), BigDecimal(o1.promLevel ?:"0"))
}
