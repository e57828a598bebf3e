/*
 * Describes one variant attribute, by code and display name, with the list of its values. Each
 * value carries its own status and the item numbers that have it.
 */
package cn.daldano.mobile.b2b.model.b2b.detail;

import java.util.ArrayList;

/**
 * 变体的一种规格及其全部取值
 */
public class CodeAndNameAndValues {
    private String code;
    private String name;
    /**
     * Starts as an empty list so callers can add to it at once, but setValues replaces it with
     * whatever list is passed.
     */
    private ArrayList<ValueAndItems> values = new ArrayList<>();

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

    public ArrayList<ValueAndItems> getValues() {
        return values;
    }

    public void setValues(ArrayList<ValueAndItems> values) {
        this.values = values;
    }
}
