package com.velbera.teleprompter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralbenex.accountservices.ui.usercenter.UserCenterActivity;
import com.velbera.teleprompter.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * An example for the SDK's callers: from the running app's main screen, opens the SDK's user centre as
 * a host app does (by starting its activity, UserCenterActivity), saves a screenshot and prints the
 * texts on screen. Not matched by surefire's default includes:  mvn -q test -Dtest=UserCentre [-Dshot=file.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCentre {
    @Test
    public void openUserCentre() throws Exception {
        StubServer.start();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.startActivity(new Intent(main, UserCenterActivity.class));
        Activity centre = Robolectric.buildActivity(UserCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // the user centre refreshes the user and member status on background threads: let them finish
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        View screen = centre.getWindow().getDecorView();
        File png = new File(System.getProperty("shot", "target/screenshots/user-centre.png"));
        Launch.save(screen, png);
        System.out.println("Opened " + UserCenterActivity.class.getName() + "; screenshot: " + png.getAbsolutePath());
        System.out.println("Texts on screen:");
        Launch.printTexts(screen);
    }
}
