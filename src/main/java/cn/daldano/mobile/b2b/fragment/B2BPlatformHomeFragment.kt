package cn.daldano.mobile.b2b.fragment

/**
 * These are file-private, so reusing the same names elsewhere does not clash.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
