/*
 * Gives typed access to the views of layout f, whose root is a DrawerLayout. Each inflate call
 * builds the view tree and hands its root to bind, which looks up every id in turn under that root
 * and then builds the binding from the views it found. If any lookup fails, bind stops and throws
 * with the resource name of that id. Callers then reach the views through the final fields and the
 * tree through getRoot.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

/**
 * Typed handles to the id-bearing views of layout f: the title input, the four value texts, the table, the banner box and the four clickable views.
 */
public final class ActivityTable2Binding implements ViewBinding {
  /**
   * The inflated root itself, not a child found by id; bind casts the root it is given to this
   * type.
   */
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final FrameLayout flBannerContent;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout llTable;

  @NonNull
  public final TextView valueText1;

  @NonNull
  public final TextView valueText2;

  @NonNull
  public final TextView valueText3;

  @NonNull
  public final TextView valueText4;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView labelText;

  /**
   * Takes views that were already found and stores them without checks. The bind method is what
   * makes sure none of them is missing before calling this.
   */
  public ActivityTable2Binding(@NonNull DrawerLayout rootView, @NonNull EditText inputText, @NonNull FrameLayout flBannerContent, @NonNull ImageView imageOne, @NonNull ImageView iconImage, @NonNull LinearLayout llTable, @NonNull TextView valueText1, @NonNull TextView valueText2, @NonNull TextView valueText3, @NonNull TextView valueText4, @NonNull TextView titleText, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.inputText = inputText;
    this.flBannerContent = flBannerContent;
    this.imageOne = imageOne;
    this.iconImage = iconImage;
    this.llTable = llTable;
    this.valueText1 = valueText1;
    this.valueText2 = valueText2;
    this.valueText3 = valueText3;
    this.valueText4 = valueText4;
    this.titleText = titleText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTable2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params from, so the root's own
    // layout attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTable2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so the parent here only supplies layout params. When
    // attachToParent is true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTable2Binding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id that came back null.
    int id;
    // The labelled block can only be left in two ways: by a break on a missing view, or by the
    // return once all eleven lookups succeed.
    missingId: {
      // Lookups run in field order, so only the first missing id is reported even when several are
      // absent.
      id = R.id.b;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.f0;
      FrameLayout flBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (flBannerContent == null) {
        break missingId;
      }

      id = R.id.l0;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.y0;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.x1;
      LinearLayout llTable = ViewBindings.findChildViewById(rootView, id);
      if (llTable == null) {
        break missingId;
      }

      id = R.id.O3;
      TextView valueText1 = ViewBindings.findChildViewById(rootView, id);
      if (valueText1 == null) {
        break missingId;
      }

      id = R.id.Z3;
      TextView valueText2 = ViewBindings.findChildViewById(rootView, id);
      if (valueText2 == null) {
        break missingId;
      }

      id = R.id.g4;
      TextView valueText3 = ViewBindings.findChildViewById(rootView, id);
      if (valueText3 == null) {
        break missingId;
      }

      id = R.id.k4;
      TextView valueText4 = ViewBindings.findChildViewById(rootView, id);
      if (valueText4 == null) {
        break missingId;
      }

      id = R.id.m4;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.o4;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a DrawerLayout.
      return new ActivityTable2Binding((DrawerLayout) rootView, inputText, flBannerContent, imageOne, iconImage, llTable, valueText1, valueText2, valueText3, valueText4, titleText, labelText);
    }
    // Turns the numeric id into its package:type/entry name, so the error message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
