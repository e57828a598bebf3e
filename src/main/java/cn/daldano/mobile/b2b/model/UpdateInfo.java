package cn.daldano.mobile.b2b.model;

/**
 * 版本信息. forceUpdate is "Y" when the user may not skip the update, "N" when he may.
 */
public class UpdateInfo {
    public String versionCode;
    public String versionName;
    public String description;
    public String downloadUrl;
    public String forceUpdate;
}
