/*
 * Gives typed access to the views of layout R.layout.w, a LinearLayoutCompat root holding thirteen
 * AppCompatImageViews, a ScaleImage, three LinearLayoutCompat groups, a HorizontalScrollView, a
 * VerticalTextView2 and an AppCompatTextView. inflate builds the tree unattached, adds it to a
 * parent only when asked, and returns the result of bind. bind casts the root first and then
 * resolves twenty child ids in a fixed order, leaving its labelled block at the first one that is
 * absent and reporting that id by name. The root ends up stored twice, as rootView and as
 * rootLayout, both referring to the same object.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;
import com.velbera.teleprompter.view.ScaleImage;
import com.velbera.teleprompter.view.VerticalTextView2;

public final class FloatMainView90Binding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Same object as rootView, set from the root cast in bind rather than found by id.
   */
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final AppCompatImageView firstImageView;

  @NonNull
  public final AppCompatImageView secondImageView;

  @NonNull
  public final AppCompatImageView thirdImageView;

  @NonNull
  public final AppCompatImageView fourthImageView;

  @NonNull
  public final AppCompatImageView fifthImageView;

  @NonNull
  public final AppCompatImageView sixthImageView;

  @NonNull
  public final AppCompatImageView seventhImageView;

  @NonNull
  public final AppCompatImageView eighthImageView;

  @NonNull
  public final AppCompatImageView ninthImageView;

  @NonNull
  public final AppCompatImageView tenthImageView;

  /**
   * Declared as the project's ScaleImage type, so the view with id i1 must be that class or bind
   * fails at its lookup.
   */
  @NonNull
  public final ScaleImage scaleImage;

  @NonNull
  public final AppCompatImageView eleventhImageView;

  @NonNull
  public final AppCompatImageView twelfthImageView;

  @NonNull
  public final LinearLayoutCompat firstLayout;

  @NonNull
  public final LinearLayoutCompat secondLayout;

  @NonNull
  public final LinearLayoutCompat thirdLayout;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final AppCompatImageView thirteenthImageView;

  @NonNull
  public final VerticalTextView2 verticalTextView;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * Receives twenty-two views; the caller must supply them in this exact order, since most
   * parameters share the AppCompatImageView type.
   */
  public FloatMainView90Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat rootLayout, @NonNull AppCompatImageView firstImageView,
      @NonNull AppCompatImageView secondImageView,
      @NonNull AppCompatImageView thirdImageView, @NonNull AppCompatImageView fourthImageView,
      @NonNull AppCompatImageView fifthImageView, @NonNull AppCompatImageView sixthImageView,
      @NonNull AppCompatImageView seventhImageView, @NonNull AppCompatImageView eighthImageView,
      @NonNull AppCompatImageView ninthImageView, @NonNull AppCompatImageView tenthImageView,
      @NonNull ScaleImage scaleImage, @NonNull AppCompatImageView eleventhImageView,
      @NonNull AppCompatImageView twelfthImageView,
      @NonNull LinearLayoutCompat firstLayout, @NonNull LinearLayoutCompat secondLayout,
      @NonNull LinearLayoutCompat thirdLayout, @NonNull HorizontalScrollView scrollView,
      @NonNull AppCompatImageView thirteenthImageView, @NonNull VerticalTextView2 verticalTextView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.fourthImageView = fourthImageView;
    this.fifthImageView = fifthImageView;
    this.sixthImageView = sixthImageView;
    this.seventhImageView = seventhImageView;
    this.eighthImageView = eighthImageView;
    this.ninthImageView = ninthImageView;
    this.tenthImageView = tenthImageView;
    this.scaleImage = scaleImage;
    this.eleventhImageView = eleventhImageView;
    this.twelfthImageView = twelfthImageView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.scrollView = scrollView;
    this.thirteenthImageView = thirteenthImageView;
    this.verticalTextView = verticalTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatMainView90Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatMainView90Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout's own LinearLayoutCompat;
    // attaching happens below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.w, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatMainView90Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;
    // The root cast above runs before any lookup, so a root of the wrong type fails with
    // ClassCastException before a missing child could be reported.
    int id;
    missingId: {
      // The twenty lookups run in this order; if several ids are missing, the earliest one in this
      // list is the one reported.
      id = R.id.w0;
      AppCompatImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.x0;
      AppCompatImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.G0;
      AppCompatImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = R.id.J0;
      AppCompatImageView fourthImageView = ViewBindings.findChildViewById(rootView, id);
      if (fourthImageView == null) {
        break missingId;
      }

      id = R.id.W0;
      AppCompatImageView fifthImageView = ViewBindings.findChildViewById(rootView, id);
      if (fifthImageView == null) {
        break missingId;
      }

      id = R.id.Y0;
      AppCompatImageView sixthImageView = ViewBindings.findChildViewById(rootView, id);
      if (sixthImageView == null) {
        break missingId;
      }

      id = R.id.Z0;
      AppCompatImageView seventhImageView = ViewBindings.findChildViewById(rootView, id);
      if (seventhImageView == null) {
        break missingId;
      }

      id = R.id.b1;
      AppCompatImageView eighthImageView = ViewBindings.findChildViewById(rootView, id);
      if (eighthImageView == null) {
        break missingId;
      }

      id = R.id.c1;
      AppCompatImageView ninthImageView = ViewBindings.findChildViewById(rootView, id);
      if (ninthImageView == null) {
        break missingId;
      }

      id = R.id.h1;
      AppCompatImageView tenthImageView = ViewBindings.findChildViewById(rootView, id);
      if (tenthImageView == null) {
        break missingId;
      }

      // The ScaleImage lookup sits between tenthImageView and eleventhImageView, so the image
      // fields are numbered by their place in this sequence, not by their ids.
      id = R.id.i1;
      ScaleImage scaleImage = ViewBindings.findChildViewById(rootView, id);
      if (scaleImage == null) {
        break missingId;
      }

      id = R.id.l1;
      AppCompatImageView eleventhImageView = ViewBindings.findChildViewById(rootView, id);
      if (eleventhImageView == null) {
        break missingId;
      }

      id = R.id.t1;
      AppCompatImageView twelfthImageView = ViewBindings.findChildViewById(rootView, id);
      if (twelfthImageView == null) {
        break missingId;
      }

      id = R.id.z1;
      LinearLayoutCompat firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.J1;
      LinearLayoutCompat secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.V1;
      LinearLayoutCompat thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.A2;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.d3;
      AppCompatImageView thirteenthImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthImageView == null) {
        break missingId;
      }

      // I3 also names a view in DialogPrivateBinding; this lookup searches only beneath this root
      // and expects a VerticalTextView2 there.
      id = R.id.I3;
      VerticalTextView2 verticalTextView = ViewBindings.findChildViewById(rootView, id);
      if (verticalTextView == null) {
        break missingId;
      }

      id = R.id.w4;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // rootView is cast a second time here and also passed as rootLayout, so the two fields refer
      // to one view.
      return new FloatMainView90Binding((LinearLayoutCompat) rootView, rootLayout, firstImageView, secondImageView, thirdImageView, fourthImageView, fifthImageView, sixthImageView, seventhImageView, eighthImageView, ninthImageView, tenthImageView, scaleImage, eleventhImageView, twelfthImageView, firstLayout, secondLayout, thirdLayout, scrollView, thirteenthImageView, verticalTextView, textView);
    }
    // Only a break reaches this point, with id set to the first child not found; its resource name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
