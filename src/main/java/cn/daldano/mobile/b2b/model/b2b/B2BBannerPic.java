/*
 * Holds one banner picture: its link and a seq position, both plain strings that are stored
 * without any checks.
 */
package cn.daldano.mobile.b2b.model.b2b;

/**
 * banner轮播图
 */

public class B2BBannerPic {

    private String picLink;

    private String seq;

    public String getPicLink() {
        return picLink;
    }

    public void setPicLink(String picLink) {
        this.picLink = picLink;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }
}
