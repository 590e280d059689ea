/*
 * Gives typed access to layout R.layout.t, whose root is itself a single TextView with no
 * children. bind looks up no ids; it casts the root and stores the same object both as rootView
 * and as textView.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbera.teleprompter.R;

public final class DropdownStytleBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView textView;

  public DropdownStytleBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownStytleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the TextView is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownStytleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.t, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownStytleBinding bind(@NonNull View rootView) {
    // With no child lookup, a null root would otherwise surface only at the cast; checking first
    // names the argument in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    TextView textView = (TextView) rootView;

    // Both fields receive the same object, so changing textView also changes what getRoot returns.
    return new DropdownStytleBinding((TextView) rootView, textView);
  }
}
