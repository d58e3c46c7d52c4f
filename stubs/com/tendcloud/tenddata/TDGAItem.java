// Stand-in for TalkingData's game analytics SDK, which is not served here: item events, written to the
// log instead of being reported.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {

    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        Log.i("TalkingData", "purchase " + item + " x" + itemNumber + " for " + priceInVirtualCurrency);
    }

    public static void onUse(String item, int itemNumber) {
        Log.i("TalkingData", "use " + item + " x" + itemNumber);
    }
}
