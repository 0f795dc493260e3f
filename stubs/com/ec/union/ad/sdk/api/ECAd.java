// Stand-in for the EC union SDK's ad object. There is no ad network here: every ad id fills,
// except those listed in the system property ecunion.noFill (comma separated), which fail.
// Callbacks are posted to the main looper, as the SDK delivers them.
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

import java.util.Arrays;

public class ECAd {
    private static final String TAG = "ECAd";

    private final IECAdListener listener;
    private final ECAdType type;
    private boolean ready;

    public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
        this.listener = listener;
        this.type = type;
        log("created");
    }

    public void loadAd(String id) {
        final boolean fills = fills(id);
        post(() -> {
            ready = fills;
            if (fills) {
                listener.onAdReady();
            } else {
                listener.onAdFailed(new ECAdError("no ad for " + id));
            }
        });
    }

    public void showAd(String id) {
        boolean video = type == ECAdType.REWARDVIDEO || type == ECAdType.FULLVIDEO;
        if (!fills(id) || (video && !ready)) {
            post(() -> listener.onAdFailed(new ECAdError("no ad for " + id)));
            return;
        }
        if (video) {
            ready = false;
        }
        post(() -> {
            if (type == ECAdType.BANNER || type == ECAdType.FEED) {
                listener.onAdReady();
            }
            listener.onAdShow();
            if (type == ECAdType.REWARDVIDEO) {
                listener.onAdReward();
            }
            if (type != ECAdType.BANNER && type != ECAdType.FEED) {
                listener.onAdDismissed();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setVisibility(boolean visible) {
        log("setVisibility " + visible);
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStop() {
        log("onStop");
    }

    public void onStart() {
        log("onStart");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent");
    }

    public void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged");
    }

    private static boolean fills(String id) {
        return !Arrays.asList(System.getProperty("ecunion.noFill", "").split(",")).contains(id);
    }

    private void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private void log(String event) {
        Log.i(TAG, type + " " + event);
    }
}
