/*
 * Gives typed access to the views of the bgas_dialog_hw_login layout. bind resolves three ids
 * through ViewBindings.findChildViewById, which searches only below the root, and stores the
 * results in public fields. These fields carry no @NonNull mark, so code using them should allow
 * for null when an id is absent from the inflated layout.
 */
package com.ralbenex.accountservices.logic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.accountservices.logic.R;

/**
 * View binding for the bgas_dialog_hw_login layout: b confirms, c cancels, d is the message.
 */
public final class BgasDialogHwLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public final Button b;

  public final Button c;

  public final TextView d;

  private BgasDialogHwLoginBinding(@NonNull LinearLayout rootView, Button b, Button c, TextView d) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgasDialogHwLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgasDialogHwLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root. A true attachToParent then
    // calls addView on parent, which must not be null.
    View root = inflater.inflate(R.layout.bgas_dialog_hw_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgasDialogHwLoginBinding bind(@NonNull View rootView) {
    return new BgasDialogHwLoginBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.b),
        ViewBindings.findChildViewById(rootView, R.id.c),
        ViewBindings.findChildViewById(rootView, R.id.d));
  }
}
