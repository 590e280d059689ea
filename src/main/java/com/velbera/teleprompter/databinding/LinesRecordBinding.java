/*
 * Binds a screen section with a LinearLayout root holding an image button, an image view, a
 * RecyclerView and a nested ConstraintLayout. Callers obtain it through inflate, which creates the
 * view tree detached, optionally adds it to the parent, and delegates to bind. bind resolves the
 * four children in a fixed order and stops with a NullPointerException naming the first one it
 * cannot find.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

public final class LinesRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton actionBtn;

  @NonNull
  public final ImageView animeIv;

  @NonNull
  public final RecyclerView recordRec;

  @NonNull
  public final ConstraintLayout topLayout;

  public LinesRecordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton actionBtn, @NonNull ImageView animeIv,
      @NonNull RecyclerView recordRec, @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.animeIv = animeIv;
    this.recordRec = recordRec;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinesRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinesRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.R, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinesRecordBinding bind(@NonNull View rootView) {
    // A missing required child jumps to the error below with its id.
    int id;
    missingId: {
      id = R.id.l0;
      // findChildViewById returns null for an absent id, which is turned into a break here instead
      // of letting the null reach the non-null field.
      AppCompatImageButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.y2;
      ImageView animeIv = ViewBindings.findChildViewById(rootView, id);
      if (animeIv == null) {
        break missingId;
      }

      id = R.id.Q2;
      RecyclerView recordRec = ViewBindings.findChildViewById(rootView, id);
      if (recordRec == null) {
        break missingId;
      }

      id = R.id.N3;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view tree whose top element is of a
      // different class fails with a ClassCastException after all four children were found.
      return new LinesRecordBinding((LinearLayout) rootView, actionBtn, animeIv, recordRec,
          topLayout);
    }
    // Because each step reassigns id before its lookup, this reports the child that broke out,
    // e.g. topLayout's id when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
