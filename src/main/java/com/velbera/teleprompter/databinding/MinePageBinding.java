/*
 * Holds typed references to the views of one layout: a root ConstraintLayout, a content
 * ConstraintLayout and six rows, each made of a ConstraintLayout, an icon ImageView, a TextView
 * and an arrow ImageView. Either call one of the two inflate overloads, which both end in bind, or
 * call bind directly on a view tree that was already inflated. bind looks up the 25 child views by
 * id in a fixed order and passes them all to the constructor, so a binding only exists once every
 * one of them was found. The fields are final and set once, so callers read them but never replace
 * them.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

public final class MinePageBinding implements ViewBinding {
  /**
   * Outer view of the layout; bind gets it by casting the view it was given, not by an id lookup,
   * so it is the very object passed to bind.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Each of the six rows is kept as four fields: arrow, icon, container layout and text. The rows
   * differ only in the ids they were found by.
   */
  @NonNull
  public final ImageView firstItemArrow;

  @NonNull
  public final ImageView firstItemIcon;

  @NonNull
  public final ConstraintLayout firstItemLayout;

  @NonNull
  public final TextView firstItemText;

  @NonNull
  public final ImageView secondItemArrow;

  @NonNull
  public final ImageView secondItemIcon;

  @NonNull
  public final ConstraintLayout secondItemLayout;

  @NonNull
  public final TextView secondItemText;

  @NonNull
  public final ImageView thirdItemArrow;

  @NonNull
  public final ImageView thirdItemIcon;

  @NonNull
  public final ConstraintLayout thirdItemLayout;

  @NonNull
  public final TextView thirdItemText;

  @NonNull
  public final ImageView fourthItemArrow;

  @NonNull
  public final ImageView fourthItemIcon;

  @NonNull
  public final ConstraintLayout fourthItemLayout;

  @NonNull
  public final TextView fourthItemText;

  @NonNull
  public final ImageView fifthItemArrow;

  @NonNull
  public final ImageView fifthItemIcon;

  @NonNull
  public final ConstraintLayout fifthItemLayout;

  @NonNull
  public final TextView fifthItemText;

  @NonNull
  public final ImageView sixthItemArrow;

  @NonNull
  public final ImageView sixthItemIcon;

  @NonNull
  public final ConstraintLayout sixthItemLayout;

  @NonNull
  public final TextView sixthItemText;

  public MinePageBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView firstItemArrow, @NonNull ImageView firstItemIcon,
      @NonNull ConstraintLayout firstItemLayout, @NonNull TextView firstItemText,
      @NonNull ImageView secondItemArrow, @NonNull ImageView secondItemIcon,
      @NonNull ConstraintLayout secondItemLayout, @NonNull TextView secondItemText,
      @NonNull ImageView thirdItemArrow, @NonNull ImageView thirdItemIcon,
      @NonNull ConstraintLayout thirdItemLayout, @NonNull TextView thirdItemText,
      @NonNull ImageView fourthItemArrow, @NonNull ImageView fourthItemIcon,
      @NonNull ConstraintLayout fourthItemLayout, @NonNull TextView fourthItemText,
      @NonNull ImageView fifthItemArrow, @NonNull ImageView fifthItemIcon,
      @NonNull ConstraintLayout fifthItemLayout, @NonNull TextView fifthItemText,
      @NonNull ImageView sixthItemArrow, @NonNull ImageView sixthItemIcon,
      @NonNull ConstraintLayout sixthItemLayout, @NonNull TextView sixthItemText) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.firstItemArrow = firstItemArrow;
    this.firstItemIcon = firstItemIcon;
    this.firstItemLayout = firstItemLayout;
    this.firstItemText = firstItemText;
    this.secondItemArrow = secondItemArrow;
    this.secondItemIcon = secondItemIcon;
    this.secondItemLayout = secondItemLayout;
    this.secondItemText = secondItemText;
    this.thirdItemArrow = thirdItemArrow;
    this.thirdItemIcon = thirdItemIcon;
    this.thirdItemLayout = thirdItemLayout;
    this.thirdItemText = thirdItemText;
    this.fourthItemArrow = fourthItemArrow;
    this.fourthItemIcon = fourthItemIcon;
    this.fourthItemLayout = fourthItemLayout;
    this.fourthItemText = fourthItemText;
    this.fifthItemArrow = fifthItemArrow;
    this.fifthItemIcon = fifthItemIcon;
    this.fifthItemLayout = fifthItemLayout;
    this.fifthItemText = fifthItemText;
    this.sixthItemArrow = sixthItemArrow;
    this.sixthItemIcon = sixthItemIcon;
    this.sixthItemLayout = sixthItemLayout;
    this.sixthItemText = sixthItemText;
  }

  /**
   * The covariant ConstraintLayout return type lets callers use the root's layout methods without
   * a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With no parent, LayoutInflater cannot build layout params for the root, so the root's layout
   * attributes take effect only once the caller adds it to a container.
   */
  @NonNull
  public static MinePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it only lets the inflater create layout params that fit that parent's
   * type. Attaching is left to the explicit addView, so parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static MinePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the root is added to parent at most
    // once.
    View root = inflater.inflate(R.layout.U, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a failed lookup throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Looks up each child in declaration order and stops at the first one absent. The local id
   * always holds the id of the lookup in progress, so after a break it names exactly the missing
   * view. For example, if the content layout is found but the first row's arrow is not, id ends as
   * the arrow's id and no later view is searched for.
   */
  @NonNull
  public static MinePageBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value is still readable after a break.
    int id;
    // A break out of this block is the only failure path, because the block's normal end is the
    // return of the finished binding.
    missingId: {
      id = R.id.Q;
      // findChildViewById returns null rather than throwing when nothing matches, and each null
      // check below relies on that.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.a2;
      ImageView firstItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (firstItemArrow == null) {
        break missingId;
      }

      id = R.id.b2;
      ImageView firstItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstItemIcon == null) {
        break missingId;
      }

      id = R.id.c2;
      ConstraintLayout firstItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstItemLayout == null) {
        break missingId;
      }

      id = R.id.d2;
      TextView firstItemText = ViewBindings.findChildViewById(rootView, id);
      if (firstItemText == null) {
        break missingId;
      }

      id = R.id.e2;
      ImageView secondItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (secondItemArrow == null) {
        break missingId;
      }

      id = R.id.f2;
      ImageView secondItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondItemIcon == null) {
        break missingId;
      }

      id = R.id.g2;
      ConstraintLayout secondItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondItemLayout == null) {
        break missingId;
      }

      id = R.id.h2;
      TextView secondItemText = ViewBindings.findChildViewById(rootView, id);
      if (secondItemText == null) {
        break missingId;
      }

      id = R.id.i2;
      ImageView thirdItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (thirdItemArrow == null) {
        break missingId;
      }

      id = R.id.j2;
      ImageView thirdItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdItemIcon == null) {
        break missingId;
      }

      id = R.id.k2;
      ConstraintLayout thirdItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdItemLayout == null) {
        break missingId;
      }

      id = R.id.l2;
      TextView thirdItemText = ViewBindings.findChildViewById(rootView, id);
      if (thirdItemText == null) {
        break missingId;
      }

      id = R.id.m2;
      ImageView fourthItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (fourthItemArrow == null) {
        break missingId;
      }

      id = R.id.n2;
      ImageView fourthItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthItemIcon == null) {
        break missingId;
      }

      id = R.id.o2;
      ConstraintLayout fourthItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthItemLayout == null) {
        break missingId;
      }

      id = R.id.p2;
      TextView fourthItemText = ViewBindings.findChildViewById(rootView, id);
      if (fourthItemText == null) {
        break missingId;
      }

      id = R.id.q2;
      ImageView fifthItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (fifthItemArrow == null) {
        break missingId;
      }

      id = R.id.r2;
      ImageView fifthItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (fifthItemIcon == null) {
        break missingId;
      }

      id = R.id.s2;
      ConstraintLayout fifthItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthItemLayout == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView fifthItemText = ViewBindings.findChildViewById(rootView, id);
      if (fifthItemText == null) {
        break missingId;
      }

      id = R.id.u2;
      ImageView sixthItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (sixthItemArrow == null) {
        break missingId;
      }

      id = R.id.v2;
      ImageView sixthItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (sixthItemIcon == null) {
        break missingId;
      }

      id = R.id.w2;
      ConstraintLayout sixthItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthItemLayout == null) {
        break missingId;
      }

      id = R.id.x2;
      TextView sixthItemText = ViewBindings.findChildViewById(rootView, id);
      if (sixthItemText == null) {
        break missingId;
      }

      // rootView is cast, not looked up, so a root that is not a ConstraintLayout fails here with
      // a ClassCastException even though all children were found.
      return new MinePageBinding((ConstraintLayout) rootView, contentLayout, firstItemArrow,
          firstItemIcon, firstItemLayout, firstItemText, secondItemArrow, secondItemIcon,
          secondItemLayout, secondItemText, thirdItemArrow, thirdItemIcon, thirdItemLayout,
          thirdItemText, fourthItemArrow, fourthItemIcon, fourthItemLayout, fourthItemText,
          fifthItemArrow, fifthItemIcon, fifthItemLayout, fifthItemText, sixthItemArrow,
          sixthItemIcon, sixthItemLayout, sixthItemText);
    }
    // Turns the numeric id into its resource name so the error names the view; getResourceName
    // itself throws if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: a layout lacking any required view ends in this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
