/*
 * Drives the first-verification screen from two inputs: an ObservableBoolean that switches between
 * login and register appearance, and an AccountInputBean whose phone, code, password and header
 * fields fill the views. Setters and observable callbacks only set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits, re-reads just the affected values
 * and writes them to the views. Three inverse listeners work the other way, copying typed text
 * from the phone, code and password inputs back into the bean. The constructor must end with
 * invalidateAll so that the first pass attaches those listeners and fills every view.
 */
package com.ralbenex.accountservices.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralbenex.accountservices.ui.BR;
import com.ralbenex.accountservices.ui.R;
import com.ralbenex.accountservices.ui.bean.AccountInputBean;
import com.google.android.material.button.MaterialButton;

public class BgasFragmentFristVerificationBindingImpl extends BgasFragmentFristVerificationBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps the ids of views that carry no expression to their slots in the bindings array, so
   * mapBindings can find them by id rather than by a binding tag.
   */
  public static final SparseIntArray sViewsWithIds;

  /**
   * The root layout, reached through slot 0 of the bindings array.
   */
  public final ConstraintLayout mboundView0;

  /**
   * Phone input in slot 3; its text is set from account.phone and copied back by
   * phoneEditandroidTextAttrChanged.
   */
  public final EditText mboundView3;

  /**
   * Code input in slot 4; its text is set from account.code and copied back by
   * codeEditandroidTextAttrChanged.
   */
  public final EditText mboundView4;

  /**
   * View in slot 7, shown together with the password input in register mode and gone in login
   * mode.
   */
  public final View mboundView7;

  /**
   * Password input in slot 8; its text is set from account.password and copied back by
   * passwordEditandroidTextAttrChanged, and it is visible only in register mode.
   */
  public final EditText mboundView8;

  /**
   * Runs on each text change once setTextWatcher has attached it, and writes the phone text into
   * account.phone. It does nothing when the bean or that field is null. The write makes the
   * registered field notify, which sets bit 0x8 and schedules a rebind that puts the value back
   * into the input.
   */
  public InverseBindingListener phoneEditandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String temp = TextViewBindingAdapter.getTextString(mboundView3);

      AccountInputBean account1 = account;
      if (account1 != null) {
        ObservableField<String> phone = account1.getPhone();
        if (phone != null) {
          phone.set(temp);
        }
      }
    }
  };

  /**
   * Same round trip for the code input, going through account.code and ending in bit 0x2.
   */
  public InverseBindingListener codeEditandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String temp = TextViewBindingAdapter.getTextString(mboundView4);

      AccountInputBean account1 = account;
      if (account1 != null) {
        ObservableField<String> code = account1.getCode();
        if (code != null) {
          code.set(temp);
        }
      }
    }
  };

  /**
   * Same round trip for the password input, going through account.password and ending in bit 0x4.
   */
  public InverseBindingListener passwordEditandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String temp = TextViewBindingAdapter.getTextString(mboundView8);

      AccountInputBean account1 = account;
      if (account1 != null) {
        ObservableField<String> password = account1.getPassword();
        if (password != null) {
          password.set(temp);
        }
      }
    }
  };

  // dirty bits: 0x1 registerMode, 0x2 account code, 0x4 account password, 0x8 account phone,
  // 0x10 account header, 0x20 account, 0x40 rebind everything
  public long mDirtyFlags = -1L;

  static {
    // This layout includes no other binding layouts.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.form_layout, 12);
    sViewsWithIds.put(R.id.bgas_tv_get_code, 13);
    sViewsWithIds.put(R.id.bgas_tv_get_code_register, 14);
    sViewsWithIds.put(R.id.bgas_btn_login, 15);
    sViewsWithIds.put(R.id.bgas_btn_register, 16);
  }

  public BgasFragmentFristVerificationBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 17 slots cover indexes 0 to 16, one for each view the constructor reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  /**
   * Slots 0 to 11 hold views tagged for expressions and slots 12 to 16 come from sViewsWithIds.
   * The casts must match the base constructor's view parameters in order. The 5 is the number of
   * observable slots, 0 to 4, that onFieldChange handles.
   */
  public BgasFragmentFristVerificationBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 5
        , (MaterialButton) bindings[9]
        , (MaterialButton) bindings[10]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[1]
        , (TextView) bindings[11]
        , (TextView) bindings[2]
        , (LinearLayout) bindings[12]
        , (TextView) bindings[13]
        , (TextView) bindings[14]
        , (View) bindings[15]
        , (View) bindings[16]
        );
    // Clears the binding tags that mapBindings used to find these views.
    this.firstButton.setTag(null);
    this.secondButton.setTag(null);
    this.headerText.setTag(null);
    this.subHeaderText.setTag(null);
    this.leftTabText.setTag(null);
    this.tabIndicator.setTag(null);
    this.rightTabText.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (EditText) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (EditText) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView7 = (View) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (EditText) bindings[8];
    this.mboundView8.setTag(null);
    // Links the root view to this binding, so DataBindingUtil can map the root back to this
    // instance.
    setRootTag(root);
    // Replaces the all-ones starting flags with 0x40 and schedules the first full rebind, which
    // fills every view and attaches the text watchers.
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
      // Assigns instead of ORing, because 0x40 alone makes every branch in executeBindings run:
      // each of its masks includes that bit.
      mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeRegisterMode((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeAccountCode((ObservableField<String>) object, fieldId);
      case 2 :
        return onChangeAccountPassword((ObservableField<String>) object, fieldId);
      case 3 :
        return onChangeAccountPhone((ObservableField<String>) object, fieldId);
      case 4 :
        return onChangeAccountHeader((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeRegisterMode(ObservableBoolean RegisterMode, int fieldId) {
    // ObservableBoolean and ObservableField notify with BR._all when set, so only whole-value
    // changes mark the bit and other field ids are ignored.
    if (fieldId == BR._all) {
      synchronized (this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeAccountPassword(ObservableField<String> AccountPassword, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeAccountPhone(ObservableField<String> AccountPhone, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeAccountCode(ObservableField<String> AccountCode, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeAccountHeader(ObservableField<String> AccountHeader, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setRegisterMode(ObservableBoolean RegisterMode) {
    // Moves the slot-0 listener from any earlier flag to this one, so later set calls on it reach
    // onChangeRegisterMode; passing null just drops the listener.
    updateRegistration(0, RegisterMode);
    this.registerMode = RegisterMode;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.registerMode);
    super.requestRebind();
  }
  @Override
  public void setAccount(AccountInputBean Account) {
    // Unlike setRegisterMode, this does not observe the bean itself. Its fields are registered in
    // executeBindings, where bit 0x20 forces each one to be fetched and registered again from the
    // new bean.
    this.account = Account;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.account);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // Taking and clearing the flags under the lock means changes that arrive during this pass set
    // fresh bits for the next pass instead of being wiped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableBoolean registerMode = this.registerMode;
    java.lang.String accountCodeGet = null;
    ObservableField<java.lang.String> accountCode = null;
    AccountInputBean account = this.account;
    boolean registerModeGet = false;
    int registerModeLeftTextAndroidColorAndroidRegisterModeLeftTextAndroidColorUnSelected = 0;
    ObservableField<java.lang.String> accountData = null;
    java.lang.String accountDataGet = null;
    int registerModeRightTextAndroidColorAndroidRegisterModeRightTextAndroidColorSelectedAndroidRegisterModeRightTextAndroidColorUnSelected = 0;
    float rightTabTextAndroidRegisterModeRightTextAndroidTextSizeUnSelectedAndroidRegisterModeRightTextAndroidTextSizeSelected = 0;
    java.lang.String accountDataPhoneGet = null;
    java.lang.String firstButtonAndroidRegisterModeFirstButtonAndroidStringRegisterAndroidRegisterModeFirstButtonAndroidStringLogin = null;
    ObservableField<java.lang.String> accountDataPhone = null;
    java.lang.String secondButtonAndroidRegisterModeSecondButtonAndroidStringReLoginAndroidRegisterModeSecondButtonAndroidStringLogin = null;
    java.lang.String accountHeaderGet = null;
    int tabIndicatorAndroidVisibilityAndroidRegisterModeLeftTextINVISIBLEAndroidRegisterModeLeftTextVISIBLE = 0;
    int viewVISIBLEGone = 0;
    float leftTabTextAndroidRegisterModeLeftTextAndroidTextSizeUnSelectedAndroidRegisterModeLeftTextAndroidTextSizeSelected = 0;
    ObservableField<java.lang.String> header = null;

    // 0x7e covers every account bit plus 0x20 and 0x40, so the bean is read only when something
    // about it may have changed.
    if ((dirtyFlags & 0x7eL) != 0) {


            // Example: after setAccount only 0x20 is set, and 0x20 & 0x62 is non-zero, so the code
            // field is fetched from the new bean and registered. A null bean or a null field
            // leaves accountCodeGet null, and the code input is then given null.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (account != null) {
                        // read account.code
                        accountCode = account.getCode();
                    }
                    // Registering again on each pass moves the slot's listener to whichever field
                    // object the bean now returns, and a null argument removes the old listener.
                    updateRegistration(1, accountCode);


                    if (accountCode != null) {
                        // read account.code.get()
                        accountCodeGet = accountCode.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (account != null) {
                        // read account.password
                        accountData = account.getPassword();
                    }
                    updateRegistration(2, accountData);


                    if (accountData != null) {
                        // read account.password.get()
                        accountDataGet = accountData.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (account != null) {
                        // read account.phone
                        accountDataPhone = account.getPhone();
                    }
                    updateRegistration(3, accountDataPhone);


                    if (accountDataPhone != null) {
                        // read account.phone.get()
                        accountDataPhoneGet = accountDataPhone.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (account != null) {
                        // read account.header
                        header = account.getHeader();
                    }
                    updateRegistration(4, header);


                    if (header != null) {
                        // read account.header.get()
                        accountHeaderGet = header.get();
                    }
            }
    }

    // Runs only on a full rebind or a registerMode change, so setAccount alone (0x20) skips this
    // block. A null flag reads as false and gives the login appearance.
    if ((dirtyFlags & 0x41L) != 0) {

            if (registerMode != null) {
                // read registerMode.get()
                registerModeGet = registerMode.get();
            }

        if((dirtyFlags & 0x41L) != 0) {
            if(registerModeGet) {
                    dirtyFlags |= 0x555500L;
            }
            else {
                    dirtyFlags |= 0x2aaa80L;
            }
        }

            // In register mode the first button reads bgas_register and the second reads
            // bgas_re_login; in login mode both read bgas_login.
            firstButtonAndroidRegisterModeFirstButtonAndroidStringRegisterAndroidRegisterModeFirstButtonAndroidStringLogin = ((registerModeGet) ? (firstButton.getResources().getString(R.string.bgas_register)) : (firstButton.getResources().getString(R.string.bgas_login)));
            secondButtonAndroidRegisterModeSecondButtonAndroidStringReLoginAndroidRegisterModeSecondButtonAndroidStringLogin = ((registerModeGet) ? (secondButton.getResources().getString(R.string.bgas_re_login)) : (secondButton.getResources().getString(R.string.bgas_login)));
            // The two tabs swap color and size resources. In login mode the left tab uses the
            // selected ones and the right tab the unselected ones. Register mode reverses this and
            // makes tabIndicator INVISIBLE, so it still takes up its space.
            registerModeLeftTextAndroidColorAndroidRegisterModeLeftTextAndroidColorUnSelected = ((registerModeGet) ? (getColorFromResource(leftTabText, R.color.bgas_tab_text_unselected)) : (getColorFromResource(leftTabText, R.color.bgas_tab_text_selected)));
            tabIndicatorAndroidVisibilityAndroidRegisterModeLeftTextINVISIBLEAndroidRegisterModeLeftTextVISIBLE = ((registerModeGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            registerModeRightTextAndroidColorAndroidRegisterModeRightTextAndroidColorSelectedAndroidRegisterModeRightTextAndroidColorUnSelected = ((registerModeGet) ? (getColorFromResource(rightTabText, R.color.bgas_tab_text_selected)) : (getColorFromResource(rightTabText, R.color.bgas_tab_text_unselected)));
            // VISIBLE in register mode and GONE in login mode; applied to slot 7 and to the
            // password input.
            viewVISIBLEGone = ((registerModeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            leftTabTextAndroidRegisterModeLeftTextAndroidTextSizeUnSelectedAndroidRegisterModeLeftTextAndroidTextSizeSelected = ((registerModeGet) ? (leftTabText.getResources().getDimension(R.dimen.bgas_tab_text_size_unselected)) : (leftTabText.getResources().getDimension(R.dimen.bgas_tab_text_size_selected)));
            rightTabTextAndroidRegisterModeRightTextAndroidTextSizeUnSelectedAndroidRegisterModeRightTextAndroidTextSizeSelected = ((registerModeGet) ? (rightTabText.getResources().getDimension(R.dimen.bgas_tab_text_size_selected)) : (rightTabText.getResources().getDimension(R.dimen.bgas_tab_text_size_unselected)));
    }
    // Both header views show the same account.header text.
    if ((dirtyFlags & 0x70L) != 0) {

        TextViewBindingAdapter.setText(this.headerText, accountHeaderGet);
        TextViewBindingAdapter.setText(this.subHeaderText, accountHeaderGet);
    }
    if ((dirtyFlags & 0x68L) != 0) {

        TextViewBindingAdapter.setText(this.mboundView3, accountDataPhoneGet);
    }
    // Watchers are attached only on a full rebind, so field changes and bean changes never attach
    // them again.
    if ((dirtyFlags & 0x40L) != 0) {

        TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, phoneEditandroidTextAttrChanged);
        TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, null, codeEditandroidTextAttrChanged);
        TextViewBindingAdapter.setTextWatcher(this.mboundView8, null, null, null, passwordEditandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x62L) != 0) {

        TextViewBindingAdapter.setText(this.mboundView4, accountCodeGet);
    }
    if ((dirtyFlags & 0x64L) != 0) {

        TextViewBindingAdapter.setText(this.mboundView8, accountDataGet);
    }
    if ((dirtyFlags & 0x41L) != 0) {

        TextViewBindingAdapter.setText(this.firstButton, firstButtonAndroidRegisterModeFirstButtonAndroidStringRegisterAndroidRegisterModeFirstButtonAndroidStringLogin);
        TextViewBindingAdapter.setText(this.secondButton, secondButtonAndroidRegisterModeSecondButtonAndroidStringReLoginAndroidRegisterModeSecondButtonAndroidStringLogin);
        this.leftTabText.setTextColor(registerModeLeftTextAndroidColorAndroidRegisterModeLeftTextAndroidColorUnSelected);
        TextViewBindingAdapter.setTextSize(this.leftTabText, leftTabTextAndroidRegisterModeLeftTextAndroidTextSizeUnSelectedAndroidRegisterModeLeftTextAndroidTextSizeSelected);
        this.tabIndicator.setVisibility(tabIndicatorAndroidVisibilityAndroidRegisterModeLeftTextINVISIBLEAndroidRegisterModeLeftTextVISIBLE);
        this.rightTabText.setTextColor(registerModeRightTextAndroidColorAndroidRegisterModeRightTextAndroidColorSelectedAndroidRegisterModeRightTextAndroidColorUnSelected);
        TextViewBindingAdapter.setTextSize(this.rightTabText, rightTabTextAndroidRegisterModeRightTextAndroidTextSizeUnSelectedAndroidRegisterModeRightTextAndroidTextSizeSelected);
        this.mboundView7.setVisibility(viewVISIBLEGone);
        this.mboundView8.setVisibility(viewVISIBLEGone);
    }
  }
}
