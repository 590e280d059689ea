/*
 * Feedback screen. The back icon closes it, and the status text sends the typed text as an email
 * to a fixed address. The subject joins two string resources with "-". Empty input shows a toast
 * instead of sending.
 */
package com.velbera.teleprompter.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.net.toUri
import com.velbera.teleprompter.R
import com.velbera.teleprompter.databinding.ActivityConnectBinding

class ConnectActivity : BaseActivity() {


    /**
     * Set in onCreate before the listeners are attached; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityConnectBinding

    private fun setupListeners() {
        binding.iconImage.setOnClickListener { v: View -> onBackClicked(this, v) }
        // The status text acts as the send button.
        binding.statusText.setOnClickListener { v: View -> onSendClicked(this, v) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = com.velbera.teleprompter.databinding.ActivityConnectBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)

        setupListeners()
    }

    companion object {
        fun onBackClicked(activity: ConnectActivity, v: View) {
            activity.finish()
        }

        fun onSendClicked(activity: ConnectActivity, v: View) {
            // The text is checked only for emptiness, so input made only of whitespace is still
            // sent.
            if (activity.binding.inputField.text.isNotEmpty()) {
                val textContent = activity.binding.inputField.text
                Log.e("TAG", "initView: $textContent")

                // The selector limits which apps can handle the intent to those that accept a bare
                // mailto URI, so only mail apps are offered.
                val selectorIntent = Intent(Intent.ACTION_SENDTO).apply {
                    data = "mailto:".toUri() // 只有邮件类应用可以响应
                }

                val mailIntent = Intent(
                    Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "feedback@mail.example", null
                    )
                )

                mailIntent.apply {
                    // For example, resource values "App" and "Feedback" would give the subject
                    // "App-Feedback".
                    putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.d) + "-" + activity.getString(R.string.j))

                    putExtra(
                        Intent.EXTRA_TEXT,
                        activity.binding.inputField.text
                    )

                    selector = selectorIntent
                }//邮件内容
                // startActivity throws ActivityNotFoundException if no installed app handles the
                // mailto selector.
                activity.startActivity(mailIntent)

            } else {
                Toast.makeText(activity, activity.getString(R.string.C), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
