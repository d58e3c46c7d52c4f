/*
 * Drives MainActivity under Robolectric and checks what the page and the player see: the WebView's
 * setup and bridge, the ad views placed in the content frame, and the analytics lines written to
 * the log. Each test builds a fresh activity with start() and drains the main looper, because the
 * ad loader answers on the main thread only after the load call returns. Ads are found among the
 * content frame's children by the text "ad " plus their slot id. The "data" shared preferences are
 * shared across activities in one test, which is how a first run and a returning player are told
 * apart.
 */
package com.lu4.tencentx5;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String PAGE = "file:///android_asset/yibihua/indexh5android.html";
    /**
     * Slot ids, matched against the text "ad <id>" that TTAdNative.adView puts on each ad view.
     */
    static final String BANNER = "945121785", BIG_BANNER = "945121781", SPLASH = "887313430";

    /**
     * Kept so a test can step the same activity through pause, resume, stop and destroy after
     * start().
     */
    ActivityController<MainActivity> controller;

    MainActivity start() {
        // setup() runs create, start and resume and makes the window visible, so views get laid
        // out; idle() then runs the ad loads posted on the main looper.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        // Runs only tasks due now; delayed ones, such as the splash's 5000 ms countdown, stay
        // queued until the clock is advanced with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static android.webkit.WebView systemWebView(MainActivity activity) {
        // The cast throws ClassCastException unless wvTask's view is the platform WebView.
        return (android.webkit.WebView) activity.wvTask.getView();
    }

    static ShadowWebView web(MainActivity activity) {
        return shadowOf(systemWebView(activity));
    }

    // the object the page calls as window.showads
    static MainActivity page(MainActivity activity) {
        // The cast holds only because the activity itself is registered under "showads", as the
        // first test asserts with assertSame.
        return (MainActivity) web(activity).getJavascriptInterface("showads");
    }

    static FrameLayout content(MainActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    // the ad views in the content frame, by the ad slot they were loaded for
    static View[] ads(MainActivity activity, String codeId) {
        FrameLayout content = content(activity);
        List<View> found = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // Two views for one slot are both counted, so a length of 1 shows that no duplicate ad
            // view was added.
            if (child instanceof TextView && ((TextView) child).getText().toString().equals("ad " + codeId)) {
                found.add(child);
            }
        }
        return found.toArray(new View[0]);
    }

    static boolean logged(String tag, String message) {
        // Uses contains, not equals, so "purchase awardvideo" matches a line like "purchase
        // awardvideo x1 for 0.0".
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(message));
    }

    @Test
    public void startLoadsThePageWithTheBridge() throws Exception {
        // Set before start(), so this ANDROID_ID becomes the device id and appears in the account
        // log line.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        MainActivity activity = start();
        assertTrue(logged("TalkingData", "account device-1 type ANONYMOUS"));
        assertEquals(PAGE, web(activity).getLastLoadedUrl());
        assertSame(activity, page(activity));
        WebSettings settings = systemWebView(activity).getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getAllowFileAccess());
        assertEquals("utf-8", settings.getDefaultTextEncodingName());
        // read() gives -1 on an empty asset, so this also fails when the page file is empty.
        assertTrue(activity.getAssets().open("yibihua/indexh5android.html").read() > 0);
    }

    @Test
    public void navigationBarStaysHidden() {
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        View decor = start().getWindow().getDecorView();
        assertEquals(flags, decor.getSystemUiVisibility());
        // Clearing the flags and sending the change must make the activity set them again; idle()
        // runs anything it posted to do so.
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        idle();
        assertEquals(flags, decor.getSystemUiVisibility());
    }

    @Test
    public void linksLoadInTheSameWebViewAndProgressShowsIt() {
        MainActivity activity = start();
        String link = "file:///android_asset/yibihua/other.html";
        // True means the client handled the link itself, loading it into this same view.
        assertTrue(web(activity).getWebViewClient().shouldOverrideUrlLoading(systemWebView(activity), link));
        assertEquals(link, web(activity).getLastLoadedUrl());
        // Hidden first, so the progress callback is seen to make the view visible again.
        activity.wvTask.setVisibility(View.GONE);
        web(activity).getWebChromeClient().onProgressChanged(systemWebView(activity), 50);
        assertEquals(View.VISIBLE, activity.wvTask.getVisibility());
    }

    @Test
    public void lifecycleReachesTheWebView() {
        MainActivity activity = start();
        controller.pause();
        assertTrue(web(activity).wasOnPauseCalled());
        controller.resume();
        assertTrue(web(activity).wasOnResumeCalled());
        controller.pause().stop().destroy();
        assertTrue(web(activity).wasDestroyCalled());
    }

    @Test
    public void firstRunPreloadsAtTheFirstCallAndAReturningPlayerAtStart() {
        MainActivity activity = start();
        // A single child before any page call: on a first run no ad view is added at start.
        assertEquals(1, content(activity).getChildCount());
        // On a first run the first showads(3, 1, …) sets "logined" to 1 and adds the banner and a
        // hidden splash.
        page(activity).showads(3, 1, 0, 0, 0, 0);
        idle();
        assertEquals(1, activity.getSharedPreferences("data", MODE_PRIVATE).getInt("logined", 0));
        assertEquals(1, ads(activity, BANNER).length);
        assertEquals(View.GONE, ads(activity, SPLASH)[0].getVisibility());

        // A second activity in the same test reads the same prefs, so it starts as a returning
        // player and shows its splash at once.
        MainActivity returning = start();
        assertEquals(1, ads(returning, BANNER).length);
        assertEquals(View.VISIBLE, ads(returning, SPLASH)[0].getVisibility());
        page(returning).showads(3, 1, 0, 0, 0, 0);
        idle();
        // A repeat call must not add a second banner or splash.
        assertEquals(1, ads(returning, BANNER).length);
        assertEquals(1, ads(returning, SPLASH).length);
    }

    @Test
    public void rewardVideoRewardsThePage() {
        MainActivity activity = start();
        // Returns 0 at once; the reward reaches the page only after idle() runs the posted load
        // and play.
        assertEquals(0, page(activity).showads(1, 0, 0, 0, 0, 0));
        idle();
        assertTrue(web(activity).getLastEvaluatedJavascript().contains("awardvideoCB(1)"));
        assertTrue(logged("TalkingData", "purchase awardvideo"));
        assertTrue(logged("TalkingData", "use awardvideo"));
    }

    @Test
    public void bigBannerIsCreatedHiddenThenShownAtThePagesPlace() {
        MainActivity activity = start();
        page(activity).showads(2, 0, 0, 0, 0, 1);
        idle();
        View bigBanner = ads(activity, BIG_BANNER)[0];
        assertEquals(View.GONE, bigBanner.getVisibility());
        // The fourth and sixth arguments place the top at 3/4 of the content height: with a height
        // of 800, getY() is 600 (integer division).
        page(activity).showads(2, 1, 0, 3, 0, 4);
        int height = content(activity).getHeight();
        assertTrue(height > 0);
        assertEquals(View.VISIBLE, bigBanner.getVisibility());
        assertEquals(height * 3 / 4, bigBanner.getY(), 0);
        // Hiding again reuses the same view; the count below shows that no second view was made.
        page(activity).showads(2, 0, 0, 0, 0, 1);
        assertEquals(View.GONE, bigBanner.getVisibility());
        assertEquals(1, ads(activity, BIG_BANNER).length);
    }

    @Test
    public void fullScreenVideoPlaysAtOnce() {
        MainActivity activity = start();
        page(activity).showads(3, 1, 0, 0, 0, 0);
        idle();
        assertTrue(logged("==c穿山甲FullScreen", "FullVideoAd show"));
        assertTrue(logged("==c穿山甲FullScreen", "FullVideoAd close"));
    }

    @Test
    public void bannerSitsAtTheBottomAndCanBeHidden() {
        MainActivity activity = start();
        activity.creatBannerView();
        idle();
        View banner = ads(activity, BANNER)[0];
        // Aligned to the bottom: with a decor 1920 high and a banner 150 high, y is 1770.
        assertEquals(activity.getWindow().getDecorView().getHeight() - banner.getHeight(), banner.getY(), 0);
        activity.setbannervisible(false);
        assertEquals(View.GONE, banner.getVisibility());
        activity.setbannervisible(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void splashHidesAtTheEndOfItsCountdownOrWhenSkipped() {
        // Committed before start(), so the activity starts as a returning player and shows the
        // splash at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", MODE_PRIVATE).edit().putInt("logined", 1).commit();
        MainActivity activity = start();
        View splash = ads(activity, SPLASH)[0];
        // Advances the clock past the 5000 ms countdown that starts at the splash's first layout
        // while shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, splash.getVisibility());

        activity.setsplashvisible(true);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // The click cancels the pending countdown and reports a skip, which hides the view.
        splash.performClick();
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void playAwardVideoPlaysThePreloadedAd() {
        MainActivity activity = start();
        // The page call preloads the reward video; playAwardVideo then plays it and the page gets
        // awardvideoCB(1).
        page(activity).showads(3, 1, 0, 0, 0, 0);
        idle();
        activity.playAwardVideo();
        idle();
        assertTrue(web(activity).getLastEvaluatedJavascript().contains("awardvideoCB(1)"));
    }

    @Test
    public void guardedCallsDoNothing() {
        MainActivity activity = start();
        // Type 7 returns 0 and adds no view, as the child count below confirms.
        assertEquals(0, page(activity).showads(7, 1, 0, 0, 0, 0));
        activity.playAwardVideo();
        idle();
        assertEquals(1, content(activity).getChildCount());
        // Without any page call the player is not logged in, so playAwardVideo runs no script in
        // the page.
        assertFalse(activity.islogined());
        assertNull(web(activity).getLastEvaluatedJavascript());
    }
}
