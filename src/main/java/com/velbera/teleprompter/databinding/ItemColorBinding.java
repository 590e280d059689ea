/*
 * Binds a card and an image view inside the layout R.layout.C to typed fields under a
 * ConstraintLayout root. inflate, with or without a parent, ends in bind, which requires both
 * children and otherwise throws with the name of the missing one. No color or other data is
 * applied to either view here.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

public final class ItemColorBinding implements ViewBinding {
    public final CardView colorCard;
    public final ImageView colorSwatch;
    public final ConstraintLayout rootView;

    public ItemColorBinding(ConstraintLayout rootView, CardView colorCard, ImageView colorSwatch) {
        this.rootView = rootView;
        this.colorCard = colorCard;
        this.colorSwatch = colorSwatch;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; when attachToParent is true, parent must be
        // non-null because it is used for addView.
        View root = inflater.inflate(R.layout.C, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemColorBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so if the card is present but R.id.j1 is not, the thrown
        // message names R.id.j1.
        int id = R.id.R;
        CardView colorCard = ViewBindings.findChildViewById(rootView, id);
        if (colorCard != null) {
            id = R.id.j1;
            ImageView colorSwatch = ViewBindings.findChildViewById(rootView, id);
            if (colorSwatch != null) {
                // Reached only when both lookups succeeded; the root must be a ConstraintLayout or
                // this cast throws.
                return new ItemColorBinding((ConstraintLayout) rootView, colorCard, colorSwatch);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
