/*
 * Builds a binding for the speech to text layout in the same steps as the other bindings. inflate
 * makes the tree detached and optionally attaches it, and bind fetches twelve views by id in field
 * order, including a Chronometer. A missing view throws a NullPointerException naming that id, so
 * an instance exists only with all twelve views found. Callers reach the root only through
 * getRoot, since rootView is private.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

/**
 * Typed handles to the views of layout e, the speech to text recorder.
 */
public final class ActivitySpeakTextBinding implements ViewBinding {
  /**
   * Private, so getRoot is the only access to the root LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final LinearLayout llVoice;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final TextView thirdText;

  /**
   * The only Chronometer here; bind types its lookup to match.
   */
  @NonNull
  public final Chronometer timerChronometer;

  /**
   * The constructor is private, so bind is the only place that creates instances, and only after
   * every lookup has succeeded.
   */
  private ActivitySpeakTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout firstLinearLayout,
      @NonNull TextView firstText,
      @NonNull TextView fourthText,
      @NonNull LinearLayout llVoice,
      @NonNull ImageView secondImage,
      @NonNull LinearLayout secondLinearLayout,
      @NonNull TextView secondText,
      @NonNull ImageView thirdImage,
      @NonNull LinearLayout thirdLayout,
      @NonNull TextView thirdText,
      @NonNull Chronometer timerChronometer) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.firstLinearLayout = firstLinearLayout;
    this.firstText = firstText;
    this.fourthText = fourthText;
    this.llVoice = llVoice;
    this.secondImage = secondImage;
    this.secondLinearLayout = secondLinearLayout;
    this.secondText = secondText;
    this.thirdImage = thirdImage;
    this.thirdLayout = thirdLayout;
    this.thirdText = thirdText;
    this.timerChronometer = timerChronometer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeakTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeakTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout root rather than the parent.
    // attachToParent true needs a non-null parent, or addView has nothing to call on.
    View root = inflater.inflate(R.layout.e, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeakTextBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The first null ends the lookups. For example, if both fourth_text and timer_chronometer
      // are missing, only fourth_text is reported.
      id = R.id.first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.first_linear_layout;
      LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // This id name is shared with the speech translation layout's LinearLayout of the same name.
      id = R.id.ll_voice;
      LinearLayout llVoice = ViewBindings.findChildViewById(rootView, id);
      if (llVoice == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.second_linear_layout;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.third_layout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.timer_chronometer;
      // A view of another type under timer_chronometer throws ClassCastException at this
      // assignment rather than the missing-view error.
      Chronometer timerChronometer = ViewBindings.findChildViewById(rootView, id);
      if (timerChronometer == null) {
        break missingId;
      }

      // The top view must be a LinearLayout. The arguments follow the constructor's parameter
      // order, which matches the lookup order above.
      return new ActivitySpeakTextBinding((LinearLayout) rootView, firstLayout, firstLinearLayout, firstText, fourthText, llVoice, secondImage, secondLinearLayout, secondText, thirdImage, thirdLayout, thirdText, timerChronometer);
    }
    // The id left over from the failed lookup is turned into its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
