/*
 * Gives typed access to a layout rooted in a LinearLayoutCompat that holds two AppCompatEditText
 * fields, an AppCompatImageButton and two AppCompatTextView labels. Both inflate overloads end in
 * bind, which looks up the five children in a fixed order and builds the binding only when all of
 * them are present. Otherwise bind throws, naming the first id that was missing. The views stay in
 * final fields for the lifetime of the binding.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

public final class NewLineLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final AppCompatEditText firstEdit;

  @NonNull
  public final AppCompatEditText secondEdit;

  @NonNull
  public final AppCompatImageButton imageButton;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView secondText;

  /**
   * firstEdit and secondEdit share a type, as do firstText and secondText, so the argument order
   * here and in bind must stay aligned or the fields swap without a compile error.
   */
  public NewLineLayoutBinding(@NonNull LinearLayoutCompat root, @NonNull AppCompatEditText firstEdit,
      @NonNull AppCompatEditText secondEdit, @NonNull AppCompatImageButton imageButton,
      @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondText) {
    this.root = root;
    this.firstEdit = firstEdit;
    this.secondEdit = secondEdit;
    this.imageButton = imageButton;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static NewLineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params only. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.W, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLineLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.Y;
      AppCompatEditText firstEdit = ViewBindings.findChildViewById(rootView, id);
      if (firstEdit == null) {
        break missingId;
      }

      id = R.id.a0;
      AppCompatEditText secondEdit = ViewBindings.findChildViewById(rootView, id);
      if (secondEdit == null) {
        break missingId;
      }

      // The over-permission view binding looks up this same id, so both layouts find their image
      // button under one id.
      id = R.id.l0;
      AppCompatImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.S3;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.l4;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // Only the cast of rootView can still fail here, since each child was checked for null
      // above.
      return new NewLineLayoutBinding((LinearLayoutCompat) rootView, firstEdit, secondEdit,
          imageButton, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
