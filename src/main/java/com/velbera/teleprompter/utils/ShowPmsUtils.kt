/*
 * Asks the user for runtime permissions, either directly or after a confirmation dialog.
 * showPermissionDialog shows a prompt that cannot be cancelled. Its confirm button dismisses the
 * prompt and, by type, calls one request method; its cancel button only dismisses. Each request
 * method checks the current grant first and asks only for what is missing. All requests use
 * request code 100, so their results reach the activity's onRequestPermissionsResult without a way
 * to tell them apart. All-files access opens a system settings screen instead.
 */
package com.velbera.teleprompter.utils

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velbera.teleprompter.R

class ShowPmsUtils {
    companion object {
        /**
         * Maps type to a request: 0 camera, 1 storage, 2 media audio, 3 record audio, 4 all-files
         * access. Any other value just closes the dialog.
         */
        private fun onOptionClick(
            dialog: Dialog,
            type: Int,
            utils: ShowPmsUtils,
            context: Activity,
            v: View
        ) {
            dialog.dismiss()
            when (type) {
                0 -> {
                    utils. requestCameraPermission(context)
                }

                1 -> {
                    utils.requestStoragePermission(context)

                }

                2 -> {
                    utils. requestMediaPermission(context)
                }

                3 -> {
                    utils.requestRecordAudioPermission(context)

                }
                4 -> {
                    utils.requestAllFilesAccess(context)
                }
            }
        }

        private fun onCancelClick(dialog: Dialog, v: View) {
            dialog.dismiss()
        }
    }

    fun showPermissionDialog(context: Activity, tip: String, type: Int) {
        val dialog = Dialog(context, R.style.f).apply {
            setContentView(R.layout.a0)
            // Not cancelable, so back presses and outside taps leave it open; only the two buttons
            // close it.
            setCancelable(false)
        }
        val btnCancel = dialog.findViewById<TextView>(R.id.C2)!!
        val btnSure = dialog.findViewById<TextView>(R.id.D2)!!
        val tvTip = dialog.findViewById<TextView>(R.id.B2)!!
        tvTip.text = tip
        dialog.show()

        // Both handlers capture this dialog instance, so each call to showPermissionDialog builds
        // and controls its own dialog.
        btnSure.setOnClickListener { onOptionClick(dialog,type,this, context, it) }
        btnCancel.setOnClickListener { onCancelClick(dialog, it) }
    }

    // 请求存储权限
    fun requestStoragePermission(context: Activity) {
        val sdk = Build.VERSION.SDK_INT

        // Below Android 13 the legacy storage pair is used. For example, with write granted but
        // read denied, only READ_EXTERNAL_STORAGE is requested. From Android 13 on, image access
        // is requested as READ_MEDIA_IMAGES instead.
        if (sdk < Build.VERSION_CODES.TIRAMISU) {
            //读写权限
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                context.requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                    100
                )
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                context.requestPermissions(
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    100
                )
            }
        } else if (sdk >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                context.requestPermissions(
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                    100
                )
            }
        }
    }

    // 请求录音权限
    fun requestRecordAudioPermission(context: Activity) {
        // Nothing happens when the permission is already granted; the outcome of a request arrives
        // later through the activity callback.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            context.requestPermissions(
                arrayOf(Manifest.permission.RECORD_AUDIO),
                100
            )
        }
    }

    // 请求相机权限
    fun requestCameraPermission(context: Activity) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            context.requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                100
            )
        }
    }

    // 请求所有文件访问权限（适配 Android 11 及以上）
    fun requestAllFilesAccess(context: Activity) {
        // Below Android 11 this does nothing. On 11 and above it opens the settings page only when
        // the app does not already manage external storage, and the outcome is not reported back
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
            context.startActivity(intent)
        }
    }

    // 请求媒体音频权限
    fun requestMediaPermission(context: Activity) {
        val sdk = Build.VERSION.SDK_INT

        // Same legacy branch as requestStoragePermission below Android 13; from 13 on it asks for
        // READ_MEDIA_AUDIO rather than images.
        if (sdk < Build.VERSION_CODES.TIRAMISU) {
            //读写权限
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                context.requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                   100
                )
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                context.requestPermissions(
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    100
                )
            }
        } else if (sdk >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                context.requestPermissions(
                    arrayOf(Manifest.permission.READ_MEDIA_AUDIO),
                    100
                )
            }
        }

    }
}
