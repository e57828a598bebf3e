/*
 * Animates a search box inside a collapsing app bar as it scrolls. While the bar's offset goes
 * from 0 down to −40dp, the TzEditText shrinks linearly from full size toward a ratio of 40dp to
 * its width. It is also shifted down so that its bottom edge stays in place. Once the offset
 * reaches −40dp, the edit text is hidden and a fixed-size TextView is shown in its place.
 */
package com.peldevia.tzsmart.fragment.wechat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.appbar.AppBarLayout
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.tzcomponet.TzEditText
import com.peldevia.tzsmart.utils.DensityUtils

import java.math.BigDecimal
import java.math.MathContext

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class WechatFragment2 : Fragment() {
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view=inflater.inflate(R.layout.fragment_wechat, container, false)

        // The listener receives verticalOffset 0 when the bar is fully expanded, and negative
        // values as the bar collapses.
        val appBarLayout=view.findViewById<AppBarLayout>(R.id.wechatAppbar)
        appBarLayout.addOnOffsetChangedListener(object :AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // Both thresholds are 40dp converted to pixels, and they are recomputed on every
                // callback.
                val searchCollapsedY=DensityUtils.dip2px(activity!!,40.0f)
                val searchCollapsedX=DensityUtils.dip2px(activity!!,40.0f)

                val searchCollapsedXBigDecimal=BigDecimal(searchCollapsedX)
                val searchOriginalXBigDecimal=BigDecimal(view.findViewById<TzEditText>(R.id.wechatSearchView).width)
                // This is the target scale, rounded to two decimals: at 2px per dp, 80px over a
                // 400px width gives 0.20.
                val searchCollapsedXS=searchCollapsedXBigDecimal.divide(searchOriginalXBigDecimal,2, BigDecimal.ROUND_HALF_UP)
                // Comparing against the negative pixel threshold means a collapse of 40dp or more
                // counts as fully collapsed.
                if(verticalOffset<=-searchCollapsedY){
                    //标题栏长度固定，所以标题栏中的textView显示，edittext隐藏
                    view.findViewById<TzEditText>(R.id.wechatSearchView).visibility=View.GONE
                    view.findViewById<TextView>(R.id.wechatSearchAfterView).visibility=View.VISIBLE
                }else if(verticalOffset<=0){
                    //searchCollapsedY和当前图标的比就是偏移量和TzEditText所要移动到目标所剩下的偏移量的比
                    view.findViewById<TzEditText>(R.id.wechatSearchView).visibility=View.VISIBLE
                    view.findViewById<TextView>(R.id.wechatSearchAfterView).visibility=View.GONE
                    // percentage = 1 + (1 − target) × offset / threshold. With target 0.20, offset
                    // −40 and threshold 80, that gives 1 + 0.8 × (−0.5) = 0.6.
                    val percentage=BigDecimal(1).add(BigDecimal(1).subtract(searchCollapsedXS).multiply(BigDecimal(verticalOffset)).divide(BigDecimal(searchCollapsedY), MathContext.DECIMAL64))
                    println(percentage)
                    view.findViewById<TzEditText>(R.id.wechatSearchView).scaleX=percentage.toFloat()
                    view.findViewById<TzEditText>(R.id.wechatSearchView).scaleY=percentage.toFloat()
                    // Scaling about the default center pivot lifts the bottom by height × (1 −
                    // percentage) / 2, and this translation pushes it back down. At height 100 and
                    // percentage 0.6, that is 20px.
                    view.findViewById<TzEditText>(R.id.wechatSearchView).translationY=BigDecimal(view.findViewById<TzEditText>(R.id.wechatSearchView).height).multiply(BigDecimal(1).subtract(percentage)).divide(BigDecimal(2)).toFloat()
                    val one=BigDecimal(view.findViewById<TzEditText>(R.id.wechatSearchView).height).multiply(BigDecimal(1).subtract(percentage)).divide(BigDecimal(2))
                    println(one)
                    val two=view.findViewById<TzEditText>(R.id.wechatSearchView).translationY
                    println(two)
                }
            }
        })
        // Sets the search icon as the hint drawable through TzEditText's own setter.
        view.findViewById<TzEditText>(R.id.wechatSearchView).setHintDrawableLeft(ContextCompat.getDrawable(activity!!,R.drawable.search))
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            WechatFragment2().apply {
                // The instance built here is a WechatFragment2, whose onCreate reads these
                // argument keys.
                arguments = Bundle().apply {
                    // These keys are the ones this class's onCreate reads back into param1 and
                    // param2.
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
