/*
 * Shows the saved voice recordings from MMKVUtils2 in a vertical list. It reads them when created
 * and again on every resume, and the back button closes the screen.
 */
package com.velbera.teleprompter.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.teleprompter.R;
import com.velbera.teleprompter.adapter.VoiceListAdapter;
import com.velbera.teleprompter.utils.MMKVUtils2;

import java.util.ArrayList;

public class VoiceRecordingActivity extends BaseActivity implements View.OnClickListener {

    public AppCompatImageButton backButton;
    public RecyclerView recyclerView;
    public VoiceListAdapter listAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h);
        // initViews has to run first, because loadRecordings uses the adapter it creates.
        initViews();
        loadRecordingsOnCreate();
    }

    private void loadRecordingsOnCreate() {
        loadRecordings();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreate on first launch, so the list is read twice then. On later
        // returns it picks up any changes to the stored list.
        loadRecordings();
    }

    private void initViews() {
        backButton = findViewById(R.id.l0);
        backButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.T2);
        listAdapter = new VoiceListAdapter();
        RecyclerView.LayoutManager  layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(listAdapter);
    }

    public final void loadRecordings() {
        ArrayList voiceBeans = MMKVUtils2.Companion.getVoiceBeans();
        // A null or empty result is passed to the adapter as null rather than an empty list.
        if (voiceBeans == null || voiceBeans.isEmpty()) {
            listAdapter.setList(null);
        } else {
            listAdapter.setList(voiceBeans);
        }
        // Redraws the whole list, since the adapter is given no finer change information.
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.l0) {
            finish();
        }
    }
}
