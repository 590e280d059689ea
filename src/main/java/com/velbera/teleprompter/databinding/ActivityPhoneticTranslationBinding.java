/*
 * Builds a binding for the speech translation layout. inflate creates the tree detached, adds it
 * to the parent on request and calls bind, the only way to get an instance since the constructor
 * is private. bind fetches seventeen views by id, one after another, and builds the binding with
 * the root only when every one is present. Otherwise it throws a NullPointerException naming the
 * first id that is missing. The root stays private and is reached through getRoot.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

/**
 * Typed handles to the views of layout d, the speech translation screen.
 */
public final class ActivityPhoneticTranslationBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns the same view that was
   * passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout firstLinearContainer;

  @NonNull
  public final LinearLayout llVoice;

  @NonNull
  public final TextView quaternaryText;

  /**
   * Typed as RecyclerView, so the view found under recycler_view must be one, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout sectionLayout1;

  @NonNull
  public final LinearLayout sectionLayout10;

  /**
   * The only FrameLayout among the section layouts. bind's lookup for section_layout11 is typed to
   * match, so a LinearLayout under that id would fail with ClassCastException.
   */
  @NonNull
  public final FrameLayout sectionLayout11;

  @NonNull
  public final LinearLayout sectionLayout12;

  @NonNull
  public final LinearLayout sectionLayout3;

  @NonNull
  public final LinearLayout sectionLayout4;

  @NonNull
  public final LinearLayout sectionLayout7;

  @NonNull
  public final LinearLayout sectionLayout8;

  @NonNull
  public final LinearLayout sectionLayout9;

  @NonNull
  public final TextView senaryText;

  @NonNull
  public final TextView septenaryText;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final LinearLayout thirdLinearContainer;

  private ActivityPhoneticTranslationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout firstLinearContainer,
      @NonNull LinearLayout llVoice,
      @NonNull TextView quaternaryText,
      @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout sectionLayout1,
      @NonNull LinearLayout sectionLayout10,
      @NonNull FrameLayout sectionLayout11,
      @NonNull LinearLayout sectionLayout12,
      @NonNull LinearLayout sectionLayout3,
      @NonNull LinearLayout sectionLayout4,
      @NonNull LinearLayout sectionLayout7,
      @NonNull LinearLayout sectionLayout8,
      @NonNull LinearLayout sectionLayout9,
      @NonNull TextView senaryText,
      @NonNull TextView septenaryText,
      @NonNull ImageView thirdIcon,
      @NonNull LinearLayout thirdLinearContainer) {
    this.rootView = rootView;
    this.firstLinearContainer = firstLinearContainer;
    this.llVoice = llVoice;
    this.quaternaryText = quaternaryText;
    this.recyclerView = recyclerView;
    this.sectionLayout1 = sectionLayout1;
    this.sectionLayout10 = sectionLayout10;
    this.sectionLayout11 = sectionLayout11;
    this.sectionLayout12 = sectionLayout12;
    this.sectionLayout3 = sectionLayout3;
    this.sectionLayout4 = sectionLayout4;
    this.sectionLayout7 = sectionLayout7;
    this.sectionLayout8 = sectionLayout8;
    this.sectionLayout9 = sectionLayout9;
    this.senaryText = senaryText;
    this.septenaryText = septenaryText;
    this.thirdIcon = thirdIcon;
    this.thirdLinearContainer = thirdLinearContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneticTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneticTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind needs.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneticTranslationBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookups follow the field order, not the section numbers: section_layout10, 11 and 12 come
      // before section_layout3. So if section_layout10 and section_layout3 are both absent, only
      // section_layout10 is reported.
      id = R.id.first_linear_container;
      LinearLayout firstLinearContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstLinearContainer == null) {
        break missingId;
      }

      // ll_voice is looked up by the same id name in the speech to text binding. Both layouts must
      // therefore keep a LinearLayout with that id.
      id = R.id.ll_voice;
      LinearLayout llVoice = ViewBindings.findChildViewById(rootView, id);
      if (llVoice == null) {
        break missingId;
      }

      id = R.id.quaternary_text;
      TextView quaternaryText = ViewBindings.findChildViewById(rootView, id);
      if (quaternaryText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.section_layout1;
      LinearLayout sectionLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout1 == null) {
        break missingId;
      }

      id = R.id.section_layout10;
      LinearLayout sectionLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout10 == null) {
        break missingId;
      }

      id = R.id.section_layout11;
      // The lookup is assigned to FrameLayout, so the cast is checked here. A wrong view type
      // fails before the remaining lookups run.
      FrameLayout sectionLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout11 == null) {
        break missingId;
      }

      id = R.id.section_layout12;
      LinearLayout sectionLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout12 == null) {
        break missingId;
      }

      id = R.id.section_layout3;
      LinearLayout sectionLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout3 == null) {
        break missingId;
      }

      id = R.id.section_layout4;
      LinearLayout sectionLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout4 == null) {
        break missingId;
      }

      id = R.id.section_layout7;
      LinearLayout sectionLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout7 == null) {
        break missingId;
      }

      id = R.id.section_layout8;
      LinearLayout sectionLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout8 == null) {
        break missingId;
      }

      id = R.id.section_layout9;
      LinearLayout sectionLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout9 == null) {
        break missingId;
      }

      id = R.id.senary_text;
      TextView senaryText = ViewBindings.findChildViewById(rootView, id);
      if (senaryText == null) {
        break missingId;
      }

      id = R.id.septenary_text;
      TextView septenaryText = ViewBindings.findChildViewById(rootView, id);
      if (septenaryText == null) {
        break missingId;
      }

      // thirdIcon is the only ImageView this binding requires.
      id = R.id.third_icon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.third_linear_container;
      LinearLayout thirdLinearContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdLinearContainer == null) {
        break missingId;
      }

      // The layout's top view must be a LinearLayout, or this cast throws ClassCastException. The
      // argument order here must match the constructor's parameter list exactly.
      return new ActivityPhoneticTranslationBinding((LinearLayout) rootView, firstLinearContainer, llVoice, quaternaryText, recyclerView, sectionLayout1, sectionLayout10, sectionLayout11, sectionLayout12, sectionLayout3, sectionLayout4, sectionLayout7, sectionLayout8, sectionLayout9, senaryText, septenaryText, thirdIcon, thirdLinearContainer);
    }
    // getResourceName gives the full package:id/name form, so the message names the exact id whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
