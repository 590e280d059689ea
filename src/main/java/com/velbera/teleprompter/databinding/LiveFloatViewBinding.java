/*
 * Binds a floating overlay layout: a ConstraintLayout root with a mask background, a tool menu,
 * four corner image views, a ScaleImage, and a ScrollView with title and content text. inflate
 * creates the tree detached and passes it to bind, which resolves ten children in a fixed order
 * and throws with the first missing id. The mode menu is taken from the root rather than looked
 * up, so the rootView and modeMenu fields end up referring to one object.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;
import com.velbera.teleprompter.view.ScaleImage;

public final class LiveFloatViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView contentTv;

  @NonNull
  public final AppCompatImageView leftTop;

  @NonNull
  public final AppCompatImageView leftTopBottom;

  /**
   * Same object as rootView, so changes made through either field, such as visibility or
   * background, apply to the root of the overlay.
   */
  @NonNull
  public final ConstraintLayout modeMenu;

  @NonNull
  public final ScaleImage rightBottom;

  @NonNull
  public final AppCompatImageView rightTop;

  @NonNull
  public final AppCompatImageView rightTopBottom;

  @NonNull
  public final ScrollView scrollTv;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final ConstraintLayout toolMenu;

  @NonNull
  public final ConstraintLayout viewMaskBg;

  /**
   * The parameter order differs from the field declaration order, and four parameters share the
   * AppCompatImageView type; bind passes them positionally, so swapping two corner views would
   * compile without complaint and bind the wrong views.
   */
  public LiveFloatViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout viewMaskBg, @NonNull ConstraintLayout modeMenu,
      @NonNull ConstraintLayout toolMenu, @NonNull AppCompatImageView leftTop,
      @NonNull AppCompatImageView rightTop, @NonNull AppCompatImageView leftTopBottom,
      @NonNull AppCompatImageView rightTopBottom, @NonNull ScaleImage rightBottom,
      @NonNull ScrollView scrollTv, @NonNull AppCompatTextView titleTv,
      @NonNull AppCompatTextView contentTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.leftTop = leftTop;
    this.leftTopBottom = leftTopBottom;
    this.modeMenu = modeMenu;
    this.rightBottom = rightBottom;
    this.rightTop = rightTop;
    this.rightTopBottom = rightTopBottom;
    this.scrollTv = scrollTv;
    this.titleTv = titleTv;
    this.toolMenu = toolMenu;
    this.viewMaskBg = viewMaskBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.S, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFloatViewBinding bind(@NonNull View rootView) {
    // A missing required child jumps to the error below with its id.
    int id;
    missingId: {
      id = R.id.q;
      ConstraintLayout viewMaskBg = ViewBindings.findChildViewById(rootView, id);
      if (viewMaskBg == null) {
        break missingId;
      }

      // The root layout itself serves as the mode menu.
      ConstraintLayout modeMenu = (ConstraintLayout) rootView;

      id = R.id.F;
      ConstraintLayout toolMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolMenu == null) {
        break missingId;
      }

      id = R.id.K0;
      AppCompatImageView leftTop = ViewBindings.findChildViewById(rootView, id);
      if (leftTop == null) {
        break missingId;
      }

      id = R.id.Y0;
      AppCompatImageView rightTop = ViewBindings.findChildViewById(rootView, id);
      if (rightTop == null) {
        break missingId;
      }

      id = R.id.a1;
      AppCompatImageView leftTopBottom = ViewBindings.findChildViewById(rootView, id);
      if (leftTopBottom == null) {
        break missingId;
      }

      id = R.id.c1;
      AppCompatImageView rightTopBottom = ViewBindings.findChildViewById(rootView, id);
      if (rightTopBottom == null) {
        break missingId;
      }

      id = R.id.i1;
      // rightBottom must be the project's ScaleImage class, not merely an image view; a plain
      // image view under this id causes a ClassCastException at this assignment.
      ScaleImage rightBottom = ViewBindings.findChildViewById(rootView, id);
      if (rightBottom == null) {
        break missingId;
      }

      id = R.id.A2;
      ScrollView scrollTv = ViewBindings.findChildViewById(rootView, id);
      if (scrollTv == null) {
        break missingId;
      }

      id = R.id.I3;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.w4;
      AppCompatTextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      // modeMenu is passed both as the root and as the mode menu argument; the cast that produced
      // it ran right after viewMaskBg was found, so a root of another type fails with a
      // ClassCastException before toolMenu and the later children are checked.
      return new LiveFloatViewBinding(modeMenu, viewMaskBg, modeMenu, toolMenu, leftTop,
          rightTop, leftTopBottom, rightTopBottom, rightBottom, scrollTv, titleTv, contentTv);
    }
    // id names whichever of the ten looked-up children was absent first in this order; the root is
    // not reported here, since it is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
