/*
 * Binds layout R.layout.h0, a LinearLayoutCompat holding a ConstraintLayout, an
 * AppCompatImageButton, an AppCompatTextView and a WebView. The inflate overloads build the tree
 * and pass its root to bind. bind resolves the four children by id in order and returns a binding
 * only when all are present. The first missing id is turned into its resource name and thrown in a
 * NullPointerException. Callers then work through the final fields and getRoot.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

public final class WebloadLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatImageButton imageButton;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * Holds the WebView from the layout as it was inflated; no settings or clients are applied here,
   * so any configuration is up to the code that uses the binding.
   */
  @NonNull
  public final WebView webView;

  public WebloadLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout headerLayout, @NonNull AppCompatImageButton imageButton,
      @NonNull AppCompatTextView textView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.imageButton = imageButton;
    this.textView = textView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static WebloadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebloadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root gets matching layout params, then attaches it only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.h0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, with R.id.E and R.id.n0 found but R.id.z4 missing, the third step breaks and the
   * exception names R.id.z4; rootView must be a LinearLayoutCompat.
   */
  @NonNull
  public static WebloadLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.E;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.n0;
      AppCompatImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.z4;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.g5;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; the cast fails with ClassCastException if the
      // layout's root is not a LinearLayoutCompat.
      return new WebloadLayoutBinding((LinearLayoutCompat) rootView, headerLayout, imageButton, textView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
