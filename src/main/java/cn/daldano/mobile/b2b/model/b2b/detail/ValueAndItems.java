/*
 * Holds one option of an attribute, its status and the item numbers that have this option. The
 * fields are set and read with no checks.
 */
package cn.daldano.mobile.b2b.model.b2b.detail;

import java.util.ArrayList;

/**
 * 规格的一个取值、可选状态（0 不可选，1 选中，2 可选）与含此取值的款号
 */
public class ValueAndItems {
    private String value;
    /**
     * Kept as a string code; nothing here limits it to the three documented values.
     */
    private String status;
    /**
     * Empty by default; setItems stores the given list itself.
     */
    private ArrayList<String> items = new ArrayList<>();

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<String> getItems() {
        return items;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }
}
