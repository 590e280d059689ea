/*
 * Holds typed references to a row layout with two text views, a left one and a right one. Callers
 * either inflate the layout through one of the inflate overloads or wrap an already inflated view
 * with bind. Both paths end in bind, which looks up each child by id and throws as soon as one is
 * absent. The returned object only stores the references it was given.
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

public final class ItemTableBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tableLeft;

  @NonNull
  public final TextView tableRight;

  public ItemTableBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tableLeft,
      @NonNull TextView tableRight) {
    this.rootView = rootView;
    this.tableLeft = tableLeft;
    this.tableRight = tableRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so parent only supplies layout
    // parameters and the inflated root, not parent, is returned and passed to bind.
    View root = inflater.inflate(R.layout.M, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableBinding bind(@NonNull View rootView) {
    // A missing required child jumps to the error below with its id.
    int id;
    missingId: {
      id = R.id.o3;
      TextView tableLeft = ViewBindings.findChildViewById(rootView, id);
      if (tableLeft == null) {
        break missingId;
      }

      id = R.id.p3;
      TextView tableRight = ViewBindings.findChildViewById(rootView, id);
      if (tableRight == null) {
        break missingId;
      }

      return new ItemTableBinding((ConstraintLayout) rootView, tableLeft, tableRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
