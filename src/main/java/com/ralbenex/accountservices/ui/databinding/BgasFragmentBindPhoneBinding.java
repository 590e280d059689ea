/*
 * Keeps the bind-phone form and an AccountInputBean in step both ways: executeBindings copies the
 * bean's phone and code into the two EditTexts, and the inverse listeners copy typed text back
 * into those fields. A new bean from setData and a change in either observed field both set the
 * one dirty bit, so each pass refreshes the whole form. The remaining views carry no bindings and
 * are only exposed for the screen to wire up itself.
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
 * Binding for bgas_fragment_bind_phone. data is the bound variable: mboundView1 shows and writes
 * back data.phone, mboundView2 data.code. The observed slots are 0 phone, 1 code.
 */
public class BgasFragmentBindPhoneBinding extends ViewDataBinding {
  /**
   * Gives the unbound views their places 3 to 6 in the array mapBindings fills. Place 0 is the
   * root, and 1 and 2 are the tagged EditTexts.
   */
  public static final SparseIntArray sViewsWithIds;

  public final View viewContent;

  public final TextView tvBack;

  public final TextView bgasTvGetCode;

  public final View bgasTvBind;

  public final EditText mboundView1;

  public final EditText mboundView2;

  /**
   * A null value leaves both inputs empty and drops whatever is typed.
   */
  public AccountInputBean data;

  public InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      AccountInputBean data1 = data;
      if (data1 != null) {
        data1.getPhone().set(TextViewBindingAdapter.getTextString(mboundView1));
      }
    }
  };

  public InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      AccountInputBean data1 = data;
      if (data1 != null) {
        data1.getCode().set(TextViewBindingAdapter.getTextString(mboundView2));
      }
    }
  };

  // dirty bits: 0x1 rebind everything
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_content, 3);
    sViewsWithIds.put(R.id.tv_back, 4);
    sViewsWithIds.put(R.id.bgas_tv_get_code, 5);
    sViewsWithIds.put(R.id.bgas_tv_bind, 6);
  }

  public BgasFragmentBindPhoneBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private BgasFragmentBindPhoneBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 2 is how many observable slots exist; slot ids passed to updateRegistration must stay below
    // it.
    super(bindingComponent, root, 2);
    this.mboundView1 = (EditText) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (EditText) bindings[2];
    this.mboundView2.setTag(null);
    this.viewContent = (View) bindings[3];
    this.tvBack = (TextView) bindings[4];
    this.bgasTvGetCode = (TextView) bindings[5];
    this.bgasTvBind = (View) bindings[6];
    root.setTag(null);
    setRootTag(root);
    // Schedules the first executeBindings pass, which also installs the text watchers; until then,
    // typing is not written back.
    invalidateAll();
  }

  public void setData(AccountInputBean data) {
    this.data = data;
    notifyPropertyChanged(BR.data);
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
    // ObservableField.set notifies with BR._all, so a change made to phone or code elsewhere lands
    // here, and returning true makes the base class schedule a rebind.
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
      // Cleared before the bean is read, so a change arriving during this pass sets the bit again
      // and is bound in a later pass.
      mDirtyFlags = 0;
    }
    AccountInputBean data = this.data;
    ObservableField<String> phone = data != null ? data.getPhone() : null;
    ObservableField<String> code = data != null ? data.getCode() : null;
    updateRegistration(0, phone);
    updateRegistration(1, code);
    TextViewBindingAdapter.setText(this.mboundView1, phone != null ? phone.get() : null);
    TextViewBindingAdapter.setText(this.mboundView2, code != null ? code.get() : null);
    // Each call replaces the watcher from the last pass instead of adding another. Because setText
    // above skips unchanged text, writing typed text back does not loop into the EditText.
    TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, mboundView1androidTextAttrChanged);
    TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, mboundView2androidTextAttrChanged);
  }
}
