/*
 * Serializable bean pairing a code with a label; both are plain strings set and read through
 * accessors, with no validation and no toString override.
 */
package cn.daldano.mobile.b2b.model.b2b;

import java.io.Serializable;

/**
 * 售后类型或原因
 */
public class AfterSalesType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String label;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
