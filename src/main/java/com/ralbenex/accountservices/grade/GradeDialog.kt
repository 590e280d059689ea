/*
 * Builds the rating dialog's view from a generated binding and restyles it from process-wide
 * settings held in the companion object. setupContentView inflates the layout and stores the
 * binding, which onDialogReady and the button getters then read, so it must run before them.
 * onDialogReady applies the width ratio, the star tint and the text styles, then fills the like
 * label with the app name when no custom like text was set.
 */
package com.ralbenex.accountservices.grade

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.children
import com.ralbenex.accountservices.R
import com.ralbenex.accountservices.databinding.LayoutGradeBinding
import com.blankj.utilcode.util.AppUtils

class GradeDialog(context: Context) : BaseGradeDialog(context) {

    /**
     * Shared by every GradeDialog instance, so values set here apply to any dialog whose
     * onDialogReady runs afterwards. A null style leaves its view as the layout defines it.
     */
    companion object {
        @JvmField
        var titleStyle: TextStyle? = null
        @JvmField
        var likeStyle: TextStyle? = null
        @JvmField
        var noLikeStyle: TextStyle? = null
        @JvmField
        var talkLaterStyle: TextStyle? = null

        // Tint applied to the star icons
        @ColorInt
        @JvmField
        var starColor: Int? = null

        /**
         * Passed to setWidthRatio for each dialog; the default is three quarters.
         */
        @JvmField
        var widthRatio2: Float = .75f
    }

    /**
     * Describes the look of one label; the defaults give visible grey 14sp text.
     */
    @Keep
    data class TextStyle(
        val text: String? = null,
        @ColorInt val textColor: Int = Color.parseColor("#545454"),
        val textSize: Float = 14f,
        val isShow: Boolean = true
    ) {
        /**
         * A hidden style returns early, so its color and size are never applied. A null or blank
         * text keeps whatever text the view already has, while a visible style always sets the
         * color and the size in sp.
         */
        fun setTextStyle(textView: TextView) {
            if (!isShow) {
                textView.visibility = View.GONE
                return
            }

            textView.visibility = View.VISIBLE

            if (!text.isNullOrBlank()) {
                textView.text = text
            }
            textView.setTextColor(textColor)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        }
    }

    override fun getLayoutId(): Int = 0

    lateinit var binding: LayoutGradeBinding

    override fun onDialogReady() {
        super.onDialogReady()
        setWidthRatio(widthRatio2)

        // Only AppCompatImageView children of the star row are tinted; the safe cast skips any
        // other child.
        starColor?.let { color ->
            binding.bgasLlStar.children.forEach { view ->
                (view as? AppCompatImageView)?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        }

        titleStyle?.setTextStyle(binding.bgasTvTitleGrade)
        likeStyle?.setTextStyle(binding.bgasTvLike)
        noLikeStyle?.setTextStyle(binding.bgasTvNoLike)
        talkLaterStyle?.setTextStyle(binding.bgasTvTalkLater)

        // Without a custom like text, fill the default one with the app name
        if (likeStyle?.text.isNullOrBlank()) {
            val appName = try {
                // Falls back to the manifest label resource when AppUtils returns an empty name;
                // any exception yields a fixed fallback name instead.
                AppUtils.getAppName().takeIf { it.isNotEmpty() } ?: context.resources.getString(context.applicationInfo.labelRes)
            } catch (e: Exception) {
                e.printStackTrace()
                "应用"
            }

            binding.bgasTvLike.text = context.resources.getString(R.string.bgas_grade_like_app, appName)
        }
    }

    override fun getCloseButton(): ImageView {
        return binding.bgasIvClose
    }

    override fun getRateButton(): TextView {
        return binding.bgasTvLike
    }

    override fun getNoLikeButton(): TextView {
        return binding.bgasTvNoLike
    }

    override fun getLaterButton(): TextView {
        return binding.bgasTvTalkLater
    }

    /**
     * Assigns the lateinit binding; reading binding before this runs throws.
     */
    override fun setupContentView() {
        binding = LayoutGradeBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
