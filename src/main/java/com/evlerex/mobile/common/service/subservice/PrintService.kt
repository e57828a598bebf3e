/*
 * Builds and sends receipt print jobs to network printers, and keeps print templates and a cart's
 * dispatch status up to date. A print starts in printOrder: getFormalOrder can build a
 * PrintOrderHBo from a cart, then orderToList turns it into a flat list of text lines and Int
 * format codes. printList streams that list to a printer socket on a worker thread. For orders
 * with billType "1", groupByStorage also splits the order by storage group, and printSubOrder
 * routes each part to the printer mapped for its group. Results reach callers as Int codes through
 * printCallback, sometimes several per order.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.Context
import android.os.Build
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.PrintIp
import com.evlerex.mobile.common.service.model.PrintOrderHBo
import com.evlerex.mobile.common.service.model.PrintOrderItemBo
import com.evlerex.mobile.common.service.model.ResConfig
import java.io.IOException
import java.io.OutputStreamWriter
import java.net.InetSocketAddress
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import kotlin.concurrent.thread

/**
 * 打印服务
 */
class PrintService(mContext: Context) : CartService(mContext) {


    /**
     * 更新单据的发货状态
     *
     * @param cartId cartId
     */
    fun setDispatchStatus(cartId: String, callback: () -> Unit) {
        // The update runs on a new thread, and callback is invoked on that thread afterwards even
        // if the update failed, because setPosCartHDispatchStatus catches its own exceptions.
        thread {
            Log.d(logTag, "setDispatchStatus(cartId: $cartId)")
            setPosCartHDispatchStatus(cartId)
            callback()
        }
    }


    /**
     * Fires two independent GETs for the sale and refund templates, both named after Build.MODEL.
     * Each success stores its body as a separate ResConfig, so callback can run zero, one or two
     * times, in either order; failures produce no callback.
     */
    fun reqPrintConfig(storeId: String, callback: (String) -> Unit) {
        thread {
            Log.d(logTag, "reqPrintConfig(storeId:$storeId)")
            val configUrl =
                GlobalDefines.ngUrl + "printConfig/printConfig_" + Build.MODEL + ".json"
            val configRefundUrl =
                GlobalDefines.ngUrl + "printConfig/printConfig_" + Build.MODEL + "_refund.json"

            OkGo.get<String>(configUrl)
                .tag(this@PrintService)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {

                        // A missing body is logged and stored as an empty string rather than
                        // skipped.
                        GlobalDefines.tzService?.dbService?.saveLog("http<-", configUrl,response?.body()?:"")

                        val resConfigs = ArrayList<ResConfig>()
                        resConfigs.add(
                            ResConfig("printConfig", response?.body() ?: "", "销售小票模板", "-1")
                        )
                        changConfig(storeId, resConfigs)
                        callback("销售小票模板更新成功")
                    }
                })

            OkGo.get<String>(configRefundUrl)
                .tag(this@PrintService)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {

                        GlobalDefines.tzService?.dbService?.saveLog("http<-", configRefundUrl,response?.body()?:"")


                        val resConfigs = ArrayList<ResConfig>()
                        resConfigs.add(
                            ResConfig("printConfigRefund", response?.body() ?: "", "退货小票模板", "-1")
                        )
                        changConfig(storeId, resConfigs)

                        callback("退货小票模板更新成功")
                    }
                })

        }
    }


    /**
     * 订单打印
     *
     * @param order 订单
     */
    fun printOrder(order: PrintOrderHBo, printCallback: (Int) -> Unit) {

        // The first entry in GlobalDefines.printIps whose storage is "all" receives the full
        // order; later "all" entries are ignored.
        var ip: PrintIp? = null
        try {
            for (printIp in GlobalDefines.printIps) {
                if ("all" == printIp.storage) {
                    ip = printIp
                    break
                }
            }

            val printerIp = ip?.printerIp
            // Returns code 5 without printing when no "all" printer exists or its printerIp is
            // null or blank.
            if (ip == null || printerIp.isNullOrBlank()) {
                // 未配置打印机不报错
                printCallback(5)
                return
            }
            val list = orderToList(order)["list"] as List<*>
            // printList returns as soon as its socket thread starts, so its 1 or 3 result can
            // arrive after the 4 or 5 sent below.
            printList(list, ip.printerIp, ip.printTimes, true, printCallback)
            // Only billType "1" orders are also split and sent to the per-storage-group printers;
            // any exception thrown while doing so, such as a missing mapping, ends up in the catch
            // and reports code 2.
            if ("1" == order.billType) {
                // 按库存地点分单打印
                val groupOrders = groupByStorage(order)
                for (groupOrder in groupOrders) {
                    printSubOrder(groupOrder, printCallback)
                }
                printCallback(4)
            } else {
                printCallback(5)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            printCallback(2)
        }
    }

    /**
     * 格式化订单
     *
     * @return 打印用订单
     */
    fun getFormalOrder(cartId: String): PrintOrderHBo {
        Log.d("PrintService", "getFormalOrder(cartId:$cartId")
        val cart = getCartInfo(cartId, "getFormalOrder")
        val formalItems: MutableList<PrintOrderItemBo> = ArrayList()
        for (cartItem in cart.posCartDS) {
            // Only lines with a non-blank formulaId whose status is "add" are printed; everything
            // else in the cart is skipped.
            if (cartItem.formulaId.isNullOrBlank() || "add" != cartItem.status) {
                continue
            }
            val itemBo = PrintOrderItemBo()
            itemBo.formulaId = cartItem.formulaId
            itemBo.itemCode = cartItem.itemCode
            itemBo.itemName = cartItem.itemName
            itemBo.stockUnit = cartItem.unit
            itemBo.remark = cartItem.remark
            itemBo.realAmt = cartItem.realAmt
            itemBo.formulaName = "套餐名称"
            itemBo.storageGroup = cartItem.storageGroup
            // For weighed items (bWeight "1") the printed quantity is the weight rather than the
            // count.
            if ("1" == cartItem.bWeight) {
                // 称重商品显示重量
                itemBo.qty = cartItem.weight
            } else {
                itemBo.qty = cartItem.qty
            }
            formalItems.add(itemBo)
        }
        val order = PrintOrderHBo()
        order.soId = cart.cartId
        order.saleNo = cart.ticketNo
        order.remark = cart.remark
        order.createDate = cart.createDate
        order.realAmt = cart.realAmt
        order.mealNo = cart.mealNo
        order.tableNo = cart.tableNo
        order.storeName = GlobalDefines.comStoreName
        order.address = ""
        order.billType = cart.cartType
        order.items = formalItems
        return order
    }

    /**
     * 格式化货单为打印内容
     *
     * @param printOrderHBo 订单
     * @return 包含货单打印内容的map
     */
    fun orderToList(printOrderHBo: PrintOrderHBo): Map<String, Any> {
        // Returns headerList, detailList and footList, plus "list" (all three concatenated in that
        // order) and "storageGroup". Int entries are printer format codes, String entries are
        // text.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val items = printOrderHBo.items
        val headerList: MutableList<Any> = ArrayList()
        val detailList: MutableList<Any> = ArrayList()
        val footList: MutableList<Any> = ArrayList()

        resetSize(headerList)
        headerList.add("\n")
        headerList.add(" 门店名称: ${printOrderHBo.storeName}\n")
        headerList.add(" 订单编号: ${printOrderHBo.saleNo}\n")
        // Meal number, table number and the optional sequence line are printed large; resetSize
        // then restores the normal size before the item table.
        largeSize(headerList)
        headerList.add(" 取餐号  : ${printOrderHBo.mealNo}\n")
        headerList.add(" 桌号    : ${printOrderHBo.tableNo}\n")
        headerList.add(" \n")
        if (printOrderHBo.orderSeq != null) {
            // Sequence is only shown when orderSeq is set, which the per-storage split copies can
            // carry.
            headerList.add(" 序号    : ${printOrderHBo.orderSeq}\n")
        }
        resetSize(headerList)
        headerList.add(" 品项                    数量\n")
        var storageGroup = ""
        var itemName: String
        for (i in items.indices) {
            val itemBo = items[i]
            // Overwritten for each item, so the map ends up holding the last item's group, or ""
            // when there are no items; groupByStorage gives each split order a single group, so
            // there it names the whole order.
            storageGroup = itemBo.storageGroup?:""
            itemName = itemBo.itemName
            val tempStr = itemBo.remark
            if (tempStr != null) {
                // The full remark, including any JSON remark handled below, is appended to the
                // name inside full-width parentheses before wrapping.
                itemName = "$itemName（$tempStr）"
            }
            // Names are wrapped at 12 characters by getString; e.g. a 14-character name prints its
            // first 12, a line break, then the last 2 padded.
            detailList.add(" ${getString(itemName, 12)}  ${itemBo.qty}\n")
            try {
                val remark = itemBo.remark
                if (remark != null) {
                    // Remarks that look like a JSON array add one extra line per element showing
                    // its itemsInfo value; a parse failure is logged and only drops those extra
                    // lines for that item.
                    if (remark.startsWith("[{")) {
                        val arr = JSONArray.parseArray(remark)
                        for (temp in arr) {
                            detailList.add(" ${(temp as JSONObject)["itemsInfo"]}\n")
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        footList.add(" 整单备注: ${getString(printOrderHBo.remark, 9)}\n")
        footList.add(" 整单金额: ${printOrderHBo.realAmt}\n")
        footList.add(" 订单时间: ${printOrderHBo.createDate}\n")
        footList.add(" 打印时间: ${sdf.format(Date())}\n")


        val outMap: MutableMap<String, Any> = HashMap()
        outMap["headerList"] = headerList
        outMap["detailList"] = detailList
        outMap["footList"] = footList
        val printList: MutableList<Any> = ArrayList()
        printList.addAll(headerList)
        printList.addAll(detailList)
        printList.addAll(footList)
        outMap["list"] = printList

        outMap["storageGroup"] = storageGroup

        return outMap
    }

    /**
     * 修改购物车发货状态
     *
     * @param cartId cartId
     */
    private fun setPosCartHDispatchStatus(cartId: String) {
        // Nothing happens when GlobalServiceDefines.db is null. setTransactionSuccessful is
        // reached only if execSQL succeeds, so a failed update is rolled back by endTransaction in
        // finally.
        GlobalServiceDefines.db?.use {
            try {
                val update = "update pos_cart_h set dispatchStatus  = '10' where cartId = ?"
                beginTransaction()
                execSQL(update, arrayOf<Any>(cartId))
                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
    }

    private fun printSubOrder(printOrderHBo: PrintOrderHBo, printCallback: (Int) -> Unit) {

        try {
            val orderMap = orderToList(printOrderHBo)
            val list = orderMap["list"] as List<*>

            // storageGroupToPrinter is a JSON object keyed by storage group, each value holding
            // printerIp and optionally printTimes, e.g. {"K1":{"printerIp":"…","printTimes":2}}.
            val storageGroupToPrinterConfig = GlobalDefines.tzService?.configService?.getConfig(
                GlobalDefines.comStoreId, "storageGroupToPrinter"
            )

            // Without a stored config the map is "{}", so no group matches and the blank-IP
            // exception below is thrown.
            var storageGroupToPrinter: String? = "{}"
            val tempStorageGroupToPrinter = storageGroupToPrinterConfig?.regValue
            if (tempStorageGroupToPrinter != null) {
                storageGroupToPrinter = tempStorageGroupToPrinter
            }
            val jsonObject = JSONObject.parseObject(storageGroupToPrinter)

            var printerIp: String? = null
            var printTimes = 1
            val storage = jsonObject[orderMap["storageGroup"]]
            if (storage != null) {
                printerIp = ((storage as JSONObject)["printerIp"] ?: "") as String
                // printTimes may be stored as a number or string; it is stringified then parsed,
                // defaulting to 1 when absent.
                printTimes = (storage["printTimes"]?:"1").toString().toInt()
            }

            if (printerIp.isNullOrBlank()) {
                // 打印机ip为空报错
                throw Exception("配置信息有误，库存地点为：$jsonObject" + "打印机ip为空！")
            }

            printList(list, printerIp, printTimes, true, printCallback)
        } catch (e: Exception) {
            e.printStackTrace()
            // Rethrown with only the message, so printOrder's catch still sees the failure and
            // reports code 2.
            throw Exception(e.message.toString())
        }
    }

    /**
     * 货单按照库存地点分类
     *
     * @param printOrder 货单
     * @return 分割后货单数组
     */
    private fun groupByStorage(printOrder: PrintOrderHBo): ArrayList<PrintOrderHBo> {
        // Items of the passed order are modified in place: each gets its "n/m" sequence before the
        // order is serialized, so every copy carries it.
        val lists: MutableList<PrintOrderItemBo> = printOrder.items
        val total = lists.size
        val tempMap: MutableMap<String, ArrayList<PrintOrderItemBo>> = HashMap()
        // 遍历拆单
        for (i in lists.indices) {
            val orderItem = lists[i]
            // 序号说明 n/m n:当前序号 m: 总数
            orderItem.orderSeq = "${i + 1}/$total"
            val itemStorageGroup = orderItem.storageGroup
            // Items with an empty storage group still count in the sequence but go to no split
            // order; e.g. groups A, "", A give 1/3, 2/3, 3/3 and one order for A holding items 1
            // and 3.
            if (itemStorageGroup.isEmpty()) continue
            var tempGroupItems: ArrayList<PrintOrderItemBo>? = tempMap[itemStorageGroup]
            if (tempGroupItems == null) {
                tempGroupItems = ArrayList()
            }
            // 分类
            tempGroupItems.add(orderItem)
            tempMap[itemStorageGroup] = tempGroupItems
        }
        val returnList = ArrayList<PrintOrderHBo>()
        // 构造出地点打印货单内容
        val orderString = JSON.toJSONString(printOrder)
        for (storage in tempMap.keys) {
            val tempOrder = JSON.parseObject(orderString, PrintOrderHBo::class.java)
            val tempOrderItemList = tempMap[storage]
            tempOrder.items = tempOrderItemList
            returnList.add(tempOrder)
        }
        return returnList
    }

    /**
     * 重置打印格式，默认大小
     *
     * @param list 打印列表
     */
    private fun resetSize(list: MutableList<Any>) {
        // Format codes are stored as Ints so printList writes them as single characters instead of
        // text.
        list.add(0x1C)
        list.add(0x21)
        list.add(0)
        list.add(0x1B)
        list.add(0x21)
        list.add(0)
    }

    /**
     * 设置打印格式，2倍大小
     *
     * @param list 打印列表
     */
    private fun largeSize(list: MutableList<Any>) {
        list.add(0x1C)
        list.add(0x21)
        list.add(12)
        list.add(0x1B)
        list.add(0x21)
        list.add(12)
    }

    /**
     * 数据格式化
     *
     * @param source 原始字符串
     * @param len    长度
     * @return 格式化后字符串
     */
    private fun getString(source: String?, len: Int): String {
        // Wraps first, then pads with len - (length mod (len+1)) double spaces; e.g. "abc" with
        // len 12 gives h = 12 - 3 = 9, adding 18 spaces.
        var temp = fString(source, len)
        var h = len - temp.length % (len + 1)
        println("h:   $h")
        while (h > 0) {
            temp += "  "
            h--
        }
        return temp
    }

    /**
     * 数据格式化
     *
     * @param str 原始数据
     * @param len 长度
     * @return 格式化后数据
     */
    private fun fString(str: String?, len: Int): String {
        // Null becomes "", so a missing remark prints as an empty value.
        if (str == null) {
            return ""
        }
        // Recursively cuts the string into len-sized chunks joined by "\n"; e.g. "abcdefghijklmn"
        // with len 12 gives "abcdefghijkl\nmn".
        return if (str.length > len) {
            val temStr = str.substring(0, len)
            val tempStr2 = str.substring(len)
            temStr + "\n" + fString(tempStr2, len)
        } else {
            str
        }
    }

    /**
     * 打印内容
     *
     * @param printOrderList 需要打印的内容列表
     * @param ip             打印机ip
     */
    private fun printList(printOrderList: List<*>, ip: String?, times: Int, cutDown: Boolean, printCallback: (Int) -> Unit) {
        // A null ip throws on the caller's thread, while connection and write failures happen on
        // the worker thread and are reported through printCallback(3).
        if (ip == null) {
            throw Exception("配置信息有误，打印机ip为空！")
        }
        var client: Socket? = null
        thread {
            try {
                var count = times
                // 打印机网络端口 默认9100
                val pointPort = 9100
                System.out.println("打印机ip" + ip + "  " + "内容" + printOrderList)
                // Connection attempts wait up to 50000 ms before giving up.
                client = getCLIENTFromListSimple(
                    ip,
                    pointPort,
                    50000
                )
                if (client == null) {
                    throw Exception("打印机连接异常[$ip]")
                }
                // Text is encoded as GBK; Int entries go through write(int) as single character
                // codes.
                val writer = OutputStreamWriter(client!!.getOutputStream(), "GBK")
                // Each copy is followed by the thank-you line and eight blank lines; the cut
                // command below is sent once after all copies.
                while (count > 0) {
                    for (printOrder in printOrderList) {
                        if (printOrder is Int) {
                            // int值,转换成字节类型
                            writer.write(printOrder)
                        } else {
                            writer.write(printOrder.toString())
                        }
                    }
                    writer.write("------谢谢惠顾-------\n")
                    for (i in 0..7) {
                        writer.write("\n")
                    }
                    count--
                }
                if (cutDown) {
                    // 切纸指令
                    writer.write(0x1D)
                    writer.write(86)
                    writer.write(0)
                }
                writer.flush()
                writer.close()
                client!!.close()
                // Code 1 is sent after flushing and closing, on the worker thread.
                printCallback(1)

            } catch (e: Exception) {
                e.printStackTrace()
                printCallback(3)
            } finally {
                try {
                    if (client != null) {
                        client!!.close()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    printCallback(3)
                }
            }
        }
    }

    /**
     * 客户端连接请求
     *
     * @param ip              ip
     * @param port            端口
     * @param connectTimeout： 超时时间(单位：ms)
     * @return 连接成功的Socket，连接失败返回null
     */
    fun getCLIENTFromListSimple(ip: String, port: Int, connectTimeout: Int): Socket? {
        // Returns null instead of throwing when the connection fails, which printList turns into
        // an exception and code 3.
        val client = Socket()
        try {
            client.connect(InetSocketAddress(ip, port), connectTimeout)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return client
    }

}
