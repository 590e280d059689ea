package com.velbera.teleprompter.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.velbera.teleprompter.page.FunctionPage;
import com.velbera.teleprompter.page.HomePage;
import com.velbera.teleprompter.page.MinePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Three tabs in fixed order: HomePage, FunctionPage, MinePage. The position is the tab index.
 */
public class MainPageAdapter extends FragmentStateAdapter {
    List pages;

    public MainPageAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        pages = new ArrayList<>();
        pages.add(new HomePage());
        pages.add(new FunctionPage());
        pages.add(new MinePage());
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Builds a new instance on every call, in the fixed tab order.
        switch (position) {
            case 0:
                return new HomePage();
            case 1:
                return new FunctionPage();
            default:
                return new MinePage();
        }
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
