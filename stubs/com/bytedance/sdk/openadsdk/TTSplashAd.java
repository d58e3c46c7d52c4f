// Stand-in for Pangle's (穿山甲) ad SDK, which is not served here: a splash ad. Once its view is shown
// it counts down 5 seconds and reports the time over; a tap on it skips it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    private AdInteractionListener listener;
    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOver = () -> listener.onAdTimeOver();

    TTSplashAd(Context context, AdSlot slot) {
        view = TTAdNative.adView(context, slot, 0xFF8BC34A);
        TTAdNative.whenShown(view, () -> {
            listener.onAdShow(view, getInteractionType());
            handler.postDelayed(timeOver, 5000);
        });
        view.setOnClickListener(v -> {
            handler.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    // no app to install: never a download ad
    public int getInteractionType() {
        return 0;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
