/*
 * Resolves the launcher activity at run time, so this test follows whichever activity the manifest
 * marks. It builds that activity through its whole lifecycle and idles the main looper. It then
 * takes a showing dialog's window over the activity's window, renders it with native graphics and
 * walks its views. save and printTexts are package-private statics, so other tests in this package
 * reuse them.
 */
package com.velbera.teleprompter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example: starts the stand-in server (which points the host settings at itself), launches
 * the manifest's MAIN/LAUNCHER activity as a launcher would, saves a screenshot and prints the texts
 * on screen. Not matched by surefire's default includes:  mvn -q test -Dtest=Launch [-Dshot=file.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // Returns null when the manifest declares no MAIN/LAUNCHER activity; the next line turns
        // that into a readable failure.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Lets work posted during start-up run before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        // A dialog on top (the privacy consent on a first launch) is what the user sees.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        File png = new File(System.getProperty("shot", "target/screenshots/launch.png"));
        save(screen, png);
        System.out.println("Launched " + cls.getName() + "; screenshot: " + png.getAbsolutePath());
        System.out.println("Texts on screen:");
        printTexts(screen);
    }

    static void save(View view, File file) throws Exception {
        // A view that was never laid out has width or height zero, and Bitmap.createBitmap rejects
        // zero sizes, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The absolute form has a parent even for a bare name such as shot.png. mkdirs creates the
        // screenshot folder on first use.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void printTexts(View view) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        // Children are visited in index order, depth first, so texts print in view-tree order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
