/*
 * Wraps the layout R.layout.D, a LinearLayout root that holds one required child declared only as
 * a plain View. bind throws an exception naming R.id.P when that child is missing, so a binding
 * that is returned always has colorCircle set.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

public final class ItemColorCircleBinding implements ViewBinding {
    /**
     * Typed as plain View, so a view of any class carrying this id binds without a cast failure.
     */
    public final View colorCircle;
    public final LinearLayout rootView;

    public ItemColorCircleBinding(LinearLayout rootView, View colorCircle) {
        this.rootView = rootView;
        this.colorCircle = colorCircle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemColorCircleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemColorCircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root takes layout params from the parent without being attached; attachToParent set
        // to true needs a non-null parent.
        View root = inflater.inflate(R.layout.D, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemColorCircleBinding bind(@NonNull View rootView) {
        int id = R.id.P;
        View colorCircle = ViewBindings.findChildViewById(rootView, id);
        if (colorCircle != null) {
            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new ItemColorCircleBinding((LinearLayout) rootView, colorCircle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
