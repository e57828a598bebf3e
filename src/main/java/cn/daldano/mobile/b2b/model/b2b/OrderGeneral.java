/*
 * Bean for one whole order. It holds header strings for the number, operator, time, quantity
 * totals and costs, CodeAndName values for type and status, and static nested classes for the
 * supplier, the delivery address and each product line. All amounts and quantities are held as
 * text, and no total is derived from the lines, so any sum or check must parse the strings first.
 * None of these types implements Serializable, so an order cannot go into an Intent through
 * putExtra's Serializable overload the way a Product does.
 */
package cn.daldano.mobile.b2b.model.b2b;

import java.util.List;

/**
 * 订单
 */
public class OrderGeneral {
    private String orderNo;
    private String operator;
    private String generatedTime;
    /**
     * Quantity totals are stored as given; nothing ties them to the qtyM and qtyS of the product
     * lines.
     */
    private String totalQtyM;
    private String totalQtyS;
    /**
     * The three costs are independent: productsCost "100.00" and deliveryCost "8.00" do not make
     * totalCost "108.00" here.
     */
    private String totalCost;
    private String deliveryCost;
    private String productsCost;
    /**
     * Both reuse CodeAndName, so printing either gives its name.
     */
    private CodeAndName orderType;
    private CodeAndName status;
    /**
     * Resolves to the nested OrderGeneral.Provider, with name, phone and email, not to
     * Product.Provider.
     */
    private Provider provider;
    /**
     * Resolves to the nested OrderGeneral.Address, which hides the package's own Address class
     * inside this file. The two types are unrelated, so one cannot be assigned to the other.
     */
    private Address address;
    /**
     * Stored and returned without copying, so edits to the list passed in show in the order.
     */
    private List<OrderProduct> products;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getGeneratedTime() {
        return generatedTime;
    }

    public void setGeneratedTime(String generatedTime) {
        this.generatedTime = generatedTime;
    }

    public String getTotalQtyM() {
        return totalQtyM;
    }

    public void setTotalQtyM(String totalQtyM) {
        this.totalQtyM = totalQtyM;
    }

    public String getTotalQtyS() {
        return totalQtyS;
    }

    public void setTotalQtyS(String totalQtyS) {
        this.totalQtyS = totalQtyS;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getDeliveryCost() {
        return deliveryCost;
    }

    public void setDeliveryCost(String deliveryCost) {
        this.deliveryCost = deliveryCost;
    }

    public String getProductsCost() {
        return productsCost;
    }

    public void setProductsCost(String productsCost) {
        this.productsCost = productsCost;
    }

    public CodeAndName getOrderType() {
        return orderType;
    }

    public void setOrderType(CodeAndName orderType) {
        this.orderType = orderType;
    }

    public CodeAndName getStatus() {
        return status;
    }

    public void setStatus(CodeAndName status) {
        this.status = status;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public List<OrderProduct> getProducts() {
        return products;
    }

    public void setProducts(List<OrderProduct> products) {
        this.products = products;
    }

    /**
     * 供应商
     */
    public static class Provider {
        /**
         * Contact details are free text; phone and email get no format check.
         */
        private String name;
        private String phone;
        private String email;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }

    /**
     * 订单中的收货地址，各部分为文本
     */
    public static class Address {
        /**
         * Unlike the address book Address, this type has no code, contactPhone or default and
         * in-use flags, and its parts are strings. Copying from one to the other therefore drops
         * those fields and must turn each AddressPart into text.
         */
        private String contact;
        private String contactMobilePhone;
        private String addressPart1;
        private String addressPart2;
        private String addressPart3;
        private String addressPart4;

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

        public String getAddressPart1() {
            return addressPart1;
        }

        public void setAddressPart1(String addressPart1) {
            this.addressPart1 = addressPart1;
        }

        public String getAddressPart2() {
            return addressPart2;
        }

        public void setAddressPart2(String addressPart2) {
            this.addressPart2 = addressPart2;
        }

        public String getAddressPart3() {
            return addressPart3;
        }

        public void setAddressPart3(String addressPart3) {
            this.addressPart3 = addressPart3;
        }

        public String getAddressPart4() {
            return addressPart4;
        }

        public void setAddressPart4(String addressPart4) {
            this.addressPart4 = addressPart4;
        }
    }

    /**
     * 订单商品
     */
    public static class OrderProduct {
        /**
         * Spelled fullNameCn here but nameFullCn in Product, so mapping one to the other by field
         * name does not carry the name across.
         */
        private String fullNameCn;
        private String barcode;
        private String code;
        private String qtyM;
        private String qtyS;
        /**
         * price and cost are separate strings; nothing checks that cost equals price times
         * quantity.
         */
        private String price;
        private String cost;
        /**
         * A single image link, whereas Product also keeps a list of ImgUrl entries.
         */
        private String imgUrl;

        public String getFullNameCn() {
            return fullNameCn;
        }

        public void setFullNameCn(String fullNameCn) {
            this.fullNameCn = fullNameCn;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getQtyM() {
            return qtyM;
        }

        public void setQtyM(String qtyM) {
            this.qtyM = qtyM;
        }

        public String getQtyS() {
            return qtyS;
        }

        public void setQtyS(String qtyS) {
            this.qtyS = qtyS;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
