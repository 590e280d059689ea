package com.ralbenex.accountservices.logic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ralbenex.accountservices.logic.R;

/**
 * View binding of bgas_sub_description_google: back button B and the three description texts.
 */
public final class BgasSubDescriptionGoogleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView B;

  @NonNull
  public final TextView C;

  @NonNull
  public final TextView G;

  @NonNull
  public final TextView I;

  private BgasSubDescriptionGoogleBinding(@NonNull LinearLayout rootView, @NonNull ImageView B, @NonNull TextView C, @NonNull TextView G, @NonNull TextView I) {
    this.rootView = rootView;
    this.B = B;
    this.C = C;
    this.G = G;
    this.I = I;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgasSubDescriptionGoogleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root's layout_ attributes have no container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgasSubDescriptionGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the call returns the layout root itself; a later addView
    // puts it into parent.
    View root = inflater.inflate(R.layout.bgas_sub_description_google, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgasSubDescriptionGoogleBinding bind(@NonNull View rootView) {
    // The cast of rootView requires the layout's root element to be a LinearLayout.
    return new BgasSubDescriptionGoogleBinding((LinearLayout) rootView,
        (ImageView) rootView.findViewById(R.id.B),
        (TextView) rootView.findViewById(R.id.C),
        (TextView) rootView.findViewById(R.id.G),
        (TextView) rootView.findViewById(R.id.I));
  }
}
