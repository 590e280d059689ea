/*
 * Holds typed references to the views of the layout R.layout.v so that callers can reach them
 * without repeated lookups. A caller gets an instance from inflate, which builds the layout and
 * passes its root to bind, or by calling bind directly on a view that is already inflated. bind
 * looks up twenty required children in a fixed order and builds the binding only when every one is
 * present. The first missing child stops the chain and throws an exception that names it. Once
 * built, all fields are final and point into the same view tree that getRoot returns.
 */
package com.velbera.teleprompter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbera.teleprompter.R;
import com.velbera.teleprompter.view.ScaleImage;

public final class FloatMainViewBinding implements ViewBinding {
    public final AppCompatImageView closeButton;
    /**
     * Same object as rootView: bind fills it by casting the root itself, not by looking up a
     * child.
     */
    public final LinearLayoutCompat controlsLayout;
    public final AppCompatImageView fontDownButton;
    public final AppCompatImageView fontUpButton;
    public final AppCompatImageView lockButton;
    public final AppCompatImageView menuButton;
    public final AppCompatImageView mirrorButton;
    public final LinearLayoutCompat bottomPanel;
    public final AppCompatImageView pauseButton;
    public final AppCompatImageView playButton;
    public final LinearLayoutCompat rootView;
    public final ScaleImage scaleImage;
    public final ScrollView scrollView;
    public final AppCompatImageView settingsButton;
    public final LinearLayoutCompat sidePanel;
    public final AppCompatTextView statusText;
    public final AppCompatImageView stopButton;
    public final AppCompatImageView resetButton;
    public final AppCompatImageView speedDownButton;
    public final AppCompatImageView speedUpButton;
    public final AppCompatTextView titleText;
    public final LinearLayoutCompat topPanel;

    /**
     * Stores the views exactly as given, with no null or type checks; bind is the path that
     * guarantees each reference was found in the inflated tree. The parameter order differs from
     * the field declaration order, so positional arguments must follow this list.
     */
    public FloatMainViewBinding(LinearLayoutCompat rootView, LinearLayoutCompat controlsLayout, AppCompatImageView pauseButton,
                                 AppCompatImageView playButton, AppCompatImageView stopButton, AppCompatImageView resetButton, AppCompatImageView speedUpButton, AppCompatImageView speedDownButton, AppCompatImageView fontUpButton,
                                 AppCompatImageView fontDownButton, AppCompatImageView mirrorButton, AppCompatImageView lockButton, ScaleImage scaleImage,
                                 AppCompatImageView closeButton, AppCompatImageView menuButton, LinearLayoutCompat topPanel, LinearLayoutCompat bottomPanel,
                                 LinearLayoutCompat sidePanel, ScrollView scrollView, AppCompatImageView settingsButton, AppCompatTextView titleText, AppCompatTextView statusText) {
        this.rootView = rootView;
        this.controlsLayout = controlsLayout;
        this.pauseButton = pauseButton;
        this.playButton = playButton;
        this.stopButton = stopButton;
        this.resetButton = resetButton;
        this.speedUpButton = speedUpButton;
        this.speedDownButton = speedDownButton;
        this.fontUpButton = fontUpButton;
        this.fontDownButton = fontDownButton;
        this.mirrorButton = mirrorButton;
        this.lockButton = lockButton;
        this.scaleImage = scaleImage;
        this.closeButton = closeButton;
        this.menuButton = menuButton;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.sidePanel = sidePanel;
        this.scrollView = scrollView;
        this.settingsButton = settingsButton;
        this.titleText = titleText;
        this.statusText = statusText;
    }

    /**
     * Returns the top-level view, the one to add to a window or container; the narrowed return
     * type lets callers use it as a LinearLayoutCompat without casting.
     */
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and nothing is
     * attached; the caller must place getRoot() somewhere itself.
     */
    @NonNull
    public static FloatMainViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true, because it is
     * dereferenced to add the root.
     */
    @NonNull
    public static FloatMainViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed while attachToRoot stays false, so LayoutInflater can build the
        // root's layout params from the parent without adding it, and the call returns the layout
        // root rather than the parent.
        View root = inflater.inflate(R.layout.v, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a failed lookup throws while the root is already
        // inside parent.
        return bind(root);
    }

    /**
     * The given view must be the layout's root and must be a LinearLayoutCompat; a root of another
     * type fails with ClassCastException at the first cast below.
     */
    @NonNull
    public static FloatMainViewBinding bind(@NonNull View rootView) {
        // id always holds the resource currently being looked up, so when a lookup returns null
        // and the nested ifs fall through, the exception names that exact view. For example, if
        // the view for R.id.w0 is found but the one for R.id.x0 is not, id is R.id.x0 when control
        // reaches the throw.
        int id = R.id.w0;
        LinearLayoutCompat controlsLayout = (LinearLayoutCompat) rootView;
        // findChildViewById searches the root's descendants and returns null when nothing matches.
        // The result is cast to the declared type at assignment, so a view of the wrong class
        // throws ClassCastException rather than reaching the missing-view exception.
        AppCompatImageView pauseButton = ViewBindings.findChildViewById(rootView, id);
        if (pauseButton != null) {
            id = R.id.x0;
            AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton != null) {
                id = R.id.G0;
                AppCompatImageView stopButton = ViewBindings.findChildViewById(rootView, id);
                if (stopButton != null) {
                    id = R.id.J0;
                    AppCompatImageView resetButton = ViewBindings.findChildViewById(rootView, id);
                    if (resetButton != null) {
                        id = R.id.W0;
                        AppCompatImageView speedUpButton = ViewBindings.findChildViewById(rootView, id);
                        if (speedUpButton != null) {
                            id = R.id.Y0;
                            AppCompatImageView speedDownButton = ViewBindings.findChildViewById(rootView, id);
                            if (speedDownButton != null) {
                                id = R.id.Z0;
                                AppCompatImageView fontUpButton = ViewBindings.findChildViewById(rootView, id);
                                if (fontUpButton != null) {
                                    id = R.id.b1;
                                    AppCompatImageView fontDownButton = ViewBindings.findChildViewById(rootView, id);
                                    if (fontDownButton != null) {
                                        id = R.id.c1;
                                        AppCompatImageView mirrorButton = ViewBindings.findChildViewById(rootView, id);
                                        if (mirrorButton != null) {
                                            id = R.id.h1;
                                            AppCompatImageView lockButton = ViewBindings.findChildViewById(rootView, id);
                                            if (lockButton != null) {
                                                id = R.id.i1;
                                                ScaleImage scaleImage = ViewBindings.findChildViewById(rootView, id);
                                                if (scaleImage != null) {
                                                    id = R.id.l1;
                                                    AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
                                                    if (closeButton != null) {
                                                        id = R.id.t1;
                                                        AppCompatImageView menuButton = ViewBindings.findChildViewById(rootView, id);
                                                        if (menuButton != null) {
                                                            id = R.id.z1;
                                                            LinearLayoutCompat topPanel = ViewBindings.findChildViewById(rootView, id);
                                                            if (topPanel != null) {
                                                                id = R.id.J1;
                                                                LinearLayoutCompat bottomPanel = ViewBindings.findChildViewById(rootView, id);
                                                                if (bottomPanel != null) {
                                                                    id = R.id.V1;
                                                                    LinearLayoutCompat sidePanel = ViewBindings.findChildViewById(rootView, id);
                                                                    if (sidePanel != null) {
                                                                        id = R.id.A2;
                                                                        ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                                                        if (scrollView != null) {
                                                                            id = R.id.d3;
                                                                            AppCompatImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
                                                                            if (settingsButton != null) {
                                                                                id = R.id.I3;
                                                                                AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                                                if (titleText != null) {
                                                                                    id = R.id.w4;
                                                                                    AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (statusText != null) {
                                                                                        // Reached only when all twenty lookups succeeded, so
                                                                                        // every field of the new binding is non-null.
                                                                                        return new FloatMainViewBinding((LinearLayoutCompat) rootView, controlsLayout, pauseButton, playButton, stopButton, resetButton, speedUpButton, speedDownButton, fontUpButton, fontDownButton, mirrorButton, lockButton, scaleImage, closeButton, menuButton, topPanel, bottomPanel, sidePanel, scrollView, settingsButton, titleText, statusText);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every null lookup ends here; getResourceName turns the id left by the last attempted
        // lookup into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
