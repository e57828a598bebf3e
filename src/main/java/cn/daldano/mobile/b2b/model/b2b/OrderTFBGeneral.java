/*
 * Extends OrderGeneral with two string ids, beId and storId, which are stored and returned
 * unchanged, with no other behaviour.
 */
package cn.daldano.mobile.b2b.model.b2b;

public class OrderTFBGeneral extends OrderGeneral {

    private String beId;
    private String storId;

    public String getBeId() {
        return beId;
    }

    public void setBeId(String beId) {
        this.beId = beId;
    }

    public String getStorId() {
        return storId;
    }

    public void setStorId(String storId) {
        this.storId = storId;
    }
}
