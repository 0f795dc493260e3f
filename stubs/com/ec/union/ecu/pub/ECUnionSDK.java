// Stand-in for the EC union SDK (sign-in, channel, levels, quit dialog). Its settings are system
// properties read when called: ecunion.channelId (the channel id), ecunion.showBlock (its switch)
// and ecunion.user (the signed-in user; unset, sign-in fails). Calls that only inform the SDK are
// logged; callbacks are posted to the main looper.
package com.ec.union.ecu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.model.UserInfo;

public final class ECUnionSDK {
    private static final String TAG = "ECUnionSDK";

    private ECUnionSDK() {
    }

    public static void attachBaseContext(Context context) {
        Log.i(TAG, "attachBaseContext");
    }

    public static void onApplicationCreate(Context context) {
        Log.i(TAG, "onApplicationCreate");
    }

    public static void onApplicationConfigurationChanged(Context context, Configuration newConfig) {
        Log.i(TAG, "onApplicationConfigurationChanged");
    }

    public static void onApplicationTerminate(Context context) {
        Log.i(TAG, "onApplicationTerminate");
    }

    public static void onApplicationLowMemory(Context context) {
        Log.i(TAG, "onApplicationLowMemory");
    }

    public static boolean isShowBlock() {
        return Boolean.getBoolean("ecunion.showBlock");
    }

    public static String getChannelId() {
        return System.getProperty("ecunion.channelId", "");
    }

    public static void login(Activity activity, final IECELoginResultListener listener) {
        final String user = System.getProperty("ecunion.user");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (user == null) {
                listener.onFailure("no signed-in user");
            } else {
                listener.onSuccess(new UserInfo(user, user));
            }
        });
    }

    public static void quit(Activity activity, final IECQuitResultListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", (dialog, which) -> listener.onQuit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancel())
                .show();
    }

    public static void onMainActivityCreate(Activity activity) {
        Log.i(TAG, "onMainActivityCreate");
    }

    public static void jumpSpecialArea(Activity activity) {
        Log.i(TAG, "jumpSpecialArea");
    }

    public static void showClDialog() {
        Log.i(TAG, "showClDialog");
    }

    public static void startLevel(String level) {
        Log.i(TAG, "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.i(TAG, "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.i(TAG, "failLevel " + level);
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
    }
}
