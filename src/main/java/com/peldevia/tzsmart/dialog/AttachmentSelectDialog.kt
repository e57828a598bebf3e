/*
 * Builds a two-item dialog whose choice starts a system chooser for openable content of the
 * matching type.
 */
package com.peldevia.tzsmart.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * 添加附件: offers a picture or any file and opens the system picker for it.
 */
class AttachmentSelectDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle("添加附件")
            .setItems(arrayOf("图片", "文件")) { _, which ->
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(if (which == 0) "image/*" else "*/*")
                startActivity(Intent.createChooser(intent, "添加附件"))
            }
            .create()
    }
}
