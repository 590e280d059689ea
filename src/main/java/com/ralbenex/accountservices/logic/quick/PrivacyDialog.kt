/*
 * Shows a non-cancelable privacy consent dialog. Its title, body and tappable agreement links are
 * built lazily from the app name, the language setting and string resources. onCreate sizes the
 * window, inflates the binding and calls bindContent, which reads the lazy properties for the
 * first time, so a subclass that overrides titleText, appName or brandName changes what is shown.
 * Agree and cancel clicks pass through companion lambdas to listeners set by the caller. A link
 * tap opens the configured URL when the dialog's context is an Activity.
 */
package com.ralbenex.accountservices.logic.quick

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.logic.databinding.BgasDialogPrivacyBinding
import com.ralbenex.accountservices.logic.util.CheckFastClick
import com.ralbenex.accountservices.logic.util.Clickable
import com.blankj.utilcode.util.AppUtils

open class PrivacyDialog(context: Context) : AppCompatDialog(context) {

    /**
     * Becomes true only after onCreate has set binding; reading binding before then throws.
     */
    var inflated = false

    private var onCancelListener: (() -> Unit)? = null

    private var onAgreeListener: ((PrivacyDialog) -> Unit)? = null

    /**
     * Each lazy runs on first read and keeps its value; the builders get this dialog, so they read
     * the overridable properties below.
     */
    private val titleLazy = lazy { buildTitle(context, this) }

    private val appNameLazy = lazy { readAppName() }

    private val brandNameLazy = lazy { brandNameOf(this) }

    private val contentLazy = lazy { buildContent(context, this) }

    private val linkTextLazy = lazy { buildLinkText(this, context) }

    open val titleText: String by titleLazy

    open val appName: String by appNameLazy

    /**
     * By default the brand name is the app name, through brandNameOf.
     */
    open val brandName: String by brandNameLazy

    val contentText: String by contentLazy

    private val linkText: SpannableStringBuilder by linkTextLazy

    internal lateinit var binding: BgasDialogPrivacyBinding


    private fun bindContent() {
        binding.e.text = titleText

        binding.b.setOnClickListener {
            onAgreeClick(this, it)
        }
        binding.c.setOnClickListener {
            onCancelClick(this, it)
        }


        // LinkMovementMethod is needed so the clickable spans in linkText receive taps.
        binding.d.movementMethod = LinkMovementMethod.getInstance()
        binding.d.text = linkText
    }


    fun setOnAgreeListener(listener: (PrivacyDialog) -> Unit) {
        this@PrivacyDialog.onAgreeListener = listener
    }

    fun setOnCancelListener(listener: () -> Unit) {
        this.onCancelListener = listener
    }

    fun addClickableSpan(
        str: SpannableStringBuilder,
        start: Int,
        end: Int,
        color: Int,
        isUpSize: Boolean,
        onClickListener: View.OnClickListener
    ) {
        // The spans cover start up to end, with end excluded. With isUpSize the same range is also
        // drawn at 1.1 times the text size.
        val sizeSpan = RelativeSizeSpan(1.1f)
        str.setSpan(
            Clickable(color, onClickListener),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        if (isUpSize) {
            str.setSpan(sizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.b)
            // The dialog takes 70% of the screen width, so a 1080 px screen gives 756 px, and its
            // height follows the content.
            val size = (window.context.resources.displayMetrics.widthPixels * 0.7f).toInt()
            window.setLayout(size, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        this@PrivacyDialog.binding = BgasDialogPrivacyBinding.inflate(
            layoutInflater
        )

        setContentView(binding.root)

        inflated = true

        bindContent()

        // Back presses do not close the dialog, so the user leaves it through the agree or cancel
        // button.
        setCancelable(false)
    }

    companion object {

        @JvmField
        internal val brandNameOf: (PrivacyDialog) -> String = { it.appName }

        private fun readAppName(): String {
            return AppUtils.getAppName()
        }

        fun buildTitle(context: Context, privacyDialog: PrivacyDialog): String {
            // 根据语言显示
            val isCh = AccountConfig.getInstance().isCh()
            return if (isCh) {
                // In Chinese the app name fills the title's format argument; in any other language
                // resource G is used without arguments.
                context.getString(R.string.G, privacyDialog.appName)
            } else {
                context.getString(R.string.G)
            }
        }

        @JvmField
        val onAgreeClick: (PrivacyDialog, View) -> Unit = { dialog, _ ->
            if (CheckFastClick.isFastClick()) {
                // 防止快速点击
            } else {
                // Repeated taps within the fast-click window are dropped here; the cancel lambda
                // below has no such check.
                dialog.onAgreeListener?.invoke(dialog)
            }
        }

        @JvmField
        val onCancelClick: (PrivacyDialog, View) -> Unit = { dialog, _ ->
            dialog.onCancelListener?.invoke()
        }

        /**
         * The body is resource F formatted with the app name, then the brand name, both read
         * through the overridable properties.
         */
        @JvmField
        val buildContent: (Context, PrivacyDialog) -> String = { context, privacyDialog ->
            context.getString(R.string.F, privacyDialog.appName, privacyDialog.brandName)
        }

        /**
         * Builds the body as a spannable and marks the first case-sensitive match of each label as
         * a red, enlarged link. The labels are Chinese or English according to the language
         * setting. A label that is not found (index -1) gets no span. For a body of "Read User
         * Agreement", the match starts at 5 and the span covers 5 up to 19.
         */
        @JvmField
        val buildLinkText: (PrivacyDialog, Context) -> SpannableStringBuilder =
            { privacyDialog, context ->
                val spStr = SpannableStringBuilder(privacyDialog.contentText)

                val isCh = AccountConfig.getInstance().isCh()

                val userStr = if (isCh) {
                    "用户协议"
                } else {
                    "User Agreement"
                }
                val privacyStr = if (isCh) {
                    "隐私政策"
                } else {
                    "Privacy Policy"
                }

                val userStrLocation = privacyDialog.contentText.indexOf(userStr, 0, false)
                val privacyStrLocation = privacyDialog.contentText.indexOf(privacyStr, 0, false)


                if (userStrLocation != -1) {
                    privacyDialog.addClickableSpan(
                        spStr,
                        userStrLocation,
                        userStrLocation + userStr.length,
                        Color.RED,
                        true
                    ) {
                        openUserAgreement(context, it)
                    }
                }

                if (privacyStrLocation != -1) {
                    privacyDialog.addClickableSpan(
                        spStr,
                        privacyStrLocation,
                        privacyStrLocation + privacyStr.length,
                        Color.RED,
                        true
                    ) {
                        openPrivacyPolicy(context, it)
                    }
                }


                spStr
            }

        // 打开用户协议
        val openUserAgreement: (Context, View) -> Unit = { context, view ->
            if (context is Activity) {
                // Nothing happens when the context is not an Activity; the URL is read from
                // AccountConfig at the moment of the tap.
                val url = AccountConfig.getInstance().userAgreementUrl
                val i = Intent("android.intent.action.VIEW", Uri.parse(url))
                context.startActivity(i)
            }
        }

        // 打开隐私政策
        val openPrivacyPolicy: (Context, View) -> Unit = { context, view ->
            if (context is Activity) {
                val url = AccountConfig.getInstance().privacyPolicyUrl
                val i = Intent("android.intent.action.VIEW", Uri.parse(url))
                context.startActivity(i)
            }
        }
    }
}
