/*
 * Config entry with public fields. The four-argument constructor leaves regValueAll null, and the
 * empty constructor leaves every field null.
 */
package com.evlerex.mobile.common.service.model;

//配置项 (pos_config)
public class ResConfig {
    public String regkey;
    public String regValue;
    public String regName;
    public String regIsEdit;
    public String regValueAll;

    public ResConfig() {
    }

    public ResConfig(String regkey, String regValue, String regName, String regIsEdit) {
        this.regkey = regkey;
        this.regValue = regValue;
        this.regName = regName;
        this.regIsEdit = regIsEdit;
    }
}
