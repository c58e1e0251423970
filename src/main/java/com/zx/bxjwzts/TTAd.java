/*
 * Shows banner, interstitial and rewarded-video ads through the openadsdk library for
 * MainActivity, and reports interstitial and video outcomes back as JSON messages through
 * activity.sendMsgToNative. init must run first: it creates one loader per ad type whose flag
 * matches platId(), and loads the banner at once. showVideo and showInterstitial each start a load
 * guarded by a loading flag, and the load callbacks render or show the ad as soon as it is ready.
 * The banner stays in a bottom-centred container that showBanner and hideBanner only make visible
 * or gone. startTime and mHasShowDownloadActive are shared by the listeners of all three ad types.
 */
package com.zx.bxjwzts;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class TTAd implements BaseAd {
    private String TAG="TTAd";
    private MainActivity activity=null;
    /**
     * Created by loadBanner and null before it, which is why showBanner and hideBanner check it;
     * the banner callbacks use it without a check.
     */
    private FrameLayout mBannerContainer=null;
    /**
     * mInterstitialAd, mBannerAd and mRewardVideoAd are set only by init, and only for the types
     * the flag map assigns to this platform; otherwise they stay null.
     */
    private TTAdNative mInterstitialAd;
    private TTAdNative mBannerAd;
    private TTAdNative mRewardVideoAd=null;
    /**
     * Holds the interstitial most recently loaded, so onRenderSuccess shows that ad rather than
     * the rendered view it is passed.
     */
    private TTNativeExpressAd mInterstitialExpressAd;
    /**
     * Set when a video loads and cleared right after it is shown, so each loaded video is shown at
     * most once.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Stays true until a banner actually shows. loadBanner and a dislike choice set it back to
     * true.
     */
    private Boolean isInNoBanner=true;  //标记没有BANNER广告
    /**
     * Set only by onVideoComplete; onAdClose reads it to choose flag "1" or "0", and showVideo and
     * onVideoError reset it.
     */
    private boolean playerFullVedio=false;  //标记是否观看完整
    /**
     * Cleared by a load error, onAdClose and onVideoError; while it is true, further showVideo
     * calls are ignored.
     */
    private boolean isLoadingVedio=false;  //标记是否正在加载视频
    /**
     * Cleared on load error, empty result, render failure or dismissal, but not when the ad shows,
     * so a second showInterstitial is ignored until the shown ad is closed.
     */
    private boolean isLoadingInterstitial=false;  //标记是否正在加载插屏
    /**
     * Shared by banner and interstitial loads: each load overwrites it, so a render time in the
     * logs is measured from whichever load happened last.
     */
    private long startTime;
    public TTAd(MainActivity activity) {
        this.activity = activity;
    }

    private void initAd(){
    }

    /**
     * Used both for the first banner load in loadBanner and for the reload scheduled after a
     * dislike.
     */
    private TTAdNative.NativeExpressAdListener bannerAdListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int code, String message) {
            Log.d(TAG,"=========================load error : " + code + ", " + message);
            // A failed load clears the container, so an earlier banner does not stay on screen.
            mBannerContainer.removeAllViews();
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            // With no ad returned the container is left as it was, and no retry is scheduled.
            if (list == null || list.size() == 0) {
                return;
            }
            TTNativeExpressAd ad = list.get(0);
            // 30 * 1000 ms gives a 30-second carousel interval for the banner.
            ad.setSlideIntervalTime(30 * 1000);
            bindBannerAdListener(ad);
            startTime = System.currentTimeMillis();
            // The view is added to the container only in onRenderSuccess, not here.
            ad.render();
        }
    };

    /**
     * One banner per request, at an accepted express size of 320 by 75.
     */
    private AdSlot getBannerSlot(){
        return new AdSlot.Builder()
                .setCodeId(Const.TTBannerID())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(320, 75)
                .build();
    }
    /**
     * Each call inflates and adds a new container; mBannerContainer then points at the newest one
     * only. Requires mBannerAd, so init calls this only after creating it.
     */
    public void loadBanner(){
        isInNoBanner=true;
        // Inflated with no parent; the layout params come from addContentView below.
        mBannerContainer = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.activity_banner, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams (FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Places the container at the bottom of the content area, centred horizontally.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        activity.addContentView(mBannerContainer,params);
        mBannerAd.loadBannerExpressAd(getBannerSlot(), bannerAdListener);
    }

    /**
     * Shared by the banner, interstitial and video download listeners. Once it is true, the
     * "downloading" message is logged only once, and only the video listener's onIdle sets it back
     * to false.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Wires render, show and click callbacks for one banner, the dislike handler, and a download
     * listener for ads that pass the interaction-type check.
     */
    private void bindBannerAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d(TAG,"==============广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG,"====================广告展示");
                // isInNoBanner turns false only here, when the SDK reports the banner as shown,
                // not when it is rendered.
                isInNoBanner=false;
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                Log.e(TAG,"=================render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e(TAG,"==============渲染成功 suc:" + (System.currentTimeMillis() - startTime));
                // Clearing first means each successful render replaces the previous banner view
                // instead of stacking below it.
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(view);
            }
        });
        bindBannerDislike(ad,false);
        // 仅下载类广告需要下载监听
        if(ad.getInteractionType()!=4){
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.e(TAG,"================点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if(!mHasShowDownloadActive) {
                    mHasShowDownloadActive=true;
                    Log.e(TAG,"=======================下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e(TAG,"=========================下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e(TAG,"=========================下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.e(TAG,"=======================安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.e(TAG,"======================点击安装");
            }
        });

    }

    /**
     * Choosing a dislike reason removes the banner at once and requests a new one 30 seconds
     * later, with the same slot and listener, into the same container.
     */
    private void bindBannerDislike(TTNativeExpressAd ad, boolean customStyle) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                Log.e(TAG,"==========点击 " + value);
                mBannerContainer.removeAllViews();
                isInNoBanner=true;
                // A new Timer is made for each dislike choice, so two quick choices schedule two
                // reloads.
                final Timer timer=new Timer();
                TimerTask task=new TimerTask() {
                    @Override
                    public void run() {
                        // This task is the Timer's only one, so its thread ends once it has run.
                        timer.cancel();
                        // TimerTask runs on the Timer's background thread, so the load is posted
                        // back to the UI thread, and skipped once the activity has ended.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!activity.isDestroyed()) {
                                    mBannerAd.loadBannerExpressAd(getBannerSlot(), bannerAdListener);
                                }
                            }
                        });
                    }
                };
                // 30 * 1000 ms: the replacement banner is requested 30 seconds after the choice.
                timer.schedule(task,30*1000);
           }

            @Override
            public void onCancel() {
                Log.e(TAG,"=============点击取消 ");
            }
            @Override
            public void onRefuse() {

            }
        });
    }

    /**
     * One interstitial per request, at an accepted express size of 450 by 300.
     */
    private AdSlot getInterstitialSlot() {
        return new AdSlot.Builder()
                .setCodeId(Const.TTInterstitialID())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(450, 300)
                .build();
    }

    /**
     * Every failure path clears isLoadingInterstitial and sends cmd 9 with flag "0", so a later
     * showInterstitial can try again.
     */
    private TTAdNative.NativeExpressAdListener nativeInterstitialAdListener = new TTAdNative.NativeExpressAdListener() {

        @Override
        public void onError(int code, String message) {
            isLoadingInterstitial=false;
            Log.d(TAG,"===================load error : " + code + ", " + message);
            JSONObject msg = new JSONObject();
            try {
                msg.put("cmd", 9);
                msg.put("flag", "0");
                activity.sendMsgToNative(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // An empty result counts as a failure, the same as onError.
            if (ads == null || ads.size() == 0){
                isLoadingInterstitial=false;
                JSONObject msg = new JSONObject();
                try {
                    msg.put("cmd", 9);
                    msg.put("flag", "0");
                    activity.sendMsgToNative(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }

            // Kept in the field because onRenderSuccess shows the ad through it.
            mInterstitialExpressAd = ads.get(0);
            bindInterstitialAdListener(mInterstitialExpressAd);
            startTime = System.currentTimeMillis();
            // Showing waits for onRenderSuccess; onRenderFail reports flag "0" instead.
            mInterstitialExpressAd.render();
        }
    };

    /**
     * Outcomes: render success shows the ad, render failure sends flag "0", and dismissal sends
     * flag "1"; each end point clears the loading flag.
     */
    private void bindInterstitialAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                // Dismissal is the only point where a shown interstitial releases the loading
                // guard.
                isLoadingInterstitial=false;
                Log.d(TAG,"==============广告关闭");
                JSONObject msg = new JSONObject();
                try {
                    msg.put("cmd", 9);
                    msg.put("flag", "1");
                    activity.sendMsgToNative(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClicked(View view, int type) {
                Log.d(TAG,"================广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG,"======================广告展示");
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                isLoadingInterstitial=false;
                Log.d(TAG,"==================render fail:" + (System.currentTimeMillis() - startTime));
                JSONObject msg = new JSONObject();
                try {
                    msg.put("cmd", 9);
                    msg.put("flag", "0");
                    activity.sendMsgToNative(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d(TAG,"=========================render suc:" + (System.currentTimeMillis() - startTime));
                Log.d(TAG,"======================渲染成功");
                mInterstitialExpressAd.showInteractionExpressAd(activity);
            }

        });

        // The dislike handler for interstitials only logs; it does not touch the loading flag or
        // send a message.
        bindInterstitialDislike(ad, false);
        // 仅下载类广告需要下载监听
        if(ad.getInteractionType()!=4){
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.d(TAG,"=====================点击开始下载");
            }
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if(!mHasShowDownloadActive) {
                    mHasShowDownloadActive=true;
                    Log.d(TAG,"==================下载中，点击暂停");
                }
            }
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d(TAG,"=================下载暂停，点击继续");
            }
            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d(TAG,"=====================下载失败，点击重新下载");
            }
            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d(TAG,"======================安装完成，点击图片打开");
            }
            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d(TAG,"===================点击安装");
            }
        });
    }

    private void bindInterstitialDislike(TTNativeExpressAd ad, boolean customStyle) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                Log.d(TAG,"==================\t\t\t\t\t\t\t" + "感谢您的反馈!" + "\t\t\t\t\t\t\n" + "我们将为您带来更优质的广告体验");
            }

            @Override
            public void onCancel() {
                Log.d(TAG,"=====================点击取消 ");
            }
            @Override
            public void onRefuse() {
                Log.d(TAG,"=======================您已成功提交反馈，请勿重复提交哦！");
            }
        });
    }


    /**
     * Load, then attach listeners, then wait for the cache callback, which shows the video; the
     * result goes out as cmd 8 when the video closes.
     */
    private TTAdNative.RewardVideoAdListener rewardVideoAdListener=new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            // A load error clears the guard and sends flag "0" right away, since no video will
            // show.
            Log.e(TAG,"============================Callback --> onError: "+ code + ", " + message);
            isLoadingVedio=false;
            JSONObject msg = new JSONObject();
            try {
                msg.put("cmd", 8);
                msg.put("flag", "0");
                activity.sendMsgToNative(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            Log.e(TAG,"======================Callback --> onRewardVideoAdLoad");

            mttRewardVideoAd = ad;
            mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow () {
                    Log.d(TAG,"====================Callback --> rewardVideoAd show");
                }

                @Override
                public void onAdVideoBarClick () {
                    Log.d(TAG,"=========================Callback --> rewardVideoAd bar click");
                }

                @Override
                public void onAdClose () {
                    Log.d(TAG,"======================Callback --> rewardVideoAd close");
                    isLoadingVedio=false;
                    // A video played to the end fires onVideoComplete first, so close sends flag
                    // "1"; one skipped before the end leaves the flag false and close sends "0".
                    if(playerFullVedio){
                        // Reset before reporting, so the next video starts from a false flag even
                        // if showVideo were bypassed.
                        playerFullVedio=false;
                        JSONObject msg = new JSONObject();
                        try {
                            msg.put("cmd", 8);
                            msg.put("flag", "1");
                            activity.sendMsgToNative(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        JSONObject msg = new JSONObject();
                        try {
                            msg.put("cmd", 8);
                            msg.put("flag", "0");
                            activity.sendMsgToNative(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onVideoComplete () {
                    Log.d(TAG,"======================Callback --> rewardVideoAd complete");
                    playerFullVedio=true;
                }

                @Override
                public void onVideoError() {
                    Log.e(TAG,"===================Callback --> rewardVideoAd error");
                    // Clears both flags but sends no message of its own.
                    isLoadingVedio=false;
                    playerFullVedio=false;
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                            " name:" + rewardName;
                    Log.e(TAG,"=====================Callback --> " + logString);
                }

                @Override
                public void onSkippedVideo() {
                    Log.e(TAG,"==========================Callback --> rewardVideoAd has onSkippedVideo");
                }
            });
            mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    // The only place the shared download flag is set back to false.
                    mHasShowDownloadActive = false;
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d(TAG,"onDownloadActive==totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);

                    if (!mHasShowDownloadActive) {
                        mHasShowDownloadActive = true;
                        Log.d(TAG,"===========================下载中，点击下载区域暂停");
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d(TAG,"============================onDownloadPaused===totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                    Log.d(TAG,"===========================下载暂停，点击下载区域继续");
                }

                @Override
                public void onDownloadFailed(long totalBytes,long currBytes, String fileName, String appName) {
                    Log.d(TAG,"=============================onDownloadFailed==totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                    Log.d(TAG,"=============================下载失败，点击下载区域重新下载");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    Log.d(TAG,"==================================onDownloadFinished==totalBytes="+totalBytes+",fileName="+fileName+",appName="+appName);
                    Log.d(TAG,"===============================下载完成，点击下载区域重新下载");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Log.d(TAG,"=========================onInstalled==,fileName="+fileName+",appName="+appName);
                    Log.d(TAG,"=============================安装完成，点击下载区域打开");
                }
            });
        }

        @Override
        public void onRewardVideoCached() {
            Log.e(TAG,"======================Callback --> onRewardVideoCached");
            // The reference is cleared after showing, so a repeated cached callback for the same
            // load finds null and only logs.
            if(mttRewardVideoAd!=null) {
                mttRewardVideoAd.showRewardVideoAd(activity);
                mttRewardVideoAd=null;
            }else{
                Log.e(TAG,"========================请先加载广告");
            }
        }
    };

    /**
     * Requests a reward of 3 of the named item, with an accepted express size of 500 by 500.
     */
    private AdSlot getRewardVideoSlot(){
        return new AdSlot.Builder()
                .setCodeId(Const.TTVedioID())
                .setSupportDeepLink(true)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setExpressViewAcceptedSize(500,500)
                .setUserID("")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();
    }

    /**
     * init compares the flag map values against this id to decide which ad types this class
     * serves.
     */
    @Override
    public int platId() {
        return 101;
    }

    @Override
    public void showBanner() {
        // Only toggles visibility; it never loads a banner, and isInNoBanner is only logged.
        Log.d(TAG,"==================showBanner"+isInNoBanner);
        if(mBannerContainer!=null){
            mBannerContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideBanner() {
        Log.d(TAG,"================hideBanner  "+isInNoBanner);
        if(mBannerContainer!=null){
            mBannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void init(HashMap<String, Integer> flag) {
        if(flag.get("banner")==platId()){
            mBannerAd = TTAdManagerHolder.get().createAdNative(activity);
            loadBanner();
        }
        if(flag.get("interstitial")==platId()){
            mInterstitialAd = TTAdManagerHolder.get().createAdNative(activity);
        }
        if(flag.get("vedio")==platId()){
            mRewardVideoAd = TTAdManagerHolder.get().createAdNative(activity);
        }
    }

    @Override
    public void showVideo() {
        //如果正在加载，则不再加载
        Log.d(TAG,"=====================showvideo"+isLoadingVedio);
        // A load or a shown video is already in progress, so this call is dropped rather than
        // queued.
        if(isLoadingVedio){
            return;
        }
        // Cleared before each load, so a completion left from an earlier video cannot turn this
        // one into flag "1".
        playerFullVedio=false;
        isLoadingVedio=true;
        // Needs the loader created by init when "vedio" matched this platform.
        mRewardVideoAd.loadRewardVideoAd(getRewardVideoSlot(), rewardVideoAdListener);
    }

    @Override
    public void showInterstitial() {
        //如果正在加载，则不再加载
        if(isLoadingInterstitial){
            return;
        }
        Log.d(TAG,"=====================showInterstitial"+isLoadingInterstitial);
        isLoadingInterstitial=true;
        // Needs the loader created by init when "interstitial" matched this platform.
        mInterstitialAd.loadInteractionExpressAd(getInterstitialSlot(), nativeInterstitialAdListener);
    }


}
