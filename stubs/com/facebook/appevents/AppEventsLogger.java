// Stand-in for the Facebook SDK (its sign-in service is not here): the app event logger.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }
}
