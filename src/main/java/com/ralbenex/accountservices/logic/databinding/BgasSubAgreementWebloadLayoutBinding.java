/*
 * Gives typed access to bgas_sub_agreement_webload_layout: a back ImageView, a title TextView and
 * a WebView inside a LinearLayout root. bind uses plain findViewById, which also matches the root
 * itself, casts each result and keeps it in a final field. inflate only creates the view tree and
 * then defers to bind.
 */
package com.ralbenex.accountservices.logic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ralbenex.accountservices.logic.R;

/**
 * View binding of bgas_sub_agreement_webload_layout: a title bar over a web page.
 */
public final class BgasSubAgreementWebloadLayoutBinding implements ViewBinding {
  /**
   * rootView is private here, so callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  private BgasSubAgreementWebloadLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgasSubAgreementWebloadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgasSubAgreementWebloadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its own root. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.bgas_sub_agreement_webload_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgasSubAgreementWebloadLayoutBinding bind(@NonNull View rootView) {
    // Each id must resolve to the cast type; a mismatch throws ClassCastException when bind runs.
    return new BgasSubAgreementWebloadLayoutBinding((LinearLayout) rootView,
        (ImageView) rootView.findViewById(R.id.iv_back),
        (TextView) rootView.findViewById(R.id.tv_title),
        (WebView) rootView.findViewById(R.id.web_view));
  }
}
