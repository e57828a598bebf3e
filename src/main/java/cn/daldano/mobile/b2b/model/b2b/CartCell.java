/*
 * Extends the product model with cart-line state: the promotion the line has joined, a validity
 * result and a selection flag kept as a string rather than a boolean.
 */
package cn.daldano.mobile.b2b.model.b2b;

import java.io.Serializable;
import java.util.List;

/**
 * 商品模型
 */
public class CartCell extends Product {

    private static final long serialVersionUID = -5975639767933350282L;


    private Promotion joinedPromotion;

    private Validity validity;

    private String selectionFlag;

    public Promotion getJoinedPromotion() {
        return joinedPromotion;
    }

    public void setJoinedPromotion(Promotion joinedPromotion) {
        this.joinedPromotion = joinedPromotion;
    }

    public Validity getValidity() {
        return validity;
    }

    public void setValidity(Validity validity) {
        this.validity = validity;
    }

    public String getSelectionFlag() {
        return selectionFlag;
    }

    public void setSelectionFlag(String selectionFlag) {
        this.selectionFlag = selectionFlag;
    }

    /**
     * Validity is an inner class, not a static one, so each instance holds a hidden reference to
     * its CartCell and can only be created through one, for example cell.new Validity().
     */
    public class Validity implements Serializable {
        private static final long serialVersionUID = 523803689583764363L;

        public String code;

        public List<String> reason;

        public List<String> getReason() {
            return reason;
        }

        public void setReason(List<String> reason) {
            this.reason = reason;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }


}
