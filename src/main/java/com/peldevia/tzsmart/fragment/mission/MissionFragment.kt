/*
 * Builds the mission screen. It inflates the layout and wires three text views as tabs, so that a
 * click paints the clicked one white and the other two grey. It also opens a more-options dialog
 * from an image button and sets a search icon on the search box. It then hosts the ready page as a
 * child fragment in frameMissionPage, reusing any instance already registered under its class-name
 * tag, so a recreated view does not add a second copy. All other child fragments are hidden and
 * only the ready page is flagged as user-visible.
 */
package com.peldevia.tzsmart.fragment.mission

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.dialog.MissionMoreOptionDialog
import com.peldevia.tzsmart.tzcomponet.TzEditText

/**
 * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back, so
 * the two must stay identical.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
/**
 * Colors applied by bindClickOnView: the clicked view gets COLOR_SELECTED and each other view in
 * the list gets COLOR_UNSELECTED.
 */
private val COLOR_SELECTED = Color.parseColor("#FFFFFF")
private val COLOR_UNSELECTED = Color.parseColor("#FF767898")

/**
 * A simple [Fragment] subclass.
 * Use the [MissionFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MissionFragment : Fragment() {
    // Stays null unless the fragment was built through newInstance, because onCreate only fills it
    // from arguments.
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
        val view = inflater.inflate(R.layout.fragment_mission, container, false)
        // Until the first click, the colors of these three views come from the layout, not from
        // bindClickOnView.
        val viewIdList : ArrayList<TextView> = ArrayList()
        viewIdList.add(view.findViewById(R.id.readyTextView))
        viewIdList.add(view.findViewById(R.id.doneTextView))
        viewIdList.add(view.findViewById(R.id.launchedTextView))

        bindClickOnView(viewIdList)

        val activity_module : View? = activity?.findViewById(R.id.activity_module)

        // more option dialog
        view.findViewById<ImageView>(R.id.missionMoreImgView).setOnClickListener {
            val missionMoreOptionDialog = MissionMoreOptionDialog();

            missionMoreOptionDialog.show(childFragmentManager, "1");
        };

        // 搜索框 linearLayout
        view.findViewById<TzEditText>(R.id.missionSearchView).setHintDrawableLeft(ContextCompat.getDrawable(activity!!,R.drawable.search));

        // 显示缓存的MissionReadyFragment, 隐藏其余子Fragment
        var transaction = childFragmentManager.beginTransaction();
        // The lookup by class-name tag finds a ready page that the child manager restored, so it
        // is shown again instead of being added twice.
        var mReady = childFragmentManager.findFragmentByTag(MissionReadyFragment::class.java.name);
        if (mReady == null) {
            // Reflective creation needs the public no-argument constructor that
            // MissionReadyFragment has.
            mReady = MissionReadyFragment::class.java.newInstance();
            transaction.add(R.id.frameMissionPage, mReady, MissionReadyFragment::class.java.name);
        }

        // Every other child is hidden and flagged not visible, so at most the ready page is on
        // screen.
        childFragmentManager.fragments.filter { it != mReady }.forEach {
           transaction.hide(it);
            it.userVisibleHint = false;
        }

        // The shown page is the only child whose userVisibleHint is set to true.
        if (mReady != null) {
            transaction.show(mReady);
            mReady.userVisibleHint = true;
        }

        // commit schedules the transaction, so the child is attached after this method returns
        // rather than immediately.
        transaction.commit();

        return view
    }


    /**
     * 点击某个ViewId后,被点击的变为白色,没有点击的则变为灰色
     */
    private fun bindClickOnView(viewIdList: ArrayList<TextView>) {
        // Every listener closes over the same list; for example, clicking doneTextView makes it
        // white and makes readyTextView and launchedTextView grey.
        for (view in viewIdList) {
            view.setOnClickListener {
                for (btn in viewIdList) {
                    if (btn == view) {
                        btn.setTextColor(COLOR_SELECTED)
                    } else {
                        btn.setTextColor(COLOR_UNSELECTED)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MissionFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MissionFragment().apply {
                // The arguments bundle survives fragment recreation, which is why onCreate reads
                // the values from it.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
