/*
 * Provides typed handles to the views inside R.layout.B, whose root is a CoordinatorLayout: a
 * frame container, two image buttons, a title and a ViewPager2. inflate creates the tree and
 * passes its root to bind. bind finds each child in a fixed order and builds the binding only if
 * all five exist; otherwise it throws an exception with the missing view's resource name. Nothing
 * here sets an adapter on the pager or listeners on the buttons.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velbera.teleprompter.R;

public final class HomePageBinding implements ViewBinding {
    public final FrameLayout contentLayout;
    public final AppCompatImageView leftButton;
    public final AppCompatImageView rightButton;
    public final CoordinatorLayout rootView;
    public final AppCompatTextView titleText;
    public final ViewPager2 viewPager;

    /**
     * Stores the views as passed, with no validation; bind is the route that ensures none are
     * null.
     */
    public HomePageBinding(CoordinatorLayout rootView, FrameLayout contentLayout, AppCompatImageView leftButton,
                            AppCompatImageView rightButton, AppCompatTextView titleText, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HomePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root takes its layout params from the parent without being attached; when
        // attachToParent is true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.B, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomePageBinding bind(@NonNull View rootView) {
        // id records the lookup in progress, so if the frame for R.id.c0 is found but R.id.X0 is
        // not, the exception names R.id.X0.
        int id = R.id.c0;
        FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = R.id.X0;
            AppCompatImageView leftButton = ViewBindings.findChildViewById(rootView, id);
            if (leftButton != null) {
                id = R.id.d1;
                AppCompatImageView rightButton = ViewBindings.findChildViewById(rootView, id);
                if (rightButton != null) {
                    id = R.id.a4;
                    AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = R.id.f5;
                        // A matching id on a view that is not a ViewPager2 throws
                        // ClassCastException at this assignment instead of returning null.
                        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
                        if (viewPager != null) {
                            // Reached only when all five children were found; the root must be a
                            // CoordinatorLayout or this cast throws.
                            return new HomePageBinding((CoordinatorLayout) rootView, contentLayout, leftButton, rightButton, titleText, viewPager);
                        }
                    }
                }
            }
        }
        // Every failed lookup ends here, with the message naming the resource held in id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
