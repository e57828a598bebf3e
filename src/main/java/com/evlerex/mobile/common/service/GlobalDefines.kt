/*
 * Holds the point-of-sale app's shared session state in one process-wide singleton: login
 * identity, company and store, cart, payment types, permissions, timeouts, service base URLs and
 * display or USB handles. Every field is a public var with a default, so any caller can read or
 * overwrite it, and this code has no locking or persistence. Two lateinit strings must be assigned
 * before they are first read. The functions at the end expose a few fields under explicit JVM
 * names.
 */
package com.evlerex.mobile.common.service

import android.hardware.usb.UsbDevice
import android.util.DisplayMetrics
import android.view.Display
import com.evlerex.mobile.common.service.model.AppBo
import com.evlerex.mobile.common.service.model.B2bComInfo
import com.evlerex.mobile.common.service.model.B2bIdentity
import com.evlerex.mobile.common.service.model.PrintIp
import com.evlerex.mobile.common.service.model.bg.BgItem
import com.evlerex.mobile.common.service.model.db.PosCartPay
import com.evlerex.mobile.common.service.model.db.PosPayType
import com.evlerex.mobile.common.service.model.db.PosPermission
import com.evlerex.mobile.common.service.model.register.ConfigInfo
import com.evlerex.mobile.common.service.model.register.MemType
import java.util.Calendar

object GlobalDefines {
  var nickName = ""
  var personId = ""
  var appInfo = AppBo()
  var netStatus = true
  var iscsStatus = true
  var tfbStatus = true
  /**
   * nextStep and payId are lateinit, so reading either one before it is assigned throws
   * UninitializedPropertyAccessException.
   */
  lateinit var nextStep: String
  lateinit var payId: String
  var token: String? = null
  var isCommit = false

  //是否是离线机
  var posModel = "online"//online（在线）offline（单机）
  var comId = ""
  var comInfo = B2bComInfo()
  var comInfoHead: String? = null
  var appId = "zhihui"
  var termId = ""
  var posNo = ""
  var beCode = ""
  var comStoreCode = ""
  var comStoreId = ""
  var comStoreName = ""
  var cusPhone = ""
  var storAddress = ""
  var calcSeqid: String? = null
  var canMeal = ""
  var itemMerge = ""
  var prefix = ""
  var userCode = ""
  var beId = ""
  var ssoId = ""
  var userName = ""
  var cartId = ""
  var cartType = ""
  var payTypes = arrayListOf<PosPayType>()
  var permission = arrayListOf<PosPermission>()
  var smileRawdata: String? = null
  var smileMchId: String? = null
  var smileSubMchId: String? = null
  var smileAppId: String? = null
  var smileSubAppId: String? = null
  var smileAuthInfo: String? = null
  var memType: MemType? = null
  var merchantNo = ""
  var shopId = ""
  var invoiceUrl = ""
  var barCodePayType: String? = null
  var longKey = ""
  var shortKey = ""
  var posPromType: String? = null
  /**
   * The limit is stored as a string with a default of "100", so callers that need a number must
   * parse it.
   */
  var maxSuspend = "100"//最大挂单数
  var printIps = arrayListOf<PrintIp>()
  var mealNo = ""

  var refundPays = arrayListOf<PosCartPay>()
  var isAddItem = false
  var payType: PosPayType = PosPayType()

  var saleTimeOut = 600 // 操作超时时间（秒）
  var payTimeOut = 60   // 支付超时时间（秒）
  /**
   * The value is copied from saleTimeOut once, when the object is initialized (600). Later changes
   * to saleTimeOut do not reach it.
   */
  var currentSaleTimeOut = saleTimeOut
  /**
   * Like currentSaleTimeOut, this starts at 60 and does not follow later changes to payTimeOut.
   */
  var currentPayTimeOut = payTimeOut


  var coms = arrayListOf<B2bComInfo>()

  var identities = arrayListOf<B2bIdentity>()

  /**
   * It starts as an empty B2bIdentity instead of null, so getIdentity never returns null.
   */
  var identity = B2bIdentity()

  //configInfo
  var configInfo: ConfigInfo? = null
  var userNamePrefix: String? = null
  var warnPrefix: String? = null
  var iconUrl: String? = null
  var ticketNoRule: String? = null
  var bannerImageList: String? = null
  var expWarnTime: String? = null
  var summaryLimitTime: String? = null
  var registerVipQRUrl: String? = null
  var isSaleTimeOut = false
  var isManual = false
  //isMember
  var isMember = false
  var isNeedMember = false
  var smileAutoInfoExpires: Calendar? = null

  // 收银 云闪付主副屏
  var presentationDisplay: Display? = null

  // 云闪付是否支持主副屏
  var hasZrx = false

  // 云闪付是否已发送数据
  var hasZrxSendFlow = false

  // A15收银面板 发送完成回调
  var uPosIsFinish = false

  // A15收银面版 USB权限切换
  var mA15UsbDevice: UsbDevice? = null

  // 计算结果保存
  var bg: BgItem? = null

  // .Net的Tzservice
  var tzService: TzService? = null

  /**
   * mdmUrl is nullable, while ngUrl and b2bUrl always hold a string.
   */
  var mdmUrl: String? = "http://mdm.vendor.example/"
  var ngUrl: String = "http://mobile.vendor.example/"
  var b2bUrl: String = "https://b2b.customer.example/"

  /**
   * Activity 横向高宽(px)
   */
  var metrics: DisplayMetrics? = null

  /**
   * 升级版本信息
   */
  var currentVersion: String? = null

  // Getter/setter forms the B2B and app screens call
  @JvmName("tokenValue") fun getToken() = token
  @JvmName("comIdValue") fun getComId() = comId
  @JvmName("comInfoHeadValue") fun getComInfoHead() = comInfoHead
  @JvmName("appIdValue") fun getAppId() = appId
  @JvmName("identityValue") fun getIdentity() = identity
  @JvmName("nickNameValue") fun getNickName() = nickName
  /**
   * The setter assigns the property directly. It is named putNickName on the JVM so it doesn't
   * clash with the generated setNickName(String).
   */
  @JvmName("putNickName") fun setNickName(value: String) { nickName = value }
}
