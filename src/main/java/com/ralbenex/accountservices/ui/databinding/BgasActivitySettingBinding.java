/*
 * Data binding for the settings layout: the static table maps each view id to a slot, mapBindings
 * fills a 24-slot array from the root's tree, and the private constructor copies slots 1 to 23
 * into final fields. Since nothing is bound, the pending, invalidate, field-change and execute
 * hooks do nothing.
 */
package com.ralbenex.accountservices.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.accountservices.ui.R;

/**
 * Binding for the bgas_activity_setting layout. It has no variables; every view is located by id.
 */
public class BgasActivitySettingBinding extends ViewDataBinding {
  /**
   * View id to slot index; each index is the bindings[] position the constructor reads.
   */
  public static final SparseIntArray sViewsWithIds;

  public final View backButton;

  public final View changeMobileEntry;

  public final TextView mobileText;

  public final View bindMobileEntry;

  public final TextView mobileBindHint;

  public final View qqBindEntry;

  public final TextView qqBindHint;

  public final TextView qqStatusText;

  public final TextView huaweiBindHint;

  public final TextView huaweiStatusText;

  public final TextView xiaomiBindHint;

  public final TextView xiaomiStatusText;

  public final View wechatBindEntry;

  public final TextView wechatBindHint;

  public final TextView wechatStatusText;

  public final View privacyEntry;

  public final View userAgreementEntry;

  public final View serviceAgreementEntry;

  public final View cancelAgreementEntry;

  public final View supportEntry;

  public final View agreementEntry;

  public final View unregisterEntry;

  public final View logoutEntry;

  static {
    // Slots 1 to 23 follow field order; changing a slot here without the matching bindings[] index
    // in the constructor assigns the wrong view or the wrong cast.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.s, 1);
    sViewsWithIds.put(R.id.M, 2);
    sViewsWithIds.put(R.id.mobile_text, 3);
    sViewsWithIds.put(R.id.A, 4);
    sViewsWithIds.put(R.id.mobile_bind_hint, 5);
    sViewsWithIds.put(R.id.B, 6);
    sViewsWithIds.put(R.id.qq_bind_hint, 7);
    sViewsWithIds.put(R.id.qq_status_text, 8);
    sViewsWithIds.put(R.id.huawei_bind_hint, 9);
    sViewsWithIds.put(R.id.huawei_status_text, 10);
    sViewsWithIds.put(R.id.xiaomi_bind_hint, 11);
    sViewsWithIds.put(R.id.xiaomi_status_text, 12);
    sViewsWithIds.put(R.id.C, 13);
    sViewsWithIds.put(R.id.wechat_bind_hint, 14);
    sViewsWithIds.put(R.id.wechat_status_text, 15);
    sViewsWithIds.put(R.id.N, 16);
    sViewsWithIds.put(R.id.I, 17);
    sViewsWithIds.put(R.id.H, 18);
    sViewsWithIds.put(R.id.K, 19);
    sViewsWithIds.put(R.id.support_entry, 20);
    sViewsWithIds.put(R.id.agreement_entry, 21);
    sViewsWithIds.put(R.id.L, 22);
    sViewsWithIds.put(R.id.G0, 23);
  }

  public BgasActivitySettingBinding(DataBindingComponent bindingComponent, View root) {
    // 24 is the array size, slot 0 plus the 23 mapped views; the null argument means no include
    // table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
  }

  private BgasActivitySettingBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observable fields, matching onFieldChange returning false.
    super(bindingComponent, root, 0);
    this.backButton = (View) bindings[1];
    this.changeMobileEntry = (View) bindings[2];
    // Slots 3, 5, 7 to 12, 14 and 15 are cast to TextView, so those ids must be TextViews in the
    // layout.
    this.mobileText = (TextView) bindings[3];
    this.bindMobileEntry = (View) bindings[4];
    this.mobileBindHint = (TextView) bindings[5];
    this.qqBindEntry = (View) bindings[6];
    this.qqBindHint = (TextView) bindings[7];
    this.qqStatusText = (TextView) bindings[8];
    this.huaweiBindHint = (TextView) bindings[9];
    this.huaweiStatusText = (TextView) bindings[10];
    this.xiaomiBindHint = (TextView) bindings[11];
    this.xiaomiStatusText = (TextView) bindings[12];
    this.wechatBindEntry = (View) bindings[13];
    this.wechatBindHint = (TextView) bindings[14];
    this.wechatStatusText = (TextView) bindings[15];
    this.privacyEntry = (View) bindings[16];
    this.userAgreementEntry = (View) bindings[17];
    this.serviceAgreementEntry = (View) bindings[18];
    this.cancelAgreementEntry = (View) bindings[19];
    this.supportEntry = (View) bindings[20];
    this.agreementEntry = (View) bindings[21];
    this.unregisterEntry = (View) bindings[22];
    this.logoutEntry = (View) bindings[23];
    // Clears the root's tag before setRootTag stores this binding on the root.
    root.setTag(null);
    setRootTag(root);
  }

  @Override
  public boolean hasPendingBindings() {
    // No variables, so nothing ever waits to be bound.
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
  }
}
