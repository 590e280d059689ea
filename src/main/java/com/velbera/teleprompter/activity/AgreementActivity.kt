/*
 * Entry screen that gates startup on a stored privacy consent flag. If the flag is unset, it shows
 * a dialog the user cannot cancel, with clickable links to the user agreement and privacy policy
 * pages. Agreeing stores the flag and runs the same startup steps as a returning user: app
 * initialization, launching MainActivity, passing the launch intent to
 * UninstallMenuDiscountIntentHandle, and finishing. Disagreeing only closes the dialog and
 * finishes, so nothing is initialized.
 */
package com.velbera.teleprompter.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.ralbenex.accountservices.logic.UninstallMenuDiscountIntentHandle
import com.velbera.teleprompter.App
import com.velbera.teleprompter.R
import com.velbera.teleprompter.utils.MMKVUtils2

class AgreementActivity : AppCompatActivity() {
    companion object {
        /**
         * The flag is saved first so later launches skip the dialog; the dialog is dismissed
         * before the activity finishes, so it is not left attached to a destroyed window.
         */
        fun onAgreeClicked(dialog: Dialog, activity: AgreementActivity, view: View) {
            MMKVUtils2.setPrivate(true)
            App.initAfterAgreement()
            dialog.dismiss()
            activity.startActivity(Intent(activity, MainActivity::class.java))
            UninstallMenuDiscountIntentHandle.handleIntent(activity, activity.intent)
            activity.finish()
        }

        fun onDisagreeClicked(dialog: Dialog, activity: AgreementActivity, view: View) {
            dialog.dismiss()
            activity.finish()
        }
    }


    @SuppressLint("MissingInflatedId")
    private fun showAgreementDialog() {
        val dialog = Dialog(this, R.style.f)
        dialog.setContentView(R.layout.q)
        // With cancel disabled, neither the back key nor an outside tap closes the dialog, so the
        // user must pick one of the two buttons.
        dialog.setCancelable(false)

        val instructionTextView = dialog.findViewById<AppCompatTextView>(R.id.I3)!!
        // A transparent highlight color stops a colored background from flashing on the tapped
        // link text.
        instructionTextView.highlightColor = getColor(android.R.color.transparent)
        val noticeStr= getString(R.string.X, App.getAppName(this))

        var instructions: SpannableStringBuilder = SpannableStringBuilder(noticeStr)
        instructionTextView.highlightColor = getColor(android.R.color.transparent)
        // Each link starts at the first occurrence of its marker and covers a fixed length: 6
        // characters in Chinese, and 16 and 17 characters in English. If a marker is missing,
        // indexOf returns -1 and setSpan throws IndexOutOfBoundsException, so the localized text
        // must contain these exact markers.
        if (App.isChinese()) {
            instructions.setSpan(
                FirstClick(this), instructions.indexOf("《用户"),
                instructions.indexOf("《用户") + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            instructions.setSpan(
                SecondClick(this), instructions.indexOf("《隐私"),
                instructions.indexOf("《隐私") + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            instructions.setSpan(
                FirstClick(this), instructions.indexOf("User"),
                instructions.indexOf("User") + 16,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            instructions.setSpan(
                SecondClick(this), instructions.indexOf("Privacy"),
                instructions.indexOf("Privacy") + 17,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, and the
        // links would not respond.
        instructionTextView.movementMethod = LinkMovementMethod.getInstance()
        instructionTextView.text = instructions

        dialog.findViewById<View>(R.id.A3)!!.setOnClickListener { view ->
            onAgreeClicked(dialog, this@AgreementActivity, view)
        }

        dialog.findViewById<View>(R.id.f4)!!.setOnClickListener { view ->
            onDisagreeClicked(
                dialog,
                this@AgreementActivity,
                view
            )
        }

        // The dialog is shown only while the activity is not finishing, because showing a window
        // on a finishing activity can fail.
        if (!isFinishing) {
            dialog.show()
        }
    }

    /**
     * Opens the page whose URL is stored in R.string.N. updateDrawState sets only the color and
     * does not call super, so the link is drawn without the default underline.
     */
    inner class SecondClick(mActivity: Activity) : ClickableSpan() {
        var activity: Activity = mActivity
        override fun onClick(widget: View) {
            WebLoadActivity.launch(activity, getString(R.string.N))
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = getColor(R.color.e)
        }
    }

    /**
     * Same as SecondClick, but opens the page from R.string.p0 for the user agreement link.
     */
    inner class FirstClick(mActivity: Activity) : ClickableSpan() {
        var activity: Activity = mActivity
        override fun onClick(widget: View) {
            WebLoadActivity.launch(activity, getString(R.string.p0))
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = getColor(R.color.e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.a)

        // The consent flag picks the path: if it is unset, the dialog decides what happens next;
        // if it is set, the startup steps run at once and this screen closes.
        if (!MMKVUtils2.isPrivate()) {
            showAgreementDialog()
        } else {
            App.initAfterAgreement()
            startActivity(Intent(this, MainActivity::class.java))
            UninstallMenuDiscountIntentHandle.handleIntent(this, intent)
            finish()
        }
    }


}
