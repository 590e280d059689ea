/*
 * Gives typed access to the views of the dialog_choose_language layout, with a LinearLayout as its
 * root. The layout is inflated, and bind resolves the eighteen child ids in declaration order.
 * Bind builds the binding only when every id is found; otherwise it throws for the first one
 * missing. The seven check images, nine language rows and two texts are exposed as final fields
 * set once by the private constructor. Which check image belongs to which row is not fixed here;
 * callers pair them.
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

/**
 * Typed handles to the views of the language sheet: cancel and confirm, the source group (one) and the target group (four).
 */
public final class DialogChooseLanguageBinding implements ViewBinding {
  /**
   * The inflated root, kept private and returned by getRoot for use as the dialog's content view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first of seven check images, numbered 1 to 7. Each is an independent field, so showing or
   * hiding one has no effect on the others here.
   */
  @NonNull
  public final ImageView imageChecked1;

  @NonNull
  public final ImageView imageChecked2;

  @NonNull
  public final ImageView imageChecked3;

  @NonNull
  public final ImageView imageChecked4;

  @NonNull
  public final ImageView imageChecked5;

  @NonNull
  public final ImageView imageChecked6;

  @NonNull
  public final ImageView imageChecked7;

  /**
   * The first of nine row containers, numbered in words from One to Nine. Lookups follow that
   * numbering after the seven images.
   */
  @NonNull
  public final LinearLayout layoutLanguageOne;

  @NonNull
  public final LinearLayout layoutLanguageTwo;

  @NonNull
  public final LinearLayout layoutLanguageThree;

  @NonNull
  public final LinearLayout layoutLanguageFour;

  @NonNull
  public final LinearLayout layoutLanguageFive;

  @NonNull
  public final LinearLayout layoutLanguageSix;

  @NonNull
  public final LinearLayout layoutLanguageSeven;

  @NonNull
  public final LinearLayout layoutLanguageEight;

  @NonNull
  public final LinearLayout layoutLanguageNine;

  /**
   * One of two text views, looked up after all nine rows.
   */
  @NonNull
  public final TextView textLanguageOne;

  @NonNull
  public final TextView textLanguageTwo;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private DialogChooseLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageChecked1,
      @NonNull ImageView imageChecked2,
      @NonNull ImageView imageChecked3,
      @NonNull ImageView imageChecked4,
      @NonNull ImageView imageChecked5,
      @NonNull ImageView imageChecked6,
      @NonNull ImageView imageChecked7,
      @NonNull LinearLayout layoutLanguageOne,
      @NonNull LinearLayout layoutLanguageTwo,
      @NonNull LinearLayout layoutLanguageThree,
      @NonNull LinearLayout layoutLanguageFour,
      @NonNull LinearLayout layoutLanguageFive,
      @NonNull LinearLayout layoutLanguageSix,
      @NonNull LinearLayout layoutLanguageSeven,
      @NonNull LinearLayout layoutLanguageEight,
      @NonNull LinearLayout layoutLanguageNine,
      @NonNull TextView textLanguageOne,
      @NonNull TextView textLanguageTwo) {
    this.rootView = rootView;
    this.imageChecked1 = imageChecked1;
    this.imageChecked2 = imageChecked2;
    this.imageChecked3 = imageChecked3;
    this.imageChecked4 = imageChecked4;
    this.imageChecked5 = imageChecked5;
    this.imageChecked6 = imageChecked6;
    this.imageChecked7 = imageChecked7;
    this.layoutLanguageOne = layoutLanguageOne;
    this.layoutLanguageTwo = layoutLanguageTwo;
    this.layoutLanguageThree = layoutLanguageThree;
    this.layoutLanguageFour = layoutLanguageFour;
    this.layoutLanguageFive = layoutLanguageFive;
    this.layoutLanguageSix = layoutLanguageSix;
    this.layoutLanguageSeven = layoutLanguageSeven;
    this.layoutLanguageEight = layoutLanguageEight;
    this.layoutLanguageNine = layoutLanguageNine;
    this.textLanguageOne = textLanguageOne;
    this.textLanguageTwo = textLanguageTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root; with a null parent, the root's own layout attributes get no
    // parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. Attaching happens below only when requested, and then
    // the parent must not be null.
    View root = inflater.inflate(R.layout.dialog_choose_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseLanguageBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Every failed lookup breaks out of this labelled block. Success returns from inside it, so
    // the code after it is reached only on failure.
    missingId: {
      // The id is stored before each lookup, so the break leaves behind exactly the id that was
      // not found.
      id = R.id.image_checked1;
      ImageView imageChecked1 = ViewBindings.findChildViewById(rootView, id);
      if (imageChecked1 == null) {
        break missingId;
      }

      id = R.id.image_checked2;
      ImageView imageChecked2 = ViewBindings.findChildViewById(rootView, id);
      if (imageChecked2 == null) {
        break missingId;
      }

      id = R.id.image_checked3;
      ImageView imageChecked3 = ViewBindings.findChildViewById(rootView, id);
      if (imageChecked3 == null) {
        break missingId;
      }

      id = R.id.image_checked4;
      ImageView imageChecked4 = ViewBindings.findChildViewById(rootView, id);
      if (imageChecked4 == null) {
        break missingId;
      }

      id = R.id.image_checked5;
      ImageView imageChecked5 = ViewBindings.findChildViewById(rootView, id);
      if (imageChecked5 == null) {
        break missingId;
      }

      id = R.id.image_checked6;
      ImageView imageChecked6 = ViewBindings.findChildViewById(rootView, id);
      if (imageChecked6 == null) {
        break missingId;
      }

      id = R.id.image_checked7;
      ImageView imageChecked7 = ViewBindings.findChildViewById(rootView, id);
      if (imageChecked7 == null) {
        break missingId;
      }

      // The row lookups start only after all seven images have been found. A layout missing both
      // an image and a row reports the image.
      id = R.id.layout_language_one;
      LinearLayout layoutLanguageOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageOne == null) {
        break missingId;
      }

      id = R.id.layout_language_two;
      LinearLayout layoutLanguageTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageTwo == null) {
        break missingId;
      }

      id = R.id.layout_language_three;
      LinearLayout layoutLanguageThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageThree == null) {
        break missingId;
      }

      id = R.id.layout_language_four;
      LinearLayout layoutLanguageFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageFour == null) {
        break missingId;
      }

      id = R.id.layout_language_five;
      LinearLayout layoutLanguageFive = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageFive == null) {
        break missingId;
      }

      id = R.id.layout_language_six;
      LinearLayout layoutLanguageSix = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageSix == null) {
        break missingId;
      }

      id = R.id.layout_language_seven;
      LinearLayout layoutLanguageSeven = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageSeven == null) {
        break missingId;
      }

      id = R.id.layout_language_eight;
      LinearLayout layoutLanguageEight = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageEight == null) {
        break missingId;
      }

      id = R.id.layout_language_nine;
      LinearLayout layoutLanguageNine = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageNine == null) {
        break missingId;
      }

      // The text views are checked last, so a missing text is reported only when every image and
      // row is present.
      id = R.id.text_language_one;
      TextView textLanguageOne = ViewBindings.findChildViewById(rootView, id);
      if (textLanguageOne == null) {
        break missingId;
      }

      id = R.id.text_language_two;
      TextView textLanguageTwo = ViewBindings.findChildViewById(rootView, id);
      if (textLanguageTwo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws ClassCastException instead
      // of the missing-view error.
      return new DialogChooseLanguageBinding((LinearLayout) rootView, imageChecked1, imageChecked2, imageChecked3, imageChecked4, imageChecked5, imageChecked6, imageChecked7, layoutLanguageOne, layoutLanguageTwo, layoutLanguageThree, layoutLanguageFour, layoutLanguageFive, layoutLanguageSix, layoutLanguageSeven, layoutLanguageEight, layoutLanguageNine, textLanguageOne, textLanguageTwo);
    }
    // Builds the message from the resource name of the failed id, for example image_checked3 with
    // its package and type.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that catch only other exception types will not
    // catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
