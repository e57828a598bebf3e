package cn.daldano.mobile.b2b.model.b2b;

import java.util.List;

/**
 * 下级区域
 */
public class Area {
    private List<CodeAndName> pairs;

    public List<CodeAndName> getPairs() {
        return pairs;
    }

    public void setPairs(List<CodeAndName> pairs) {
        this.pairs = pairs;
    }
}
