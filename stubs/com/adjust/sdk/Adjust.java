// Stand-in for the Adjust SDK (its attribution servers are not here): logs each event and session under the tag "Adjust" and tells the config's event listener.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {

    private static AdjustConfig config;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.d("Adjust", "created app=" + adjustConfig.appToken + " environment=" + adjustConfig.environment);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.d("Adjust", "event token=" + event.eventToken + " revenue=" + event.revenue + " " + event.currency
                + " orderId=" + event.orderId + " params=" + event.callbackParameters);
        if (config != null && config.eventSucceededListener != null) {
            AdjustEventSuccess success = new AdjustEventSuccess();
            success.eventToken = event.eventToken;
            config.eventSucceededListener.onFinishedEventTrackingSucceeded(success);
        }
    }

    public static void onResume() {
        Log.d("Adjust", "session resumed");
    }

    public static void onPause() {
        Log.d("Adjust", "session paused");
    }
}
