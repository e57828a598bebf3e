/*
 * Holds shared string constants: three menu labels and an application identifier.
 */
package cn.daldano.mobile.b2b.common;

public interface Constants {
    String MENUS_B2B="移动要货";
    String MENUS_CHART="数据报表";
    String MENUS_XD="督导巡店";

    String APP_ID="YOUR_WECHAT_APP_ID";

}
