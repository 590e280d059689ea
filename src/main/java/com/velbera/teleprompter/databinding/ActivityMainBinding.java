/*
 * Inflates the layout detached and adds it to the given parent on request, then binds it. The
 * binding looks up three tab layouts and a ViewPager2 by id and passes them, with the root, to the
 * constructor. Here rootView is a public field as well as the value getRoot returns. A binding
 * exists only when all four lookups succeed.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

/**
 * Typed handles to the id-bearing views of layout c: the pager and the three tabs.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout secondTabLayout;

  @NonNull
  public final LinearLayout thirdTabLayout;

  @NonNull
  public final LinearLayout fourthTabLayout;

  @NonNull
  public final ViewPager2 pager;

  public ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout secondTabLayout, @NonNull LinearLayout thirdTabLayout, @NonNull LinearLayout fourthTabLayout, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.secondTabLayout = secondTabLayout;
    this.thirdTabLayout = thirdTabLayout;
    this.fourthTabLayout = fourthTabLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself. attachToParent true requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order F1, G1, K1, e5, and the first null stops the block. If both G1 and
    // e5 are missing, only G1 appears in the exception.
    missingId: {
      id = R.id.F1;
      LinearLayout secondTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondTabLayout == null) {
        break missingId;
      }

      id = R.id.G1;
      LinearLayout thirdTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdTabLayout == null) {
        break missingId;
      }

      id = R.id.K1;
      LinearLayout fourthTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthTabLayout == null) {
        break missingId;
      }

      id = R.id.e5;
      // The generic lookup is cast to ViewPager2 on assignment. A view of another type under e5
      // therefore throws ClassCastException here instead of giving the missing-view error.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The layout's top view must be a LinearLayout for this cast to succeed.
      return new ActivityMainBinding((LinearLayout) rootView, secondTabLayout, thirdTabLayout, fourthTabLayout, pager);
    }
    // The name comes from the id left by the failed lookup, in the package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
