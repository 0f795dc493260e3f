/*
 * Connects a Cocos2d-x activity to the ECUnionSDK ad and account services. It works out a channel
 * code from the package name, creates six ECAd objects (banner, interstitial, reward video,
 * full-screen video and two feed slots) and switches which of the banner and the feeds is visible.
 * init must run first, because it stores the static activity that every SDK call and ad
 * constructor uses. After that, callers use the show and hide methods, and the host activity
 * forwards its lifecycle callbacks here. Visibility is coordinated through mBannerIsShow and
 * mFeedState, which the ad listeners read and rewrite; rewards and notices reach script through
 * evalString calls posted to the GL thread.
 */
package com.mellefen.bridge;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.model.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Used as a singleton through getInstance, but init rebinds instance to whichever object it runs
 * on. The ad objects and visibility flags belong to the instance, while the activity, the log tag
 * and the reload timestamps are static and shared.
 */
public class MyActivityUtils {

    /**
     * Set by init and read by every SDK call, every ad constructor and the static methods
     * getChannel and login. Before init it is null, so channelFlag returns 0 and getChannel skips
     * the package-name checks.
     */
    private static Cocos2dxActivity mActivity;

    private static final String TAG = "smil";

    private ECAd bannerAd;
    private ECAd interstitialAd;
    private ECAd rewardVideoAd;
    private ECAd fullVideoAd;
    private ECAd feedAd;
    private ECAd feedAd2;
    private Boolean isInit = false;

    private boolean interstitialAdIsShow;

    /**
     * Which feed slot should be visible: 0 means none, 1 means feedAd and 2 means feedAd2. It
     * starts at 0 and only setFeedShow writes it; interstitial and feed listeners read it to
     * restore visibility.
     */
    private int mFeedState;

    /**
     * Last requested banner visibility. setBannerShow compares against it to skip repeated calls,
     * and the banner's onAdReady applies it once the ad loads.
     */
    private boolean mBannerIsShow = false;
    /**
     * Time of the last reward-video reload started by showVideoAd. The value 0 means no reload has
     * happened yet, which lets the first miss through the throttle.
     */
    private static long mRewardVideoTime;
    /**
     * Same role as mRewardVideoTime, but for the full-screen video reloads in showFullAd.
     */
    private static long mFullVideoTime;
    private static String msg = "";
    private static long mTime;
    private static int channel = 1;

    /**
     * Returns the SDK's answer directly; the SDK is queried once for the log line and again for
     * the result.
     */
    public static boolean isShowBlock() {
        Log.i(TAG, "isShowBlock:"+ ECUnionSDK.isShowBlock());
        return ECUnionSDK.isShowBlock();
    }
    /**
     * Reduces the package name to a small flag: 1 for a name ending in .mi, 2 for one ending in
     * .nearme.gamecenter, and 0 otherwise or while no activity is set.
     */
    public int channelFlag() {
        int result = 0;
        if (mActivity != null) {
            boolean isXMChannel = mActivity.getPackageName().endsWith(".mi");
            boolean isOPPOChannel = mActivity.getPackageName().endsWith(".nearme.gamecenter");
            if (isXMChannel)
                result = 1;
            else if (isOPPOChannel)
                result = 2;
        }
        Log.i(TAG,"channelFlag:"+ result);
        return result;
    }
    /**
     * Maps the package-name suffix to a fixed channel code, testing suffixes in order so the first
     * match wins. A name ending in .qbzhg.meta does not end in .qbzhg, so it reaches its own
     * branch. Example: a package ending in .vivo yields 1007 without asking the SDK.
     */
    public static String getChannel() {
        String sdkChannel = "";
        if (mActivity != null) {
            boolean isXMChannel = mActivity.getPackageName().endsWith(".mi");
            boolean is360Channel = mActivity.getPackageName().endsWith(".qbzhg");
            boolean is360ChannelA = mActivity.getPackageName().endsWith(".qbzhg.meta");
            boolean isOPPOChannel = mActivity.getPackageName().endsWith(".nearme.gamecenter");
            boolean isVIVOChannel = mActivity.getPackageName().endsWith(".vivo");
            boolean isMEIZUChannel = mActivity.getPackageName().endsWith(".mz");
            boolean isALIBABAChannel = mActivity.getPackageName().endsWith(".aligames");
            boolean is4399Channel = mActivity.getPackageName().endsWith(".m4399");
            boolean isMMCChannel = mActivity.getPackageName().endsWith(".mmy");
            boolean is7723Channel = mActivity.getPackageName().endsWith(".m7723");

            if (isXMChannel)
                sdkChannel = "1001";
            else if (is360Channel)
                sdkChannel = "1002";
            else if (is360ChannelA)
                sdkChannel = "1003";
            else if (isOPPOChannel)
                sdkChannel = "1006";
            else if (isVIVOChannel)
                sdkChannel = "1007";
            else if (isMEIZUChannel)
                sdkChannel = "1008";
            else if (isALIBABAChannel)
                sdkChannel = "1009";
            else if (is4399Channel)
                sdkChannel = "1011";
            else if (isMMCChannel)
                sdkChannel = "1028";
            else if (is7723Channel)
                sdkChannel = "1069";
            else
                sdkChannel = "";
        }

        // No suffix matched, or no activity was set, so the SDK's own channel id is used, with one
        // specific id rewritten to 1002.
        if (sdkChannel == "")
        {
            sdkChannel = ECUnionSDK.getChannelId();
            Log.i(TAG,  "java - getChannel tag:" +("666666".equals(sdkChannel)));
            if ("666666".equals(sdkChannel)) {
                sdkChannel = "1002";
            }
        }
        Log.i(TAG,  "java - getChannel:" + sdkChannel);
        return sdkChannel;
    }

    /**
     * Holder for getInstance; init also overwrites it.
     */
    private static MyActivityUtils instance = null;

    /**
     * Lazily creates the object on the first call. There is no locking, so two threads calling it
     * at once could each create one.
     */
    public static MyActivityUtils getInstance() {
        if (instance == null) {
            instance = new MyActivityUtils();
        }
        return instance;
    }

    /**
     * The order matters. The activity must be stored before initAd, because every ECAd is built
     * with it. The ads must exist before loadFullAd, loadVideoAd and showBanner, which do nothing
     * while their ad is null. login runs in between and uses the same static activity.
     */
    public void init(Cocos2dxActivity activity) {
        instance = this;
        mActivity = activity;
        ECUnionSDK.onMainActivityCreate(activity);
        initAd();

        MyActivityUtils.login();

        Log.i(TAG, "start load ad");
        loadFullAd();
        loadVideoAd();
        showBanner();
    }

    /**
     * Creates each ad only while its field is still null, so a second call keeps the existing
     * objects and listeners. It ends by requesting both feed slots and then hiding them with
     * setFeedShow(0). On the first run mFeedState is still 0, so no slot is re-requested and both
     * stay hidden until showNativeAd picks one.
     */
    private void initAd() {
        if (bannerAd == null) {
            // Banner listener: only the failure and ready callbacks do work; the rest just log.
            bannerAd = new ECAd(mActivity, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError e) {
                    Log.i(TAG, "banner onAdFailed: " + e.toString());

                    // After a banner failure, the banner is requested again after 5 seconds. Each
                    // failure starts a new Timer thread, which ends after its one run, so repeated
                    // failures keep retrying every 5 seconds. showBanner then runs on that timer
                    // thread, not the UI thread.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            showBanner();
                        }
                    }, 5000);
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    // When the banner becomes ready, it re-applies the last requested visibility.
                    // setBannerShow would return early on the unchanged value, so it is applied
                    // to the ad directly.
                    bannerAd.setVisibility(mBannerIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, ECAdType.BANNER);
        }
        if (interstitialAd == null) {
            // Interstitial listener: it hides the feeds while the ad is on screen and keeps
            // interstitialAdIsShow in step with the ad's state.
            interstitialAd = new ECAd(mActivity, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                    // Both feeds are hidden directly and mFeedState is left untouched, so
                    // onAdDismissed can restore the previous slot through setFeedShow.
                    feedAd.setVisibility(false);
                    feedAd2.setVisibility(false);
                }

                @Override
                public void onAdFailed(ECAdError e) {
                    // Clearing the flag lets showInterstitialAd try again after a failed show.
                    interstitialAdIsShow = false;
                    Log.i(TAG, "interstitial onAdFailed: " + e.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    // Restores the slot that was active before the interstitial. Because the state
                    // is unchanged, setFeedShow only re-applies visibility and re-requests
                    // nothing; with state 0 both feeds stay hidden, and with state 1 or 2 the
                    // banner is hidden again.
                    setFeedShow(mFeedState);
                    interstitialAdIsShow = false;
                    Log.i(TAG, "interstitial onAdDismissed");

                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, ECAdType.INTERSTITIAL);
        }
        if (rewardVideoAd == null) {
            // Reward-video listener: a granted reward is the only event reported back to script.
            rewardVideoAd = new ECAd(mActivity, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError e) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + e.toString());

                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    // Loads the next reward video as soon as one closes, so a later showVideoAd
                    // can find it ready.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");

                    // runOnGLThread posts the script call to the Cocos2d-x GL thread, where script
                    // evaluation runs, instead of running it on the ad callback's thread.
                    mActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("AppDelegate.videoCb()");
                            Log.i(TAG, "激励视频播放成功");
                        }
                    });
                }
            }, ECAdType.REWARDVIDEO);
        }
        if (fullVideoAd == null) {
            // Full-screen video listener: it reloads on dismissal and otherwise only logs. Unlike
            // the reward video, it reports nothing to script.
            fullVideoAd = new ECAd(mActivity, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError e) {
                    Log.i(TAG, "fullVideo onAdFailed: " + e.toString());

                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    if (fullVideoAd != null) {
                        fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "fullVideo onAdReward");
                }
            }, ECAdType.FULLVIDEO);
        }
        if (feedAd2 == null) {
            // Listener for the second feed slot, shown when mFeedState is 2.
            feedAd2 = new ECAd(mActivity, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed2 onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError e) {
                    Log.i(TAG, "feed2 onAdFailed: " + e.toString());
                    // A failed feed falls back to the banner. The banner is shown first, then
                    // setFeedShow(0) hides both feeds and sets the state to 0 without touching the
                    // banner again. If the state was 1 or 2, setFeedShow also requests that slot
                    // again before hiding it.
                    setBannerShow(true);
                    setFeedShow(0);
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed2 onAdReady");
                    // Re-applies the current state when this slot becomes ready, except while the
                    // state is 1 and feedAd is the visible slot. With the state unchanged this
                    // only sets visibility: state 2 shows feedAd2 and hides the banner, and state
                    // 0 keeps both feeds hidden.
                    if (mFeedState != 1) {
                        setFeedShow(mFeedState);

                    }
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed2 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed2 onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed2 onAdReward");
                }
            }, ECAdType.FEED);
        }
        if (feedAd == null) {
            feedAd = new ECAd(mActivity, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError e) {
                    Log.i(TAG, "feed onAdFailed: " + e.toString());
                    setBannerShow(true);
                    setFeedShow(0);
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // Mirror of the feedAd2 ready handler: it re-applies the state unless slot 2
                    // is the active one.
                    if (mFeedState != 2) {
                        setFeedShow(mFeedState);
                    }
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, ECAdType.FEED);
        }
        feedAd2.showAd(AdConstant.FEED_ID2);
        feedAd.showAd(AdConstant.FEED_ID);
        setFeedShow(0);
    }

    /**
     * Setting mBannerIsShow before the request means onAdReady shows the banner, unless
     * setBannerShow(false) changes the flag before the ad is ready.
     */
    private void showBanner() {
        if (bannerAd != null) {
            Log.i(TAG, "展示banner---->");
            mBannerIsShow = true;
            bannerAd.showAd(AdConstant.BANNER_ID);
        }
    }

    /**
     * interstitialAdIsShow is set before the request and cleared by the listener on failure or
     * dismissal. A second call while a show is pending or on screen is therefore ignored.
     */
    public void showInterstitialAd() {
        Log.i(TAG, "展示插屏---->" + interstitialAdIsShow);
        if (interstitialAdIsShow) {
            return;
        }
        interstitialAdIsShow = true;
        if (interstitialAd != null) {
            Log.i(TAG, "展示插屏---->");
            interstitialAd.showAd(AdConstant.INTERSTITIAL_ID);
        }
    }

    /**
     * Returns early when the flag already matches, so the ad is touched only on a change. While
     * bannerAd is null only the flag changes, and onAdReady applies it later.
     */
    public void setBannerShow(boolean isShow) {
        if (mBannerIsShow == isShow) {
            return;
        }
        mBannerIsShow = isShow;
        if (bannerAd != null) {
            Log.i(TAG, "设置banner广告Visibility：" + isShow);
            bannerAd.setVisibility(isShow);
        }
    }

    private void loadVideoAd() {
        if (rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
        }
    }

    /**
     * A ready video is shown. Otherwise a short notice goes to script on the GL thread on every
     * miss, and a reload starts, throttled by mRewardVideoTime.
     */
    public void showVideoAd() {
        if (rewardVideoAd != null) {
            if (rewardVideoAd.isReady()) {
                Log.i(TAG, "展示激励视频广告...");
                rewardVideoAd.showAd(AdConstant.REWARDVIDEO_ID);
            } else {
                Log.i(TAG, "reward video ad is not ready");
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("Manager.Alert.showFloatingTxt(\"暂无广告，请稍后再试\")");
                    }
                });
                // Example: a first miss at t=10000 ms reloads and stores 10000. A miss at 12000 is
                // only 2000 ms later, so it skips the reload; one at 13001 is over 3000 ms later
                // and reloads again.
                long currTime = System.currentTimeMillis();
                // reload at most once every 3 seconds
                boolean isReload = (0 == mRewardVideoTime || currTime - mRewardVideoTime > 3 * 1000);
                if (isReload) {
                    mRewardVideoTime = currTime;
                    rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
                }
            }
        }
    }

    private void loadFullAd() {
        if (fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
        }
    }

    /**
     * Follows the same pattern as showVideoAd with its own timestamp, but gives no notice to
     * script when the ad is not ready.
     */
    public void showFullAd() {
        Log.i(TAG, "进入展示全屏视频广告..." + fullVideoAd.isReady());
        if (fullVideoAd != null) {

            if (fullVideoAd.isReady()) {
                Log.i(TAG, "展示全屏视频广告...");
                fullVideoAd.showAd(AdConstant.FULLVIDEO_ID);
            } else {
                Log.i(TAG, "full video ad is not ready");

                long currTime = System.currentTimeMillis();
                // reload at most once every 3 seconds
                boolean isReload = (0 == mFullVideoTime || currTime - mFullVideoTime > 3 * 1000);
                if (isReload) {
                    mFullVideoTime = currTime;
                    fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
                }
            }
        }
    }

    public void refreshNativeAd() {
    }

    /**
     * Passes the requested slot to showFeedAd; any value other than 1 or 2 hides both feeds.
     */
    public void showNativeAd(int nativeCount) {
        showFeedAd(nativeCount);
        Log.i(TAG, "feed - nativeCount:");
    }

    /**
     * Hides both feeds at once. After 200 ms, on a Timer thread, it shows the banner only if no
     * feed was chosen in the meantime; a showNativeAd call inside that window leaves mFeedState
     * non-zero and keeps the banner hidden. setFeedShow(0) never turns the banner back on, so this
     * step is what brings it back.
     */
    public void hideNativeAd() {
        setFeedShow(0);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (mFeedState == 0) {
                    setBannerShow(true);
                }
            }
        }, 200);
    }

    /**
     * Picks slot 1 or 2 only when the matching ad exists; anything else, including a missing ad,
     * becomes 0.
     */
    private void showFeedAd(int nativeCount) {
        if (feedAd != null && nativeCount == 1) {
            setFeedShow(1);
        } else if (feedAd2 != null && nativeCount == 2) {
            setFeedShow(2);
        } else {
            setFeedShow(0);
        }
    }

    /**
     * Switches the visible feed slot. When the state changes away from 1 or 2, the slot being left
     * is requested again with showAd; an unchanged state requests nothing. Type 0 hides both
     * feeds, and any other type hides the banner, showing feedAd2 for 2 and feedAd otherwise.
     * Example: from state 1, setFeedShow(2) re-requests feedAd, stores 2, hides the banner, hides
     * feedAd and shows feedAd2.
     */
    public void setFeedShow(final int type) {
        Log.i(TAG, "展示feed广告---->" + type);
        if (mFeedState != type) {
            if (mFeedState == 2) {
                Log.i(TAG, "feedAd2.showAd" + mFeedState);
                feedAd2.showAd(AdConstant.FEED_ID2);
            } else if (mFeedState == 1) {
                Log.i(TAG, "feedAd.showAd" + mFeedState);
                feedAd.showAd(AdConstant.FEED_ID);
            }
        }
        Log.i(TAG, "setFeedShow" + type);
        mFeedState = type;
        boolean isShow = false;
        // Type 0 leaves the banner as it is. hideNativeAd and the feed failure handlers decide
        // whether to show it.
        if (type == 0) {
            if (feedAd != null) {
                Log.i(TAG, "设置feed广告Visibility：" + isShow);
                feedAd.setVisibility(false);
            }
            if (feedAd2 != null) {
                Log.i(TAG, "设置feed2广告Visibility：" + isShow);
                feedAd2.setVisibility(false);
            }
        } else {
            setBannerShow(false);
            isShow = type == 2;
            if (feedAd != null) {
                Log.i(TAG, "设置feed广告Visibility：" + !isShow);
                feedAd.setVisibility(!isShow);
            }
            if (feedAd2 != null) {
                Log.i(TAG, "设置feed2广告Visibility：" + isShow);
                feedAd2.setVisibility(isShow);
            }
        }
    }

    /**
     * Hands the stored activity to the SDK; init must have run first.
     */
    public void jumpSpecialArea() {
        ECUnionSDK.jumpSpecialArea(mActivity);
        Log.i(TAG, "jumpSpecialArea");
    }

    public void showClDialog() {
        Log.i(TAG, "showClDialog");
        ECUnionSDK.showClDialog();
    }

    /**
     * The level string goes to the SDK unchanged. startLevel, finishLevel and failLevel differ
     * only in which SDK call they make.
     */
    public void startLevel(String level) {
        Log.i(TAG, "startLevel");
        ECUnionSDK.startLevel(level);
    }

    public void finishLevel(String level) {
        Log.i(TAG, "finishLevel");
        ECUnionSDK.finishLevel(level);
    }

    public void failLevel(String level) {
        Log.i(TAG, "failLevel");
        ECUnionSDK.failLevel(level);
    }

    /**
     * Ignores the bundle and uses the stored activity, so init must have set it before this runs.
     */
    public void onCreate(Bundle savedInstanceState) {
        ECUnionSDK.onMainActivityCreate(mActivity);
    }


    /**
     * Releases the SDK first and then each ad that was created. The fields keep their references
     * afterwards.
     */
    public void onDestroy() {
        ECUnionSDK.onDestroy(mActivity);
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onDestroy();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onDestroy();
        }
        if (feedAd != null) {
            feedAd.onDestroy();
        }
        if (feedAd2 != null) {
            feedAd2.onDestroy();
        }
    }

    /**
     * Passes the result to the SDK together with the stored activity; nothing is handled here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ECUnionSDK.onActivityResult(mActivity, requestCode, resultCode, data);
    }

    /**
     * Passes the permission outcome to the SDK unchanged, with the stored activity.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ECUnionSDK.onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
    }

    /**
     * Like the other lifecycle methods below, this forwards to the SDK and then to each ad that
     * exists, skipping ads that are still null before init.
     */
    public void onResume() {
        ECUnionSDK.onResume(mActivity);
        if (bannerAd != null) {
            bannerAd.onResume();
        }
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onResume();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onResume();
        }
        if (feedAd != null) {
            feedAd.onResume();
        }
        if (feedAd2 != null) {
            feedAd2.onResume();
        }
    }

    public void onPause() {
        ECUnionSDK.onPause(mActivity);
        if (bannerAd != null) {
            bannerAd.onPause();
        }
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onPause();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onPause();
        }
        if (feedAd != null) {
            feedAd.onPause();
        }
        if (feedAd2 != null) {
            feedAd2.onPause();
        }
    }

    public void onStop() {
        ECUnionSDK.onStop(mActivity);
        if (bannerAd != null) {
            bannerAd.onStop();
        }
        if (interstitialAd != null) {
            interstitialAd.onStop();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStop();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStop();
        }
        if (feedAd != null) {
            feedAd.onStop();
        }
        if (feedAd2 != null) {
            feedAd2.onStop();
        }
    }

    public void onStart() {
        ECUnionSDK.onStart(mActivity);
        if (bannerAd != null) {
            bannerAd.onStart();
        }
        if (interstitialAd != null) {
            interstitialAd.onStart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStart();
        }
        if (feedAd != null) {
            feedAd.onStart();
        }
        if (feedAd2 != null) {
            feedAd2.onStart();
        }
    }

    public void onRestart() {
        ECUnionSDK.onRestart(mActivity);
        if (bannerAd != null) {
            bannerAd.onRestart();
        }
        if (interstitialAd != null) {
            interstitialAd.onRestart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onRestart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onRestart();
        }
        if (feedAd != null) {
            feedAd.onRestart();
        }
        if (feedAd2 != null) {
            feedAd2.onRestart();
        }
    }

    public void onNewIntent(Intent intent) {
        ECUnionSDK.onNewIntent(mActivity, intent);
        if (bannerAd != null) {
            bannerAd.onNewIntent(intent);
        }
        if (interstitialAd != null) {
            interstitialAd.onNewIntent(intent);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onNewIntent(intent);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onNewIntent(intent);
        }
        if (feedAd != null) {
            feedAd.onNewIntent(intent);
        }
        if (feedAd2 != null) {
            feedAd2.onNewIntent(intent);
        }
    }

    /**
     * Only the six ad objects receive the bundle; no SDK call is made for this callback.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (bannerAd != null) {
            bannerAd.onSaveInstanceState(outState);
        }
        if (interstitialAd != null) {
            interstitialAd.onSaveInstanceState(outState);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onSaveInstanceState(outState);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onSaveInstanceState(outState);
        }
        if (feedAd != null) {
            feedAd.onSaveInstanceState(outState);
        }
        if (feedAd2 != null) {
            feedAd2.onSaveInstanceState(outState);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        ECUnionSDK.onConfigurationChanged(mActivity, newConfig);
        if (bannerAd != null) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (interstitialAd != null) {
            interstitialAd.onConfigurationChanged(newConfig);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }
        if (feedAd != null) {
            feedAd.onConfigurationChanged(newConfig);
        }
        if (feedAd2 != null) {
            feedAd2.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Consumes the back key on its down event and hands the exit decision to the SDK's quit flow.
     * Other keys, and the back key's up event, return false so normal handling continues.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i(TAG, "调用退出接口---->");
            ECUnionSDK.quit(mActivity, new IECQuitResultListener() {
                @Override
                public void onQuit() {
                    // On a confirmed quit the activity is finished and then the process is ended.
                    mActivity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                // Cancelling leaves the game running; the back key event was still consumed.
                @Override
                public void onCancel() {

                }
            });
            return true;
        }
        return false;
    }

    /**
     * Static so init can call it; it relies on mActivity already being set.
     */
    public static void login() {
        ECUnionSDK.login(mActivity, new IECELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login onSuccess ");
                if (userInfo != null) {
                    Log.i(TAG, userInfo.toString());
                    String username = "";
                    String userId = "";
                    // userId and username fall back to empty strings when the SDK returns a null
                    // or empty value.
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        userId = userInfo.getUserId();
                    }
                    if (!TextUtils.isEmpty(userInfo.getUserName())) {
                        username = userInfo.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed login is only logged and is not retried here.
                Log.i(TAG, "login onFailure errMsg=" + error);
            }
        });
    }
}
