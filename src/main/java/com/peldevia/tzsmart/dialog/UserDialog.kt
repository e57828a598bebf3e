/*
 * Shows a modal dialog that displays a fixed privacy-policy text with a confirm button and a
 * cancel button. Callers store each button's label and click listener through setPositiveButton
 * and setNagivateButton. onCreate then inflates dialog_user, applies only the labels that are
 * non-null, and wires both buttons. Each button calls its listener, if one is set, and then closes
 * the dialog. Labels are read only inside onCreate, so they must be set before the dialog is first
 * shown.
 */
package com.peldevia.tzsmart.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.peldevia.tzsmart.R

class UserDialog : Dialog {

    private var title: String = ""   //传入的标题
    private var content:String = ""  //传入的规则内容

    /**
     * A null value leaves the label that the layout defines on the button.
     */
    var str_positive_btn: String? = null   //传入的确认按钮文字
    var str_nagivate_btn: String? = null   //传入的取消按钮文字

    /**
     * This may stay null, and a click then only dismisses the dialog.
     */
    var positiveListener : UserDialog.OnPositiveListener? = null
    var nagivateListener : UserDialog.onNagivateListener? = null

    constructor(context: Context) : super(context){
    }
    constructor(context: Context, themeResId: Int) : super(context,themeResId) {
    }
    /**
     * Delegates to the themed constructor first, then stores title and content over their empty
     * defaults.
     */
    constructor(
        context: Context,
        themeResId: Int,
        title:String,
        content: String
    ) : this(context, themeResId){
        this.title = title
        this.content = content
    }

    /**
     * The label takes effect only if this runs before onCreate, but the listener is read at click
     * time, so replacing it later still works.
     */
    fun setPositiveButton(title : String,listener: UserDialog.OnPositiveListener){
        str_positive_btn = title
        positiveListener = listener
    }
    fun setNagivateButton(title : String ,listener: UserDialog.onNagivateListener){
        str_nagivate_btn = title
        nagivateListener = listener
    }

    interface OnPositiveListener {
        fun onPositiveClick()
    }

    interface onNagivateListener {
        fun onNagivateClick()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the view is attached only by the later setContentView call.
        val mView = View.inflate(context, R.layout.dialog_user,null)
        val contentTextView = mView.findViewById<TextView>(R.id.contentTextView)
        // Always replaces whatever text the layout gives this view with the fixed policy string.
        contentTextView.text = "【特别提示】请您在使用我们提供的各项产品/服务前，仔细阅读并充分理解本《隐私政策》并作出相应选择。一旦您使用或继续使用我们的产品/服务时，即意味着您同意本隐私政策。如对本隐私政策有任何疑问，您可以通过本隐私政策“如何联系我们”中提供的方式与我们联系\n" +
                "\n" +
                "智慧分销是由示例软件公司开发的移动应用（以下简称“本软件”）。本软件尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更有个性化的服务，本软件会按照本隐私权政策的规定使用和披露您的个人信息。但本软件将以高度的勤勉、审慎义务对待这些信息。除本隐私权政策另有规定外，在未征得您事先许可的情况下，本软件不会将这些信息对外披露或向第三方提供。本软件会不时更新本隐私权政策。您在同意本软件服务使用协议之时，即视为您已经同意本隐私权政策全部内容。本隐私权政策属于本软件服务使用协议不可分割的一部分。\n" +
                "\n" +
                "1.适用范围\n" +
                "在您使用本软件网络服务，本软件自动接收并记录的您的手机上的信息，包括但不限于您的访问日期和时间、软硬件特征信息及您需求的网页记录等数据;\n" +
                "\n" +
                "2.信息的使用\n" +
                "在获得您的数据之后，本软件会将其上传至服务器，以生成您的用户画像数据，以便能为您提供更好的数据服务。\n" +
                "\n" +
                "3.信息披露\n" +
                "a)本软件不会将您的信息披露给不受信任的第三方。\n" +
                "b)根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露;\n" +
                "c)如您出现违反中国有关法律、法规或者相关规则的情况，需要向第三方披露;\n" +
                "\n" +
                "4.信息存储和交换\n" +
                "本软件收集的有关您的信息和资料将保存在本软件及(或)其关联公司的服务器上，这些信息和资料可能传送至您所在国家、地区或本软件收集信息和资料所在地的境外并在境外被访问、存储和展示。\n" +
                "\n" +
                "5.系统权限获取情况说明\n" +
                "您理解并同意，部分单项服务需要您在您的设备中开启特定的访问权限，以实现这些权限所涉及信息的收集和使用。包括：\n" +
                "a)相机权限：在您开启相机（摄像头）权限后，您能够上传、拍摄照片/图片；\n" +
                "b)电话权限：在您开启电话权限后，我们可以获取您的电话信息，以便在注册登录时，为您提供手机号“一键登录”功能；\n" +
                "c)定位权限：在您开启定位权限后，我们可以获取当前设备的位置信息，方便为您在游览等行为时，根据您的位置提供相应的辅助信息；\n" +
                "d)手机通知栏权限：为保障消息的推送和服务的及时性，我们的App会向您申请手机通知栏权限；\n" +
                "\n" +
                "6.信息安全\n" +
                "在使用本软件网络服务进行网上交易时，您不可避免的要向交易对方或潜在的交易对方披露自己的个人信息，如联络方式或者邮政地址。请您妥善保护自己的个人信息，仅在必要的情形下向他人提供。如您发现自己的个人信息泄密，请您立即联络本软件客服，以便本软件采取相应措施。\n" +
                "\n" +
                "7.账号注销的流程 \n" +
                "如果您需要注销账号，需同时满足以下条件： \n" +
                "a)账号最近1个月内无异常登录等其他影响账户安全的情形； \n" +
                "b)账号内无未完成的交易、订单等； \n" +
                "c)账号没有涉及任何的未处理完的投诉举报或被投诉举报； \n" +
                "d)账号中无尚未使用的权益，如果您还有尚未使用的权益，注销申请将视为您主动放弃相应权益；\n" +
                "e)不存在任何拖欠或者未缴纳的款项； \n" +
                "f)账号注销并未涉及任何已发生的投诉、纠纷、诉讼，主管部门的调查等，以及不存在上述涉诉、被调整的现实性风险； \n" +
                "g)账号不存在其他依照法律法规的要求应当履行而尚未履行的义务等情形； \n" +
                "h)我司在核查过程中，如果发现您账号不能同时满足上述条件的，您的账号注销申请将被驳回。如果您希望继续注销，需根据驳回原因处理完成相关事项后，重新发起账号注销申请。\n" +
                "如您满足上述条件，可通过发邮件的方式，提交注销申请。我们将在5个工作日内完成账号注销，并在完成后邮件告知您注销结果，届时该账号将无法登录此app。\n" +
                "\n" +
                "8.本政策如何更新\n" +
                "我们可能会适时对本政策进行修订。当本政策的条款发生变更时，我们会在版本更新时向您展示变更后的隐私政策\n" +
                "\n" +
                "9.如何联系我们\n" +
                "如果您对本政策的相关事宜有任何问题、意见或建议，请发送邮件至【privacy@company.example】与我们联系。"

        // Skipping a null label keeps the layout's default text instead of clearing the button.
        if (str_positive_btn!=null){
            val okButton = mView.findViewById<Button>(R.id.yesButton)
            okButton.text = str_positive_btn
        }
        if (str_nagivate_btn!=null) {
            val noButton = mView.findViewById<Button>(R.id.noButton)
            noButton.text = str_nagivate_btn
        }

        // The lambda reads positiveListener when clicked, not when wired, so a null listener is
        // skipped safely and the dialog still closes.
        mView.findViewById<Button>(R.id.yesButton).setOnClickListener {
            //这里确认的一个接口回调
            positiveListener?.onPositiveClick()
            // Dismissing after the callback means the callback runs while the dialog is still
            // showing.
            dismiss()
        }
        mView.findViewById<Button>(R.id.noButton).setOnClickListener {
            // Same order as the confirm button: call the optional callback, then close.
            nagivateListener?.onNagivateClick()
            dismiss()
        }
        // Installing the content here, inside onCreate, makes it ready before the dialog first
        // appears.
        setContentView(mView)
    }
}
