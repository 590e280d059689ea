/*
 * Holds the views of the bgas_dialog_mem_protocol layout: a protocol TextView and cancel and
 * confirm Buttons under a LinearLayout root. inflate creates the layout detached, optionally adds
 * it to a parent, and passes it to bind. bind looks up each child by id and hands all of them to
 * the private constructor.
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
 * View binding for the bgas_dialog_mem_protocol layout.
 */
public final class BgasDialogMemProtocolBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public final TextView tvProtocol;

  public final Button btnCancel;

  public final Button btnConfirm;

  private BgasDialogMemProtocolBinding(@NonNull LinearLayout rootView, TextView tvProtocol, Button btnCancel, Button btnConfirm) {
    this.rootView = rootView;
    this.tvProtocol = tvProtocol;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgasDialogMemProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout_ attributes unapplied until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgasDialogMemProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bgas_dialog_mem_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgasDialogMemProtocolBinding bind(@NonNull View rootView) {
    // findChildViewById checks the root's children and their descendants but not the root itself.
    // It returns null for a missing id, so these fields may be null.
    return new BgasDialogMemProtocolBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.tv_protocol),
        ViewBindings.findChildViewById(rootView, R.id.btn_cancel),
        ViewBindings.findChildViewById(rootView, R.id.btn_confirm));
  }
}
