/*
 * Presents the agreement tip as a DialogFragment: the inflated layout gets cancel and confirm
 * buttons that notify the optional listener and then dismiss, and its content text gets two
 * colored link spans. Tapping a link opens the URL configured in AccountConfig in whatever
 * activity handles ACTION_VIEW. The window's decor background is made transparent once the view
 * exists.
 */
package com.ralbenex.accountservices.logic.view.dialog

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.logic.util.Clickable

class AgreementTipDialog : DialogFragment() {

    /**
     * Optional. When it is null, both buttons still call dismiss().
     */
    private var agreementListener: AgreementListener? = null

    fun setAgreementListener(listener: AgreementListener) {
        agreementListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The layout must contain btn_cancel, btn_confirm and tv_agreement_content; the !! lookups
        // below throw if any is missing.
        return inflater.inflate(R.layout.bgas_dialog_agreement_tip, container, false)
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is notified before dismiss(), so it sees the dialog still attached.
        view.findViewById<View>(R.id.btn_cancel)!!.setOnClickListener {
            agreementListener?.onCancel()
            dismiss()
        }
        view.findViewById<View>(R.id.btn_confirm)!!.setOnClickListener {
            agreementListener?.onAgree()
            dismiss()
        }

        // setupAgreementText returns early when view is null, leaving the layout's default text.
        setupAgreementText()

        // Does nothing when the fragment has no dialog; otherwise only the inflated layout's own
        // drawing stays visible.
        dialog?.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Delegates unchanged to DialogFragment.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    private fun setupAgreementText() {
        val view = view ?: return
        val textView = view.findViewById<TextView>(R.id.tv_agreement_content)!!

        // Both link phrases must occur in agreement_tip_text: indexOf returning -1 makes setSpan
        // throw, and only the first occurrence of each is linked.
        val fullText = requireContext().getString(R.string.agreement_tip_text)
        val userAgreement = requireContext().getString(R.string.user_agreement)
        val userPrivacy = requireContext().getString(R.string.privacy_policy)
        val spannableString = SpannableString(fullText)
        spannableString.setSpan(
            Clickable(AccountConfig.getInstance().getLinkColor()) {
                onUserAgreementClick(
                    this, it
                )
            },
            fullText.indexOf(userAgreement),
            fullText.indexOf(userAgreement) + userAgreement.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            Clickable(AccountConfig.getInstance().getLinkColor()) {
                onPrivacyClick(
                    this, it
                )
            },
            fullText.indexOf(userPrivacy),
            fullText.indexOf(userPrivacy) + userPrivacy.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = spannableString
    }

    private fun onUserAgreementClick(tipDialog: AgreementTipDialog, view: View) {
        // The configured string is parsed as a URI; if no installed activity handles ACTION_VIEW
        // for it, startActivity throws ActivityNotFoundException.
        val agreement = AccountConfig.getInstance().userAgreementUrl
        tipDialog.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(agreement)))
    }

    private fun onPrivacyClick(tipDialog: AgreementTipDialog, view: View) {
        val agreement = AccountConfig.getInstance().privacyPolicyUrl
        tipDialog.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(agreement)))
    }
}
