/*
 * Builds a MediaRecorder bound to the given Context through its Context-taking constructor.
 */
package com.velbera.teleprompter.activity;

import android.content.Context;
import android.media.MediaRecorder;

public abstract class MediaRecorderFactory {
    public static MediaRecorder create(Context context) {
        return new MediaRecorder(context);
    }
}
