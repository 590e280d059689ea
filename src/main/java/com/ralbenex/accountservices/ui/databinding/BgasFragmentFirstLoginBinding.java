/*
 * Holds the first-login screen's close icon, agreement view, login option list and its title,
 * taken from the inflated layout by id. With no variables and no observed fields, the data-binding
 * hooks have nothing to do, so the binding is never dirty and never rebinds.
 */
package com.ralbenex.accountservices.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.accountservices.logic.view.AgreementView;
import com.ralbenex.accountservices.ui.R;

/**
 * Binding for the bgas_fragment_first_login layout. It has no variables; the four views are
 * located by id.
 */
public class BgasFragmentFirstLoginBinding extends ViewDataBinding {
  public static final SparseIntArray sViewsWithIds;

  public final ImageView bgasIvClose;

  public final AgreementView bgasAgreementView;

  public final LinearLayout bgasListView;

  public final TextView bgasThirdLoginTitle;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bgas_iv_close, 1);
    sViewsWithIds.put(R.id.bgas_agreement_view, 2);
    sViewsWithIds.put(R.id.bgas_list_view, 3);
    sViewsWithIds.put(R.id.bgas_third_login_title, 4);
  }

  public BgasFragmentFirstLoginBinding(DataBindingComponent bindingComponent, View root) {
    // Five places: the root at 0 and the four views at 1 to 4, as mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private BgasFragmentFirstLoginBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observable slots, since nothing in this layout is bound.
    super(bindingComponent, root, 0);
    this.bgasIvClose = (ImageView) bindings[1];
    this.bgasAgreementView = (AgreementView) bindings[2];
    this.bgasListView = (LinearLayout) bindings[3];
    this.bgasThirdLoginTitle = (TextView) bindings[4];
    root.setTag(null);
    // No invalidateAll here, unlike the bound layouts, since there is nothing to schedule.
    setRootTag(root);
  }

  @Override
  public boolean hasPendingBindings() {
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
