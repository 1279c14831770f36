// Stand-in for the ad SDK's touch detection: it only writes each touch it is shown to the log.
package com.safedk.android.analytics.brandsafety;

import android.util.Log;
import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(String sdkPackageName, MotionEvent event) {
        Log.d("DetectTouchUtils", sdkPackageName + " " + MotionEvent.actionToString(event.getAction()));
    }
}
