/*
 * Serializable holder of public code, name and description strings with a fixed serialVersionUID.
 */
package cn.daldano.mobile.b2b.model;

import java.io.Serializable;

/**
 * 编码、名称与描述（支付方式）
 */
public class CodeAndNameAndDescription implements Serializable {
    private static final long serialVersionUID = 1L;
    public String code;
    public String name;
    public String description;
}
