/*
 * Fragment hosting a ViewPager2 whose pages come from HomePageAdapter, plus a button that opens
 * NewLineActivity. onCreateView inflates the layout and hands it to initViews, which looks up both
 * views, wires the click listener and installs the adapter.
 */
package com.velbera.teleprompter.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.velbera.teleprompter.R;
import com.velbera.teleprompter.activity.NewLineActivity;
import com.velbera.teleprompter.adapter.HomePageAdapter;

public class HomePage extends Fragment implements View.OnClickListener {

    public AppCompatImageView backButton;
    public ViewPager2 viewPager;

    public HomePage() {
    }

    /**
     * Must run on the freshly inflated view while the fragment is attached, because
     * requireActivity throws otherwise.
     */
    public final void initViews(View view) {
        backButton = view.findViewById(R.id.d1);
        viewPager = view.findViewById(R.id.f5);
        backButton.setOnClickListener(this);
        // pages are switched programmatically only, swiping is disabled
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(new HomePageAdapter(requireActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.B, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onClick(View view) {
        // backButton is the only view given this listener, so only its id is checked.
        if (view.getId() == R.id.d1) {
            Intent intent = new Intent(requireContext(), NewLineActivity.class);
            startActivity(intent);
        }
    }

}
