/*
 * Holds typed references to a LinearLayoutCompat root and three AppCompatTextView children of one
 * layout. inflate creates the view tree, optionally attaches it, and passes it to bind. bind finds
 * the three texts in order and builds the binding, or throws naming the first missing id. The
 * permission intro binding looks up the same three ids, so the bind of either class accepts any
 * tree with those ids under a LinearLayoutCompat root.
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

public final class PermissionDefineViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final AppCompatTextView thirdText;

  public PermissionDefineViewBinding(@NonNull LinearLayoutCompat root,
      @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondText,
      @NonNull AppCompatTextView thirdText) {
    this.root = root;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static PermissionDefineViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDefineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent only shapes the root's layout params. Attaching is done by addView,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.Y, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDefineViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.E3;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.I3;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The last lookup, so a missing third text is reported only when the first two were found.
      id = R.id.L3;
      AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The root comes from a cast, so the view passed to bind must be the layout's root, not one
      // of its children.
      return new PermissionDefineViewBinding((LinearLayoutCompat) rootView, firstText, secondText,
          thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
