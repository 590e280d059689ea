/*
 * A DialogFragment built from bgas_dialog_update. Its options come from chainable setters, which
 * must run before onCreateView because the view reads updateBean and isUnCancelble only when it is
 * built. onCreateView keeps the progress bar and its text in fields so that updateProgress can
 * drive them once the update callback has returned true.
 */
package com.ralbenex.accountservices.logic.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ralbenex.accountservices.logic.R

/**
 * Offers a new version. The update click answers true when the download runs in the app; the
 * dialog then shows its progress until it is dismissed.
 */
class UpdateDialog : DialogFragment() {

    private var updateBean: UpdateBean? = null
    private var onUpdateClick: (() -> Boolean)? = null
    /**
     * When set, the cancel button is hidden and the update button no longer closes the dialog.
     */
    private var isUnCancelble = false
    private var onDismiss: (() -> Unit)? = null
    private var progressBar: ProgressBar? = null
    private var progressText: TextView? = null

    fun setUpdateBean(updateBean: UpdateBean): UpdateDialog {
        this.updateBean = updateBean
        return this
    }

    fun setOnUpdateClick(onUpdateClick: () -> Boolean): UpdateDialog {
        this.onUpdateClick = onUpdateClick
        return this
    }

    fun setCancelOption(isUnCancelble: Boolean, dismiss: () -> Unit): UpdateDialog {
        this.isUnCancelble = isUnCancelble
        this.onDismiss = dismiss
        return this
    }

    /**
     * The fragment must be attached, since getString reads its resources. A value of 42 sets the
     * bar to 42 and formats 42 into bgas_update_progress.
     */
    fun updateProgress(progress: Int) {
        progressBar?.progress = progress
        progressText?.text = getString(R.string.bgas_update_progress, progress)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bgas_dialog_update, container, false)
        progressBar = view.findViewById(R.id.bgas_pb_update)
        progressText = view.findViewById(R.id.bgas_tv_update_progress)
        view.findViewById<TextView>(R.id.bgas_tv_update_content)!!.text = updateBean?.content
        val cancel = view.findViewById<View>(R.id.bgas_btn_update_cancel)!!
        cancel.visibility = if (isUnCancelble) View.GONE else View.VISIBLE
        cancel.setOnClickListener {
            dismiss()
            onDismiss?.invoke()
        }
        val update = view.findViewById<View>(R.id.bgas_btn_update)!!
        update.setOnClickListener {
            // A null or false result counts as no in-app download: a cancelable dialog closes,
            // while an uncancelable one stays open.
            if (onUpdateClick?.invoke() == true) {
                // Downloading here: show the progress and keep the dialog up.
                update.isEnabled = false
                cancel.visibility = View.GONE
                progressBar?.visibility = View.VISIBLE
                progressText?.visibility = View.VISIBLE
            } else if (!isUnCancelble) {
                dismiss()
            }
        }
        return view
    }
}
