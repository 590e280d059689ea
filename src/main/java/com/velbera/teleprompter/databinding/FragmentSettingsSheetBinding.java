/*
 * Gives typed access to the close icon, the list and the title inside the layout R.layout.y, whose
 * root is a LinearLayout. Both inflate paths end in bind, which requires all three children to
 * exist and otherwise throws with the name of the missing one. The RecyclerView is returned
 * exactly as inflated, with no adapter or layout manager set here.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

public final class FragmentSettingsSheetBinding implements ViewBinding {
    public final ImageView closeIcon;
    public final LinearLayout rootView;
    public final RecyclerView settingsList;
    public final TextView titleText;

    /**
     * Stores the views without checking them; only bind ensures that each was actually found.
     */
    public FragmentSettingsSheetBinding(LinearLayout rootView, ImageView closeIcon, RecyclerView settingsList, TextView titleText) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.settingsList = settingsList;
        this.titleText = titleText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSettingsSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the root take the parent's layout
        // params; attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.y, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsSheetBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order and stop at the first null; id still holds that view's
        // resource for the error message, e.g. R.id.L2 when the icon exists but the list does not.
        int id = R.id.f;
        ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
        if (closeIcon != null) {
            id = R.id.L2;
            RecyclerView settingsList = ViewBindings.findChildViewById(rootView, id);
            if (settingsList != null) {
                id = R.id.n4;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    // Reached only when all three children were found; the root must be a
                    // LinearLayout or this cast throws.
                    return new FragmentSettingsSheetBinding((LinearLayout) rootView, closeIcon, settingsList, titleText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
