/*
 * Binds layout R.layout.e0, a ConstraintLayout holding four TextViews and two views typed only as
 * View. Inflating builds the tree and hands its root to bind, which resolves the six children by
 * id in a fixed order. Only a full set produces a binding, and the first id that cannot be found
 * is reported through a NullPointerException with its resource name. The binding keeps those
 * references in final fields for callers to use directly.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

public final class TempDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  /**
   * Typed as plain View, so any widget with id R.id.k0 satisfies the lookup, and callers get no
   * narrower type without their own cast.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final View secondView;

  @NonNull
  public final TextView fourthTextView;

  public TempDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull View firstView, @NonNull TextView thirdTextView,
      @NonNull View secondView, @NonNull TextView fourthTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.firstView = firstView;
    this.thirdTextView = thirdTextView;
    this.secondView = secondView;
    this.fourthTextView = fourthTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TempDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TempDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for layout params; addView below attaches the root only when
    // attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.e0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding holding all six children, or throws naming the first missing id in the order
   * below; rootView must be a ConstraintLayout.
   */
  @NonNull
  public static TempDialogBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.i0;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.j0;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.k0;
      // findChildViewById is generic, so the declared type here picks the inferred type; for View
      // no cast can fail, while in the TextView steps a wrong widget type throws
      // ClassCastException instead of breaking out.
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.E2;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.M4;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.i5;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast narrows rootView so getRoot can
      // return ConstraintLayout.
      return new TempDialogBinding((ConstraintLayout) rootView, firstTextView, secondTextView, firstView,
          thirdTextView, secondView, fourthTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
