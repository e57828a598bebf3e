package cn.daldano.mobile.b2b.fragment

/**
 * File-private, so the same names in B2BCart2Fragment do not clash.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
