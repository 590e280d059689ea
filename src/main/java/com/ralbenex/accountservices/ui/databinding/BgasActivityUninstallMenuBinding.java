/*
 * Holds direct references to the views of the uninstall-menu layout so a screen can reach its pay
 * button, close icon, agreement checkbox, product list, loading shimmer and hour and minute fields
 * without looking them up again. A caller either inflates the layout through one of the two
 * inflate methods or wraps an already inflated root with bind. Both paths end in bind, which finds
 * every child by id once and hands them all to the private constructor. getRoot returns the
 * LinearLayout that becomes the screen's content.
 */
package com.ralbenex.accountservices.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.ralbenex.accountservices.ui.R;
import com.ralbenex.commonbase.ui.shimmer.ShimmerConstraintLayout;

/**
 * View binding of bgas_activity_uninstall_menu: the uninstall-menu discount screen with its countdown.
 */
public final class BgasActivityUninstallMenuBinding implements ViewBinding {
  /**
   * The layout's outer LinearLayout, kept private so callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bgasBtnPay;

  @NonNull
  public final ImageView bgasIvClose;

  @NonNull
  public final LinearLayout bgasLlCheckProtocol;

  @NonNull
  public final LinearLayout bgasLlProductInfo;

  @NonNull
  public final ShimmerConstraintLayout bgasLoadingLayout;

  @NonNull
  public final RecyclerView bgasRvProduct;

  @NonNull
  public final TextView bgasTvDesc;

  @NonNull
  public final TextView bgasTvDiscountDesc;

  @NonNull
  public final TextView bgasTvDiscountPoint;

  @NonNull
  public final TextView bgasTvHours;

  @NonNull
  public final TextView bgasTvMemServiceDesc;

  @NonNull
  public final TextView bgasTvMinutes;

  @NonNull
  public final TextView bgasTvPaymentProtocol;

  @NonNull
  public final TextView bgasTvProductSubTitle;

  @NonNull
  public final TextView bgasTvProductTitle;

  @NonNull
  public final TextView bgasTvRestoreMem;

  @NonNull
  public final TextView bgasTvSubInstructions;

  @NonNull
  public final CheckBox cbProtocol;

  /**
   * Only bind calls this constructor, so every field is filled from one lookup pass over the same
   * root.
   */
  private BgasActivityUninstallMenuBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bgasBtnPay, @NonNull ImageView bgasIvClose, @NonNull LinearLayout bgasLlCheckProtocol, @NonNull LinearLayout bgasLlProductInfo, @NonNull ShimmerConstraintLayout bgasLoadingLayout, @NonNull RecyclerView bgasRvProduct, @NonNull TextView bgasTvDesc, @NonNull TextView bgasTvDiscountDesc, @NonNull TextView bgasTvDiscountPoint, @NonNull TextView bgasTvHours, @NonNull TextView bgasTvMemServiceDesc, @NonNull TextView bgasTvMinutes, @NonNull TextView bgasTvPaymentProtocol, @NonNull TextView bgasTvProductSubTitle, @NonNull TextView bgasTvProductTitle, @NonNull TextView bgasTvRestoreMem, @NonNull TextView bgasTvSubInstructions, @NonNull CheckBox cbProtocol) {
    this.rootView = rootView;
    this.bgasBtnPay = bgasBtnPay;
    this.bgasIvClose = bgasIvClose;
    this.bgasLlCheckProtocol = bgasLlCheckProtocol;
    this.bgasLlProductInfo = bgasLlProductInfo;
    this.bgasLoadingLayout = bgasLoadingLayout;
    this.bgasRvProduct = bgasRvProduct;
    this.bgasTvDesc = bgasTvDesc;
    this.bgasTvDiscountDesc = bgasTvDiscountDesc;
    this.bgasTvDiscountPoint = bgasTvDiscountPoint;
    this.bgasTvHours = bgasTvHours;
    this.bgasTvMemServiceDesc = bgasTvMemServiceDesc;
    this.bgasTvMinutes = bgasTvMinutes;
    this.bgasTvPaymentProtocol = bgasTvPaymentProtocol;
    this.bgasTvProductSubTitle = bgasTvProductSubTitle;
    this.bgasTvProductTitle = bgasTvProductTitle;
    this.bgasTvRestoreMem = bgasTvRestoreMem;
    this.bgasTvSubInstructions = bgasTvSubInstructions;
    this.cbProtocol = cbProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgasActivityUninstallMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the caller's
    // container decides them when it later adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgasActivityUninstallMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams of the parent's type from the
    // root's layout attributes. Attaching is left false here because with true, inflate would
    // return the parent instead of the inflated root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.bgas_activity_uninstall_menu, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgasActivityUninstallMenuBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout and each id must name a view of the cast type, otherwise the
    // cast throws ClassCastException. findViewById searches the whole subtree, so the ids may sit
    // at any depth.
    return new BgasActivityUninstallMenuBinding((LinearLayout) rootView,
        (MaterialButton) rootView.findViewById(R.id.bgas_btn_pay),
        (ImageView) rootView.findViewById(R.id.bgas_iv_close),
        (LinearLayout) rootView.findViewById(R.id.bgas_ll_check_protocol),
        (LinearLayout) rootView.findViewById(R.id.bgas_ll_product_info),
        (ShimmerConstraintLayout) rootView.findViewById(R.id.bgas_loading_layout),
        (RecyclerView) rootView.findViewById(R.id.bgas_rv_product),
        (TextView) rootView.findViewById(R.id.bgas_tv_desc),
        (TextView) rootView.findViewById(R.id.bgas_tv_discount_desc),
        (TextView) rootView.findViewById(R.id.bgas_tv_discount_point),
        (TextView) rootView.findViewById(R.id.bgas_tv_hours),
        (TextView) rootView.findViewById(R.id.bgas_tv_mem_service_desc),
        (TextView) rootView.findViewById(R.id.bgas_tv_minutes),
        (TextView) rootView.findViewById(R.id.bgas_tv_payment_protocol),
        (TextView) rootView.findViewById(R.id.bgas_tv_product_sub_title),
        (TextView) rootView.findViewById(R.id.bgas_tv_product_title),
        (TextView) rootView.findViewById(R.id.bgas_tv_restore_mem),
        (TextView) rootView.findViewById(R.id.bgas_tv_sub_instructions),
        (CheckBox) rootView.findViewById(R.id.cb_protocol));
  }
}
