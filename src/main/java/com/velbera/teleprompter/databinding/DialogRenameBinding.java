/*
 * Gives typed access to the views of layout R.layout.r: a ConstraintLayout root with a nested
 * ConstraintLayout, an AppCompatEditText, an ImageView and three TextViews. inflate creates the
 * tree unattached, optionally adds it to a parent, and passes it to bind. bind searches beneath
 * the root for six ids in the same order as the constructor's parameters and builds the binding
 * only when every one is found. A missing view becomes a NullPointerException that names the id,
 * so a changed layout fails at once instead of producing null fields later.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

public final class DialogRenameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  public DialogRenameBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout innerLayout,
      @NonNull AppCompatEditText editText, @NonNull ImageView imageView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView) {
    this.rootView = rootView;
    this.innerLayout = innerLayout;
    this.editText = editText;
    this.imageView = imageView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params while the false flag keeps the
    // returned view as this layout's root.
    View root = inflater.inflate(R.layout.r, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The nested ConstraintLayout is found by id like any other child; the root itself is not
      // among the views searched, since it is cast directly further down.
      id = R.id.F;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.X;
      // findChildViewById returns whatever type the receiving variable declares, so a view with id
      // X that is not an AppCompatEditText fails with ClassCastException, not with the missing-id
      // error.
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.I0;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.C1;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      // The same id l4 also appears in FgViewBinding; each binding searches only beneath its own
      // root, so the two never collide.
      id = R.id.l4;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.y4;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly, because several share
      // a type and a swap would still compile.
      return new DialogRenameBinding((ConstraintLayout) rootView, innerLayout, editText, imageView,
          firstTextView, secondTextView, thirdTextView);
    }
    // Reached only after a break, with id set to the first child not found in the tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
