package com.evlerex.mobile.common.api

/**
 * APIエラーモデル用クラス
 */
data class ApiErrorModel(

    /*
      * ステータス
      */
    var status: Int,

    /*
     * メッセージ
     */
    var message: String

)
