/*
 * Shows the agreement sentence with its user-agreement and privacy-policy phrases as colored
 * links, and treats a tap elsewhere on the view as toggling a check icon on the left. Construction
 * reads per-side icon sizes from XML attributes, scales the compound drawables set at inflation,
 * then builds the linked text. The listener supplies the check icon resource ids and receives link
 * taps and check changes; icons are fetched from it lazily, so setAgreed shows no icon until a
 * listener is set.
 */
package com.ralbenex.accountservices.logic.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.logic.util.Clickable

class AgreementView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Check-state icons, null until loadCheckIcons gets them from the listener; setAgreed retries
     * the load while either is null.
     */
    private var uncheckedIcon: Drawable? = null
    private var checkedIcon: Drawable? = null
    private var agreed = false
    /**
     * Set by a link handler and cleared by the next view click, which then skips the toggle.
     */
    private var linkClicked = false

    var listener: IAgreementViewListener? = null

    /**
     * Per-side icon sizes in pixels from XML attributes, default 0; they are read only during
     * construction.
     */
    var leftWidth = 0
    var topWidth = 0
    var rightWidth = 0
    var bottomWidth = 0

    var leftHeight = 0
    var topHeight = 0
    var rightHeight = 0
    var bottomHeight = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AgreementView)
        leftWidth = typedArray.getDimensionPixelOffset(R.styleable.AgreementView_left_icon_width, 0)
        leftHeight = typedArray.getDimensionPixelOffset(R.styleable.AgreementView_left_icon_height, 0)
        topWidth = typedArray.getDimensionPixelOffset(R.styleable.AgreementView_top_icon_width, 0)
        topHeight = typedArray.getDimensionPixelOffset(R.styleable.AgreementView_top_icon_height, 0)
        rightWidth = typedArray.getDimensionPixelOffset(R.styleable.AgreementView_right_icon_width, 0)
        rightHeight = typedArray.getDimensionPixelOffset(R.styleable.AgreementView_right_icon_height, 0)
        bottomWidth = typedArray.getDimensionPixelOffset(R.styleable.AgreementView_bottom_icon_width, 0)
        bottomHeight = typedArray.getDimensionPixelOffset(R.styleable.AgreementView_bottom_icon_height, 0)

        // Indices follow the compound drawable order left, top, right, bottom; sides without a
        // drawable arrive as null and are skipped.
        compoundDrawables.forEachIndexed { index, drawable ->
            when (index) {
                0 -> scaleDrawable(drawable, leftWidth, leftHeight)
                1 -> scaleDrawable(drawable, topWidth, topHeight)
                2 -> scaleDrawable(drawable, rightWidth, rightHeight)
                3 -> scaleDrawable(drawable, bottomWidth, bottomHeight)
            }
        }

        typedArray.recycle()

        initText()
    }


    private fun loadCheckIcons() {
        // With no listener the icons stay null and setAgreed leaves the current drawables
        // unchanged.
        listener?.let {
            uncheckedIcon = AppCompatResources.getDrawable(context, it.getUncheckedIconRes())
            checkedIcon = AppCompatResources.getDrawable(context, it.getCheckedIconRes())
        }
    }

    /**
     * Sets bounds to w by h; when just one is 0 it is derived from the intrinsic ratio
     * height/width. Example: a 40x20 image with w=30, h=0 gets bottom 30*0.5=15; with w=0, h=30 it
     * gets right 30/0.5=60. When both are 0 the bounds stay empty.
     */
    private fun scaleDrawable(drawable: Drawable?, w: Int, h: Int) {
        drawable?.let {
            val aspectRatio = it.intrinsicHeight.toDouble() / it.intrinsicWidth.toDouble()

            it.setBounds(0, 0, w, h)
            val rect = it.bounds
            // 宽或高为 0 时按图片原始比例计算
            if (rect.right != 0 || rect.bottom != 0) {
                if (rect.right == 0) {
                    rect.right = (rect.bottom / aspectRatio).toInt()
                    it.bounds = rect
                }
                if (rect.bottom == 0) {
                    rect.bottom = (rect.right * aspectRatio).toInt()
                    it.bounds = rect
                }
            }
        }
    }

    fun setAgreementViewListener(listener: IAgreementViewListener) {
        this.listener = listener
    }

    /**
     * Stores the state, then puts the matching icon on the left at its intrinsic size, which drops
     * any top, right or bottom drawable and the attribute sizes.
     */
    fun setAgreed(ifAgree: Boolean) {
        this.agreed = ifAgree
        if (checkedIcon == null || uncheckedIcon == null) {
            loadCheckIcons()
        }

        val drawable = if (ifAgree) checkedIcon else uncheckedIcon
        if (drawable != null) {
            setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
        }
    }

    private fun initText() {
        // Both link phrases must occur in fullText: indexOf returning -1 makes setSpan throw, and
        // only the first occurrence of each is linked.
        val fullText = context.getString(R.string.agreement_view_text)
        val userAgreement = context.getString(R.string.user_agreement)
        val userPrivacy = context.getString(R.string.privacy_policy)
        val spannableString = SpannableString(fullText)
        spannableString.setSpan(
            Clickable(context.getColor(R.color.agreement_link_color)) { widget ->
                onUserAgreementClick(this, widget)
            },
            fullText.indexOf(userAgreement),
            fullText.indexOf(userAgreement) + userAgreement.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            Clickable(context.getColor(R.color.agreement_link_color)) { widget ->
                onPrivacyClick(this, widget)
            },
            fullText.indexOf(userPrivacy),
            fullText.indexOf(userPrivacy) + userPrivacy.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        this@AgreementView.movementMethod = LinkMovementMethod.getInstance()
        this@AgreementView.text = spannableString

        // When a link handler has set linkClicked, this click only clears the flag; otherwise it
        // toggles the check.
        setOnClickListener {
            if (linkClicked) {
                linkClicked = false
            } else {
                onCheckClick(this, it)
            }
        }
    }

    private fun onUserAgreementClick(agreementView: AgreementView, view: View) {
        agreementView.linkClicked = true
        agreementView.listener?.onUserAgreementClick()
    }

    private fun onPrivacyClick(agreementView: AgreementView, view: View) {
        agreementView.linkClicked = true
        agreementView.listener?.onPrivacyClick()
    }

    private fun onCheckClick(agreementView: AgreementView, view: View) {
        // Flips the state through setAgreed, which updates the icon, and then reports the new
        // value to the listener.
        val agreed = agreementView.agreed
        agreementView.setAgreed(!agreed)

        agreementView.listener?.onCheckChanged(agreementView.agreed)
    }
}
