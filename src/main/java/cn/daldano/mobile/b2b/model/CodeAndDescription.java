/*
 * Code and description pair whose toString returns the description alone.
 */
package cn.daldano.mobile.b2b.model;

/**
 * 编码与描述
 */
public class CodeAndDescription {
    public String code;
    public String description;

    @Override
    public String toString() {
        return description;
    }
}
