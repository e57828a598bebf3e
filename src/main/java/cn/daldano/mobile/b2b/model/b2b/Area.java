/*
 * Wraps a list of Pair entries; Pair adds nothing to CodeAndName, so each entry prints as its
 * name.
 */
package cn.daldano.mobile.b2b.model.b2b;

import java.util.List;

/**
 * 下级区域
 */
public class Area {
    private List<Pair> pairs;

    public List<Pair> getPairs() {
        return pairs;
    }

    public void setPairs(List<Pair> pairs) {
        this.pairs = pairs;
    }

    /**
     * 区域编码与名称
     */
    public static class Pair extends CodeAndName {
    }
}
