/*
 * Formats a past timestamp as a short relative label such as "Just Now", "12 Min" or "3 Hour", or
 * as a day-month-year date once it is two days old or more.
 */
package app.common;

import android.content.Context;

import java.util.Calendar;

public class TimeAgo {
    public static String toTimeAgo(long timeInMillis, Context context) {
        String agoText = null;
        // Values below 10^12 are taken as seconds, so 1700000000 becomes 1700000000000 ms.
        if (timeInMillis < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            timeInMillis *= 1000;
        }

        long now = Calendar.getInstance().getTimeInMillis();
        // A future or non-positive time yields null, so callers must handle a null label.
        if (timeInMillis > now || timeInMillis <= 0) {
            return null;
        }
        final long diff = now - timeInMillis;
        if (diff < 60 * 1000) {
            agoText = "Just Now";
        } else if (diff < 2 * 60 * 1000) {
            agoText = "Just Now";
        } else if (diff < 50 * 60 * 1000) {
            // The count is in whole minutes, truncated: a gap of 125 s gives 125000 / 60000 = 2
            // Min.
            agoText = diff / (60 * 1000) + " Min";
        } else if (diff < 90 * 60 * 1000) {
            agoText = "1 Hour";
        } else if (diff < 24 * 60 * 60 * 1000) {
            agoText = diff / (60 * 60 * 1000) + " Hour";
        } else if (diff < 48 * 60 * 60 * 1000) {
            agoText = "1 Day";
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeInMillis);

            // Calendar months start at 0, hence the +1; parts are not zero-padded, so March shows
            // as 3.
            agoText = calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar.get(Calendar.MONTH)+1) + "-" + calendar.get(Calendar.YEAR);
        }
        return agoText;
    }
}
