/*
 * Binds layout R.layout.g0, a ConstraintLayout holding an inner ConstraintLayout, three
 * AppCompatImageViews, two AppCompatTextViews and a TextureView. Inflating builds that tree and
 * passes its root to bind. bind finds the seven children by id in a fixed order beneath the root.
 * It returns a binding only when every lookup succeeds, and otherwise throws a
 * NullPointerException naming the first id it could not find. The binding then exposes each view
 * through a final field.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

public final class VideoLineLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by id like the others, so it can be any ConstraintLayout descendant with id R.id.q; the
   * bound tree is not checked for nesting beyond that.
   */
  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final AppCompatImageView firstImageView;

  @NonNull
  public final AppCompatImageView secondImageView;

  @NonNull
  public final AppCompatImageView thirdImageView;

  @NonNull
  public final AppCompatTextView firstTextView;

  /**
   * Held like the other views; the binding does not attach a surface listener or otherwise set up
   * the TextureView, so that is left to the code that uses it.
   */
  @NonNull
  public final TextureView textureView;

  @NonNull
  public final AppCompatTextView secondTextView;

  public VideoLineLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout innerLayout, @NonNull AppCompatImageView firstImageView,
      @NonNull AppCompatImageView secondImageView, @NonNull AppCompatImageView thirdImageView,
      @NonNull AppCompatTextView firstTextView, @NonNull TextureView textureView,
      @NonNull AppCompatTextView secondTextView) {
    this.rootView = rootView;
    this.innerLayout = innerLayout;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.firstTextView = firstTextView;
    this.textureView = textureView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the other inflate overloads: parent shapes the layout params, addView
    // attaches only when attachToParent is true, and bind runs last.
    View root = inflater.inflate(R.layout.g0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the seven children in the order below and returns them together; rootView must be a
   * ConstraintLayout for the final cast.
   */
  @NonNull
  public static VideoLineLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The first step, so if R.id.q is absent nothing else is looked up and that id is the one
      // reported.
      id = R.id.q;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      // Lookups are scoped to this rootView, so an id that also appears in another layout still
      // resolves to the view inside this tree.
      id = R.id.G0;
      AppCompatImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.l1;
      AppCompatImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.o1;
      AppCompatImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = R.id.H3;
      AppCompatTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.c4;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.w4;
      AppCompatTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the argument order here must match the
      // constructor's parameter order, since several parameters share a type.
      return new VideoLineLayoutBinding((ConstraintLayout) rootView, innerLayout, firstImageView,
          secondImageView, thirdImageView, firstTextView, textureView, secondTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
