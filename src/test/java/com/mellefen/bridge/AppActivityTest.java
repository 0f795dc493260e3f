/*
 * Launches the app under Robolectric through AppStart.launch and the static DelegateClass entry
 * points, then checks behaviour only through the Android log, where the stubbed SDK, ad objects
 * and script bridge write each call and callback as "tag: message". Ad fill, the signed-in user,
 * the channel id and the block switch are system properties the stubs read at call time, so each
 * test sets them just before the step they affect. @Before resets the MyActivityUtils singleton
 * and its video timestamps, and @After clears the properties. Stub callbacks are posted to the
 * main looper, so tests idle it before checking them, and timed retries use real sleeps.
 */
package com.mellefen.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Each job launched as the app does it, read from the log that the code and the SDK write. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Matched with equals against the whole logged line, so any change to the message or the
     * script call around it makes the missing-reward-video count drop to zero.
     */
    private static final String FLOATING_TEXT = "Cocos2dxJS: evalString Manager.Alert.showFloatingTxt(\"暂无广告，请稍后再试\")";

    /**
     * Reflection names the fields as strings, so renaming instance, mRewardVideoTime or
     * mFullVideoTime in MyActivityUtils breaks this setup at run time, not at compile time.
     */
    @Before
    public void freshSingleton() {
        // The sandbox keeps the app's static fields from one test to the next.
        ReflectionHelpers.setStaticField(MyActivityUtils.class, "instance", null);
        // A zero timestamp makes the first reload in each test count as more than 3 s after the
        // last one, which the "at most once in 3s" tests rely on.
        ReflectionHelpers.setStaticField(MyActivityUtils.class, "mRewardVideoTime", 0L);
        ReflectionHelpers.setStaticField(MyActivityUtils.class, "mFullVideoTime", 0L);
    }

    @After
    public void clearSettings() {
        // These are all four properties the stubs read; system properties live for the whole JVM,
        // so one left set would change fills, sign-in or channel results in later tests.
        for (String name : new String[] {"ecunion.noFill", "ecunion.user", "ecunion.channelId", "ecunion.showBlock"}) {
            System.clearProperty(name);
        }
    }

    /** The log as "tag: message" lines, from the given line on. */
    private static List<String> log(int from) {
        // The list is rebuilt from the whole log on every call. Tests take a mark as log(0).size()
        // and later pass it back, so the sublist holds only lines written after the mark; a mark
        // larger than the current size makes subList throw.
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            lines.add(item.tag + ": " + item.msg);
        }
        return lines.subList(from, lines.size());
    }

    private static long count(int from, String line) {
        return log(from).stream().filter(line::equals).count();
    }

    private static long count(String line) {
        return count(0, line);
    }

    /** The last feed state that setFeedShow logged, from the given line on. */
    private static String lastFeedState(int from) {
        // reduce((a, b) -> b) keeps the last matching line; get() throws if setFeedShow was not
        // logged after the given line, which fails the test rather than returning null.
        return log(from).stream().filter(l -> l.startsWith("smil: setFeedShow")).reduce((a, b) -> b).get();
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper, which is where the ad and SDK stubs
        // post their callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appStartsFromTheManifestAndHandsItsHooksToTheSdk() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        // The launch intent comes from the manifest, so this also checks that AppActivity is
        // declared as the launcher.
        assertTrue(AppStart.launch().get() instanceof AppActivity);
        app.onConfigurationChanged(new Configuration());
        app.onLowMemory();
        app.onTerminate();
        for (String hook : new String[] {"attachBaseContext", "onApplicationCreate", "onApplicationConfigurationChanged",
                "onApplicationLowMemory", "onApplicationTerminate"}) {
            assertTrue(hook, log(0).contains("ECUnionSDK: " + hook));
        }
    }

    @Test
    public void initBuildsSixAdsHidesBothFeedsLoadsVideosAndShowsTheBanner() {
        AppStart.launch();
        List<String> log = log(0);
        assertTrue(log.contains("ECUnionSDK: onMainActivityCreate"));
        // Each ECAd constructor logs "<type> created", so six such lines mean six ad objects were
        // built.
        assertEquals(6, log.stream().filter(l -> l.endsWith(" created")).count());
        assertTrue(log.contains("smil: feed onAdShow") && log.contains("smil: feed2 onAdShow"));
        // Both feeds report onAdShow, yet the latest feed state is 0, so they were hidden again
        // after being shown.
        assertEquals("smil: setFeedShow0", lastFeedState(0));
        assertTrue(log.contains("smil: fullVideo onAdReady") && log.contains("smil: rewardVideo onAdReady"));
        assertTrue(log.contains("smil: banner onAdShow"));
    }

    @Test
    public void signInLogsTheUserOrTheError() {
        System.setProperty("ecunion.user", "player1");
        // The user property is read when login runs, not at launch, so clearing it and calling
        // login again takes the failure path; idle lets the posted result run.
        AppStart.launch();
        assertTrue(log(0).contains("smil: UserInfo{userId=player1, userName=player1}"));
        System.clearProperty("ecunion.user");
        MyActivityUtils.login();
        idle();
        assertTrue(log(0).contains("smil: login onFailure errMsg=no signed-in user"));
    }

    @Test
    public void readyRewardVideoRewardsTheGameAndLoadsAgain() {
        AppStart.launch();
        DelegateClass.showVideoAd();
        idle();
        assertTrue(log(0).contains("Cocos2dxJS: evalString AppDelegate.videoCb()"));
        // Two ready callbacks: one from the load at init and one from the reload after the video
        // was shown.
        assertEquals(2L, count("smil: rewardVideo onAdReady"));
    }

    @Test
    public void missingRewardVideoShowsTheTextAndReloadsAtMostOnceIn3s() {
        // Only the reward video id fails to fill; the comma-separated property could list several
        // ids.
        System.setProperty("ecunion.noFill", AdConstant.REWARDVIDEO_ID);
        AppStart.launch();
        DelegateClass.showVideoAd();
        DelegateClass.showVideoAd();
        idle();
        // Both back-to-back calls show the floating text, but only two failures are logged,
        // because the second call comes well within 3 s and so starts no further load.
        assertEquals(2L, count(FLOATING_TEXT));
        assertEquals(2L, count("smil: rewardVideo onAdFailed: ECAdError: no ad for " + AdConstant.REWARDVIDEO_ID));
    }

    @Test
    public void readyFullVideoShowsAndLoadsAgain() {
        AppStart.launch();
        DelegateClass.showFullAd();
        idle();
        assertTrue(log(0).contains("smil: fullVideo onAdShow"));
        assertEquals(2L, count("smil: fullVideo onAdReady"));
    }

    @Test
    public void missingFullVideoReloadsAtMostOnceIn3s() {
        System.setProperty("ecunion.noFill", AdConstant.FULLVIDEO_ID);
        AppStart.launch();
        DelegateClass.showFullAd();
        DelegateClass.showFullAd();
        idle();
        // As with the reward video, two quick calls give two failures in all, not one per call
        // plus the launch load.
        assertEquals(2L, count("smil: fullVideo onAdFailed: ECAdError: no ad for " + AdConstant.FULLVIDEO_ID));
    }

    @Test
    public void feedsShowTheirSlotHideTheBannerAndOtherCountsHideBoth() {
        AppStart.launch();
        // Each mark is the log size just before a call, so the checks see only the lines that call
        // produced.
        int mark = log(0).size();
        DelegateClass.showNativeAd(1);
        assertTrue(log(mark).contains("smil: 设置banner广告Visibility：false"));
        assertTrue(log(mark).contains("smil: 设置feed广告Visibility：true"));
        mark = log(0).size();
        DelegateClass.showNativeAd(2);
        assertTrue(log(mark).contains("smil: 设置feed2广告Visibility：true"));
        mark = log(0).size();
        // A count other than 1 or 2 hides both feeds.
        DelegateClass.showNativeAd(3);
        assertTrue(log(mark).contains("smil: 设置feed广告Visibility：false"));
        assertTrue(log(mark).contains("smil: 设置feed2广告Visibility：false"));
    }

    @Test
    public void hidingFeedsBringsTheBannerBackAfter200msUnlessAFeedIsAskedFor() throws InterruptedException {
        AppStart.launch();
        DelegateClass.showNativeAd(1);
        DelegateClass.hideNativeAd();
        // The 200 ms banner restore is awaited with a real sleep rather than idle; 500 ms leaves
        // margin.
        Thread.sleep(500);
        assertTrue(log(0).contains("smil: 设置banner广告Visibility：true"));
        DelegateClass.showNativeAd(1);
        int mark = log(0).size();
        DelegateClass.hideNativeAd();
        // Asking for a feed right after hiding cancels the pending restore, so no banner-visible
        // line appears after the mark.
        DelegateClass.showNativeAd(2);
        Thread.sleep(500);
        assertFalse(log(mark).contains("smil: 设置banner广告Visibility：true"));
    }

    @Test
    public void failingFeedFallsBackToTheBanner() {
        // With the feed id unfilled, showing feed 2 fails once idle runs its posted callback; the
        // banner comes back and the feed state drops to 0.
        System.setProperty("ecunion.noFill", AdConstant.FEED_ID);
        AppStart.launch();
        DelegateClass.showNativeAd(1);
        int mark = log(0).size();
        DelegateClass.showNativeAd(2);
        idle();
        assertTrue(log(mark).contains("smil: 设置banner广告Visibility：true"));
        assertEquals("smil: setFeedShow0", lastFeedState(mark));
    }

    @Test
    public void interstitialShowsOnceHidesTheFeedsAndRestoresThem() {
        AppStart.launch();
        DelegateClass.showNativeAd(2);
        int mark = log(0).size();
        DelegateClass.showInsertAd();
        // The second call comes before idle has run any callback of the first, and only one show
        // line is logged, so a pending interstitial blocks another request.
        DelegateClass.showInsertAd();
        idle();
        assertEquals(1L, count(mark, "smil: 展示插屏---->"));
        List<String> log = log(mark);
        int shown = log.indexOf("smil: interstitial onAdShow");
        // The sublist demands that the two FEED hide lines come directly after the interstitial's
        // onAdShow, one per feed ad, with nothing logged between them.
        assertEquals(List.of("ECAd: FEED setVisibility false", "ECAd: FEED setVisibility false"), log.subList(shown + 1, shown + 3));
        // Feed 2 was the one showing before the interstitial, and it is shown again afterwards.
        assertTrue(log.indexOf("smil: 设置feed2广告Visibility：true") > shown);
    }

    @Test
    public void failedInterstitialLetsTheNextCallThrough() {
        System.setProperty("ecunion.noFill", AdConstant.INTERSTITIAL_ID);
        AppStart.launch();
        DelegateClass.showInsertAd();
        // idle must run first so the posted failure clears the pending state; without it the
        // second call would be blocked, as in the test above.
        idle();
        DelegateClass.showInsertAd();
        assertEquals(2L, count("smil: 展示插屏---->"));
    }

    @Test
    public void failedBannerIsAskedForAgainAfter5s() throws InterruptedException {
        System.setProperty("ecunion.noFill", AdConstant.BANNER_ID);
        AppStart.launch();
        assertEquals(1L, count("smil: banner onAdFailed: ECAdError: no ad for " + AdConstant.BANNER_ID));
        // Cleared so that the retry fills: the stub reads the property on each load and show.
        System.clearProperty("ecunion.noFill");
        Thread.sleep(4000);
        // After 4 s the retry has not happened yet; after 6 s it has, which brackets the 5 s
        // delay.
        assertEquals(1L, count("smil: 展示banner---->"));
        Thread.sleep(2000);
        idle();
        assertEquals(2L, count("smil: 展示banner---->"));
        assertTrue(log(0).contains("smil: banner onAdShow"));
    }

    @Test
    public void channelComesFromThePackageSuffixOrTheSdk() {
        AppActivity activity = AppStart.launch().get();
        // Traced cases: an SDK channel of 666666 maps to 1002 and 1234 is returned as is under the
        // default package; the .mi suffix gives 1001 with flag 1; .nearme.gamecenter gives 1006
        // with flag 2; the default package gives flag 0.
        System.setProperty("ecunion.channelId", "666666");
        assertEquals("1002", DelegateClass.getChannel());
        System.setProperty("ecunion.channelId", "1234");
        assertEquals("1234", DelegateClass.getChannel());
        assertEquals(0, DelegateClass.channelFlag());
        usePackage(activity, "com.mellefen.bridge.mi");
        assertEquals("1001", DelegateClass.getChannel());
        assertEquals(1, DelegateClass.channelFlag());
        usePackage(activity, "com.mellefen.bridge.nearme.gamecenter");
        assertEquals("1006", DelegateClass.getChannel());
        assertEquals(2, DelegateClass.channelFlag());
    }

    private static void usePackage(AppActivity activity, String name) {
        // Replaces the activity's base context with a wrapper that reports a different package
        // name. Since getChannel's result changes with it, the package is read through this
        // activity; other contexts still report the real name.
        ReflectionHelpers.setField(ContextWrapper.class, activity, "mBase", new ContextWrapper(activity.getBaseContext()) {
            @Override
            public String getPackageName() {
                return name;
            }
        });
    }

    @Test
    public void sdkCallsReachTheSdk() {
        AppStart.launch();
        System.setProperty("ecunion.showBlock", "true");
        assertTrue(DelegateClass.isShowBlock());
        DelegateClass.showClDialog();
        DelegateClass.jumpSpecialArea();
        DelegateClass.startLevel("3");
        DelegateClass.finishLevel("3");
        DelegateClass.failLevel("4");
        assertEquals(List.of("ECUnionSDK: showClDialog", "ECUnionSDK: jumpSpecialArea", "ECUnionSDK: startLevel 3",
                "ECUnionSDK: finishLevel 3", "ECUnionSDK: failLevel 4"),
                log(0).stream().filter(l -> l.matches("ECUnionSDK: (showClDialog|jump|\\w+Level).*")).toList());
    }

    @Test
    public void lifecycleReachesTheSdkAndEveryAd() {
        ActivityController<AppActivity> controller = AppStart.launch();
        // Cleared so that the onStart and onResume written by launch cannot satisfy the checks
        // below.
        ShadowLog.clear();
        Configuration turned = new Configuration(controller.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.pause().stop().restart().resume().newIntent(new Intent()).saveInstanceState(new Bundle())
                .configurationChange(turned);
        // ActivityController has no step for these two callbacks, so they are called on the
        // activity directly.
        controller.get().onActivityResult(7, 1, null);
        controller.get().onRequestPermissionsResult(8, new String[0], new int[0]);
        controller.pause().stop().destroy();
        List<String> log = log(0);
        for (String event : new String[] {"onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
                "onSaveInstanceState", "onConfigurationChanged", "onDestroy"}) {
            // onSaveInstanceState is expected to reach every ad but not the SDK, whose stub has no
            // such method; every other event must reach both.
            assertEquals(event, !event.equals("onSaveInstanceState"), log.contains("ECUnionSDK: " + event));
            for (String ad : new String[] {"BANNER", "INTERSTITIAL", "REWARDVIDEO", "FULLVIDEO"}) {
                assertTrue(ad + " " + event, log.contains("ECAd: " + ad + " " + event));
            }
            // At least two FEED lines per event, one for each feed ad.
            assertTrue(event, count("ECAd: FEED " + event) >= 2);
        }
        assertTrue(log.contains("ECUnionSDK: onActivityResult 7 1") && log.contains("ECUnionSDK: onRequestPermissionsResult 8"));
    }

    @Test
    public void backKeyOpensTheQuitDialogAndCancelKeepsTheGame() {
        AppActivity activity = AppStart.launch().get();
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Cancel runs the SDK's onCancel; the activity must then still be running, with the dialog
        // closed.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }
}
