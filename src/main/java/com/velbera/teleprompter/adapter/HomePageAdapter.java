/*
 * Gives a ViewPager2 a single page: getItemCount returns the size of pages, which the constructor
 * fills with one LinePage, and createFragment supplies a LinePage for any position it is asked
 * for.
 */
package com.velbera.teleprompter.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.velbera.teleprompter.page.LinePage;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends FragmentStateAdapter {
    List pages;

    public HomePageAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        pages = new ArrayList<>();
        pages.add(new LinePage());
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Builds a new instance on every call.
        return new LinePage();
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
