/*
 * Declares the typed views and bound variables for the first-verification layout, plus static
 * methods that inflate that layout or bind an existing view to it. The data binding library builds
 * the concrete subclass and returns it cast to this type. Callers then pass an ObservableBoolean
 * and an AccountInputBean through the two abstract setters. The subclass turns those values into
 * view state each time it rebinds.
 */
package com.ralbenex.accountservices.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.accountservices.ui.R;
import com.ralbenex.accountservices.ui.bean.AccountInputBean;
import com.google.android.material.button.MaterialButton;

public abstract class BgasFragmentFristVerificationBinding extends ViewDataBinding {
  public final MaterialButton firstButton;

  public final MaterialButton secondButton;

  public final TextView headerText;

  public final TextView subHeaderText;

  public final TextView leftTabText;

  public final TextView tabIndicator;

  public final TextView rightTabText;

  public final LinearLayout formLayout;

  public final TextView bgasTvGetCode;

  public final TextView bgasTvGetCodeRegister;

  public final View bgasBtnLogin;

  public final View bgasBtnRegister;

  /**
   * The mode flag read on each rebind: true gives the register appearance, while null or false
   * gives the login appearance.
   */
  public ObservableBoolean registerMode;

  /**
   * Holds the phone, code, password and header fields that the subclass shows in the views and
   * fills back from typed input.
   */
  public AccountInputBean account;

  /**
   * Stores the views the subclass resolves from the inflated layout; _localFieldCount tells the
   * base class how many observable slots the subclass may register.
   */
  public BgasFragmentFristVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton firstButton, MaterialButton secondButton,
      TextView headerText, TextView subHeaderText, TextView leftTabText, TextView tabIndicator,
      TextView rightTabText, LinearLayout formLayout, TextView bgasTvGetCode,
      TextView bgasTvGetCodeRegister, View bgasBtnLogin, View bgasBtnRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.headerText = headerText;
    this.subHeaderText = subHeaderText;
    this.leftTabText = leftTabText;
    this.tabIndicator = tabIndicator;
    this.rightTabText = rightTabText;
    this.formLayout = formLayout;
    this.bgasTvGetCode = bgasTvGetCode;
    this.bgasTvGetCodeRegister = bgasTvGetCodeRegister;
    this.bgasBtnLogin = bgasBtnLogin;
    this.bgasBtnRegister = bgasBtnRegister;
  }

  /**
   * Implementations store the flag, mark it dirty and request a rebind, so the button labels, tab
   * styling and field visibility follow it.
   */
  public abstract void setRegisterMode(@Nullable ObservableBoolean registerMode);

  /**
   * Implementations store the bean and request a rebind that re-reads every account field from it.
   */
  public abstract void setAccount(@Nullable AccountInputBean account);

  @NonNull
  public static BgasFragmentFristVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default DataBindingComponent, so any adapters supplied there apply to this
    // layout.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BgasFragmentFristVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the root view
    // itself.
    return (BgasFragmentFristVerificationBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.bgas_fragment_frist_verification, null, false, component);
  }

  @NonNull
  public static BgasFragmentFristVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BgasFragmentFristVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (BgasFragmentFristVerificationBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.bgas_fragment_frist_verification, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static BgasFragmentFristVerificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BgasFragmentFristVerificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BgasFragmentFristVerificationBinding) ViewDataBinding.bind(component, view,
        R.layout.bgas_fragment_frist_verification);
  }
}
