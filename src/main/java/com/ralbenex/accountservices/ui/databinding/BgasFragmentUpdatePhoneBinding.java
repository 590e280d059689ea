/*
 * Declares the typed views and the account variable for the update-phone layout, plus static
 * methods that inflate the layout or bind an existing view through the data binding library. The
 * library builds the concrete subclass. That subclass shows the values of the AccountInputBean
 * passed to setAccount in the views and copies typed input back into it.
 */
package com.ralbenex.accountservices.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.accountservices.ui.R;
import com.ralbenex.accountservices.ui.bean.AccountInputBean;

public abstract class BgasFragmentUpdatePhoneBinding extends ViewDataBinding {
  public final ImageView backIcon;

  public final TextView titleText;

  public final TextView subtitleText;

  public final LinearLayout formLayout;

  public final TextView actionText;

  public final TextView bgasTvGetCode;

  public final View bgasTvBind;

  /**
   * Source of the header, phone and code values the subclass shows; when it is null, those views
   * are given null text.
   */
  public AccountInputBean account;

  /**
   * Receives the views the subclass resolves from its bindings array; _localFieldCount is the
   * number of observable slots the subclass registers.
   */
  public BgasFragmentUpdatePhoneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backIcon, TextView titleText, TextView subtitleText,
      LinearLayout formLayout, TextView actionText, TextView bgasTvGetCode, View bgasTvBind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.formLayout = formLayout;
    this.actionText = actionText;
    this.bgasTvGetCode = bgasTvGetCode;
    this.bgasTvBind = bgasTvBind;
  }

  /**
   * Implementations store the bean and request a rebind that re-reads its header, phone and code.
   */
  public abstract void setAccount(@Nullable AccountInputBean account);

  @NonNull
  public static BgasFragmentUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent set for the app.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BgasFragmentUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the root view.
    return (BgasFragmentUpdatePhoneBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.bgas_fragment_update_phone, null, false, component);
  }

  @NonNull
  public static BgasFragmentUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BgasFragmentUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (BgasFragmentUpdatePhoneBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.bgas_fragment_update_phone, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static BgasFragmentUpdatePhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BgasFragmentUpdatePhoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (BgasFragmentUpdatePhoneBinding) ViewDataBinding.bind(component, view,
        R.layout.bgas_fragment_update_phone);
  }
}
