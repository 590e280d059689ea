/*
 * Binds the phone-and-password login form to an AccountInputBean in both directions:
 * executeBindings shows the bean's phone and password in the two EditTexts, and the inverse
 * listeners store edits back into them. setAccount or a change in either observed field sets the
 * single dirty bit, and the next pass refreshes both inputs. The forget-password, register and
 * login views have no bindings and are exposed for the screen to handle.
 */
package com.ralbenex.accountservices.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralbenex.accountservices.ui.BR;
import com.ralbenex.accountservices.ui.R;
import com.ralbenex.accountservices.ui.bean.AccountInputBean;

/**
 * Binding for bgas_fragment_frist_password_login. account is the bound variable: mboundView1 shows
 * and writes back account.phone, mboundView2 account.password. The observed slots are 0 phone, 1
 * password.
 */
public class BgasFragmentFristPasswordLoginBinding extends ViewDataBinding {
  /**
   * Puts the three unbound views at 3 to 5 in the mapBindings array; 0 is the root, and 1 and 2
   * are the tagged inputs.
   */
  public static final SparseIntArray sViewsWithIds;

  public final TextView forgetPassword;

  public final TextView registerText;

  public final View bgasTvLogin;

  public final EditText mboundView1;

  public final EditText mboundView2;

  /**
   * A null value leaves both inputs empty and drops whatever is typed.
   */
  public AccountInputBean account;

  public InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      AccountInputBean data1 = account;
      if (data1 != null) {
        data1.getPhone().set(TextViewBindingAdapter.getTextString(mboundView1));
      }
    }
  };

  public InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      AccountInputBean data1 = account;
      if (data1 != null) {
        data1.getPassword().set(TextViewBindingAdapter.getTextString(mboundView2));
      }
    }
  };

  // dirty bits: 0x1 rebind everything
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.forget_password, 3);
    sViewsWithIds.put(R.id.register_text, 4);
    sViewsWithIds.put(R.id.bgas_tv_login, 5);
  }

  public BgasFragmentFristPasswordLoginBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private BgasFragmentFristPasswordLoginBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two observable slots; updateRegistration ids must stay below this count.
    super(bindingComponent, root, 2);
    this.mboundView1 = (EditText) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (EditText) bindings[2];
    this.mboundView2.setTag(null);
    this.forgetPassword = (TextView) bindings[3];
    this.registerText = (TextView) bindings[4];
    this.bgasTvLogin = (View) bindings[5];
    root.setTag(null);
    setRootTag(root);
    // Schedules the first pass, which fills the inputs and attaches the watchers.
    invalidateAll();
  }

  public void setAccount(AccountInputBean account) {
    this.account = account;
    // Notifies listeners of the variable change, then schedules a full rebind.
    notifyPropertyChanged(BR.account);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Edits made through either ObservableField arrive with BR._all, and returning true lets the
    // base class request a rebind.
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // Reset before the bean is read so that a change during the pass is not lost.
      mDirtyFlags = 0;
    }
    AccountInputBean data = this.account;
    ObservableField<String> phone = data != null ? data.getPhone() : null;
    // The local code holds the bean's password field; it feeds slot 1 and mboundView2.
    ObservableField<String> code = data != null ? data.getPassword() : null;
    updateRegistration(0, phone);
    updateRegistration(1, code);
    TextViewBindingAdapter.setText(this.mboundView1, phone != null ? phone.get() : null);
    TextViewBindingAdapter.setText(this.mboundView2, code != null ? code.get() : null);
    // Watchers are replaced on each pass, not stacked, and setText skips equal text, so a typed
    // change written back to the bean stops after one rebind.
    TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, mboundView1androidTextAttrChanged);
    TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, mboundView2androidTextAttrChanged);
  }
}
