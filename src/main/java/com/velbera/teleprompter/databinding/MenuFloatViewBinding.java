/*
 * Binds a floating menu layout with a LinearLayoutCompat root: two frame containers, an action
 * button with its icon, a close image, three nested linear containers, a RecyclerView, four seek
 * bars, four text views and a start image. inflate builds the tree detached, adds it to the parent
 * only when asked, and hands it to bind. bind resolves the eighteen children in a fixed order and
 * passes them positionally to the constructor, so the constructor signature and the return
 * statement in bind must change together.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

public final class MenuFloatViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout actionMenu;

  @NonNull
  public final AppCompatImageButton actionMenuBtn;

  @NonNull
  public final AppCompatImageView actionMenuIcon;

  @NonNull
  public final FrameLayout actionSub;

  @NonNull
  public final AppCompatImageView animeCloseIv;

  @NonNull
  public final LinearLayoutCompat colly;

  @NonNull
  public final LinearLayoutCompat colly1;

  @NonNull
  public final LinearLayoutCompat colly2;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final RecyclerView rec;

  @NonNull
  public final AppCompatSeekBar seekOne;

  @NonNull
  public final AppCompatSeekBar seekThree;

  @NonNull
  public final AppCompatSeekBar seekTwo;

  @NonNull
  public final AppCompatSeekBar seekZero;

  @NonNull
  public final AppCompatTextView tvKeyTime;

  @NonNull
  public final AppCompatTextView tvVolume;

  @NonNull
  public final AppCompatTextView tvZoom;

  @NonNull
  public final AppCompatTextView txtAction;

  /**
   * Field declarations follow a different order from these parameters; what matters is this
   * parameter order, which the return statement in bind mirrors. Several parameters share a type,
   * such as the four seek bars and the three linear containers, so a mix-up compiles silently.
   */
  public MenuFloatViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout actionMenu, @NonNull FrameLayout actionSub,
      @NonNull AppCompatImageButton actionMenuBtn, @NonNull AppCompatImageView actionMenuIcon,
      @NonNull AppCompatImageView animeCloseIv, @NonNull LinearLayoutCompat colly,
      @NonNull LinearLayoutCompat colly1, @NonNull LinearLayoutCompat colly2,
      @NonNull RecyclerView rec, @NonNull AppCompatSeekBar seekOne,
      @NonNull AppCompatSeekBar seekTwo, @NonNull AppCompatSeekBar seekThree,
      @NonNull AppCompatSeekBar seekZero, @NonNull AppCompatTextView tvKeyTime,
      @NonNull AppCompatTextView tvVolume, @NonNull AppCompatTextView tvZoom,
      @NonNull AppCompatTextView txtAction, @NonNull ImageView ivStart) {
    this.rootView = rootView;
    this.actionMenu = actionMenu;
    this.actionSub = actionSub;
    this.actionMenuBtn = actionMenuBtn;
    this.actionMenuIcon = actionMenuIcon;
    this.animeCloseIv = animeCloseIv;
    this.colly = colly;
    this.colly1 = colly1;
    this.colly2 = colly2;
    this.rec = rec;
    this.seekOne = seekOne;
    this.seekThree = seekThree;
    this.seekTwo = seekTwo;
    this.seekZero = seekZero;
    this.tvKeyTime = tvKeyTime;
    this.tvVolume = tvVolume;
    this.tvZoom = tvZoom;
    this.txtAction = txtAction;
    this.ivStart = ivStart;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuFloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters; the third argument is false so the
    // returned view is this layout's root, which bind then checks and casts.
    View root = inflater.inflate(R.layout.T, parent, false);
    // attachToParent set with a null parent fails with a NullPointerException from addView before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuFloatViewBinding bind(@NonNull View rootView) {
    // A missing required child jumps to the error below with its id.
    int id;
    missingId: {
      // findChildViewById yields null both for an id not present below the root and when the root
      // is not a ViewGroup; either case leads to the error path with this first id.
      id = R.id.d0;
      FrameLayout actionMenu = ViewBindings.findChildViewById(rootView, id);
      if (actionMenu == null) {
        break missingId;
      }

      id = R.id.e0;
      FrameLayout actionSub = ViewBindings.findChildViewById(rootView, id);
      if (actionSub == null) {
        break missingId;
      }

      id = R.id.l0;
      AppCompatImageButton actionMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionMenuBtn == null) {
        break missingId;
      }

      id = R.id.b1;
      AppCompatImageView actionMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionMenuIcon == null) {
        break missingId;
      }

      id = R.id.e1;
      AppCompatImageView animeCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (animeCloseIv == null) {
        break missingId;
      }

      id = R.id.L1;
      LinearLayoutCompat colly = ViewBindings.findChildViewById(rootView, id);
      if (colly == null) {
        break missingId;
      }

      id = R.id.M1;
      LinearLayoutCompat colly1 = ViewBindings.findChildViewById(rootView, id);
      if (colly1 == null) {
        break missingId;
      }

      id = R.id.W1;
      LinearLayoutCompat colly2 = ViewBindings.findChildViewById(rootView, id);
      if (colly2 == null) {
        break missingId;
      }

      id = R.id.N2;
      RecyclerView rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      // The seek bars are resolved in the order one, two, three, zero; when several are missing,
      // the first absent one in that order is the one reported.
      id = R.id.W2;
      AppCompatSeekBar seekOne = ViewBindings.findChildViewById(rootView, id);
      if (seekOne == null) {
        break missingId;
      }

      id = R.id.X2;
      AppCompatSeekBar seekTwo = ViewBindings.findChildViewById(rootView, id);
      if (seekTwo == null) {
        break missingId;
      }

      id = R.id.Y2;
      AppCompatSeekBar seekThree = ViewBindings.findChildViewById(rootView, id);
      if (seekThree == null) {
        break missingId;
      }

      id = R.id.Z2;
      AppCompatSeekBar seekZero = ViewBindings.findChildViewById(rootView, id);
      if (seekZero == null) {
        break missingId;
      }

      id = R.id.R3;
      AppCompatTextView tvKeyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyTime == null) {
        break missingId;
      }

      id = R.id.d4;
      AppCompatTextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.h4;
      AppCompatTextView tvZoom = ViewBindings.findChildViewById(rootView, id);
      if (tvZoom == null) {
        break missingId;
      }

      id = R.id.F4;
      AppCompatTextView txtAction = ViewBindings.findChildViewById(rootView, id);
      if (txtAction == null) {
        break missingId;
      }

      // ivStart is the last lookup and the only plain ImageView; if all other children exist and
      // this one does not, the error names this id.
      id = R.id.L4;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat comes last, so a root of another class is detected only
      // after all eighteen children were found, and fails with a ClassCastException rather than
      // the missing-view error.
      return new MenuFloatViewBinding((LinearLayoutCompat) rootView, actionMenu, actionSub,
          actionMenuBtn, actionMenuIcon, animeCloseIv, colly, colly1, colly2, rec, seekOne, seekTwo,
          seekThree, seekZero, tvKeyTime, tvVolume, tvZoom, txtAction, ivStart);
    }
    // id is set before every lookup, so here it holds the id of the first absent child; for
    // instance, with only tvZoom missing, the reported name is that of the id assigned just before
    // its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
