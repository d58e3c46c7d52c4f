/*
 * Hosts an HTML5 game in an X5 WebView loaded from app assets and serves as its bridge to the
 * TTAdNative ad SDK and TalkingData analytics. The page calls showads through the JavaScript
 * interface; the static show* methods use the static app reference to hop onto the UI thread and
 * load or show rewarded video, big banner or full-screen video ads. Rewarded-video outcomes are
 * returned to the page by evaluating JavaScript that calls awardvideoCB with 1 or 0. Ad views are
 * added straight into the window's content FrameLayout and positioned by pixel Y offsets. A
 * "logined" flag in SharedPreferences decides whether banner and splash ads are preloaded in
 * onCreate or later, on the first preCache call.
 */
package com.lu4.tencentx5;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Re-applies the hide flags each time it runs. It is posted once from onCreate and again on
     * every system UI visibility change, so bars the user reveals are hidden again.
     */
    Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            int flags;
            int curApiVersion = Build.VERSION.SDK_INT;
            // This work only for android 4.4+
            if (curApiVersion >= Build.VERSION_CODES.KITKAT) {

                // hide navigation bar permanently in android activity
                // touch the screen, the navigation bar will not show
                flags = View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            } else {
                // touch the screen, the navigation bar will show
                flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            // must be executed in main thread :)
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    };

    /**
     * Created in onCreate on the main thread, so runnables posted to it, such as mHideRunnable,
     * run on the UI thread.
     */
    private static Handler sHandler;

    private TTAdNative mTTAdNative;
    /**
     * Holds a rewarded ad that was loaded without being played, ready for showAwardAds. It is
     * reset to null once an auto-played ad has been shown, so it cannot be shown a second time.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private static ImageView sSplashBgImageView;
    /**
     * Ad slot code ids passed to AdSlot.Builder.setCodeId, one per ad format loaded below.
     */
    private String awardvideoid = "945121791";
    private String bannerid = "945121785";
    private String spalshAdid = "887313430";
    private String bigBannerid = "945121781";
    private String fullvideoid = "945121787";
    private String mHorizontalCodeId;
    private String mVerticalCodeId;

    /**
     * Set to "loadingFail" when a rewarded ad request errors.
     */
    private String TTstate = "cocos";
    WebView wvTask;
    private boolean mIsExpress = false;

    /**
     * References to ad views already attached to the content frame. They are set by the render or
     * load callbacks and stay null until then, so each visibility setter checks them for null
     * first.
     */
    private View mBannerView = null;
    private View mBigBannerTTAd = null;
    private View mSpalshView = null;
    /**
     * Set just before a banner is rendered; the banner and big-banner render callbacks log the
     * elapsed milliseconds against it.
     */
    private long startTime = 0;

    //预加载广告,因为广告加载一次时间比较长，我们提前加载好广告
    private int mprecached = 0;
    /**
     * Shared by the rewarded-video and banner download listeners so "downloading" is logged once
     * rather than on every progress tick. Only the rewarded listener's onIdle resets it.
     */
    private  boolean mHasShowDownloadActive = false;

    //请求加载激励广告
    private void loadAwardAd(boolean bplay){
        // Requests one rewarded video. With bplay true it is shown as soon as it loads; with false
        // it is kept in mttRewardVideoAd for a later showAwardAds. A failed load sends no reward
        // callback to the page.
        Log.e("==穿山甲加载广告","穿山甲加载广告loadAd:"+awardvideoid);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(awardvideoid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 150)
                .setRewardName("金币")
                .setRewardAmount(1)
                .setUserID("")
                .setMediaExtra("media_extra")
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        //请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Nothing is sent to the page on a load error, so awardvideoCB is never called for
                // this request.
                TTstate = "loadingFail";
                Log.e("==c穿山甲请求广告失败","穿山甲请求广告onError"+TTstate+message+code);
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
                Log.e("==c穿山甲请求广告加载后","视频资源缓存到本地的回调");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.e("==c穿山甲广告素材加载完毕","视频广告的素材加载完毕");
                // Stored before the listeners are attached, so a cached ad already carries its
                // reward and download listeners when showAwardAds plays it.
                mttRewardVideoAd = ttRewardVideoAd;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.e("==c穿山甲广告播放","视频广告播放");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e("==c穿山甲广告播click","onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e("==c穿山甲广告播放完毕点击关闭","穿山甲广告播放完毕点击关闭");

                    }
                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.e("==c穿山甲广告播放完毕","穿山甲广告播放完毕");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e("==c穿山甲广告哦播放错误","穿山甲广告播放错误");
                        // 播放错误时通知游戏，结果为0（无奖励）
                        sendReward(0);
                    }
                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.e("==c穿山甲广告播放完成后，奖励验证回调","奖励名称"+rewardName+"rewardVerify"+rewardVerify+"rewardAmount"+rewardAmount);
                        // An invalid verification is reported as 0. For example, rewardVerify=true
                        // sends awardvideoCB(1) and records an item use; false sends
                        // awardvideoCB(0).
                        sendReward(rewardVerify?1:0);
                    }

                    @Override
                    public void onSkippedVideo() {
                        // A skip is reported to the page as no reward.
                        sendReward(0);
                    }
                });

                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Clearing the flag lets the next active download log its first progress
                        // message again.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            Log.e("==c穿山甲","下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.e("==c穿山甲","下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.e("==c穿山甲","下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.e("==c穿山甲","下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.e("==c穿山甲","安装完成，点击下载区域打开");
                    }
                });

                // When auto-playing, the ad is shown from inside the load callback, and the field
                // is cleared so playAwardVideo will not replay the same instance.
                if(bplay){
                    //展示广告，并传入广告展示的场景
                    mttRewardVideoAd.showRewardVideoAd(MainActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mttRewardVideoAd = null;
                    Log.e("==c穿山甲广告自动展示","mttRewardVideoAd不为空，开始播放");
                }
            }
        });
    }

    /**
     * Passes the rewarded-video result to the page. Only a positive result records an item use;
     * every result, 0 included, is handed to the page's awardvideoCB.
     */
    private void sendReward (int play_result){
        if(play_result>0)
        {
            TDGAItem.onUse("awardvideo", 1);
        }
        Log.e("==c穿山甲","视频播放结束给游戏发送奖励awardvideoCB"+play_result);
        // The result is concatenated into the script as an integer literal, so the page receives a
        // number, e.g. awardvideoCB(1). The ValueCallback only logs whatever the script returns.
        wvTask.evaluateJavascript("if(awardvideoCB){awardvideoCB("+play_result+")}else{console.log(\"==c穿山甲javascript视频不需要奖励或者函数没了\")}",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        //在此处获取到value即为原生js方法的返回值
                        Log.e("==c jsRetuan:", value);
                    }
                });
    }

    private void showAwardAds() {
        // Does nothing if no preloaded rewarded ad is available, e.g. before loadAwardAd(false)
        // finishes or after an auto-played ad cleared the field.
        if(mttRewardVideoAd != null){
            //展示广告，并传入广告展示的场景
            mttRewardVideoAd.showRewardVideoAd(this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            Log.e("==穿山甲广告展示","mttRewardVideoAd不为空，开始播放");
        }

    }

    /**
     * Loads a splash ad and adds its view to the content frame, visible when bshow>0 and GONE
     * otherwise so setsplashvisible can reveal it later. The view hides itself when the user skips
     * it or its countdown ends.
     */
    public void creatSplashView(int bshow)
    {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(spalshAdid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 500)
                .build();

        // 3000 is passed as the load time limit in milliseconds; if it is exceeded onTimeout fires
        // and no view is added.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("==c穿山甲error Splash:", message + code);
            }

            @Override
            public void onTimeout() {
                Log.d("==c穿山甲", "开屏广告加载超时");

            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("==c穿山甲", "开屏广告请求成功");
                // A null ad is ignored, so no view is stored or added.
                if (ad == null) {
                    return;
                }
                //获取SplashView

                View view = ad.getSplashView();
                if (view != null) {
                    // mSpalshView is assigned only when the SDK returns a view, so
                    // setsplashvisible stays a no-op until then.
                    mSpalshView = view;
                    FrameLayout frameLayout = getWindow().getDecorView().findViewById(android.R.id.content);
                    Log.e("==c穿山甲splach" , "w"+frameLayout.getWidth()+"--h:"+frameLayout.getHeight());
                    frameLayout.addView(view);
                    if(bshow>0){
                        view.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        view.setVisibility(View.GONE);
                    }
                }
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("==c穿山甲", "onAdClicked");
                        Log.d("==c穿山甲", "开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("==c穿山甲", "开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("==c穿山甲", "开屏广告跳过");
                        // Hiding leaves the view attached to the frame, so setsplashvisible(true)
                        // can show it again.
                        if(view!=null){
                            view.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("==c穿山甲", "开屏广告倒计时结束");
                        if(view!=null){
                            view.setVisibility(View.GONE);
                        }
                    }
                });
                // The download listener is attached only to ads whose interaction type is app
                // download.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Per-ad flag, so this splash ad logs "downloading" once, independent of
                        // the shared mHasShowDownloadActive.
                        boolean hasShow = false;
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                Log.d("==c穿山甲", "下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("==c穿山甲", "下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("==c穿山甲", "下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Log.d("==c穿山甲", "下载完成...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Log.d("==c穿山甲", "安装完成...");
                        }
                    });
                }
            }
        }, 3000);
    }
    
    //创建banner广告
    public void creatBannerView() {
        // Requests one banner express ad of 600x90 dp. The view is attached and positioned in
        // bindBannerAdListener once rendering succeeds.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bannerid)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(600, 90) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(600, 90)//这个参数设置即可，不影响模板广告的size
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e("==穿山甲banner", "fail:" + code+message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0){
                    return;
                }
                // Only the first ad in the list is used, and a null or empty list returns quietly.
                TTNativeExpressAd mTTAd = ads.get(0);
                // 30 * 1000 = 30000 ms between carousel slides.
                mTTAd.setSlideIntervalTime(30 * 1000);
                // The listener is bound before render() so the render callbacks reach it and can
                // add the view to the frame.
                bindBannerAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
                Log.e("==c穿山甲banner", "ok");
            }
        });
    }

    //创建全屏广告
    public void createFullScreenVideo(int bplay) {
        // Loads one full-screen video ad; when bplay>0 it is shown as soon as it loads, otherwise
        // the loaded ad is not kept anywhere.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(fullvideoid)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)//期望模板广告view的size,单位dp
                .setImageAcceptedSize(600, 150)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("==c穿山甲FullScreen", code + message);
            }

            @Override
            //视频广告加载后的视频文件资源缓存到本地的回调
            public void onFullScreenVideoCached() {
                Log.e("==c穿山甲FullScreen", "FullVideoAd video cached");
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.e("==c穿山甲FullScreen", "FullVideoAd loaded");
                 // bplay>0 shows the ad immediately from inside the load callback.
                 if(bplay>0)
                {
                    ad.showFullScreenVideoAd(MainActivity.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                }
                
                // The interaction listener only logs events; full-screen video sends no result to
                // the page.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.e("==c穿山甲FullScreen", "FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e("==c穿山甲FullScreen", "FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e("==c穿山甲FullScreen", "FullVideoAd close");
                    }


                    @Override
                    public void onVideoComplete() {
                        Log.e("==c穿山甲FullScreen", "FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e("==c穿山甲FullScreen", "FullVideoAd skipped");
                    }
                });
            }
        });
    }

    //创建Big Banner 广告
    public void createBigBannerView() {

        //创建广告请求参数AdSlot,具体参数含义参考文档
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bigBannerid) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(600, 150) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 150)//这个参数设置即可，不影响模板广告的size
                .build();

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e("==c穿山甲bigbanner ", "load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                TTNativeExpressAd mTTAd = ads.get(0);
                bindAdBigBannerListener(mTTAd);
                mTTAd.render();
            }
        });
    }

    /**
     * Once the big banner renders, its view is added to the content frame, hidden and parked at
     * Y=900 px, and kept in mBigBannerTTAd so setBigbannervisible can show and move it.
     */
    private void bindAdBigBannerListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e("==c穿山甲ExpressView","广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e("==c穿山甲ExpressView","广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("==c穿山甲ExpressView","render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                Log.e("==c穿山甲bigbanner","渲染成功w"+width+"h:"+height);
                FrameLayout frameLayout = getWindow().getDecorView().findViewById(android.R.id.content);
                // This offset is temporary; setBigbannervisible repositions the view from the
                // frame height before showing it.
                int offy = 900;
                view.setY(offy);
                mBigBannerTTAd = view;
                Log.e("穿山甲ExpressView","w"+frameLayout.getWidth()+"--h:"+frameLayout.getHeight());
                frameLayout.addView(view);
                // Starts hidden so it appears only after the page asks for it through showads type
                // 2.
                view.setVisibility(View.GONE);
            }
        });
    }

    //controller
    public void setbannervisible(Boolean b){
            // Does nothing while the banner has not rendered yet; any non-true value hides it.
            if(b&&mBannerView!=null){
                mBannerView.setVisibility(View.VISIBLE);
            }
            else if(mBannerView!=null){
                mBannerView.setVisibility(View.GONE);
            }
    }
    /**
     * With bshow>0 the big banner is shown at a Y offset of num/all of the content height;
     * otherwise it is hidden. Example: content height 1920, num 3, all 4 gives 1920*3/4 = 1440 px.
     */
    public int setBigbannervisible(int bshow, int num, int all){
        Log.e("==c穿山甲","setBigbannervisible"+bshow);
        if(bshow>0&&mBigBannerTTAd!=null){
            mBigBannerTTAd.setVisibility(View.VISIBLE);
            int h = getWindow().getDecorView().findViewById(android.R.id.content).getHeight();
            // Multiplication comes before the integer division, so fractions like 3/4 are not
            // truncated to 0 first; all must not be 0, or the division throws ArithmeticException.
            int offy = h*num/all;
            mBigBannerTTAd.setY(offy);
        } else if(mBigBannerTTAd != null) {
            mBigBannerTTAd.setVisibility(View.GONE);
        }
        // While no big banner exists, this starts an asynchronous load, so the view only appears
        // on a later call once rendering has finished.
        if (mBigBannerTTAd == null) {
            createBigBannerView();
        }
    return 1;
    }
    /**
     * Same null-guarded toggle as setbannervisible, applied to the splash view.
     */
    public void setsplashvisible(Boolean b){
        if(b&&mSpalshView!=null){
            mSpalshView.setVisibility(View.VISIBLE);
        }
        else if(mSpalshView!=null){
            mSpalshView.setVisibility(View.GONE);
        }
    }
    /**
     * Plays only an ad preloaded by loadAwardAd(false); otherwise nothing happens.
     */
    public void playAwardVideo(){
        showAwardAds();
    }
    /**
     * The static entry points below use the static app reference set in onCreate and post their
     * work with runOnUiThread, so ad loading and view changes run on the UI thread whichever
     * thread calls them. Each returns its constant at once, before the posted work has run.
     */
    public static int showbigBanner(int bshow, int num, int all){
        app.runOnUiThread(new Runnable() {
            public void run() {
                app.setBigbannervisible(bshow,num,all);
                // preCache runs after the requested action and does its loading only the first
                // time per activity instance.
                app.preCache();
            }
        });
        return 100;
    }
    public static int showawardvideo(int type){
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loads a fresh rewarded ad with auto-play instead of showing the preloaded one,
                // then records a purchase event for the item.
                app.loadAwardAd(true);
                TDGAItem.onPurchase("awardvideo", 1,1);
                app.preCache();
            }
        });
        return 2;
    }
    public static int showfullvideo(int type){
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Always passes play flag 1, whatever type is given, so the full-screen ad is
                // shown as soon as it loads.
                app.createFullScreenVideo(1);
                app.preCache();
            }
        });
        return 3;
    }
    /**
     * Covers the window with a FIT_XY image view filled with the splashBg2 color; it must run on
     * the UI thread with app set. hideSplash hides it later.
     */
    private static void showSplash() {
        sSplashBgImageView = new ImageView(app);
        sSplashBgImageView.setBackgroundColor(app.getResources().getColor(R.color.splashBg2));
        sSplashBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        app.addContentView(sSplashBgImageView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
    }
    /**
     * Safe to call before showSplash has run: the null check makes it a no-op then.
     */
    public static void  hideSplash(){
        app.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                if (sSplashBgImageView != null) {
                    sSplashBgImageView.setVisibility(View.GONE);
                }

            }
        });
    }
    /**
     * One-time preloading, guarded by mprecached, which lives only in this activity instance. It
     * caches a rewarded ad, loads the banner and a hidden splash only when the login flag is not
     * set yet, and then sets the flag.
     */
    public  void preCache(){
        if(mprecached==0){
            long now = System.currentTimeMillis();
            loadAwardAd(false);
            Log.e("==c穿山甲precache", "loadAwardAd:" + (System.currentTimeMillis() - now));
            // On later launches islogined is true, so onCreate has already loaded the banner and a
            // visible splash and they are not requested twice.
            if(!islogined()){//登陆过的在onCreate里已经加载
            creatBannerView();
            Log.e("==c穿山甲precache", "creatBannerView:" + (System.currentTimeMillis() - now));
           creatSplashView(0);
            Log.e("==c穿山甲precache", "creatSplashView:" + (System.currentTimeMillis() - now));
            }
            Log.e("==c穿山甲precache", "createBigBannerView:" + (System.currentTimeMillis() - now));
            Log.e("==c穿山甲precache", "createFullScreenVideo:" + (System.currentTimeMillis() - now));
            // Set after the loads are issued, not when they finish, so a failed preload is not
            // retried by a later preCache.
            mprecached = 1;
            // Persisting the flag here makes the next onCreate preload the banner and splash
            // itself.
            logined();
            
        }
    }
    //属性
    private static MainActivity app;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViewById(R.id.wv_task) below, or wvTask would be null.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tx);
        // The static methods called from JavaScript reach this instance through app, so it must be
        // set before the page is loaded.
        app = this;
        String deviceId = TalkingDataGA.getDeviceId(getApplicationContext());// 获取系统的UDID
        // The account is the device ID from TalkingDataGA, registered as anonymous.
        TDGAAccount.setAccount(deviceId).setAccountType(TDGAAccount.AccountType.ANONYMOUS);

        sHandler = new Handler();
        // Posted instead of run directly so the flags are applied after the current message.
        sHandler.post(mHideRunnable);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // user touch the screen or appear a dialog, the navigation bar will be showed
                // so we need hide it again
                sHandler.post(mHideRunnable);
            }
        });

        wvTask = findViewById(R.id.wv_task);
        // Lets the X5 core download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                Log.e("===", "intit x5:" + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
                Log.e("===", "oncoreInitFinished");
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
        //support js
        wvTask.addJavascriptInterface(this,"showads");
        // The bridge object is registered just above, before openurl loads the page, so scripts
        // can call window.showads.showads(...) once the page runs.
        openurl();
        //穿山甲
        long now = System.currentTimeMillis();
        // Reads the holder's ad manager once and logs how long getting it took.
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        Log.e("==c穿山甲init", "time:" + (System.currentTimeMillis() - now));
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        // mTTAdNative must exist before any ad load; all load methods use it without a null check.
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
        // Returning users get the banner and a visible splash here; first-time users get them from
        // preCache, with the splash hidden.
        if(islogined())
        {
            //这里预先加载一次广告，优化后面的展示速度
            creatBannerView();
            //还有开屏广告
            creatSplashView(1);

        }
        
    } 
    //javascript call showads type 1:激励视频 2:bigbanner 3:fullvideo
    @JavascriptInterface
    public int showads(int type, int bshow, int x, int y , int width ,int height){
        // JavaScript entry point. type 1 plays a rewarded video, 2 shows or hides the big banner
        // with y/height as its position fraction, and 3 plays a full-screen video. x and width are
        // only logged, and the return value is 0 for every type.
        Log.e("==c showads", "type:"+type+"bshow:"+bshow+"x:"+x+"y:"+y+"width:"+width+"height:"+height);
       if(type==1){
           app.showawardvideo(1);
       }
       else if(type == 2){
           // y and height become num and all, so y=3 and height=4 put the banner top at three
           // quarters of the content height.
           app.showbigBanner(bshow,y,height);
       }
        else if(type == 3){
           app.showfullvideo(bshow);
       }
       // Unknown types fall through to here with no action.
       return 0;
    }
    /**
     * Configures the WebView, loads the bundled game page from assets, and installs the clients.
     * Settings are applied before loadUrl so the first page load uses them.
     */
    public void openurl(){
        wvTask.getSettings().setJavaScriptEnabled(true);

        // 设置可以支持缩放
        wvTask.getSettings().setSupportZoom(true);
        // 设置出现缩放工具
        wvTask.getSettings().setBuiltInZoomControls(true);
        wvTask.getSettings().setDisplayZoomControls(true);

        wvTask.getSettings().setBlockNetworkImage(false);

        wvTask.getSettings().setLoadsImagesAutomatically(true);
        wvTask.getSettings().setDefaultTextEncodingName("utf-8");//设置编码格式

        wvTask.getSettings().setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        wvTask.getSettings().setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true
        wvTask.getSettings().setAllowFileAccessFromFileURLs(true); // 是否允许通过file url加载的Javascript读取本地文件，默认值 false
        wvTask.getSettings().setAllowUniversalAccessFromFileURLs(true); //是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)，默认值 false

        wvTask.getSettings().setDomStorageEnabled(true);
        wvTask.getSettings().setDatabaseEnabled(true);

        // 1024*1024*10 = 10485760 bytes.
        wvTask.getSettings().setAppCacheMaxSize(1024*1024*10);//设置缓冲大小，我设的是10M
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        wvTask.getSettings().setAppCachePath(appCacheDir);
        wvTask.getSettings().setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true
        wvTask.getSettings().setAppCacheEnabled(true);

        wvTask.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);  //滚动条
        wvTask.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        Log.e("===cache:", appCacheDir);
        wvTask.loadUrl("file:///android_asset/yibihua/indexh5android.html");
        Log.d("===onresume-url", "file:///android_asset/yibihua/indexh5android.html");

        wvTask.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded inside this WebView and returning true stops another
                // app from handling the URL.
                view.loadUrl(url);
                return true;
            }
        });

        wvTask.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Makes the WebView visible on the first progress report, whatever the percentage.
                view.setVisibility(View.VISIBLE);
                Log.e("===jindu", newProgress + "");
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is resumed and paused together with the activity so page timers and media
        // follow the activity lifecycle.
        wvTask.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        wvTask.onPause();
        wvTask.getSettings().setLightTouchEnabled(false);
    }

    @Override
    public void onDestroy() {
        Log.e("==c 穿山甲", "===destory");
        // Destroyed before super.onDestroy; the null check covers a create that failed before
        // wvTask was found.
        if (wvTask != null) {
            wvTask.destroy();
        }

        super.onDestroy();
    }
    /**
     * Stores logined=1 in the private "data" preferences; commit writes synchronously, so
     * islogined sees it at once.
     */
    public void logined(){
        SharedPreferences mySharedPreferences = getSharedPreferences("data",
                MODE_PRIVATE);
//实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = mySharedPreferences.edit();
//用putInt的方法保存数据
        editor.putInt("logined",1);
//提交当前数据
        editor.commit();



        Log.e("==c穿山甲","第一次登陆");
    }
    /**
     * Reads the flag written by logined; a missing key defaults to 0 and counts as not logged in.
     */
    public boolean islogined(){
        SharedPreferences preferences =getSharedPreferences("data",
                MODE_PRIVATE);
        int logined = preferences.getInt("logined", 0);
        Log.e("==c穿山甲","登陆过吗:"+logined);
        if(logined>0)
        {
            return true;
        }
        return false;
    }
    /**
     * Wires a banner ad. On render success its view is added to the content frame 300 px above the
     * bottom; on show it is moved to sit on the bottom edge of the decor view.
     */
    private void bindBannerAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e("==c穿山甲banner","广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e("==c穿山甲banner","广告展示w"+view.getWidth()+"--h:"+view.getHeight());
                Log.e("==c穿山甲banner","广告展示allw"+getWindow().getDecorView().getHeight());
                int viewHeight = view.getHeight();
                // Caps the height used for placement at 300 px; a 350 px view on a 1920 px decor
                // gives 1920-300 = 1620, a 200 px view gives 1720.
                if( viewHeight > 300){
                    viewHeight = 300;
                }

                // Uses mBannerView, which onRenderSuccess sets before the ad is shown.
                int offy = getWindow().getDecorView().getHeight() - viewHeight;
                mBannerView.setY(offy);
                Log.e("==c穿山甲banner","重定位Y:"+offy);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("==c穿山甲banner","render fail:" + (System.currentTimeMillis() - startTime));
                Log.e("==c穿山甲banner",msg+" code:"+code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                Log.e("==c穿山甲banner","render suc:" + (System.currentTimeMillis() - startTime));
                Log.e("==c穿山甲banner","渲染成功"+width+"-H:"+height);
                FrameLayout frameLayout = getWindow().getDecorView().findViewById(android.R.id.content);
                int w = view.getWidth();
                int h = view.getHeight();
                // Example: a 1920 px tall frame places the banner top at 1620.
                int offy = frameLayout.getHeight() -300;
                view.setY(offy);
                mBannerView = view;
                Log.e("c==穿山甲banner","300-w"+frameLayout.getWidth()+"--h:"+frameLayout.getHeight()+"view:w:"+w+"view:h"+h);
                frameLayout.addView(view);
            }
        });
        // Ads that are not app-download type need no download listener, so the method returns
        // here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.e("==c穿山甲","点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Log.e("==c穿山甲","下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e("==c穿山甲","下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e("==c穿山甲","下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.e("==c穿山甲","安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.e("==c穿山甲","点击安装");
            }
        });
    }


}
