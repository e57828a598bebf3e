/*
 * Plain holder of a code, a description and reason strings.
 */
package cn.daldano.mobile.b2b.model;

import java.util.List;

/**
 * 编码、描述与失败原因
 */
public class CodeAndDescriptionAndReason {
    public String code;
    public String description;
    public List<String> reasons;
}
