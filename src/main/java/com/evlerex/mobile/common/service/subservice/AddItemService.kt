/*
 * Adds lines to the point-of-sale cart for each kind of request a scan can carry: ordinary
 * barcodes, a confirmed pick from a candidate list, discount-formula items, utility bills, and two
 * activation-code item kinds (KA_GOU and HONG_KA). addItem is the entry point. It refuses
 * overlapping requests through the global GlobalDefines.isAddItem flag, moves the work to a
 * background thread and dispatches on bo.type. Ordinary barcodes pass through a chain of steps: an
 * optional warning-prefix check, a check-digit test, item lookup, branching on the number of
 * matches and on item flags, optional weighed-barcode parsing, and finally building, inserting and
 * pricing a PosCartD. Results reach the caller as a ResAddItemBo: type 1 carries the recalculated
 * cart, type 99 an error message, and types 3, 4, 5, 7, 8, 9 and 100 return data without adding
 * anything.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.Context
import android.os.Build
import android.util.Log
import com.alibaba.fastjson.JSON
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.AddItemBo
import com.evlerex.mobile.common.service.model.ResAddItemBo
import com.evlerex.mobile.common.service.model.db.PosCartD
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.db.PosItem
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref

/**
 * Holds no fields; state shared across calls lives in GlobalDefines, notably the isAddItem busy
 * flag.
 */
class AddItemService(mContext: Context) : CartService(mContext) {

  /**
   * 统一处理各种扫描商品，卡购，红卡，公用事业单等
   * 根据不同type和条码查询 商品信息，然后添加购物车
   */
  fun addItem(cartId: String, bo: AddItemBo, resultCallback: (ResAddItemBo) -> Unit) {
    // The request is logged before the busy check, so refused fast scans are logged too.
    saveLog("operate", logTag, "添加商品[${bo.barCode}][${bo.itemId}][${bo.type}]")
    Log.d(logTag, "addItem(addItem: ${JSON.toJSONString(bo)})")

    // 加个控制，扫描过快，防止购物车重复，或者界面加载两份
    if (GlobalDefines.isAddItem) {
      // While an earlier add is still unanswered, the new request gets type 100 at once on the
      // caller's thread and is not queued, so the caller has to send it again.
      ResAddItemBo().also {
        it.type = 100
        it.msg = "操作过快"
        resultCallback(it)
      }
    } else {
      // The flag is set before the thread starts and is cleared only inside callback below, so
      // each branch of the dispatch has to answer through callback; otherwise every later scan
      // keeps getting type 100.
      GlobalDefines.isAddItem = true
      // Everything from here on, including resultCallback, runs on this new background thread
      // rather than the caller's thread.
      thread {
        // The next scan is taken once this one has its answer.
        var answered = false
        // Wraps resultCallback so that answering also records that an answer went out and frees
        // the busy flag; the branches use this wrapper, not resultCallback directly.
        val callback: (ResAddItemBo) -> Unit = { answered = true; GlobalDefines.isAddItem = false; resultCallback(it) }
        try {
        ResAddItemBo().also { resBo ->

          val mCart = getCartInfo(cartId,"PosService.addItem")

          // Refuses with type 99 when the cart status read from storage differs from
          // bo.cartStatus.
          if (mCart.status != bo.cartStatus) {
            resBo.type = 99
            resBo.msg = "购物车状态异常：type[${bo.type}]"
            callback(resBo)
            return@also
          }

          // 退货购物车增加标记， 1 标识 购物车，全部退货
          if (GlobalDefines.cartType == "2" && mCart.isAllReturn == "1") {
            // 该类型为 全部件退货
            clearCart(cartId)
            // For a return cart (cartType "2") flagged isAllReturn "1", the cart is cleared and
            // getCurrentCartIdOrNew is called with the global cart type and store before the item
            // is handled.
            getCurrentCartIdOrNew(GlobalDefines.cartType, GlobalDefines.comStoreId)
          }
          // Types 1, 3, 5 and 7 answer through callbacks inside the called method, while types 2
          // and 6 return a result that is forwarded here. The !! on barCode, itemId, remark, qty
          // and price throws when the caller left the field out, and the catch below turns that
          // into a type 99 answer.
          when (bo.type) {
            1 -> {
              // type 1， 正常购买商品
              salesAddItemStep1(mCart, bo.barCode!!, callback)
            }
            2 -> {
              // type 2, 商品确认添加
              val resItem = salesItemConfirm(mCart, bo)
              callback(resItem)
            }
            3 -> {
              // 折扣计算专用项目
              salesAddFormulaItem( mCart, bo.itemId!!, bo.remark!!, bo.qty!!) {resItem ->
                callback(resItem)
              }
            }
            5 -> {
              // 公用事业缴费单 条码
              salesItemGysy(mCart, bo.barCode!!, bo.itemId!!, bo.price!!, bo.price3) { resItem ->
                callback(resItem)
              }
            }
            6 -> {
              // Activation-code items of types 6 and 7 are refused in a return cart (cartType
              // "2").
              if (mCart.cartType == "2") {
                // 卡购商品, 不允许退货
                resBo.type = 99
                resBo.msg = "卡购商品不允许退货"
                callback(resBo)
                return@also
              }
              // 卡购商品，激活码条码
              val resItem = salesItemKagou(mCart, bo)
              callback(resItem)
            }
            7 -> {
              if (mCart.cartType == "2") {
                // 红卡 不允许退货
                resBo.type = 99
                resBo.msg = "红卡不允许退货"
                callback(resBo)
                return@also
              }
              // 红卡，激活码条码
              salesItemHongka(mCart, bo) { resItem ->
                callback(resItem)
              }
            }
            else -> {
              // Any other type, for example 4, gets type 99 with the type named in the message.
              resBo.type = 99
              resBo.msg = "请求参数异常：type[${bo.type}]"
              callback.invoke(resBo)
            }
          }
        }
        } catch (e: Exception) {
          e.printStackTrace()
          // answered is checked so that an exception thrown after an answer was already sent, for
          // instance from inside resultCallback, does not produce a second answer. Otherwise the
          // error answer also clears the busy flag.
          if (!answered) ResAddItemBo().also {
            it.type = 99
            it.msg = "添加商品异常[${e.message}]"
            callback(it)
          }
        }
      }
    }

  }

  /**
   * 卡购商品激活
   * 查询商品，检查是否重复添加，然后加入购物车并计算小计
   */
  private fun salesItemKagou(posCartH: PosCartH, bo: AddItemBo): ResAddItemBo {
    // Looks the item up in the current store by bo.itemId and accepts exactly one match; zero or
    // several matches give type 99 with the count.
    val resBo = ResAddItemBo()

    val resItem = getItem(bo.itemId!!)
    if (resItem.size != 1) {
      resBo.type = 99
      resBo.msg = "商品确认：查询商品数量错误[${resItem.size}]！"
    } else {

      // 检查是否是重复购货
      for(cartD in posCartH.posCartDS) {
        // Only active ("add") lines of the three KA_GOU item types count as duplicates, and only
        // when their raw code equals the activation code. A line with the same code but another
        // status does not block the add.
        if (cartD.itemType == "KA_GOU"
          || cartD.itemType == "KA_GOU_S"
          || cartD.itemType == "KA_GOU_F" ) {

          if (cartD.itemRawCode == bo.activationCode && cartD.status == "add") {
            resBo.type = 99
            resBo.msg = "[${bo.activationCode}]已添加！！！"
            return resBo
          }
        }
      }

      // Unlike the ordinary flow, the activation code becomes itemRawCode instead of the item id,
      // and it is also copied to activationCode.
      val tmpPosItem = resItem[0]

      // 添加 卡购商品
      val cartD = buildAddCartD(posCartH.cartId!!, bo.activationCode, tmpPosItem)

      // 卡购商品， 不允许修改价格，
      cartD.isFormula = "0"
      // All four prices take priceA, replacing the member and normal prices chosen in
      // buildAddCartD. Quantity, price and discount edits are locked.
      cartD.price = tmpPosItem.priceA
      cartD.vipPrice = tmpPosItem.priceA
      cartD.normPrice = tmpPosItem.priceA
      cartD.price0 = tmpPosItem.priceA

      // 不允许修改折扣
      cartD.isAllowUpdQty = "0"
      cartD.isAllowUpdPrice = "0"
      cartD.isAllowUpdDiscount = "0"

      // 激活卡购商品时， activationCode 保存条码的值
      cartD.itemType = "KA_GOU"
      cartD.activationCode = bo.activationCode

      // Inserts the line with the cart's type, then returns type 1 with the whole cart
      // recalculated in cartInfo.
      addItem(cartD, posCartH.cartType!!)

      // type 1， 卡购 商品添加成功
      resBo.type = 1
      resBo.cartInfo = reCalculateCartAll(posCartH.cartId!!, "salesItemKG")

    }

    return resBo
  }

  /**
   * 处理红卡的激活码
   */
  private fun salesItemHongka(
    posCartH: PosCartH,
    bo: AddItemBo,
    mCallback: (resBo: ResAddItemBo) -> Unit
  ) {
    // Uses the PosItem carried in bo rather than a fresh lookup. The price is bo.price when given,
    // else that item's priceA.
    val resBo = ResAddItemBo()

    val posItem = bo.posItem
    var price = bo.price
    if (price == null) {
      price = posItem.priceA
    }

    // 检查红卡是否重复
    var res = true

    // An active HONG_KA line with the same raw code sets res to false, so nothing is inserted.
    for(cartD in posCartH.posCartDS) {
      if (cartD.itemType == "HONG_KA" && cartD.itemRawCode == bo.activationCode && cartD.status == "add") {
        res = false
        resBo.type = 99
        resBo.msg = "[${bo.activationCode}]已添加！！！"
        mCallback.invoke(resBo)
      }
    }

    if (res) {
      // 添加 红卡 商品
      val cartD = buildAddCartD(posCartH.cartId!!, bo.activationCode, posItem)

      // 红卡商品， 不允许修改价格，
      cartD.isFormula = "0"
      cartD.price = price
      cartD.vipPrice = price
      cartD.normPrice = price
      cartD.price0 = price

      // 不允许修改折扣
      cartD.isAllowUpdQty = "0"
      cartD.isAllowUpdPrice = "0"
      cartD.isAllowUpdDiscount = "0"

      // 激活红卡时， activationCode 保存条码的值
      cartD.itemType = "HONG_KA"
      cartD.activationCode = bo.activationCode

      // After the insert, the answer is type 1 with the recalculated cart.
      addItem(cartD, posCartH.cartType!!)

      // type 1， 红卡 商品添加成功
      resBo.type = 1
      resBo.cartInfo = reCalculateCartAll(posCartH.cartId!!, "salesItemHongKa")
      mCallback.invoke(resBo)
    }

  }

  /**
   * 处理 公用事业缴费单 条码
   * 同一条码的公用事业单不允许重复添加，价格需大于0
   */
  private fun salesItemGysy(
    posCartH: PosCartH, barCode: String, itemId: String, price: String, price3: String,
    mCallback: (resBo: ResAddItemBo) -> Unit
  ) {
    // Item id and price come from the request; the barcode only serves as the raw code and as the
    // duplicate key.
    val cartId = posCartH.cartId
    val resItem = getItem(itemId)
    val resBo = ResAddItemBo()
    if (resItem.size != 1) {
      resBo.type = 99
      resBo.msg = "商品确认：查询商品数量错误[${resItem.size}]！"
      mCallback.invoke(resBo)
    } else {

      // 检查是否有公用事业单在里面
      posCartH.posCartDS.forEach {
        // Any existing line with the same raw code blocks the bill, whatever its item type or
        // status, and the method returns after the first match.
        if (it.itemRawCode == barCode) {
          resBo.type = 99
          resBo.msg = "已添加[${barCode}]公用事业单，不允许再次添加！！！"
          mCallback.invoke(resBo)
          return
        }
      }

      val tmpPosItem = resItem[0]

      // 添加 公用事业单 商品
      val cartD = buildAddCartD(cartId, barCode, tmpPosItem)

      // 公用事业单， 不允许修改价格，
      cartD.isFormula = "0"
      cartD.itemRawCode = barCode
      // BigDecimal(price) throws NumberFormatException on a non-numeric string; that reaches the
      // catch in addItem and becomes type 99 with the exception message. Only a strictly positive
      // amount such as "35.20" is added; "0" or "-1" gets type 99 with a price error.
      val priceValue = BigDecimal(price)
      if (priceValue.compareTo(BigDecimal.ZERO) > 0) { //  > 0
        cartD.price = price
        cartD.vipPrice = price
        cartD.normPrice = price
        cartD.price0 = price

        // 不允许修改折扣 / 数量
        cartD.isAllowUpdQty = "0"
        cartD.isAllowUpdPrice = "0"
        cartD.isAllowUpdDiscount = "0"

        // 其他价格 保存 price3
        cartD.otherPrice = price3

        // 类型
        cartD.itemType = "GYSY"

        // otherPrice keeps price3 unchanged, and this flow registers no member or normal discount.
        addItem(cartD, posCartH.cartType!!)

        // type 1， 公用事业单 添加成功
        resBo.type = 1
        resBo.cartInfo = reCalculateCartAll(cartId, "salesItemConfirm")
        mCallback.invoke(resBo)
      } else {
        resBo.type = 99
        resBo.msg = "价格异常[${price}]"
        mCallback.invoke(resBo)
      }
    }

  }



  private fun analysisRowCode(posCartD: PosCartD, successCallback: () -> Unit, failCallback: (resBo:ResAddItemBo) -> Unit) {

    val resBo = ResAddItemBo()

    val rowCode = posCartD.itemRawCode ?: ""

    try {

      // 在此处计算 其他类型条码中 的重量数据
      if (posCartD.bWeight == "1") {
        // 该项目数称重商品

        // 前七位是 商品编号
        val itemId = rowCode.substring(0, 7) + "000000"
        val dOrigAmt  = rowCode.substring(7, 12).toBigDecimal().divide(100.toBigDecimal())

        posCartD.barCode = itemId
        posCartD.origAmt = dOrigAmt.toString()
        posCartD.realAmt = dOrigAmt.toString()
        if (dOrigAmt.signum() <= 0) {
          resBo.type = 99
          resBo.msg = "条码解析金额小于等于0"

          failCallback.invoke(resBo)
        } else {
          when (rowCode.length) {
            13 -> {
              // 13位的称重商品，从 商品主档中 根据 商品码 查询价格，金额除以单价 得到重量
              val resItem = getItem(itemId)
              if (resItem.size != 1) {
                resBo.type = 99
                resBo.msg = "[$itemId]主档数据异常"
                failCallback.invoke(resBo)
              } else {
                posCartD.price = resItem[0].priceA
                posCartD.normPrice = resItem[0].priceA
                posCartD.vipPrice = resItem[0].priceB
                posCartD.price0 = resItem[0].priceNormal

                var unitPrice = (posCartD.price ?: "0").toBigDecimal()
                posCartD.weight = dOrigAmt.divide(unitPrice, 8, BigDecimal.ROUND_HALF_UP).toString()
                successCallback()
                return
              }
            }

            18 -> {
              // 第13位起 读取5位 是 重量
              val dQty  = rowCode.substring(12, 17).toBigDecimal()

              if (dQty.signum() <= 0) {
                // 数量小于等于0
                resBo.type = 99
                resBo.msg = "条码解析重量小于等于0"

                failCallback.invoke(resBo)
                return
              } else {
                // 计算小数点3为 的重量
                posCartD.weight= dQty.divide(BigDecimal(1000), 3, BigDecimal.ROUND_HALF_UP).toString()

                // 根据 重量计算单价
                posCartD.price = BigDecimal(posCartD.realAmt!!).divide(BigDecimal(posCartD.weight!!), 8, BigDecimal.ROUND_HALF_UP).toString()
                posCartD.normPrice = posCartD.price!!
                posCartD.vipPrice = posCartD.price!!
                posCartD.price0 = posCartD.price!!
                successCallback()
                return
              }
            }

            26 -> {
              // 第13位起 读取5位 是 重量， 之后8位是 保质期
              val dQty  = rowCode.substring(12, 17).toBigDecimal()

              // 计算小数点3为 的重量
              posCartD.weight= dQty.divide(BigDecimal(1000), 3, BigDecimal.ROUND_HALF_UP).toString()

              // 根据 重量计算单价
              posCartD.price = BigDecimal(posCartD.realAmt!!).divide(BigDecimal(posCartD.weight!!), 8, BigDecimal.ROUND_HALF_UP).toString()
              posCartD.normPrice = posCartD.price!!
              posCartD.vipPrice = posCartD.price!!
              posCartD.price0 = posCartD.price!!

              // 检查是否在保质期之内
              val prodDate = rowCode.substring(17, 25)

              val now = SimpleDateFormat("yyMMddHH").format(Date())

              if (prodDate <= now) {
                resBo.type = 99
                resBo.msg = "商品已过保质期，不能销售"
                failCallback.invoke(resBo)
                return
              } else if (dQty.signum() <= 0) {
                resBo.type = 99
                resBo.msg = "条码数量小于等于0"
                failCallback.invoke(resBo)
                return
              } else {
                successCallback()
                return
              }
            }

            else -> {
              resBo.type = 99
              resBo.msg = "称重商品，条码长度非法。"
              failCallback.invoke(resBo)
            }
          }
        }
      } else {
        successCallback()
        return
      }


    } catch (e: Exception) {
      e.printStackTrace()

      resBo.type = 99
      resBo.msg = "条码异常[$rowCode][${e.message}]"
      failCallback?.invoke(resBo)

    }

  }

  /**
   * Parses a weighed-item barcode into item id, amount, unit price and weight and passes them to
   * successCallback. Any exception becomes type 99 naming the code. The item id is the first 7
   * characters plus six zeros. Characters 7 to 11 are the amount in hundredths, so "01250" gives
   * 12.5.
   */
  private fun analysisWeightRowCode(rowCode: String, successCallback: (itemId: String, realAmt: BigDecimal, price: BigDecimal, dWeight:BigDecimal) -> Unit, failCallback: (resBo:ResAddItemBo) -> Unit) {

    val resBo = ResAddItemBo()
    try {

      // 前七位是 商品编号
      val itemId = rowCode.substring(0, 7) + "000000"
      val dOrigAmt  = rowCode.substring(7, 12).toBigDecimal().divide(100.toBigDecimal())
      if (dOrigAmt.signum() <= 0) {
        resBo.type = 99
        resBo.msg = "条码解析金额小于等于0"

        failCallback.invoke(resBo)
      } else {
        when (rowCode.length) {
          // 13 characters: exactly one item must match the derived id, and the weight is the
          // amount divided by its priceA at 8 decimals, so amount 12.5 and priceA 5.00 give
          // 2.50000000.
          13 -> {
            // 13位的称重商品，从 商品主档中 根据 商品码 查询价格，金额除以单价 得到重量
            val resItem = getItem(itemId)
            if (resItem.size != 1) {
              resBo.type = 99
              resBo.msg = "[$itemId]主档数据异常"
              failCallback.invoke(resBo)
            } else {
              val price = BigDecimal(resItem[0].priceA)

              // dWeight = 重量
              val dWeight = dOrigAmt.divide(price, 8, BigDecimal.ROUND_HALF_UP)

              successCallback(itemId, dOrigAmt, price, dWeight)
              return
            }
          }

          // 18 characters: characters 12 to 16 are grams, scaled to 3 decimals, and the unit price
          // is amount divided by weight. "00750" gives 0.750 and a unit price of 12.5 / 0.750 =
          // 16.66666667. A zero weight is refused before the division.
          18 -> {
            // 第13位起 读取5位 是 重量
            val dQty  = rowCode.substring(12, 17).toBigDecimal()

            if (dQty.signum() <= 0) {
              // 数量小于等于0
              resBo.type = 99
              resBo.msg = "条码解析重量小于等于0"

              failCallback.invoke(resBo)
              return
            } else {
              // 计算小数点3为 的重量
              val dWeight = dQty.divide(BigDecimal(1000), 3, BigDecimal.ROUND_HALF_UP)

              // 根据 重量计算单价
              val price = dOrigAmt.divide(dWeight, 8, BigDecimal.ROUND_HALF_UP)

              successCallback(itemId, dOrigAmt, price, dWeight)
              return
            }
          }

          // 26 characters: weight and price are computed as in the 18-character case, then
          // characters 17 to 24 are compared with the current time formatted as yyMMddHH.
          26 -> {
            // 第13位起 读取5位 是 重量， 之后8位是 保质期
            val dQty  = rowCode.substring(12, 17).toBigDecimal()

            // 计算小数点3为 的重量
            val dWeight = dQty.divide(BigDecimal(1000), 3, BigDecimal.ROUND_HALF_UP)

            // 根据 重量计算单价
            val price = dOrigAmt.divide(dWeight, 8, BigDecimal.ROUND_HALF_UP)

            // 检查是否在保质期之内
            val prodDate = rowCode.substring(17, 25)

            val now = SimpleDateFormat("yyMMddHH").format(Date())

            // Both strings are eight fixed-width digits, so string comparison orders them as
            // times. A date equal to or earlier than now is refused, and that test runs before the
            // weight sign test.
            if (prodDate <= now) {
              resBo.type = 99
              resBo.msg = "商品已过保质期，不能销售"
              failCallback.invoke(resBo)
              return
            } else if (dQty.signum() <= 0) {
              resBo.type = 99
              resBo.msg = "条码数量小于等于0"
              failCallback.invoke(resBo)
              return
            } else {
              successCallback(itemId, dOrigAmt, price, dWeight)
              return
            }
          }

          else -> {
            resBo.type = 99
            resBo.msg = "称重商品，条码长度非法。"
            failCallback.invoke(resBo)
          }
        }
      }

    } catch (e: Exception) {
      e.printStackTrace()

      resBo.type = 99
      resBo.msg = "条码异常[$rowCode][${e.message}]"
      failCallback?.invoke(resBo)
    }
  }

  /**
   * Validates the check digit of 13-, 18- and 26-character codes and lets every other length
   * through. Exceptions, such as a non-digit character reaching splitStringToIntArray, are also
   * treated as a pass.
   */
  private fun rowCodeParityCheck(rowCode :String, successCallback: () -> Unit, failCallback: (bo: ResAddItemBo) -> Unit) {
    try {
      if (rowCode.length == 13 || rowCode.length == 18 || rowCode.length == 26) {
        // 入参parityCode
        val parityCode = rowCode.substring(rowCode.length - 1 ).toInt()

        // The last character is the check digit, and the computed digit is 10 minus (3 × EVEN +
        // ODD) mod 10, with 10 mapped to 0. For 4006381333931, EVEN = 3+3+3+8+6+0 = 23 and ODD =
        // 9+3+1+3+0+4 = 20. Then 3 × 23 + 20 = 89, so the digit is 10 − 9 = 1, which matches.
        val intArray = splitStringToIntArray(rowCode)

        // 奇数位求和
        val sum1 = getSum(intArray,"ODD")

        // 偶数位求和
        val sum2 = getSum(intArray, "EVEN")

        //  计算出奇偶校验值
        var parityCodes = 10 -(3*sum2+sum1)%10

        // 对10取余
        if (parityCodes == 10) {
          parityCodes = 0;
        }

        println("检验位是" + parityCodes)
        println("实际值是" + parityCode)

        // 第一次校验
        var result :Boolean = parityCodes == parityCode;

        if (result) {
          successCallback()
          return
        }

        // 如果为 称重商品， 再按另一种权重检查一次
        if(rowCode.startsWith(GlobalDefines.prefix)) {
          // Codes starting with GlobalDefines.prefix get a second try with the weights swapped, 3
          // × ODD + EVEN, and are refused only if both fail. Codes without the prefix fail after
          // the first test.
          var parityCodes = (10  - (3*sum1 + sum2) % 10)
          if (parityCodes == 10) {
            parityCodes = 0
          }

          result = parityCodes == parityCode

          if (result) {
            successCallback()
            return
          } else {
            val resBo = ResAddItemBo()
            resBo.type = 99
            resBo.msg = "称重商品，奇校验失败"
            failCallback.invoke(resBo)
            return
          }
        } else {
          val resBo = ResAddItemBo()
          resBo.type = 99
          resBo.msg = "非称重商品，偶校验失败"
          failCallback.invoke(resBo)
          return
        }

      } else {
        successCallback()
      }
    } catch (e: Exception) {
      e.printStackTrace()

      // 出现异常时不阻断流程，按校验通过处理
      successCallback()
    }

  }
  /**
   * type = 3 添加折扣计算项目（formula = 1）
   */
  private fun salesAddFormulaItem(posCartH: PosCartH, itemId: String, remark: String, qty: String, callback: (ResAddItemBo) -> Unit) {

    // Formula items are marked isFormula "1" and forced non-weighed. They take qty and execRemark
    // from the request instead of the default quantity 1.
    val cartId = posCartH.cartId

    val resItem = getItem(itemId)
    val resBo = ResAddItemBo()
    if (resItem.size != 1) {
      resBo.type = 99
      resBo.msg = "获取商品数量异常：${resItem.size}"
      callback.invoke(resBo)
    } else {
      val cartD = buildAddCartD(cartId, null, resItem[0])
      cartD.isFormula = "1"

      // 打折项目，明确不为称重商品
      cartD.bWeight = "0"

      // 对于 打实际折扣项目，因为折扣前的金额是已知的。所以传入数量以用修改数量
      cartD.qty = qty

      cartD.execRemark = remark

      // 积分 = 积分比例 * 原金额
      if (cartD.pointInc != null && cartD.origAmt != null) {
        // pointAdd is set only when both pointInc and origAmt are present; buildAddCartD fills
        // pointInc (defaulting to "0") but not origAmt.
        cartD.pointAdd = BigDecimal(cartD.pointInc).multiply(BigDecimal(cartD.origAmt)).toString()
      }

      // 自助收银机型，检查商品是否允许自助收银购买
      if (Build.MODEL == "HS210R" || Build.MODEL == "HS210") {
        // On the two listed device models, a "2" at index 18 of memdiscRule refuses the item
        // before anything is inserted. A non-empty rule shorter than 19 characters throws here and
        // ends as a type 99 answer from addItem.
        val memdiscRule = resItem[0].memdiscRule
        val selfServicePOS = memdiscRule?.takeIf { it.isNotEmpty() }?.substring(18, 19)
        if (selfServicePOS == "2") {
          resBo.type = 99
          resBo.msg = "该商品无法在自助收银上购买"
          callback(resBo)
          return
        }
      }

      addItem(cartD, posCartH.cartType!!)

      // 会员优惠，计算优惠金额
      if (GlobalDefines.isMember) {
        // After the insert, a member gets setVipDiscount with price0 minus vipPrice when the two
        // differ, and a non-member gets setNormalDiscount with price0 minus normPrice. With price0
        // 12, vipPrice 8.00 and normPrice 10, those amounts are 4 and 2.
        if (BigDecimal(cartD.vipPrice).compareTo(BigDecimal(cartD.price0)) != 0) {
          val vPrice = BigDecimal(cartD.price0).subtract(BigDecimal(cartD.vipPrice))
          GlobalDefines.tzService?.memberService?.setVipDiscount(cartD, vPrice)
        }
      }
      else {
        if (BigDecimal(cartD.normPrice).compareTo(BigDecimal(cartD.price0)) != 0) {
          val vPrice = BigDecimal(cartD.price0).subtract(BigDecimal(cartD.normPrice))
          GlobalDefines.tzService?.memberService?.setNormalDiscount(cartD, vPrice)
        }
      }

      resBo.type = 1
      resBo.cartInfo = reCalculateCartAll(cartId, "salesAddFormulaItem")
      callback.invoke(resBo)
    }
  }

  /**
   * 通用方法 单个 添加商品
   * @param posCartD 商品项目
   * @param cartType 购物车类型，2=退货
   */
  private fun addItem(posCartD: PosCartD, cartType: String) {
    // Wraps one line in a list so that single and batch inserts share one path.
    val cartDS = ArrayList<PosCartD>()
    cartDS.add(posCartD)
    addItem(cartDS, cartType)
  }

  /**
   * 批量商品写入购物车
   */
  private fun addItem(posCartDs: ArrayList<PosCartD>, cartType: String) {
    // An empty list writes nothing, and so does a null GlobalServiceDefines.db. The insert block
    // also receives this service and the cart type.
    if (posCartDs.size > 0) {
      GlobalServiceDefines.db?.use(CartDetailInsertBlock(posCartDs, this, cartType))
    }
  }

  /**
   * 商品查询，使用当前门店
   * - return 返回list
   */
  fun getItem(code: String): ArrayList<PosItem> {

    // Queries with the global current store id.
    val storeId = GlobalDefines.comStoreId
    return getItem(code, storeId)
  }

  /**
   * 商品查询
   * - return 返回list
   */
  fun getItem(code: String, storeId: String): ArrayList<PosItem> {

    // The query block fills the list it is given; with a null db the list stays empty, which
    // callers handle the same as no match.
    val posItem = ArrayList<PosItem>()
    GlobalServiceDefines.db?.use(ItemQueryBlock(code, storeId, posItem))
    return posItem
  }

  /**
   * Runs DeleteCartItemBlock for the cart and item type; nothing runs when db is null.
   */
  fun deleteCartItem(cartId: String, itemType: String) {
    GlobalServiceDefines.db?.use(DeleteCartItemBlock(cartId, itemType))

  }

  /**
   * type = 2 添加 通过确认之后的商品
   */
  private fun salesItemConfirm(posCartH: PosCartH, bo: AddItemBo): ResAddItemBo {

    // 防御：检查数量 是否正常， 如果数量大于 1 或者小于1，都是个错误
    val cartId = posCartH.cartId

    // Looks the item up with ItemByIdTransaction instead of the store-scoped getItem, and requires
    // exactly one result.
    val itemList = getItemByID(bo.itemId!!)

    val resBo = ResAddItemBo()
    if (itemList.size != 1) {
      resBo.type = 99
      resBo.msg = "商品确认：查询商品数量错误！"

      return resBo
    }

    val posItem = itemList[0]

    // 红卡商品需扫描激活码添加
    if (posItem.memdiscRule != null && posItem.memdiscRule.length != 0) {
      // A "2" at index 13 of memdiscRule marks an item that has to be added through its activation
      // code, so a confirmed pick of such an item is refused.
      val redCardFlag = posItem.memdiscRule.substring(13, 14)
      if (redCardFlag == "2") {
        resBo.type = 99
        resBo.msg = "红卡商品 请扫描29位或32位激活码"
        return resBo
      }
    }


    // 自助收银机型，检查商品是否允许自助收银购买
    if (Build.MODEL == "HS210R" || Build.MODEL == "HS210") {
      if (posItem.memdiscRule != null && posItem.memdiscRule.isNotEmpty()) {
        val selfServicePOS = posItem.memdiscRule.substring(18, 19)
        if (selfServicePOS == "2") {
          resBo.type = 99
          resBo.msg = "该商品无法在自助收银上购买"
          return resBo
        }
      }
    }

    // 做比较，自动取高低
    val aPrice = BigDecimal(posItem.priceA)
    // tPrice is the lower of priceA and priceB; when they are equal, priceB is taken.
    val bPrice = BigDecimal(posItem.priceB)

    var tPrice = (
        // 如果aPrice大，则让用bPrice
        if (aPrice.compareTo(bPrice) >= 0)
          bPrice
        else
          aPrice
        )


    val cartD = buildAddCartD(cartId, null, posItem)

    // type 2 的商品，有时带有价格来
    cartD.isFormula = "0"
    // A positive bo.price overrides all four prices. A zero or negative bo.price makes the prices
    // be recomputed the same way buildAddCartD already set them. Without bo.price, the
    // buildAddCartD prices stay.
    if (bo.price != null) {
      if (BigDecimal(bo.price!!).compareTo(BigDecimal.ZERO) > 0) {
        cartD.price = bo.price
        cartD.vipPrice = bo.price
        cartD.normPrice = bo.price
        cartD.price0 = bo.price
      } else {
        cartD.vipPrice = tPrice.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        cartD.normPrice = posItem.priceA
        if (GlobalDefines.isMember) {
          cartD.price = cartD.vipPrice
        } else {
          cartD.price = cartD.normPrice
        }

        cartD.price0 = posItem.priceNormal
      }
    }

    if (bo.itemType != null) {
      cartD.itemType = bo.itemType
    }

    // 卡购等，weight计算
    if (bo.weight != null) {
      // A supplied weight marks the line as weighed; without one it is not weighed.
      cartD.bWeight = "1"
      cartD.weight = bo.weight
    } else {
      cartD.bWeight = "0"
    }

    // An activation code also replaces the raw code. After this block, quantity and price edits
    // are enabled whatever the item's own flags say.
    if (bo.activationCode != null) {
      cartD.activationCode = bo.activationCode
      cartD.itemRawCode = bo.activationCode
    }

    if (bo.itemType != null) {
      cartD.itemType = bo.itemType
    }

    // 允许修改数量
    cartD.isAllowUpdQty = "1"

    // 允许修改价格
    cartD.isAllowUpdPrice = "1"

    // 购物车是否单品合并
    if (GlobalDefines.itemMerge == "0") {
      // 单品合并
      addItem(cartD, posCartH.cartType!!)
    } else {
      addItem(cartD, posCartH.cartType!!)
    }

    // 会员优惠，计算优惠金额
    if (GlobalDefines.isMember) {
      // Discounts are registered after the insert, using the final prices on cartD.
      if (BigDecimal(cartD.vipPrice).compareTo(BigDecimal(cartD.price0)) != 0) {
        val vPrice = BigDecimal(cartD.price0).subtract(BigDecimal(cartD.vipPrice))
        GlobalDefines.tzService?.memberService?.setVipDiscount(cartD, vPrice)
      }
    }
    else {
      if (BigDecimal(cartD.normPrice).compareTo(BigDecimal(cartD.price0)) != 0) {
        val vPrice = BigDecimal(cartD.price0).subtract(BigDecimal(cartD.normPrice))
        GlobalDefines.tzService?.memberService?.setNormalDiscount(cartD, vPrice)
      }
    }

    resBo.type = 1
    resBo.cartInfo = reCalculateCartAll(cartId, "salesItemConfirm")

    return resBo
  }

  /**
   * 建立, 购物车子项
   * @param rowCode 可为空。条码。
   * @param posItem 项目数据。
   */
  private fun buildAddCartD(cartId: String, rowCode: String?, posItem: PosItem): PosCartD {
    // One epoch-millisecond timestamp is shared by createDate and updateDate.
    val timeStamp = Date().time.toString()

    val cartD = PosCartD()
    // A random UUID keys each line, so repeated scans of the same item become separate lines here.
    cartD.detailId = UUID.randomUUID().toString()
    cartD.storId = GlobalDefines.comStoreId

    cartD.beId = GlobalDefines.beId
    cartD.cartId = cartId
    // The scanned code is kept as itemRawCode; without one, the item id is used.
    cartD.itemRawCode = rowCode ?: posItem.itemId
    cartD.barCode = posItem.barCode
    cartD.weight = "0"
    cartD.bWeight = "0"
    // Defaults are quantity 1, not weighed, weight 0, discount 100 and rebate 0; each flow
    // overrides what it needs.
    cartD.qty = "1"
    cartD.discount = "100"
    cartD.rebate = "0"
    cartD.createUser = GlobalDefines.userCode
    cartD.createDate = timeStamp
    cartD.updateUser = GlobalDefines.userCode
    cartD.updateDate = timeStamp

    cartD.isAllowDel = posItem.isAllowDel
    cartD.isAllowUpdQty = posItem.isAllowUpdQty
    cartD.isAllowUpdPrice = posItem.isAllowUpdPrice
    cartD.isAllowUpdDiscount = posItem.isAllowUpdDisc
    cartD.itemId = posItem.itemId
    cartD.itemCode = posItem.itemCode
    cartD.itemName = posItem.itemName
    cartD.barCode = posItem.barCode
    cartD.cateCode = posItem.cateCode
    cartD.cateCodeList = posItem.cateCodeList
    cartD.vendrCode = posItem.vendCode
    cartD.brandCode = posItem.brandCode
    cartD.pointDec = posItem.pointDec?:"0"
    cartD.pointInc = posItem.pointInc?:"0"
    cartD.categoryId = posItem.categoryId
    cartD.unit = posItem.unitCode
    cartD.isOpenPrice = posItem.openPrice
    cartD.status = "add"
    cartD.saleTax = posItem.saleTax

    // vipPrice is the lower of priceA and priceB, rounded half-up to 2 places, so 9.99 and 8.505
    // give 8.51. normPrice is priceA unscaled, and price follows the member flag. A non-numeric
    // price string throws.
    val aPrice = BigDecimal(posItem.priceA)
    val bPrice = BigDecimal(posItem.priceB)
    cartD.vipPrice = (
        // 如果aPrice大，则让用bPrice
        if (aPrice.compareTo(bPrice) >= 0)
          bPrice
        else
          aPrice
        ).setScale(2, BigDecimal.ROUND_HALF_UP).toString()

    cartD.normPrice = posItem.priceA
    if (GlobalDefines.isMember) {
      cartD.price = cartD.vipPrice
    } else {
      cartD.price = cartD.normPrice
    }

    cartD.price0 = posItem.priceNormal
    // seq is the number of lines already stored for the cart, so the first line gets "0" and a
    // cart holding 3 lines gives "3".
    cartD.seq = getCartDSize(cartId).toString()
    cartD.bonusFlag = posItem.bonusFlag
    cartD.storageGroup = posItem.storageGroup

    // 组合折扣
    cartD.formulaId = posItem.formulaId
    return cartD
  }

  /**
   * The count block writes into an IntRef, which stays 0 when db is null.
   */
  private fun getCartDSize(cartId: String): Int {
    val res = Ref.IntRef()
    GlobalServiceDefines.db?.use(CartDetailCountBlock(cartId, res))
    return res.element
  }

  /**
   * Same fill-a-list pattern as getItem, with an id-based transaction and no store id.
   */
  private fun getItemByID(id: String): ArrayList<PosItem> {

    val posItem = ArrayList<PosItem>()
    GlobalServiceDefines.db?.use(ItemByIdTransaction(id, posItem))
    return posItem
  }

  /**
   * type = 1 正常模式添加myCart(购物车)
   * 条码带预警前缀时，先检查预警商品
   */
  private fun salesAddItemStep1(posCartH: PosCartH, barCode: String, callback: (ResAddItemBo) -> Unit) {
    // Codes starting with warnPrefix go to checkWarnItem, which receives a continuation into step
    // 2 and three handlers built on the same resBo and callback. Other codes, or a blank
    // warnPrefix, go straight to step 2.
    val resBo = ResAddItemBo()
    if (GlobalDefines.warnPrefix.isNullOrBlank()) {
      // 未设置预警前缀，走下一步
      salesAddItemStep2(posCartH, barCode, callback)
    } else if (barCode.startsWith(GlobalDefines.warnPrefix!!)) {
      // 是预警商品前缀，检查预警商品
      GlobalDefines.tzService?.warnItemService?.checkWarnItem(
        barCode,
        { salesAddItemStep2(posCartH, barCode, callback) },
        Step1ErrorHandler(resBo, callback),
        Step1SuccessHandler(resBo, callback),
        Step1FailureHandler(resBo, callback)
      )
    } else {
      // 正常开单
      salesAddItemStep2(posCartH, barCode, callback)
    }
  }

  private fun salesAddItemStep2(posCartH: PosCartH, barCode: String, callback: (ResAddItemBo) -> Unit) {

    val cartId = posCartH.cartId
    // Only a passing check digit reaches the item lookup; Step2ResultForwarder passes a failure
    // result on to callback.
    rowCodeParityCheck(
      barCode,
      {
        // 校验通过后，按条码查询商品列表
        getItemList(barCode, Step2ItemsHandler(this, cartId, barCode, callback))
      },
      Step2ResultForwarder(callback))
  }

  /**
   * Internal, unlike the other steps, so it can be called from elsewhere in the module. No match
   * gives type 99 with the code and a message that depends on netStatus and iscsStatus both being
   * true. Several matches give type 3 with the candidates in itemList, and nothing is added.
   */
  internal fun salesAddItemStep3(cartId: String, rowCode: String, itemsList: ArrayList<PosItem>, callback: (ResAddItemBo) -> Unit) {
    val resBo = ResAddItemBo()
    if (itemsList.size == 0) {
      if (GlobalDefines.netStatus && GlobalDefines.iscsStatus) {
        resBo.type = 99
        resBo.msg = "商品：" + rowCode + " 数据异常"
      } else {
        resBo.type = 99
        resBo.msg = "本地无商品" + " POS机无网络"
      }
      resBo.code = rowCode
      callback.invoke(resBo)
    } else if (itemsList.size > 1) {
      resBo.type = 3
      resBo.itemList = itemsList
      callback.invoke(resBo)
    } else {
      // 检查 是否为红卡商品
      val posItem = itemsList[0]
      if (posItem.memdiscRule != null && posItem.memdiscRule.isNotEmpty()) {
        // A "2" at index 13 of memdiscRule answers type 8 when beCode equals the listed value,
        // else type 9. Both answers carry the code and the item and insert nothing.
        val redCardFlag = posItem.memdiscRule.substring(13, 14)
        if (redCardFlag == "2") {
          // 红卡，走手动输入激活码
          if (GlobalDefines.beCode == "2030") {
            resBo.type = 8
            resBo.code = rowCode
            resBo.posItem = posItem
            callback.invoke(resBo)
          } else {
            resBo.type = 9
            resBo.code = rowCode
            resBo.posItem = posItem
            callback.invoke(resBo)
          }

          return
        }
      }
      salesAddItemStep4(cartId, rowCode, posItem, callback)
    }
  }


  /**
   * The checks run in order and the first match answers without adding: a 5-character code gives
   * type 5, an open-price item (openPrice "1") type 4, and an item with a formulaId type 7.
   */
  private fun salesAddItemStep4(cartId: String, rowCode: String, posItem: PosItem, callback: (ResAddItemBo) -> Unit) {
    val resBo = ResAddItemBo()
    if (rowCode.length == 5) {
      // 等于5的商品编码
      resBo.type = 5
      resBo.posItem = posItem
      callback.invoke(resBo)
    } else if ("1" == posItem.openPrice) {
      // 输入金额
      resBo.type = 4
      resBo.posItem = posItem
      callback.invoke(resBo)
    } else if (!posItem.formulaId.isNullOrBlank()) {
      // 组合商品
      resBo.type = 7
      resBo.posItem = posItem
      callback.invoke(resBo)
    } else {
      // 自助收银机型，检查商品是否允许自助收银购买
      if (posItem.memdiscRule != null && posItem.memdiscRule.isNotEmpty()) {
        // The self-service restriction is checked only for items with a non-empty rule, on the two
        // listed device models.
        if (Build.MODEL == "HS210R" || Build.MODEL == "HS210") {
          val selfServicePOS = posItem.memdiscRule.substring(18, 19)
          if (selfServicePOS == "2") {
            resBo.type = 99
            resBo.msg = "该商品无法在自助收银上购买"
            callback.invoke(resBo)
            return
          }
        }
      }
      val cartD = buildAddCartD(cartId, rowCode, posItem)
      // Prefixed codes of length 13, 18 or 26 are parsed first, and the parsed values go to
      // Step4WeightHandler, built with the new line, this service, the cart id, the item and the
      // callback. Parse failures reach callback through Step4ResultForwarder. Other prefixed
      // lengths are added like normal items.
      if (rowCode.startsWith(GlobalDefines.prefix)) { // 称重前缀，表示为计价秤商品
        when(rowCode.length) {
          13, 18, 26 -> {
            analysisWeightRowCode(
              rowCode,
              Step4WeightHandler(cartD, this, cartId, posItem, callback),
              Step4ResultForwarder(callback)
            )
          }
          else -> {
            salesAddItemStep5(cartId, posItem, cartD, callback)
          }
        }
      } else {
        salesAddItemStep5(cartId, posItem, cartD, callback)
      }
    }
  }

  /**
   * 补全购物车子项信息，写入购物车，计算会员优惠后重新计算购物车
   */
  internal fun salesAddItemStep5(cartId: String, posItem: PosItem, posCartD: PosCartD, callback: (ResAddItemBo) -> Unit) {
    // 做比较，自动取高低
    val aPrice = BigDecimal(posItem.priceA)
    // tPrice is the unscaled lower of priceA and priceB.
    val bPrice = BigDecimal(posItem.priceB)

    var tPrice = (
        // 如果aPrice大，则让用bPrice
        if (aPrice.compareTo(bPrice) >= 0)
          bPrice
        else
          aPrice
        )
    // 不是称重商品，则计算正常金额
    if (posCartD.bWeight == "0") {
      // A non-weighed line gets its prices reset from the item; a line with bWeight "1" keeps the
      // vipPrice, normPrice and price0 already on it.
      posCartD.vipPrice = tPrice.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
      posCartD.normPrice = posItem.priceA
      posCartD.price0 = posItem.priceNormal
    }

    // 按是否会员设置售价
    if (GlobalDefines.isMember) {
      // The selling price follows the member flag at the time of the add.
      posCartD.price = posCartD.vipPrice
    } else {
      posCartD.price = posCartD.normPrice
    }
    posCartD.isAllowUpdQty = posItem.isAllowUpdQty
    posCartD.isAllowDel = posItem.isAllowDel
    posCartD.isAllowUpdPrice = posItem.isAllowUpdPrice
    posCartD.isAllowUpdDiscount = posItem.isAllowUpdDisc
    posCartD.barCode = posItem.barCode
    posCartD.unit = posItem.unitCode
    posCartD.itemId = posItem.itemId
    posCartD.itemCode = posItem.itemCode
    posCartD.itemName = posItem.itemName
    posCartD.brandCode = posItem.brandCode
    posCartD.vendrCode = posItem.vendCode
    posCartD.categoryId = posItem.categoryId
    posCartD.cateCode = posItem.cateCode
    posCartD.isOpenPrice = posItem.openPrice
    posCartD.pointDec = posItem.pointDec?:"0"
    posCartD.pointInc = posItem.pointInc?:"0"
    // Both pointInc and origAmt have to be non-blank; pointInc 0.5 and origAmt 12.5 give 6.25.
    if (!posCartD.pointInc.isNullOrBlank() && !posCartD.origAmt.isNullOrBlank()) {
      // 积分 = 积分比例 * 原金额
      posCartD.pointAdd = BigDecimal(posCartD.pointInc).multiply(BigDecimal(posCartD.origAmt)).toString()
    }
    posCartD.itemImgUrl = posItem.itemImgUrl
    posCartD.formulaId = posItem.formulaId
    posCartD.bonusFlag = posItem.bonusFlag
    posCartD.storageGroup = posItem.storageGroup
    posCartD.saleTax = posItem.saleTax

    // The header is read again to get the cart type for the insert.
    val tmpPosCartH = getCartH(cartId)

    // - 将该item记录到购物车集合中
    addItem(posCartD, tmpPosCartH.cartType!!)

    // 会员优惠，计算优惠金额
    if (GlobalDefines.isMember) {
      if (BigDecimal(posCartD.vipPrice).compareTo(BigDecimal(posCartD.price0)) != 0) {
        // The member discount is price0 minus tPrice, so priceNormal 12, priceA 10 and priceB 8
        // give 4.
        val vPrice = BigDecimal(posCartD.price0).subtract(tPrice)
        GlobalDefines.tzService?.memberService?.setVipDiscount(posCartD, vPrice)
      }
    }
    else {
      if (BigDecimal(posCartD.normPrice).compareTo(BigDecimal(posCartD.price0)) != 0) {
        val vPrice = BigDecimal(posCartD.price0).subtract(BigDecimal(posCartD.normPrice))
        GlobalDefines.tzService?.memberService?.setNormalDiscount(posCartD, vPrice)
      }
    }

    val resBo = ResAddItemBo()
    resBo.type = 1
    // The answer is type 1 with the whole cart recalculated.
    resBo.cartInfo = reCalculateCartAll(cartId, "salesAddItem")

    // 计算小计
    callback.invoke(resBo)
  }

  /**
   * Maps a scanned code to a lookup key and answers at once through successCallback. A 5-character
   * code becomes prefix + code + six zeros. Prefixed 13-, 18- and 26-character codes use their
   * first 7 characters + six zeros, and 29- and 32-character activation codes use their first 13
   * characters. Anything else is looked up as scanned.
   */
  private fun getItemList(code: String, successCallback: (itemList:ArrayList<PosItem>) -> Unit) {

    when (code.length) {
      5 -> {
        successCallback(getItem(GlobalDefines.prefix + code + "000000"))
      }
      13, 18, 26 -> {
        if (code.startsWith(GlobalDefines.prefix)) {
          val itemId = code.substring(0, 7) + "000000"
          successCallback(getItem(itemId))
        } else {
          successCallback(getItem(code))
        }
      }
      else -> {
        when (code.length) {
          29,32 -> {
            // 激活码，前13位为商品条码
            val itemId = code.substring(0, 13)
            successCallback(getItem(itemId))
          }
          else -> {
            successCallback(getItem(code))
          }
        }
      }
    }
  }

  private fun splitStringToIntArray(rawCode :String): IntArray {
    // Kotlin's split("") puts an empty string before and after the characters, so "401" gives ["",
    // "4", "0", "1", ""] and index i + 1 holds digit i. A non-digit character throws
    // NumberFormatException.
    val strings = rawCode.split("")
    val intArray = IntArray(rawCode.length)
    for (i in intArray.indices) {
      intArray[i] = strings[i + 1].toInt()
    }

    return intArray;
  }

  /**
   * Sums every second digit, moving left: ODD starts at the third-last position and EVEN at the
   * second-last, so the check digit is never added. For 13 digits, ODD takes indices 10, 8, …, 0
   * and EVEN takes 11, 9, …, 1. Any other type string returns 0.
   */
  private fun getSum(array:IntArray, type:String): Int {
    var i = 0
    var sum = 0
    if ("ODD" == type) {
      i = array.size - 3
      while (i >= 0) {
        sum += array[i]
        i -= 2
      }
    }

    if("EVEN" == type) {
      i = array.size - 2
      while (i >= 0) {
        sum += array[i]
        i -= 2
      }
    }

    return sum
  }
}
