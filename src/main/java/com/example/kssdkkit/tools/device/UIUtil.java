/*
 * Fetches the WindowManager system service from a context, cast from getSystemService.
 */
package com.example.kssdkkit.tools.device;

import android.content.Context;
import android.view.WindowManager;

public class UIUtil {

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
