/*
 * Serializable bean for one product, and the object that ItemSharePostActivity receives as the
 * "product" extra. Identity, company, price, stock, quantity and date data are strings, avatar and
 * description are string lists, and type and delivery reuse CodeAndName. Packing, supplier,
 * promotions, images, variants and vendors use the static nested classes below. Every nested class
 * implements Serializable and fixes its serialVersionUID so the whole graph can be serialized,
 * while the List fields serialize only if the list objects put into them do. Accessors neither
 * validate, default nor copy.
 */
package cn.daldano.mobile.b2b.model.b2b;

import cn.daldano.mobile.b2b.model.CNV;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品模型
 */
public class Product implements Serializable {
    /**
     * A fixed serialVersionUID lets a Product serialized by one build be read by another as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String code;
    /**
     * ItemSharePostActivity shows this as the poster title and puts it first in the share text.
     */
    private String nameFullCn;
    private String comName;
    private String comNameZh;
    private String comId;
    private String cusComId;
    private String cusComCode;
    private String parentCusComId;
    /**
     * Kept as text and shown unformatted: price "12.5" appears as "12.5" on the poster, not
     * "12.50".
     */
    private String price;
    /**
     * Main image that Glide loads on the poster; the picture lists are kept separately in imgUrls.
     */
    private String imgUrl;
    /**
     * Product and each Vendor both carry oddFlag, minPoQty, price, packM and packS, so a vendor's
     * values can differ from the product's own.
     */
    private String oddFlag;
    /**
     * The field and both accessors share the spelling shipingTempId, so a rename has to change all
     * three to keep the bean property name consistent.
     */
    private String shipingTempId;
    private String cartId;
    /**
     * qty, qtyExisted and the other counts are strings, so parse them before comparing, since "10"
     * sorts before "9" as text.
     */
    private String qty;
    private String barcode;
    private String brand;
    /**
     * brand, origin and grossWeight are plain strings with no unit or format attached.
     */
    private String origin;
    private String grossWeight;
    private String supplyPackSize;
    private String minPoQty;
    private String qtyExisted;
    /**
     * psDate and peDate are kept as raw strings; no date parsing or ordering check happens here.
     */
    private String psDate;
    private String peDate;
    private List<String> avatar;
    /**
     * description is a list of strings here, whereas CodeAndDescription and OrderResult hold a
     * single String.
     */
    private List<String> description;
    /**
     * Both reuse CodeAndName, so printing either gives its name, or null when the name is unset.
     */
    private CodeAndName type;
    private CodeAndName delivery;
    /**
     * packM and packS are separate Pack objects, each with its own size and name.
     */
    private Pack packM;
    private Pack packS;
    /**
     * Resolves to Product.Provider, which has only code and name as public fields, not to
     * OrderGeneral.Provider with its phone and email.
     */
    private Provider provider;
    private List<Promotion> promotions;
    /**
     * No grouping by picAlbum is done here, so callers that want one album must filter the list.
     */
    private List<ImgUrl> imgUrls;
    private List<B2bRelevantInfo> b2bRelevantInfos;
    /**
     * Declared as ArrayList, not List, and returned the same way by getVendors, so changing this
     * type changes that accessor's signature for callers.
     */
    private ArrayList<Vendor> vendors;
    /**
     * CNV comes from the parent model package; each spec entry has code, name and value strings.
     */
    private List<CNV> specs;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Kotlin reads this getter as product.nameFullCn, as ItemSharePostActivity does, so renaming
     * it breaks that access.
     */
    public String getNameFullCn() {
        return nameFullCn;
    }

    public void setNameFullCn(String nameFullCn) {
        this.nameFullCn = nameFullCn;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getComNameZh() {
        return comNameZh;
    }

    public void setComNameZh(String comNameZh) {
        this.comNameZh = comNameZh;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getCusComId() {
        return cusComId;
    }

    public void setCusComId(String cusComId) {
        this.cusComId = cusComId;
    }

    public String getCusComCode() {
        return cusComCode;
    }

    public void setCusComCode(String cusComCode) {
        this.cusComCode = cusComCode;
    }

    public String getParentCusComId() {
        return parentCusComId;
    }

    public void setParentCusComId(String parentCusComId) {
        this.parentCusComId = parentCusComId;
    }

    /**
     * Read from Kotlin as product.price for the poster label and the share text.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Read from Kotlin as product.imgUrl and handed to Glide, which shows it in place of the
     * placeholder thumbnail.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOddFlag() {
        return oddFlag;
    }

    public void setOddFlag(String oddFlag) {
        this.oddFlag = oddFlag;
    }

    public String getShipingTempId() {
        return shipingTempId;
    }

    public void setShipingTempId(String shipingTempId) {
        this.shipingTempId = shipingTempId;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(String grossWeight) {
        this.grossWeight = grossWeight;
    }

    public String getSupplyPackSize() {
        return supplyPackSize;
    }

    public void setSupplyPackSize(String supplyPackSize) {
        this.supplyPackSize = supplyPackSize;
    }

    public String getMinPoQty() {
        return minPoQty;
    }

    public void setMinPoQty(String minPoQty) {
        this.minPoQty = minPoQty;
    }

    public String getQtyExisted() {
        return qtyExisted;
    }

    public void setQtyExisted(String qtyExisted) {
        this.qtyExisted = qtyExisted;
    }

    public String getPsDate() {
        return psDate;
    }

    public void setPsDate(String psDate) {
        this.psDate = psDate;
    }

    public String getPeDate() {
        return peDate;
    }

    public void setPeDate(String peDate) {
        this.peDate = peDate;
    }

    public List<String> getAvatar() {
        return avatar;
    }

    public void setAvatar(List<String> avatar) {
        this.avatar = avatar;
    }

    public List<String> getDescription() {
        return description;
    }

    public void setDescription(List<String> description) {
        this.description = description;
    }

    public CodeAndName getType() {
        return type;
    }

    public void setType(CodeAndName type) {
        this.type = type;
    }

    public CodeAndName getDelivery() {
        return delivery;
    }

    public void setDelivery(CodeAndName delivery) {
        this.delivery = delivery;
    }

    public Pack getPackM() {
        return packM;
    }

    public void setPackM(Pack packM) {
        this.packM = packM;
    }

    public Pack getPackS() {
        return packS;
    }

    public void setPackS(Pack packS) {
        this.packS = packS;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<Promotion> promotions) {
        this.promotions = promotions;
    }

    public List<ImgUrl> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<ImgUrl> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public List<B2bRelevantInfo> getB2bRelevantInfos() {
        return b2bRelevantInfos;
    }

    public void setB2bRelevantInfos(List<B2bRelevantInfo> b2bRelevantInfos) {
        this.b2bRelevantInfos = b2bRelevantInfos;
    }

    public ArrayList<Vendor> getVendors() {
        return vendors;
    }

    public void setVendors(ArrayList<Vendor> vendors) {
        // Stores the given ArrayList itself, so later changes to it show through getVendors.
        this.vendors = vendors;
    }

    public List<CNV> getSpecs() {
        return specs;
    }

    public void setSpecs(List<CNV> specs) {
        this.specs = specs;
    }

    /**
     * 包装：包装数量与单位名称
     */
    public static class Pack implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * size is text even though it holds a count, so parse it before multiplying quantities.
         */
        private String size;
        private String name;

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 供应商；适配器直接读取字段
     */
    public static class Provider implements Serializable {
        private static final long serialVersionUID = 1L;

        public String code;
        public String name;
    }

    /**
     * 促销活动；列表中显示名称
     */
    public static class Promotion implements Serializable {
        private static final long serialVersionUID = 1L;

        private String code;
        private String name;
        /**
         * deadline is a raw string; nothing here compares it with the current time.
         */
        private String deadline;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        @Override
        public String toString() {
            // Returns name unchanged, null included.
            return name;
        }
    }

    /**
     * 商品图片：picAlbum 为 M（轮播）或 D（详情）
     */
    public static class ImgUrl implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Any value other than M or D passes through untouched, since nothing here checks it.
         */
        private String picAlbum;
        private String picLink;

        public String getPicAlbum() {
            return picAlbum;
        }

        public void setPicAlbum(String picAlbum) {
            this.picAlbum = picAlbum;
        }

        public String getPicLink() {
            return picLink;
        }

        public void setPicLink(String picLink) {
            this.picLink = picLink;
        }
    }

    /**
     * 变体（款号）信息；itemMCodeBy 与 custPropertyValues 为 JSON 文本
     */
    public static class B2bRelevantInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String code;
        /**
         * Each variant has its own price and image, which can differ from the parent Product's.
         */
        private String price;
        private String imgUrl;
        private String itemMCodeBy;
        private String custPropertyValues;
        /**
         * custValues is a separate ArrayList of CNV. Nothing in this class fills it from
         * custPropertyValues, so the two stay in step only if callers keep them so.
         */
        private ArrayList<CNV> custValues;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getItemMCodeBy() {
            return itemMCodeBy;
        }

        public void setItemMCodeBy(String itemMCodeBy) {
            this.itemMCodeBy = itemMCodeBy;
        }

        public String getCustPropertyValues() {
            return custPropertyValues;
        }

        public void setCustPropertyValues(String custPropertyValues) {
            this.custPropertyValues = custPropertyValues;
        }

        public ArrayList<CNV> getCustValues() {
            return custValues;
        }

        public void setCustValues(ArrayList<CNV> custValues) {
            this.custValues = custValues;
        }
    }

    /**
     * 可供货商家
     */
    public static class Vendor implements Serializable {
        private static final long serialVersionUID = 1L;

        private String vendCode;
        private String vendName;
        /**
         * stockQty, price, minPoQty and minAmt are strings, so compare them numerically after
         * parsing, not as text.
         */
        private String stockQty;
        private String price;
        private String minPoQty;
        private String minAmt;
        /**
         * deliveryRange is stored as text and not interpreted here.
         */
        private String deliveryRange;
        private String oddFlag;
        /**
         * The vendor's own packs, separate from the Product's packM and packS.
         */
        private Pack packM;
        private Pack packS;

        public String getVendCode() {
            return vendCode;
        }

        public void setVendCode(String vendCode) {
            this.vendCode = vendCode;
        }

        public String getVendName() {
            return vendName;
        }

        public void setVendName(String vendName) {
            this.vendName = vendName;
        }

        public String getStockQty() {
            return stockQty;
        }

        public void setStockQty(String stockQty) {
            this.stockQty = stockQty;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMinPoQty() {
            return minPoQty;
        }

        public void setMinPoQty(String minPoQty) {
            this.minPoQty = minPoQty;
        }

        public String getMinAmt() {
            return minAmt;
        }

        public void setMinAmt(String minAmt) {
            this.minAmt = minAmt;
        }

        public String getDeliveryRange() {
            return deliveryRange;
        }

        public void setDeliveryRange(String deliveryRange) {
            this.deliveryRange = deliveryRange;
        }

        public String getOddFlag() {
            return oddFlag;
        }

        public void setOddFlag(String oddFlag) {
            this.oddFlag = oddFlag;
        }

        public Pack getPackM() {
            return packM;
        }

        public void setPackM(Pack packM) {
            this.packM = packM;
        }

        public Pack getPackS() {
            return packS;
        }

        public void setPackS(Pack packS) {
            this.packS = packS;
        }
    }
}
