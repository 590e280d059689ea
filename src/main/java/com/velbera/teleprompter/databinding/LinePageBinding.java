/*
 * Binds a page layout whose only child of interest is a RecyclerView, held together with its
 * LinearLayoutCompat root. inflate creates the view detached and passes it to bind, which checks
 * for the list and throws if it is absent.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;

public final class LinePageBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView recordRec;

  public LinePageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView recordRec) {
    this.rootView = rootView;
    this.recordRec = recordRec;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LinePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view itself; attachment, when requested, happens through
    // addView on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.Q, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinePageBinding bind(@NonNull View rootView) {
    // A missing required child jumps to the error below with its id.
    int id;
    missingId: {
      id = R.id.R2;
      RecyclerView recordRec = ViewBindings.findChildViewById(rootView, id);
      if (recordRec == null) {
        break missingId;
      }

      // With a single required child, the error path can only report the list's id.
      return new LinePageBinding((LinearLayoutCompat) rootView, recordRec);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
