/*
 * Binds the loading dialog layout through the data binding runtime. mapBindings walks the inflated
 * tree once and fills a four-slot array, and sViewsWithIds tells it which slots receive the
 * progress bar, the cancel view and the text. The private constructor then casts those slots into
 * the final fields and tags the root. The binding has no variables or observable fields, so each
 * rebind hook does nothing.
 */
package com.ralbenex.commonbase.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.commonbase.R;

/**
 * Binding for the bgas_dialog_load layout. It has no bound variables; the three views are located
 * by id.
 */
public class BgasDialogLoadBinding extends ViewDataBinding {
  public static final SparseIntArray sViewsWithIds;

  public final ProgressBar loadProgress;

  public final View loadCancel;

  public final TextView loadText;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 3 index the array that mapBindings returns. Slot 0 of that array is never read
    // here.
    sViewsWithIds.put(R.id.load_progress, 1);
    sViewsWithIds.put(R.id.load_cancel, 2);
    sViewsWithIds.put(R.id.load_text, 3);
  }

  public BgasDialogLoadBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private BgasDialogLoadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 declares no observable fields, so onFieldChange has nothing to track.
    super(bindingComponent, root, 0);
    this.loadProgress = (ProgressBar) bindings[1];
    this.loadCancel = (View) bindings[2];
    this.loadText = (TextView) bindings[3];
    // This tag lets DataBindingUtil.getBinding(root) find this binding later.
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

  @NonNull
  public static BgasDialogLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.bgas_dialog_load, root, attachToRoot);
  }

  @NonNull
  public static BgasDialogLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
