// Stand-in for TalkingData's game analytics SDK, which is not served here: the device id.
package com.tendcloud.tenddata;

import android.content.Context;
import android.provider.Settings;

public class TalkingDataGA {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
