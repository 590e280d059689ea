package com.velbera.teleprompter.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.velbera.teleprompter.page.LinePage;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 adapter with a single LinePage. The page is built once, in the constructor.
 */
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
        // Returns the instance made in the constructor, the same object on every call.
        return (Fragment) pages.get(position);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
