/*
 * Holds the service addresses the app calls as public static final strings: five base domains,
 * endpoint constants each made by appending a path to one of them, and one standalone login
 * address that no domain change affects. Every field is a compile-time constant, so Java copies
 * the values into the classes that read them, and those classes must be rebuilt after an edit
 * here. B2B_SEARCH_PRODUCT has the same value as B2B_PRODUCTS, and B2B_ORDER_DETAIL the same as
 * B2B_ORDER, so editing one leaves the other unchanged. The menu, app tree, product detail and
 * upload entries already carry a query string, so further parameters must be joined with an
 * ampersand.
 */
package cn.daldano.mobile.b2b.extra;

public class UrlConfig {

    /**
     * Base for every hwb2b path; it ends in a slash and the paths added to it start without one,
     * so the join gives a single slash between the domain and the path.
     */
    public static final String DOMAIN_B2B="http://b2b.mall.example/";

    /**
     * Base for the tzpay paths at the end, including the return-flow and invitation entries; those
     * are named B2B_ yet use this domain, so the prefix alone does not show which host a constant
     * targets, and unlike the hwb2b paths they end without a slash.
     */
    public static final String DOMAIN_TFB="http://pay.mall.example/";

    /**
     * Within this class only TEST_TOKEN is built on this base.
     */
    public static final String DOMAIN = "http://iscs.supply.example/iscs/";

    /**
     * Base for the person, module and permission endpoints: GET_ENTERPRISES, GET_CONTACTS,
     * GET_MENU and GET_APP_TREE.
     */
    public static final String DOMAIN2 = "http://www.supply.example/desktop/";
    /**
     * Only GET_USER_INFO uses this base, and it is the only base here on https.
     */
    public static final String DOMAIN3 = "https://v3dm.portal.example/v3dm/";

    // 测试拿到的Token
    public static final String TEST_TOKEN = DOMAIN + "/service/index.html";
    // 通过T+凭证获取Token
    public static final String JWT_LOGIN_FORMAL = "http://api.supply.example/login/";

    // 获取授权企业列表
    public static final String GET_ENTERPRISES = DOMAIN2 + "token/api/person/getbgs";
    // 获取常用联系人列表
    public static final String GET_CONTACTS = DOMAIN2 + "token/api/person/getcolleagues";
    // 获取菜单列表
    public static final String GET_MENU = DOMAIN2 + "token/api/module/getlist/?appId=YOUR_APP_ID";
    // V3获取菜单列表（先登录获取Token）
    public static final String GET_APP_TREE = DOMAIN2 + "token/api/permission/getapptree?appId=YOUR_APP_ID";
    // 获取商城登录用户信息
    public static final String GET_USER_INFO = DOMAIN3 + "api/token/user/info/";

    /**
     * 获取分销邀约信息
     */
    public static final String B2B_GETCOMLIST=DOMAIN_B2B+"hwb2b/api/v2/getComList/";
	/**
	 * 获取身份列表
	 */
    public static final String B2B_IDENTITYLIST=DOMAIN_B2B+"hwb2b/api/v2/getIdentityList/";
	/**
	 * 根据业务关系获取商品列表
	 */
	public static final String B2B_PRODUCTS = DOMAIN_B2B+"hwb2b/api/v2/products/";
	/**
	 * 获取业务关系下商品分类信息
	 */
	public static final String B2B_PRODUCT_CATEGORIES = DOMAIN_B2B+"hwb2b/api/v2/products/categories/";
	/**
	 * 根据商品编码获取商品详情
	 */
	public static final String B2B_PRODUCT_DETAIL = DOMAIN_B2B+"hwb2b/api/v2/products/productCode/?flagComplete=Y";
	/**
	 * 根据商品编码获取商品详情,和关联商品及中包信息
	 */
	public static final String B2B_PRODUCT_DETAIL_V2=DOMAIN_B2B+"hwb2b/api/v1/products/relevant/";
	/**
	 * 获取商品列表的筛选条件
	 */
	public static final String B2B_PRODUCT_FILTERS=DOMAIN_B2B+"hwb2b/api/v1/products/filters/";
	/**
	 * 搜索所有的商品
	 */
	public static final String B2B_SEARCH_PRODUCT=DOMAIN_B2B+"hwb2b/api/v2/products/";
	/**
	 * 获取购物车地址信息
	 */
	public static final String B2B_CART_ADDRESS =DOMAIN_B2B+"hwb2b/api/v2/addressCartList/";
	/**
	 * 获取购物车内的商品列表
	 */
	public static final String B2B_CART = DOMAIN_B2B+"hwb2b/api/v2/store/cart/products/";

	/**
	 * 新增购物车内的商品 GET
	 */
	public static final String B2B_ADD_TO_CART = DOMAIN_B2B + "hwb2b/api/v2/store/cart/product/code/";

	/**
	 * 获取收货地址列表
	 */
	public static final String B2B_ADDRESS=DOMAIN_B2B+"hwb2b/api/v2/store/addresses/";
	/**
	 * 新建或编辑收货地址信息
	 */
	public static final String B2B_ADDRESS_ITEM=DOMAIN_B2B+"hwb2b/api/v1/addressItem/";
	/**
	 * 地址级联数据
	 **/
	public static final String B2B_AREAS=DOMAIN_B2B+"hwb2b/api/v1/common/areas/";
	/**
	 * 提交订单 POST
	 */
	public static final String B2B_ORDERS = DOMAIN_B2B+"hwb2b/api/v2/store/orders/";
	/**
	 * 获取订单列表 GET
     */
	public static final String B2B_ORDER = DOMAIN_B2B+"hwb2b/api/v2/store/order/";

	/**
	 * 获取订单详情 GET
     */
	public static final String B2B_ORDER_DETAIL = DOMAIN_B2B+"hwb2b/api/v2/store/order/";

	/**
	 * 获取订单筛选项
     */
	public static final String B2B_ORDER_FILTERS=DOMAIN_B2B+"hwb2b/api/v1/store/orders/filters/";

	/**
	 * 门店资料信息
	 */
	public static final String B2B_STORE_FUNDS=DOMAIN_B2B+"hwb2b/api/v1/store/funds/";

	//banner
	public static final String B2B_GET_BANNERLIST=DOMAIN_B2B+"hwb2b/api/v2/getBannerList/";
	/**
	 * Sits on DOMAIN_B2B under the common path like B2B_AREAS, but under v2 where that entry uses
	 * v1.
	 */
	public static final String B2B_GETPAGELAYOUT=DOMAIN_B2B+"hwb2b/api/v2/common/pageLayout/";
	//搜索企业
	public static final String  B2B_SEARCH_COMS=DOMAIN_B2B+"hwb2b/api/v1/getComInfoList/";
	//门店介绍
	public static final String  B2B_GET_STRORE_INTRO=DOMAIN_B2B+"hwb2b/api/v1/store/intro/";
	//订单支付
	public static final String  B2B_ORDER_PAY=DOMAIN_B2B+"hwb2b/api/v1/store/order/";
	//企业支付二维码信息
	public static final String  B2B_ENTERPRISE_PAYMENT_CONFIG=DOMAIN_B2B+"hwb2b/api/v1/enterprise/payment/config/";
	//获取供应商支付方式配置
	public static final String  B2B_ENTERPRISE_PAYMENT_COMCONFIG=DOMAIN_B2B+"hwb2b/api/v2/enterprise/payment/comConfig/";

	//退货流程
	// 获取订单列表
	public static final String B2B_GET_ORDERS = DOMAIN_TFB + "tzpay/api/order/getOrders";
	// 获取售后单详情
	public static final String B2B_AFTER_SALE_INFO = DOMAIN_TFB + "tzpay/returnOrder/getOrderByOrderNo";
	// 获取退货理由
	public static final String B2B_GET_RETURNREASONS = DOMAIN_TFB+"tzpay/returnOrder/getReturnReason";
	// 退货类型
	public static final String B2B_GET_RETURNTYPES = DOMAIN_TFB+"tzpay/returnOrder/getReturnType";
	// 保存退货单
	public static final String B2B_SAVERETURNORDER = DOMAIN_TFB + "tzpay/returnOrder/saveReturnOrder";
	// 上传退货照片
	public static final String B2B_UPLOADFILE = DOMAIN_TFB + "tzpay/returnOrder/uploadFile?overwrite=false";

    // 分销邀约
    /**
     * 邀约状态
     */
    public static final String B2B_FXK_STATUS = DOMAIN_TFB + "tzpay/api/share/getShareCustomerStatus";
    /**
     * 申请
     */
    public static final String B2B_APPLY_FXK = DOMAIN_TFB + "tzpay/api/share/applyShareCustomer";

}
