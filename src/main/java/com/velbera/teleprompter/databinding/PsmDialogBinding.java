/*
 * Gives typed access to a layout rooted in a ConstraintLayout with four TextView children and two
 * plain View children. inflate builds the tree and optionally attaches it before calling bind.
 * bind searches for the six children in a fixed order and constructs the binding only when all are
 * present; otherwise it throws a NullPointerException naming the first missing id. The fields are
 * final and hold the same view objects for as long as the binding lives.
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

public final class PsmDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed only as View, so it is found whatever its concrete class, and callers get no
   * widget-specific methods on it.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final View secondDivider;

  /**
   * The four TextView parameters share a type, so their order must match the call in bind exactly
   * or texts end up in the wrong fields without any compile error.
   */
  public PsmDialogBinding(@NonNull ConstraintLayout root, @NonNull View firstDivider,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull TextView fourthText, @NonNull View secondDivider) {
    this.root = root;
    this.firstDivider = firstDivider;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.secondDivider = secondDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PsmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params only; attachToParent true needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.a0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsmDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run divider, four texts, divider, so a missing view is reported only if every view
      // before it in this order was found.
      id = R.id.k0;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.B2;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.C2;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.D2;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.E2;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.M4;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout rather than looked up, so bind must be given the
      // layout root itself.
      return new PsmDialogBinding((ConstraintLayout) rootView, firstDivider, firstText, secondText,
          thirdText, fourthText, secondDivider);
    }
    // getResourceName throws its own exception if these resources do not know the id, instead of
    // building this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
