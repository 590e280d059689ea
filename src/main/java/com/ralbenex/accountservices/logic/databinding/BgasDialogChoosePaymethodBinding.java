/*
 * Gives typed access to the views of the bgas_dialog_choose_paymethod layout. inflate builds the
 * layout and hands its root to bind. bind fetches each child by id with findViewById, casts it to
 * its widget type and stores it in a final field. getRoot returns the root as a LinearLayout.
 */
package com.ralbenex.accountservices.logic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ralbenex.accountservices.logic.R;

/**
 * View binding of bgas_dialog_choose_paymethod: price, the Alipay (h, j) and WeChat (i, k) rows, confirm b and close c.
 */
public final class BgasDialogChoosePaymethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final TextView e;

  @NonNull
  public final LinearLayout h;

  @NonNull
  public final LinearLayout i;

  @NonNull
  public final RadioButton j;

  @NonNull
  public final RadioButton k;

  /**
   * The constructor is private, so an instance can only come from bind, which supplies every view.
   */
  private BgasDialogChoosePaymethodBinding(@NonNull LinearLayout rootView, @NonNull Button b, @NonNull ImageView c, @NonNull TextView e, @NonNull LinearLayout h, @NonNull LinearLayout i, @NonNull RadioButton j, @NonNull RadioButton k) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.e = e;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgasDialogChoosePaymethodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to build layout parameters from, so the
    // root's layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgasDialogChoosePaymethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root instead of
    // parent, and bind needs that root. Attaching is done by hand afterwards and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.bgas_dialog_choose_paymethod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgasDialogChoosePaymethodBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout and each id must name a view of the cast type; otherwise a
    // ClassCastException is thrown.
    return new BgasDialogChoosePaymethodBinding((LinearLayout) rootView,
        (Button) rootView.findViewById(R.id.b),
        (ImageView) rootView.findViewById(R.id.c),
        (TextView) rootView.findViewById(R.id.e),
        (LinearLayout) rootView.findViewById(R.id.h),
        (LinearLayout) rootView.findViewById(R.id.i),
        (RadioButton) rootView.findViewById(R.id.j),
        (RadioButton) rootView.findViewById(R.id.k));
  }
}
