/*
 * Static entry points that pass each request to the MyActivityUtils singleton, fetched again on
 * every call, so this class keeps no state of its own. Ad calls, level tracking and channel
 * queries all forward their arguments unchanged and return whatever the helper returns.
 */
package com.mellefen.bridge;

import android.util.Log;

public class DelegateClass {

    public static void showVideoAd() {
        MyActivityUtils.getInstance().showVideoAd();
    }

    public static void showFullAd() {
        MyActivityUtils.getInstance().showFullAd();
    }

    public static void showNativeAd(int id) {
        // Logs under the tag smil so the call can be traced in logcat before it is forwarded.
        Log.i("smil", "java -- showNativeAd " + id);
        MyActivityUtils.getInstance().showNativeAd(id);
    }

    public static void hideNativeAd() {
        Log.i("smil", "java -- hideNativeAd");
        MyActivityUtils.getInstance().hideNativeAd();
    }

    public static void showInsertAd() {
        Log.i("smil", "java -- showInsertAd");
        // The insert ad request maps to the helper's interstitial method.
        MyActivityUtils.getInstance().showInterstitialAd();
    }

    public static void showClDialog() {
        MyActivityUtils.getInstance().showClDialog();
    }


    public static boolean isShowBlock() {
        // Unlike the other methods, this calls a static method, so no instance is fetched.
        return MyActivityUtils.isShowBlock();
    }

    public static int channelFlag() {
        return MyActivityUtils.getInstance().channelFlag();
    }

    public static void jumpSpecialArea() {
        MyActivityUtils.getInstance().jumpSpecialArea();
    }

    /**
     * Level start, finish and fail all pass the caller's string straight through.
     */
    public static void startLevel(String val) {
        MyActivityUtils.getInstance().startLevel(val);
    }

    public static void finishLevel(String val) {
        MyActivityUtils.getInstance().finishLevel(val);
    }

    public static void failLevel(String val) {
        MyActivityUtils.getInstance().failLevel(val);
    }

    public static void onEventObject(String event, String val) {
    }

    public static String getChannel() {
        return MyActivityUtils.getInstance().getChannel();
    }

    public static boolean isTest() {
        return false;
    }
}
