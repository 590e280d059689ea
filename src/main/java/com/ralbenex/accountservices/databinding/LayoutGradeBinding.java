/*
 * Holds the rating layout's views, looked up once by id so that callers use fields instead of
 * findViewById. inflate builds the layout and passes its root to bind, which casts the root to
 * LinearLayout and fetches each child view.
 */
package com.ralbenex.accountservices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbenex.accountservices.R;

/**
 * View binding of layout_grade: the rating dialog's title, star row, three answers and close button.
 */
public final class LayoutGradeBinding implements ViewBinding {
  /**
   * The inflated layout's root, which getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgasIvClose;

  @NonNull
  public final LinearLayout bgasLlStar;

  @NonNull
  public final TextView bgasTvLike;

  @NonNull
  public final TextView bgasTvNoLike;

  @NonNull
  public final TextView bgasTvTalkLater;

  @NonNull
  public final TextView bgasTvTitleGrade;

  private LayoutGradeBinding(@NonNull LinearLayout rootView, @NonNull ImageView bgasIvClose,
      @NonNull LinearLayout bgasLlStar, @NonNull TextView bgasTvLike, @NonNull TextView bgasTvNoLike,
      @NonNull TextView bgasTvTalkLater, @NonNull TextView bgasTvTitleGrade) {
    this.rootView = rootView;
    this.bgasIvClose = bgasIvClose;
    this.bgasLlStar = bgasLlStar;
    this.bgasTvLike = bgasTvLike;
    this.bgasTvNoLike = bgasTvNoLike;
    this.bgasTvTalkLater = bgasTvTalkLater;
    this.bgasTvTitleGrade = bgasTvTitleGrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against and are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so root is always the layout's own LinearLayout,
    // as bind needs. Attaching during inflate would return the parent instead.
    View root = inflater.inflate(R.layout.layout_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGradeBinding bind(@NonNull View rootView) {
    // Each cast takes the view found for that id to be the type named; a view of another type
    // throws ClassCastException here.
    return new LayoutGradeBinding((LinearLayout) rootView,
        (ImageView) rootView.findViewById(R.id.bgas_iv_close),
        (LinearLayout) rootView.findViewById(R.id.bgas_ll_star),
        (TextView) rootView.findViewById(R.id.bgas_tv_like),
        (TextView) rootView.findViewById(R.id.bgas_tv_no_like),
        (TextView) rootView.findViewById(R.id.bgas_tv_talk_later),
        (TextView) rootView.findViewById(R.id.bgas_tv_title_grade));
  }
}
