/*
 * Gives typed view-binding access to a layout whose root is a single TextView. The inflate methods
 * always inflate unattached and add the view to the parent only when asked. Both inflate paths end
 * in bind, which casts the view.
 */
package com.ralbenex.accountservices.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbenex.accountservices.ui.R;

public final class BgasViewAgreementBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public BgasViewAgreementBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BgasViewAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgasViewAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the only attachment is the explicit
    // addView below.
    View root = inflater.inflate(R.layout.bgas_view_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgasViewAgreementBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast expects the layout's root to be a TextView; any other view type throws
    // ClassCastException.
    return new BgasViewAgreementBinding((TextView) rootView);
  }
}
