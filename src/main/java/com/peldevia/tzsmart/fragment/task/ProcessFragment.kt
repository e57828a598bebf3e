/*
 * Shows a task's process-flow diagram as an image. When the view is created it reads the stored
 * task token from SpUtils, builds an image URL from the task's processInstanceId and that token,
 * and passes the URL to GlideEngine to load into processImgView. The host has to assign task
 * before the view is created, because the URL is built only once, in onCreateView.
 */
package com.peldevia.tzsmart.fragment.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.bo.user.UserInfo
import com.peldevia.tzsmart.utils.SpUtils
import com.evlerex.mobile.common.service.model.task.TaskInfo

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ProcessFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null

    private var spUtil: SpUtils? = null

    /**
     * Read only in onCreateView, so it must be set before the view is created; if it is still null
     * there, the string template writes the text "null" in place of the process instance id.
     */
    var task: TaskInfo? = null
    var userInfo: UserInfo? = null
    /**
     * Starts empty and is filled from shared preferences in onCreateView, just before the URL is
     * built.
     */
    var taskToken: String = ""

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
        spUtil = SpUtils.getInstance(requireActivity())
        // The stored value is cast to String; an empty default is used when no token has been
        // saved.
        taskToken = spUtil?.getSharedPreference("taskToken", "") as String // 获取登录token
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_process, container, false)
        // The diagram is fetched by process instance id, with the token added as a query
        // parameter, so the image reflects the task that was set before this call.
        val imgUrl = "https://tasks.example/api/task/img/${task?.processInstanceId}/flow.png?token=$taskToken"
        GlideEngine.loadImage(view.findViewById<ImageView>(R.id.processImgView),imgUrl)
        return view
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment ProcessFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ProcessFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
