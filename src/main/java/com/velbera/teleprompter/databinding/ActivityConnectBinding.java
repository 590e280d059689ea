/*
 * inflate builds the layout without attaching it and adds it to the parent only when asked. It
 * then hands the root to bind, which looks up the image, the input field and the status text by id
 * and passes them to the constructor. A missing view stops the lookups at once and throws a
 * NullPointerException naming that id, so a returned binding holds all three views.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

/**
 * Typed handles to the id-bearing views of layout b.
 */
public final class ActivityConnectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView statusText;

  public ActivityConnectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull EditText inputField, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.inputField = inputField;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout's own root rather than the parent, and
    // bind needs that root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the id it was searching for.
    missingId: {
      id = R.id.l0;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.b0;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.t4;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The layout's top view must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityConnectBinding((ConstraintLayout) rootView, iconImage, inputField, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its package:id/name form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
