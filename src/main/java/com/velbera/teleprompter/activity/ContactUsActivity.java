/*
 * Contact screen where tapping one text view copies a fixed app string to the clipboard and shows
 * a confirmation toast, while the back button closes the activity.
 */
package com.velbera.teleprompter.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbera.teleprompter.R;
import com.velbera.teleprompter.utils.ToastUtils;

public class ContactUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.k);
        AppCompatTextView copyText = findViewById(R.id.M3);
        copyText.setOnClickListener(this);

        findViewById(R.id.l0).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.M3) {
            // The copied text comes from a string resource, not from the tapped view, and is
            // stored as plain text before the toast confirms it.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", getString(R.string.m));
            clipboard.setPrimaryClip(clip);
            ToastUtils.showAppToast(getString(R.string.k));
        } else if (v.getId() == R.id.l0) {
            finish();
        }
    }
}
