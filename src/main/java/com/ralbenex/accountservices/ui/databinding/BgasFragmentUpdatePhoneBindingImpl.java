/*
 * Keeps the update-phone screen in step with an AccountInputBean: its header fills the subtitle,
 * its phone and code fill two inputs, and text typed into those inputs is copied back into the
 * bean. setAccount and the observable callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits, re-reads and re-registers the affected fields, and
 * updates only the matching views. The constructor ends with invalidateAll so that the first pass
 * fills everything and attaches the text watchers.
 */
package com.ralbenex.accountservices.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralbenex.accountservices.ui.BR;
import com.ralbenex.accountservices.ui.R;
import com.ralbenex.accountservices.ui.bean.AccountInputBean;

public class BgasFragmentUpdatePhoneBindingImpl extends BgasFragmentUpdatePhoneBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  /**
   * The root layout, reached through slot 0.
   */
  public final ConstraintLayout mboundView0;

  /**
   * Phone input in slot 1; its text is set from account.phone and copied back by
   * mboundView1androidTextAttrChanged.
   */
  public final EditText mboundView1;

  /**
   * Code input in slot 2; its text is set from account.code and copied back by
   * mboundView2androidTextAttrChanged.
   */
  public final EditText mboundView2;

  /**
   * Writes the phone input's text into account.phone, skipping a null bean or a null field. That
   * set makes slot 1 notify, which marks bit 0x2 and schedules a rebind.
   */
  public InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String temp = TextViewBindingAdapter.getTextString(mboundView1);

      AccountInputBean account1 = account;
      if (account1 != null) {
        ObservableField<String> data = account1.getPhone();
        if (data != null) {
          data.set(temp);
        }
      }
    }
  };

  /**
   * Same round trip for the code input: it writes account.code and ends in bit 0x4.
   */
  public InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String temp = TextViewBindingAdapter.getTextString(mboundView2);

      AccountInputBean account1 = account;
      if (account1 != null) {
        ObservableField<String> code = account1.getCode();
        if (code != null) {
          code.set(temp);
        }
      }
    }
  };

  // dirty bits: 0x1 account header, 0x2 account phone, 0x4 account code, 0x8 account,
  // 0x10 rebind everything
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These six views have ids but no expressions. The map places them at indexes 4 to 9 of the 10
    // slots.
    sViewsWithIds.put(R.id.back_icon, 4);
    sViewsWithIds.put(R.id.action_text, 5);
    sViewsWithIds.put(R.id.form_layout, 6);
    sViewsWithIds.put(R.id.title_text, 7);
    sViewsWithIds.put(R.id.bgas_tv_get_code, 8);
    sViewsWithIds.put(R.id.bgas_tv_bind, 9);
  }

  public BgasFragmentUpdatePhoneBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public BgasFragmentUpdatePhoneBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots 4 to 9 come from sViewsWithIds. Slot 3 is subtitleText, the only exposed view with an
    // expression, so it alone has its tag cleared below. The 3 matches slots 0 to 2, which
    // onFieldChange handles.
    super(bindingComponent, root, 3
        , (ImageView) bindings[4]
        , (TextView) bindings[7]
        , (TextView) bindings[3]
        , (LinearLayout) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[8]
        , (View) bindings[9]
        );
    this.subtitleText.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (EditText) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (EditText) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Sets the flags to 0x10 and schedules the first full rebind.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Every mask in executeBindings includes 0x10, so this single bit redoes all reads, text
      // updates and watcher setup.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAccountHeader((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeAccountPhone((ObservableField<String>) object, fieldId);
      case 2 :
        return onChangeAccountCode((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAccountHeader(ObservableField<String> AccountHeader, int fieldId) {
    // Only a whole-value notification, the kind that set sends, marks the bit.
    if (fieldId == BR._all) {
      synchronized (this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeAccountPhone(ObservableField<String> AccountPhone, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeAccountCode(ObservableField<String> AccountCode, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setAccount(AccountInputBean Account) {
    // The bean itself is not registered here; bit 0x8 makes executeBindings fetch and register its
    // three fields from the new bean.
    this.account = Account;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.account);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // Takes a snapshot and clears it under the lock, so changes that arrive during the pass mark
    // bits for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String accountDataPhoneGet = null;
    ObservableField<java.lang.String> accountData = null;
    ObservableField<java.lang.String> header = null;
    java.lang.String accountHeaderGet = null;
    AccountInputBean account = this.account;
    java.lang.String accountCodeGet = null;
    ObservableField<java.lang.String> accountCode = null;

    if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 means a header change, a new bean or a full rebind. Example: typing in the
            // phone input sets only 0x2. Then 0x2 & 0x19 is zero, so the subtitle is left alone,
            // while 0x2 & 0x1a is non-zero, so the phone is read again.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (account != null) {
                        // read account.header
                        header = account.getHeader();
                    }
                    // Passing the current field object moves slot 0's listener to it, or drops the
                    // listener when header is null.
                    updateRegistration(0, header);


                    if (header != null) {
                        // read account.header.get()
                        accountHeaderGet = header.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (account != null) {
                        // read account.phone
                        accountData = account.getPhone();
                    }
                    updateRegistration(1, accountData);


                    if (accountData != null) {
                        // read account.phone.get()
                        accountDataPhoneGet = accountData.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (account != null) {
                        // read account.code
                        accountCode = account.getCode();
                    }
                    updateRegistration(2, accountCode);


                    if (accountCode != null) {
                        // read account.code.get()
                        accountCodeGet = accountCode.get();
                    }
            }
    }
    if ((dirtyFlags & 0x19L) != 0) {

        TextViewBindingAdapter.setText(this.subtitleText, accountHeaderGet);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        TextViewBindingAdapter.setText(this.mboundView1, accountDataPhoneGet);
    }
    // Text watchers are attached only on a full rebind, so field changes and bean changes never
    // attach them again.
    if ((dirtyFlags & 0x10L) != 0) {

        TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, mboundView1androidTextAttrChanged);
        TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, mboundView2androidTextAttrChanged);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

        TextViewBindingAdapter.setText(this.mboundView2, accountCodeGet);
    }
  }
}
