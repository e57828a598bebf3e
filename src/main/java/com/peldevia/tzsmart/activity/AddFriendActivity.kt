/*
 * Provides the add-friend screen, with a search field, a back button and a friends-list option.
 * Tapping the option shrinks the page content with an animation and opens FriendsListDialog. When
 * the dialog reports that it has closed, a reverse animation restores the content to full size.
 * The two animations and the dialog's close callback are linked inside startShowAnimation, so the
 * shrink and the restore always happen as a pair.
 */
package com.peldevia.tzsmart.activity

import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.dialog.FriendsListDialog
import com.peldevia.tzsmart.ext.setStatusBar
import com.peldevia.tzsmart.tzcomponet.TzEditText
import com.peldevia.tzsmart.utils.ActivityManager
import com.peldevia.tzsmart.utils.SpUtils

class AddFriendActivity : AppCompatActivity() {

    private var spUtil: SpUtils? = null;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityManager.addActivity(this)

        setContentView(R.layout.activity_add_friend)

        // The status-bar helper is given the id of the root content layout, which is taken from
        // the separate com.peldevia.zhfx resources.
        setStatusBar(com.peldevia.zhfx.R.id.content)

        findViewById<TzEditText>(R.id.tzEditText).setHintDrawableLeft(ContextCompat.getDrawable(this, R.drawable.search))

        spUtil = SpUtils.getInstance(this)

        findViewById<ImageView>(R.id.backImgView).setOnClickListener {
            finish()
        }

        findViewById<ConstraintLayout>(R.id.beOption).setOnClickListener {
            startShowAnimation()
        }

    }

    // show the dialog with listview of friends list
    private fun startShowAnimation() {
        // Shrinks the content to 90% around its centre over 250 ms; fillAfter keeps it shrunk
        // while the dialog is open instead of snapping back.
        var scaleAnimation = ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.interpolator = DecelerateInterpolator()
        scaleAnimation.duration = 250
        scaleAnimation.fillAfter = true

        // The background is swapped before the shrink starts, so the shrunken page is drawn on
        // this drawable.
        findViewById<ConstraintLayout>(R.id.content).background = ContextCompat.getDrawable(this, R.drawable.wechat_content_view)
        findViewById<ConstraintLayout>(R.id.content).startAnimation(scaleAnimation)

        // Built now but played only from the dialog's close callback, mirroring the shrink from
        // 0.9 back to 1.0 so the content ends at its normal size.
        var reverseAnimation = ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        reverseAnimation.interpolator = DecelerateInterpolator()
        reverseAnimation.duration = 250
        reverseAnimation.fillAfter = true

        var friendsListDialog = FriendsListDialog()
        friendsListDialog.setCloseEvent(object : FriendsListDialog.OnCloseListener {
            override fun onCloseListener() {
                findViewById<ConstraintLayout>(R.id.content).startAnimation(reverseAnimation)
            }

        })
        friendsListDialog.show(supportFragmentManager, "dialog")

    }

}
