/*
 * Gives typed view-binding access to a layout whose root is a single ImageView. The inflate
 * methods always inflate unattached and add the view to the parent only when asked. Both inflate
 * paths end in bind, which casts the view.
 */
package com.ralbenex.accountservices.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbenex.accountservices.ui.R;

public final class BgasItemThirdPartBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  public BgasItemThirdPartBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static BgasItemThirdPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgasItemThirdPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the only attachment is the explicit
    // addView below.
    View root = inflater.inflate(R.layout.bgas_item_third_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgasItemThirdPartBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast expects the layout's root to be an ImageView; any other view type throws
    // ClassCastException.
    return new BgasItemThirdPartBinding((ImageView) rootView);
  }
}
