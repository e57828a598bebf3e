/*
 * Serializable code and name bean, extended by AddressPart and Area.Pair; toString returns name
 * unchanged, even null.
 */
package cn.daldano.mobile.b2b.model.b2b;

import java.io.Serializable;

/**
 * 编码与名称；列表中显示名称
 */
public class CodeAndName implements Serializable {
    /**
     * Needed because the two-argument constructor removes Java's implicit one, and Area.Pair's
     * implicit constructor calls this one.
     */
    public CodeAndName() {
    }

    public CodeAndName(String code, String name) {
        this.code = code;
        this.name = name;
    }

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
