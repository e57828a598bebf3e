package cn.daldano.mobile.b2b.fragment

/**
 * File-private, so these keys don't clash with B2BComFragment's identically named constants.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
