/*
 * Gives the user-centre screen typed references to its settings entry, login area, user name and
 * hint, background view, membership hint and level, and open-membership button under a
 * LinearLayout root. inflate creates the layout and passes its root to bind, which looks each view
 * up once. Callers then use the public fields directly.
 */
package com.ralbenex.accountservices.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.accountservices.ui.R;

/**
 * View binding for the bgas_activity_use_rcenter layout (the user centre).
 */
public final class BgasActivityUseRcenterBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot; both give the same LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  public final TextView bgasSetting;

  public final ConstraintLayout bgasClLogin;

  public final TextView bgasTvUserName;

  public final TextView bgasTvUserTip;

  public final View bgasVUserBg;

  public final TextView bgasTvMemTip;

  public final TextView bgasTvUserMemLevel;

  public final TextView bgasBtnOpenMem;

  private BgasActivityUseRcenterBinding(@NonNull LinearLayout rootView, TextView bgasSetting,
      ConstraintLayout bgasClLogin, TextView bgasTvUserName, TextView bgasTvUserTip,
      View bgasVUserBg, TextView bgasTvMemTip, TextView bgasTvUserMemLevel,
      TextView bgasBtnOpenMem) {
    this.rootView = rootView;
    this.bgasSetting = bgasSetting;
    this.bgasClLogin = bgasClLogin;
    this.bgasTvUserName = bgasTvUserName;
    this.bgasTvUserTip = bgasTvUserTip;
    this.bgasVUserBg = bgasVUserBg;
    this.bgasTvMemTip = bgasTvMemTip;
    this.bgasTvUserMemLevel = bgasTvUserMemLevel;
    this.bgasBtnOpenMem = bgasBtnOpenMem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgasActivityUseRcenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgasActivityUseRcenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bgas_activity_use_rcenter, parent, false);
    // Needs a non-null parent when true. The view is added here because inflate was told not to
    // attach, so root stays the inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgasActivityUseRcenterBinding bind(@NonNull View rootView) {
    // findChildViewById is generic, so each result takes the parameter's type without a cast in
    // the source; a view of another type still fails with ClassCastException.
    return new BgasActivityUseRcenterBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.bgas_setting),
        ViewBindings.findChildViewById(rootView, R.id.bgas_cl_login),
        ViewBindings.findChildViewById(rootView, R.id.bgas_tv_user_name),
        ViewBindings.findChildViewById(rootView, R.id.bgas_tv_user_tip),
        ViewBindings.findChildViewById(rootView, R.id.bgas_v_user_bg),
        ViewBindings.findChildViewById(rootView, R.id.bgas_tv_mem_tip),
        ViewBindings.findChildViewById(rootView, R.id.bgas_tv_user_mem_level),
        ViewBindings.findChildViewById(rootView, R.id.bgas_btn_open_mem));
  }
}
