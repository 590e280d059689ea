/*
 * Binds a row layout made of two text views and a third plain view into one object with final
 * fields. Inflation and binding follow one path: inflate creates the view tree detached,
 * optionally adds it to the parent, and hands it to bind. bind resolves the three children in
 * order and returns the holder.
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

public final class ItemTransBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView transLeft;

  @NonNull
  public final TextView transRight;

  @NonNull
  public final View transView;

  public ItemTransBinding(@NonNull ConstraintLayout rootView, @NonNull TextView transLeft,
      @NonNull TextView transRight, @NonNull View transView) {
    this.rootView = rootView;
    this.transLeft = transLeft;
    this.transRight = transRight;
    this.transView = transView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.N, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransBinding bind(@NonNull View rootView) {
    // A missing required child jumps to the error below with its id.
    int id;
    missingId: {
      // id is updated before each lookup, so when one fails the error message names exactly that
      // child; the order here decides which one is reported if several are missing.
      id = R.id.q4;
      TextView transLeft = ViewBindings.findChildViewById(rootView, id);
      if (transLeft == null) {
        break missingId;
      }

      id = R.id.B4;
      TextView transRight = ViewBindings.findChildViewById(rootView, id);
      if (transRight == null) {
        break missingId;
      }

      id = R.id.W4;
      View transView = ViewBindings.findChildViewById(rootView, id);
      if (transView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout whose top element has another type throws a
      // ClassCastException here rather than the missing-view error.
      return new ItemTransBinding((ConstraintLayout) rootView, transLeft, transRight, transView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
