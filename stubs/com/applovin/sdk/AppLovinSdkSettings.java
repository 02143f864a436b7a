// Stand-in for AppLovin's AppLovinSdkSettings (the app sets none).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {
    public AppLovinSdkSettings(Context context) {
    }
}
