/*
 * Plain holder of six strings: an item code, a shipping template id and four numbered address
 * codes. Every setter stores whatever it receives, including null, and nothing ties the address
 * codes to one another or to the item.
 */
package cn.daldano.mobile.b2b.model.b2b;

public class B2bItemAddress {


    private String shipingTempId;


    private String itemCode;


    /**
     * The address codes are four separate fields rather than a list, so a fifth code would need
     * its own field, getter and setter.
     */
    private String addressCode1;


    private String addressCode2;


    private String addressCode3;


    private String addressCode4;


    public String getShipingTempId() {
        return shipingTempId;
    }

    public void setShipingTempId(String shipingTempId) {
        this.shipingTempId = shipingTempId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getAddressCode1() {
        return addressCode1;
    }

    public void setAddressCode1(String addressCode1) {
        this.addressCode1 = addressCode1;
    }

    public String getAddressCode2() {
        return addressCode2;
    }

    public void setAddressCode2(String addressCode2) {
        this.addressCode2 = addressCode2;
    }

    public String getAddressCode3() {
        return addressCode3;
    }

    public void setAddressCode3(String addressCode3) {
        this.addressCode3 = addressCode3;
    }

    public String getAddressCode4() {
        return addressCode4;
    }

    public void setAddressCode4(String addressCode4) {
        this.addressCode4 = addressCode4;
    }
}
