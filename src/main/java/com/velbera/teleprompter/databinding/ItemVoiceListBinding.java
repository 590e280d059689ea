/*
 * Wraps a list row with three text views and a plain view, giving callers direct field access
 * instead of repeated lookups. Every path, whether inflate without a parent, inflate with a
 * parent, or bind on an existing view, ends in bind. bind requires all four children to exist
 * below the root and throws otherwise. getRoot returns the same root that bind cast and stored.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

public final class ItemVoiceListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView currentTitle;

  @NonNull
  public final TextView currentTotal;

  @NonNull
  public final TextView currentTv;

  @NonNull
  public final View voiceDiaVi;

  public ItemVoiceListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView currentTitle,
      @NonNull TextView currentTotal, @NonNull TextView currentTv, @NonNull View voiceDiaVi) {
    this.rootView = rootView;
    this.currentTitle = currentTitle;
    this.currentTotal = currentTotal;
    this.currentTv = currentTv;
    this.voiceDiaVi = voiceDiaVi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout parameters from a container, and
    // attachToParent is false so addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.O, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceListBinding bind(@NonNull View rootView) {
    // A missing required child jumps to the error below with its id.
    int id;
    missingId: {
      id = R.id.X3;
      // Each lookup is typed by the variable it is assigned to; a child found under this id but of
      // another view class throws a ClassCastException at this assignment instead of yielding
      // null.
      TextView currentTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentTitle == null) {
        break missingId;
      }

      id = R.id.e4;
      TextView currentTotal = ViewBindings.findChildViewById(rootView, id);
      if (currentTotal == null) {
        break missingId;
      }

      id = R.id.E4;
      TextView currentTv = ViewBindings.findChildViewById(rootView, id);
      if (currentTv == null) {
        break missingId;
      }

      id = R.id.N4;
      View voiceDiaVi = ViewBindings.findChildViewById(rootView, id);
      if (voiceDiaVi == null) {
        break missingId;
      }

      return new ItemVoiceListBinding((ConstraintLayout) rootView, currentTitle, currentTotal,
          currentTv, voiceDiaVi);
    }
    // Only reached through a break, so id holds the first child that was not found;
    // getResourceName converts it into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
