/*
 * Binds a layout rooted in a LinearLayoutCompat that holds an AppCompatImageButton and an
 * AppCompatTextView. The inflate overloads create the tree and hand it to bind, which finds the
 * button first and the text second. If either is missing, bind throws a NullPointerException
 * carrying the resource name of the first one absent.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

public final class OverPermissonViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final AppCompatImageButton imageButton;

  @NonNull
  public final AppCompatTextView text;

  public OverPermissonViewBinding(@NonNull LinearLayoutCompat root,
      @NonNull AppCompatImageButton imageButton, @NonNull AppCompatTextView text) {
    this.root = root;
    this.imageButton = imageButton;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static OverPermissonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverPermissonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root that parent's layout params, while
    // addView below stays the only attach step.
    View root = inflater.inflate(R.layout.X, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverPermissonViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.l0;
      AppCompatImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.s4;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Both children were found by this point; only the cast of rootView to LinearLayoutCompat
      // can still fail.
      return new OverPermissonViewBinding((LinearLayoutCompat) rootView, imageButton, text);
    }
    // If both views are absent, the button's id is reported, because the button is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
