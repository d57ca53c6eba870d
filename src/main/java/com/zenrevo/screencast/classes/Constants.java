package com.zenrevo.screencast.classes;

import android.content.Context;

public class Constants {
    /** The app's label as the manifest's android:label gives it. */
    public static String getAppLable(Context context) {
        // toString flattens a possibly styled label into a plain String.
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
