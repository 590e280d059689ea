/*
 * Binds a record row laid out as a LinearLayoutCompat: a nested linear container plus five
 * AppCompat text views. The inflate overloads create the tree detached and, if asked, add it to
 * the parent before passing it to bind. bind then resolves the six children one by one, stopping
 * at the first one that is missing. Every field is final and set once by the constructor, so a
 * binding object describes one inflated view tree for its whole life.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

public final class LineItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat itemRecColly;

  @NonNull
  public final AppCompatTextView recordCurrentTitle;

  @NonNull
  public final AppCompatTextView recordCurrentTotal;

  @NonNull
  public final AppCompatTextView recordCurrentTv;

  @NonNull
  public final AppCompatTextView recordStartTv;

  @NonNull
  public final AppCompatTextView recordStopTv;

  /**
   * The five text-view parameters share one type, so the compiler cannot catch arguments passed in
   * the wrong position; bind must keep the same order as this signature.
   */
  public LineItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat itemRecColly, @NonNull AppCompatTextView recordCurrentTitle,
      @NonNull AppCompatTextView recordCurrentTotal, @NonNull AppCompatTextView recordCurrentTv,
      @NonNull AppCompatTextView recordStartTv, @NonNull AppCompatTextView recordStopTv) {
    this.rootView = rootView;
    this.itemRecColly = itemRecColly;
    this.recordCurrentTitle = recordCurrentTitle;
    this.recordCurrentTotal = recordCurrentTotal;
    this.recordCurrentTv = recordCurrentTv;
    this.recordStartTv = recordStartTv;
    this.recordStopTv = recordStopTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.P, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineItemBinding bind(@NonNull View rootView) {
    // A missing required child jumps to the error below with its id.
    int id;
    missingId: {
      // Lookups run in the order shown; if both this container and a later text view are absent,
      // only this id appears in the error.
      id = R.id.C1;
      LinearLayoutCompat itemRecColly = ViewBindings.findChildViewById(rootView, id);
      if (itemRecColly == null) {
        break missingId;
      }

      id = R.id.I3;
      AppCompatTextView recordCurrentTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordCurrentTitle == null) {
        break missingId;
      }

      id = R.id.K3;
      AppCompatTextView recordCurrentTotal = ViewBindings.findChildViewById(rootView, id);
      if (recordCurrentTotal == null) {
        break missingId;
      }

      id = R.id.Y3;
      AppCompatTextView recordCurrentTv = ViewBindings.findChildViewById(rootView, id);
      if (recordCurrentTv == null) {
        break missingId;
      }

      id = R.id.s4;
      AppCompatTextView recordStartTv = ViewBindings.findChildViewById(rootView, id);
      if (recordStartTv == null) {
        break missingId;
      }

      id = R.id.z4;
      AppCompatTextView recordStopTv = ViewBindings.findChildViewById(rootView, id);
      if (recordStopTv == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; the cast runs only after all six children were
      // found.
      return new LineItemBinding((LinearLayoutCompat) rootView, itemRecColly, recordCurrentTitle,
          recordCurrentTotal, recordCurrentTv, recordStartTv, recordStopTv);
    }
    // id still holds the value set just before the failed lookup, for example the id of
    // recordStartTv when that child alone is missing, and getResourceName turns it into a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
