// Stand-in for Pangle's (穿山甲) ad SDK, which is not served here: an express (banner) ad. render()
// makes a plain view of the accepted size, and the ad reports its show at that view's first layout.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    // no app to install: never a download ad
    public int getInteractionType() {
        return 0;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSlideIntervalTime(int intervalMillis) {
    }

    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        View view = TTAdNative.adView(context, slot, 0xFFFFC107);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                Math.round(slot.expressWidth * density), Math.round(slot.expressHeight * density)));
        TTAdNative.whenShown(view, () -> listener.onAdShow(view, getInteractionType()));
        listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
    }
}
