/*
 * Holds the views of the bgas_dialog_privacy layout, one Button and three TextViews, under a
 * LinearLayout root. Both inflate overloads end in bind. bind looks up each id with
 * ViewBindings.findChildViewById and passes the results to the private constructor in b, c, d, e
 * order.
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
 * View binding for the bgas_dialog_privacy layout: e is the title, d the content, b agrees, c cancels.
 */
public final class BgasDialogPrivacyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public final Button b;

  public final TextView c;

  public final TextView d;

  public final TextView e;

  /**
   * The argument order must match the field order; swapping two TextView arguments would still
   * compile but would wire the wrong views.
   */
  private BgasDialogPrivacyBinding(@NonNull LinearLayout rootView, Button b, TextView c, TextView d, TextView e) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgasDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgasDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout root; attaching by hand
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.bgas_dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgasDialogPrivacyBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout fails this cast with a ClassCastException.
    return new BgasDialogPrivacyBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.b),
        ViewBindings.findChildViewById(rootView, R.id.c),
        ViewBindings.findChildViewById(rootView, R.id.d),
        ViewBindings.findChildViewById(rootView, R.id.e));
  }
}
