/*
 * Fragment listing six rows, each of which opens another screen when tapped. onCreateView inflates
 * the layout, keeps each row in a public field and registers the fragment as the click listener
 * for all six. onClick dispatches by view id. Four rows start an activity directly: line records,
 * voice recordings, version message and contact. The two web-link rows instead pass a string
 * resource to WebLoadActivity.launch.
 */
package com.velbera.teleprompter.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.velbera.teleprompter.R;
import com.velbera.teleprompter.activity.ContactUsActivity;
import com.velbera.teleprompter.activity.LineRecordActivity;
import com.velbera.teleprompter.activity.VersionMessageActivity;
import com.velbera.teleprompter.activity.VoiceRecordingActivity;
import com.velbera.teleprompter.activity.WebLoadActivity;

public class MinePage extends Fragment implements View.OnClickListener {

    public ConstraintLayout lineRecordLayout, versionLayout, contactLayout,
            webLinkOneLayout, webLinkTwoLayout, voiceRecordLayout;

    public MinePage() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.U, container, false);
        lineRecordLayout = view.findViewById(R.id.k2);
        lineRecordLayout.setOnClickListener(this);
        versionLayout = view.findViewById(R.id.c2);
        versionLayout.setOnClickListener(this);
        contactLayout = view.findViewById(R.id.g2);
        contactLayout.setOnClickListener(this);
        webLinkOneLayout = view.findViewById(R.id.o2);
        webLinkOneLayout.setOnClickListener(this);
        webLinkTwoLayout = view.findViewById(R.id.s2);
        webLinkTwoLayout.setOnClickListener(this);
        voiceRecordLayout = view.findViewById(R.id.w2);
        voiceRecordLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.k2) {
            // These four branches use getActivity as the Intent's context, whereas the web-link
            // branches use requireContext, which throws when the fragment is detached.
            Intent intent = new Intent(getActivity(), LineRecordActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.w2) {
            Intent intent = new Intent(getActivity(), VoiceRecordingActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.c2) {
            Intent intent = new Intent(getActivity(), VersionMessageActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.g2) {
            Intent intent = new Intent(getActivity(), ContactUsActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.s2) {
            // Ids and fields cross here: the s2 row, held in webLinkTwoLayout, loads string N, and
            // the o2 row, held in webLinkOneLayout, loads p0.
            WebLoadActivity.launch(requireContext(), getString(R.string.N));
        } else if (view.getId() == R.id.o2) {
            WebLoadActivity.launch(requireContext(), getString(R.string.p0));
        }

    }
}
