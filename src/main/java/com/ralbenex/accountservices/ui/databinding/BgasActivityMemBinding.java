/*
 * inflate or bind looks up each named view once by id and keeps it in a final field, so the screen
 * reaches the back button, pay button, product list, protocol check box and text views without
 * further lookups. inflate(inflater) inflates without a parent; the three-argument form inflates
 * against parent for layout params and then adds the root itself when attachToParent is set. bind
 * casts the root to LinearLayout.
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

/**
 * View binding of bgas_activity_mem: the membership screen.
 */
public final class BgasActivityMemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgasBtnBack;

  @NonNull
  public final MaterialButton bgasBtnPay;

  @NonNull
  public final LinearLayout bgasLlCheckProtocol;

  @NonNull
  public final RecyclerView bgasRvProduct;

  @NonNull
  public final TextView bgasTvDesc;

  @NonNull
  public final TextView bgasTvMemServiceDesc;

  @NonNull
  public final TextView bgasTvPaymentProtocol;

  @NonNull
  public final TextView bgasTvRestoreMem;

  @NonNull
  public final TextView bgasTvSubInstructions;

  @NonNull
  public final CheckBox cbProtocol;

  /**
   * Private: instances come only from bind, which supplies every view.
   */
  private BgasActivityMemBinding(@NonNull LinearLayout rootView, @NonNull ImageView bgasBtnBack, @NonNull MaterialButton bgasBtnPay, @NonNull LinearLayout bgasLlCheckProtocol, @NonNull RecyclerView bgasRvProduct, @NonNull TextView bgasTvDesc, @NonNull TextView bgasTvMemServiceDesc, @NonNull TextView bgasTvPaymentProtocol, @NonNull TextView bgasTvRestoreMem, @NonNull TextView bgasTvSubInstructions, @NonNull CheckBox cbProtocol) {
    this.rootView = rootView;
    this.bgasBtnBack = bgasBtnBack;
    this.bgasBtnPay = bgasBtnPay;
    this.bgasLlCheckProtocol = bgasLlCheckProtocol;
    this.bgasRvProduct = bgasRvProduct;
    this.bgasTvDesc = bgasTvDesc;
    this.bgasTvMemServiceDesc = bgasTvMemServiceDesc;
    this.bgasTvPaymentProtocol = bgasTvPaymentProtocol;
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
  public static BgasActivityMemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgasActivityMemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the addView below is the only attach; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bgas_activity_mem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgasActivityMemBinding bind(@NonNull View rootView) {
    // Each lookup searches the root's tree; the casts follow the view types in bgas_activity_mem,
    // so changing a view's type in the layout means changing it here too.
    return new BgasActivityMemBinding((LinearLayout) rootView,
        (ImageView) rootView.findViewById(R.id.bgas_btn_back),
        (MaterialButton) rootView.findViewById(R.id.bgas_btn_pay),
        (LinearLayout) rootView.findViewById(R.id.bgas_ll_check_protocol),
        (RecyclerView) rootView.findViewById(R.id.bgas_rv_product),
        (TextView) rootView.findViewById(R.id.bgas_tv_desc),
        (TextView) rootView.findViewById(R.id.bgas_tv_mem_service_desc),
        (TextView) rootView.findViewById(R.id.bgas_tv_payment_protocol),
        (TextView) rootView.findViewById(R.id.bgas_tv_restore_mem),
        (TextView) rootView.findViewById(R.id.bgas_tv_sub_instructions),
        (CheckBox) rootView.findViewById(R.id.cb_protocol));
  }
}
