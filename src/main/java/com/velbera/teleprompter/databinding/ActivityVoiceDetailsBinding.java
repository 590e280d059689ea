/*
 * Gives typed access to the views of layout g, whose root is a LinearLayout holding texts, three
 * icons, a seek bar and two rows. Inflating passes the new tree's root to bind. Bind then resolves
 * all fifteen child ids in order, stops at the first one that is absent, and otherwise hands every
 * view to the private constructor. Fields are final and set once, so a binding always reflects the
 * tree it was bound from.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;
import com.velbera.teleprompter.view.IndicatorSeekBar;

/**
 * Typed handles to the views of layout g, a saved recording with its player.
 */
public final class ActivityVoiceDetailsBinding implements ViewBinding {
  /**
   * Private, unlike the child views; other code reaches it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final ImageView iconStop;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView nameText;

  /**
   * Typed as the app's own IndicatorSeekBar, so the view with this id in layout g must be that
   * class or a subclass of it.
   */
  @NonNull
  public final IndicatorSeekBar seekBar;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so the bind method in this class is the only place that creates a binding.
   */
  private ActivityVoiceDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonRow,
      @NonNull LinearLayout contentLayout,
      @NonNull TextView durationText,
      @NonNull TextView hintText,
      @NonNull ImageView iconPlay,
      @NonNull ImageView iconRight,
      @NonNull ImageView iconStop,
      @NonNull TextView infoText,
      @NonNull TextView labelText,
      @NonNull TextView nameText,
      @NonNull IndicatorSeekBar seekBar,
      @NonNull TextView statusText,
      @NonNull TextView subtitleText,
      @NonNull TextView timeText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.buttonRow = buttonRow;
    this.contentLayout = contentLayout;
    this.durationText = durationText;
    this.hintText = hintText;
    this.iconPlay = iconPlay;
    this.iconRight = iconRight;
    this.iconStop = iconStop;
    this.infoText = infoText;
    this.labelText = labelText;
    this.nameText = nameText;
    this.seekBar = seekBar;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and returns a root that is not attached to anything; the caller
    // must add it or pass it to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater. If attachToParent is true, the root is added to the
    // parent in the next step, which requires the parent to be non-null.
    View root = inflater.inflate(R.layout.g, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceDetailsBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // The return inside this block is the success path; code after the block runs only when a
    // break fires.
    missingId: {
      // The first of fifteen lookups, done in the order the fields are declared.
      id = R.id.button_row;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      // This id is looked up the same way as the descriptive ones; its name is used as it stands
      // in R.
      id = R.id.F;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.icon_play;
      ImageView iconPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.icon_stop;
      ImageView iconStop = ViewBindings.findChildViewById(rootView, id);
      if (iconStop == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The generic lookup infers the IndicatorSeekBar type. A view of another class under this id
      // fails with a ClassCastException here, not with the missing-view error.
      id = R.id.seek_bar;
      IndicatorSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if bind is given a view of
      // another type.
      return new ActivityVoiceDetailsBinding((LinearLayout) rootView, buttonRow, contentLayout, durationText, hintText, iconPlay, iconRight, iconStop, infoText, labelText, nameText, seekBar, statusText, subtitleText, timeText, titleText);
    }
    // Here id is the one that failed. getResourceName turns it into a readable package:type/entry
    // string.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries the resource
    // name, for example a layout without title_text in it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
