/*
 * Carries a server reply: the server, application, bean, job and URL it concerns, plus its
 * outcome, return object and tag. Setters are private, so outside code can only read these fields,
 * and each starts null.
 */
package com.peldevia.tzsmart.bo.http

class RsResponse {

    /**
     * server的UUID
     */
    var serverId: String? = null
        private set

    /**
     * server的应用Id
     */
    var callbackAppId: String? = null
        private set

    /**
     * 执行方法的Bean名称
     */
    var callbackBeanName: String? = null
        private set

    /**
     * 执行job的id
     */
    var callbackJobId: String? = null
        private set

    /**
     * 该consumer请求的URL
     */
    var callbackUrl: String? = null
        private set

    /**
     * 交换对象的类型
     */
    var objectClassName: String? = null
        private set

    /**
     * 返回的结果
     */
    var result: RSResult? = null
        /**
         * Stays null when no outcome was set, so readers must handle null as well as the four
         * RSResult values.
         */
        private set

    /**
     * 返回的结果对象
     */
    var returnObject: Any? = null
        private set

    /**
     * 返回标识（用于区分返回结果）
     */
    var returnTag: Any? = null
        private set
}
