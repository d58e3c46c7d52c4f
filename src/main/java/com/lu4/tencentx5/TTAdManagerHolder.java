package com.lu4.tencentx5;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

//穿山甲 ad manager, shared by the app
public class TTAdManagerHolder {

    /**
     * Returns TTAdSdk's manager on every call and keeps no copy of it.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
