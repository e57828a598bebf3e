package cn.daldano.mobile.b2b.model;

/**
 * 应用更新信息: one entry of the update feed; type names the app the info is for.
 */
public class UpDateInfoH {
    public String type;
    public UpdateInfo info;
}
