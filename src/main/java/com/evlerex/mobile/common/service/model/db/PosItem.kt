/*
 * Catalogue item with codes and names, category links, stock, three lettered prices and a normal
 * price. It also holds point fields, permission flags for changing price, discount or quantity and
 * for deleting, and promotion data.
 */
package com.evlerex.mobile.common.service.model.db

//商品表 (pos_item)
class PosItem {
    var id: String? = null
    var itemId: String? = null
    var content: String? = null
    var onlineStruCode: String? = null
    var onlineStruName: String? = null
    var stockQty: String? = null
    var priceA: String? = null
    var priceB: String? = null
    var priceC: String? = null
    var priceNormal: String? = null
    var barCode: String? = null
    var itemName: String? = null
    var pointInc: String? = null
    var pointDec: String? = null
    var itemCode: String? = null
    var cateCode: String? = null
    var cateCodeList: String? = null
    var vendName: String? = null
    var vendCode: String? = null
    /**
     * These flags are strings, not booleans, so they are checked by their text value.
     */
    var isAllowUpdPrice: String? = null
    var isAllowUpdDisc: String? = null
    var isAllowUpdQty: String? = null
    var isAllowDel: String? = null
    var execRemark: String? = null
    var brandCode: String? = null
    var itemImgUrl: String? = null
    var formulaId: String? = null
    var categoryId: String? = null
    var bonusFlag: String? = null
    var promRule: String? = null
    var formulaType: String? = null
    /**
     * The one non-null field: an item with no rule reads as an empty string.
     */
    var memdiscRule: String = ""
    var rfProperty: String? = null
    var storageGroup: String? = null
    var promType: String? = null
    var openPrice: String? = null
    var unitCode: String? = null
    var saleTax: String? = null
    var capacity: String? = null
    var model: String? = null
}
