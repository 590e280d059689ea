/*
 * Binds an image view and three text views inside the layout R.layout.A to typed fields under a
 * LinearLayoutCompat root. Both inflate overloads delegate to bind. bind fetches the children in
 * order and either returns a binding with every field set or throws with the name of the first
 * absent view.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

public final class GradeView1Binding implements ViewBinding {
    public final ImageView iconView;
    public final TextView firstLabel;
    public final LinearLayoutCompat rootView;
    public final TextView secondLabel;
    public final TextView thirdLabel;

    /**
     * Assigns fields straight from the arguments; only bind checks that each one is non-null.
     */
    public GradeView1Binding(LinearLayoutCompat rootView, ImageView iconView, TextView firstLabel, TextView secondLabel, TextView thirdLabel) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GradeView1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GradeView1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params; attaching is a separate step and requires
        // parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.A, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GradeView1Binding bind(@NonNull View rootView) {
        // Each step overwrites id before it searches, so on failure id identifies the missing
        // child. For example, it is R.id.T3 when the icon and the first label exist but the second
        // label does not.
        int id = R.id.G0;
        ImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView != null) {
            id = R.id.D3;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel != null) {
                id = R.id.T3;
                TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
                if (secondLabel != null) {
                    id = R.id.z4;
                    TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
                    if (thirdLabel != null) {
                        // Reached only when all four children were found; a root that is not a
                        // LinearLayoutCompat throws ClassCastException here.
                        return new GradeView1Binding((LinearLayoutCompat) rootView, iconView, firstLabel, secondLabel, thirdLabel);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
