/*
 * Bean holding only a list of reason strings, read and replaced through its getter and setter.
 */
package cn.daldano.mobile.b2b.model.b2b;

import java.util.List;

/**
 * 加入购物车的结果
 */
public class AddToCartResult {
    private List<String> reasons;

    public List<String> getReasons() {
        return reasons;
    }

    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }
}
