package com.dralarix.android.utils;

import android.content.Context;

/**
 * Turns an instant in epoch milliseconds into text such as "just now", "3 minutes ago",
 * "an hour ago" or "2 days ago", measured against the device clock.
 */
public class RatingTime {

    private static final long SECOND_MILLIS = 1000;
    private static final long MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    public String getTimeAgo(long time, Context ctx) {
        long now = System.currentTimeMillis();
        // An instant later than the device clock is shown as "just now".
        long diff = now - time;

        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < 60 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 2 * HOUR_MILLIS) {
            return "an hour ago";
        } else if (diff < DAY_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 2 * DAY_MILLIS) {
            return "a day ago";
        } else {
            return diff / DAY_MILLIS + " days ago";
        }
    }
}
