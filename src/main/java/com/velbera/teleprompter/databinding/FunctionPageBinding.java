/*
 * Holds typed references to the views of R.layout.z under a ConstraintLayout root: four cards,
 * five text labels and a linear content container. inflate creates the tree and passes it to bind.
 * bind resolves each child by id in a fixed order and builds the binding only when all ten are
 * found. The first missing view ends the search and raises an exception that names its resource.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

public final class FunctionPageBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout contentLayout;
    public final CardView firstCard;
    public final TextView firstLabel;
    public final CardView fourthCard;
    public final TextView fourthLabel;
    public final CardView secondCard;
    public final TextView secondLabel;
    public final CardView thirdCard;
    public final TextView thirdLabel;
    public final TextView fifthLabel;

    /**
     * The parameter order interleaves cards, labels and the container to match bind's lookup
     * order, not the field declarations, so positional arguments must follow this list.
     */
    public FunctionPageBinding(ConstraintLayout rootView, CardView firstCard, LinearLayout contentLayout, CardView secondCard,
                                CardView thirdCard, TextView firstLabel, CardView fourthCard, TextView secondLabel, TextView thirdLabel,
                                TextView fourthLabel, TextView fifthLabel) {
        this.rootView = rootView;
        this.firstCard = firstCard;
        this.contentLayout = contentLayout;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.firstLabel = firstLabel;
        this.fourthCard = fourthCard;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FunctionPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FunctionPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to generate the root's layout params here; it is added to parent
        // separately when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.z, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FunctionPageBinding bind(@NonNull View rootView) {
        // id always holds the resource currently searched; when the nested ifs fall through, the
        // throw names that one. For example, if the card with R.id.h0 is found but no view carries
        // R.id.w1, the message names R.id.w1.
        int id = R.id.h0;
        CardView firstCard = ViewBindings.findChildViewById(rootView, id);
        if (firstCard != null) {
            id = R.id.w1;
            // A child whose id matches but whose class differs from the declared type throws
            // ClassCastException at this assignment, not the missing-view exception.
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = R.id.f3;
                CardView secondCard = ViewBindings.findChildViewById(rootView, id);
                if (secondCard != null) {
                    id = R.id.i3;
                    CardView thirdCard = ViewBindings.findChildViewById(rootView, id);
                    if (thirdCard != null) {
                        id = R.id.r3;
                        TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
                        if (firstLabel != null) {
                            id = R.id.s3;
                            CardView fourthCard = ViewBindings.findChildViewById(rootView, id);
                            if (fourthCard != null) {
                                id = R.id.u3;
                                TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
                                if (secondLabel != null) {
                                    id = R.id.w3;
                                    TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
                                    if (thirdLabel != null) {
                                        id = R.id.y3;
                                        TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
                                        if (fourthLabel != null) {
                                            id = R.id.z3;
                                            TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
                                            if (fifthLabel != null) {
                                                // Reached only when all ten lookups succeeded; the
                                                // root must be a ConstraintLayout or this cast
                                                // throws.
                                                return new FunctionPageBinding((ConstraintLayout) rootView, firstCard, contentLayout, secondCard, thirdCard, firstLabel, fourthCard, secondLabel, thirdLabel, fourthLabel, fifthLabel);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
