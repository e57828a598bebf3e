/*
 * Serializable bean for one saved delivery address. The contact and phone data and the default and
 * in-use flags are strings. The first three address parts are AddressPart objects, each a
 * CodeAndName that prints as its name, and the fourth part is free text. The accessors only store
 * and return values, with no checks.
 */
package cn.daldano.mobile.b2b.model.b2b;

import java.io.Serializable;

/**
 * 收货地址；isInUse 只在客户端使用
 */
public class Address implements Serializable {
    /**
     * A fixed serialVersionUID keeps addresses that were already serialized readable after
     * compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String code;
    private String contact;
    private String contactMobilePhone;
    private String contactPhone;
    /**
     * Both flags are strings, so callers compare their text; nothing here converts them to
     * booleans.
     */
    private String isDefault;
    private String isInUse;
    private AddressPart addressPart1;
    private AddressPart addressPart2;
    private AddressPart addressPart3;
    private String addressPart4;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactMobilePhone() {
        return contactMobilePhone;
    }

    public void setContactMobilePhone(String contactMobilePhone) {
        this.contactMobilePhone = contactMobilePhone;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getIsInUse() {
        return isInUse;
    }

    public void setIsInUse(String isInUse) {
        this.isInUse = isInUse;
    }

    public AddressPart getAddressPart1() {
        return addressPart1;
    }

    public void setAddressPart1(AddressPart addressPart1) {
        this.addressPart1 = addressPart1;
    }

    public AddressPart getAddressPart2() {
        return addressPart2;
    }

    public void setAddressPart2(AddressPart addressPart2) {
        this.addressPart2 = addressPart2;
    }

    public AddressPart getAddressPart3() {
        return addressPart3;
    }

    public void setAddressPart3(AddressPart addressPart3) {
        this.addressPart3 = addressPart3;
    }

    public String getAddressPart4() {
        return addressPart4;
    }

    public void setAddressPart4(String addressPart4) {
        this.addressPart4 = addressPart4;
    }

    /**
     * 省/市/区
     */
    public static class AddressPart extends CodeAndName {
        /**
         * Declaring the two-argument constructor removes Java's implicit one, so no-argument
         * construction works only because this constructor is written out.
         */
        public AddressPart() {
        }

        /**
         * Passes both values to CodeAndName: new AddressPart("A1", "North") reads back code "A1"
         * and prints "North".
         */
        public AddressPart(String code, String name) {
            super(code, name);
        }
    }
}
