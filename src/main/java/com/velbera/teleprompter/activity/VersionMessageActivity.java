/*
 * Shows the f0 layout and wires a single control: clicking the view with id l0 finishes the
 * activity. The activity is its own click listener, so onClick checks the id first.
 */
package com.velbera.teleprompter.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.velbera.teleprompter.R;

public class VersionMessageActivity extends BaseActivity implements View.OnClickListener {

    private AppCompatImageButton backButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f0);
        backButton = findViewById(R.id.l0);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // Clicks from any other view are ignored.
        if (v.getId() == R.id.l0) {
            finish();
        }
    }
}
