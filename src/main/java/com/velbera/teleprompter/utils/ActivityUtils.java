package com.velbera.teleprompter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Moves the app out of the way of the floating prompter and opens the apps it floats over.
 */
public class ActivityUtils {

    /** Sends the app's task to the back so the floating window shows over the other apps. */
    public static void prepareFloatWindow(Activity activity) {
        activity.moveTaskToBack(true);
    }

    /** Shows the home screen, leaving the app running behind it. */
    public static void moveToBackground(Context context) {
        context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Opens the device's video camera. */
    public static void launchDefaultApp(Context context) {
        startIfResolved(context, new Intent(MediaStore.INTENT_ACTION_VIDEO_CAMERA));
    }

    /** Opens the installed app with the given package name; nothing happens if it is missing. */
    public static void launchApp(Context context, String packageName) {
        startIfResolved(context, context.getPackageManager().getLaunchIntentForPackage(packageName));
    }

    private static void startIfResolved(Context context, Intent intent) {
        if (intent != null && intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
