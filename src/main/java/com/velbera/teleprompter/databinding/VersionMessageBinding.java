/*
 * Binds layout R.layout.f0, a ConstraintLayout containing two AppCompatTextViews, a CardView, an
 * AppCompatImageButton and an ImageView. The inflate overloads create the tree and pass its root
 * to bind, which finds each child by id in a set order. bind builds the binding only once all five
 * are present, otherwise it throws a NullPointerException naming the first absent id. Callers read
 * the views from the final fields and the whole tree from getRoot.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

public final class VersionMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView firstTextView;

  /**
   * The lookup for this id only checks that a CardView with it exists somewhere beneath the root;
   * whether the other views sit inside it is decided by the layout, not by this class.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageButton imageButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatTextView secondTextView;

  public VersionMessageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView firstTextView,
      @NonNull CardView cardView, @NonNull AppCompatImageButton imageButton, @NonNull ImageView imageView,
      @NonNull AppCompatTextView secondTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.cardView = cardView;
    this.imageButton = imageButton;
    this.imageView = imageView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params suited to parent, and
    // the explicit addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.f0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches for the five ids in the order below; if R.id.g and R.id.J4 are both absent, the
   * search stops at R.id.g and only that name appears in the message.
   */
  @NonNull
  public static VersionMessageBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.d;
      AppCompatTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.g;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.l0;
      AppCompatImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.o0;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Last lookup; a break here means the other four were all found.
      id = R.id.J4;
      AppCompatTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is what lets getRoot return that type; a different root type
      // throws ClassCastException here.
      return new VersionMessageBinding((ConstraintLayout) rootView, firstTextView, cardView, imageButton,
          imageView, secondTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
