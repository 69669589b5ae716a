/**
 * Stand-in for the ad SDK's TimeCompat: calendar-day comparison in the device time zone (stubs/, not the real SDK).
 */
package com.obraren.sceneadsdk.base.utils;

import java.util.Calendar;

public class TimeCompat {

    private TimeCompat() {
    }

    public static boolean isSameDay(long timeMillis1, long timeMillis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(timeMillis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(timeMillis2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
