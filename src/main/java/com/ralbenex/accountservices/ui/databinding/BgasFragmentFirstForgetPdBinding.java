/*
 * Ties the two-step forgotten-password form to an AccountInputBean: executeBindings writes the
 * bean's phone, code and password into the three EditTexts, and the inverse listeners write edits
 * back into the same fields. setAccountInput and any change in an observed field set the single
 * dirty bit, and each pass rebinds all three inputs together. The step containers and the
 * next-step, get-code and confirm views carry no bindings; they are only exposed for the screen to
 * show, hide and wire up.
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
 * Binding for bgas_fragment_first_forget_pd. accountInput is the bound variable: mboundView1,
 * mboundView2 and mboundView3 show and write back its phone, code and password. The observed slots
 * are 0 phone, 1 code, 2 password.
 */
public class BgasFragmentFirstForgetPdBinding extends ViewDataBinding {
  /**
   * Places the five unbound views at 4 to 8 in the mapBindings array, after the root at 0 and the
   * tagged EditTexts at 1 to 3.
   */
  public static final SparseIntArray sViewsWithIds;

  public final TextView bgasTvNextStep;

  public final View bgasFirstStep;

  public final View bgasSecondStep;

  public final TextView bgasTvGetCode;

  public final View bgasTvPdConfirm;

  public final EditText mboundView1;

  public final EditText mboundView2;

  public final EditText mboundView3;

  /**
   * A null value leaves the inputs empty and drops whatever is typed.
   */
  public AccountInputBean accountInput;

  public InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      AccountInputBean input = accountInput;
      if (input != null) {
        input.getPhone().set(TextViewBindingAdapter.getTextString(mboundView1));
      }
    }
  };

  public InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      AccountInputBean input = accountInput;
      if (input != null) {
        input.getCode().set(TextViewBindingAdapter.getTextString(mboundView2));
      }
    }
  };

  public InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      AccountInputBean input = accountInput;
      if (input != null) {
        input.getPassword().set(TextViewBindingAdapter.getTextString(mboundView3));
      }
    }
  };

  // dirty bits: 0x1 rebind everything
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bgas_tv_next_step, 4);
    sViewsWithIds.put(R.id.bgas_first_step, 5);
    sViewsWithIds.put(R.id.bgas_second_step, 6);
    sViewsWithIds.put(R.id.bgas_tv_get_code, 7);
    sViewsWithIds.put(R.id.bgas_tv_pd_confirm, 8);
  }

  public BgasFragmentFirstForgetPdBinding(DataBindingComponent bindingComponent, View root) {
    // Nine places: the root, three bound inputs and five id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private BgasFragmentFirstForgetPdBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Three observable slots, one per watched field; a fourth updateRegistration id would need
    // this count raised.
    super(bindingComponent, root, 3);
    this.mboundView1 = (EditText) bindings[1];
    // Frees the tag the layout used to mark this view for binding.
    this.mboundView1.setTag(null);
    this.mboundView2 = (EditText) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (EditText) bindings[3];
    this.mboundView3.setTag(null);
    this.bgasTvNextStep = (TextView) bindings[4];
    this.bgasFirstStep = (View) bindings[5];
    this.bgasSecondStep = (View) bindings[6];
    this.bgasTvGetCode = (TextView) bindings[7];
    this.bgasTvPdConfirm = (View) bindings[8];
    root.setTag(null);
    setRootTag(root);
    // Requests the first rebind, which fills the inputs and installs the watchers.
    invalidateAll();
  }

  public void setAccountInput(AccountInputBean accountInput) {
    this.accountInput = accountInput;
    // Tells listeners on this binding that the variable changed before the full rebind is
    // scheduled.
    notifyPropertyChanged(BR.accountInput);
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
    // ObservableField.set reports BR._all, so typing in one input or a change made elsewhere
    // reaches here, and returning true schedules a rebind.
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
      // Reset first so that a change made while this pass runs leaves the bit set and triggers
      // another pass.
      mDirtyFlags = 0;
    }
    AccountInputBean input = this.accountInput;
    ObservableField<String> phone = input != null ? input.getPhone() : null;
    ObservableField<String> code = input != null ? input.getCode() : null;
    ObservableField<String> password = input != null ? input.getPassword() : null;
    // Re-pointing each slot drops the listener on any previous bean's field; with a null bean, the
    // slots are emptied.
    updateRegistration(0, phone);
    updateRegistration(1, code);
    updateRegistration(2, password);
    TextViewBindingAdapter.setText(this.mboundView1, phone != null ? phone.get() : null);
    TextViewBindingAdapter.setText(this.mboundView2, code != null ? code.get() : null);
    TextViewBindingAdapter.setText(this.mboundView3, password != null ? password.get() : null);
    // The watcher for each input is swapped rather than added on every pass. Combined with setText
    // ignoring equal text, the write-back from typing ends after one round.
    TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, mboundView1androidTextAttrChanged);
    TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, mboundView2androidTextAttrChanged);
    TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, mboundView3androidTextAttrChanged);
  }
}
