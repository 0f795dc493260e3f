package com.mellefen.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start under Robolectric (the README's start command): the host creates
 * MainApplication and launches the manifest's launcher activity, then the game's script calls a
 * few DelegateClass entry points.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    static ActivityController<AppActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest; it is null if the manifest declares no
        // launcher activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() creates, starts, resumes and shows the activity, idling the main looper. Each
        // test therefore begins with the launch-time callbacks already run.
        return Robolectric.buildActivity(AppActivity.class, intent).setup();
    }

    @Test
    public void start() {
        launch();
        DelegateClass.getChannel();
        DelegateClass.isShowBlock();
        DelegateClass.startLevel("1");
        DelegateClass.showNativeAd(1);
        DelegateClass.showInsertAd();
        DelegateClass.showVideoAd();
        DelegateClass.finishLevel("1");
        // Runs the callbacks the stubs posted during the calls above.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
