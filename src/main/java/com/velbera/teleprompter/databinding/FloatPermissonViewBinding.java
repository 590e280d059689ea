/*
 * Binds four required child views of the layout R.layout.x to typed final fields under a
 * LinearLayoutCompat root. inflate builds the layout and hands its root to bind. bind looks up the
 * children in sequence and builds the binding only when every one is found; otherwise it throws
 * with the name of the first missing id.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

public final class FloatPermissonViewBinding implements ViewBinding {
    public final AppCompatTextView actionText;
    public final AppCompatImageButton closeButton;
    public final AppCompatTextView messageText;
    public final LinearLayoutCompat rootView;
    public final AppCompatTextView titleText;

    /**
     * Assigns the given views with no checks; only the bind path guarantees that none are null.
     */
    public FloatPermissonViewBinding(LinearLayoutCompat rootView, AppCompatImageButton closeButton, AppCompatTextView titleText,
                                      AppCompatTextView messageText, AppCompatTextView actionText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.messageText = messageText;
        this.actionText = actionText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FloatPermissonViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FloatPermissonViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attachToRoot stays false; attachToParent set to
        // true then needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.x, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FloatPermissonViewBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the final exception names whichever view was absent
        // first. For example, it names R.id.G3 when the close button exists but the title does
        // not.
        int id = R.id.l0;
        AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton != null) {
            id = R.id.G3;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.I3;
                AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
                if (messageText != null) {
                    id = R.id.i4;
                    AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
                    if (actionText != null) {
                        // This cast throws ClassCastException if the bound view is not a
                        // LinearLayoutCompat.
                        return new FloatPermissonViewBinding((LinearLayoutCompat) rootView, closeButton, titleText, messageText, actionText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
