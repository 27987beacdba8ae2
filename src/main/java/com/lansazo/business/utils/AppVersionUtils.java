package com.lansazo.business.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionUtils {

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package; the checked exception is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    /** Compares two dotted version names part by part as numbers ("1.9" is older than "1.10"); a part that is no number counts as 0. */
    public static int compareVersion(String version, String other) {
        // split takes a regex, so the dot is escaped.
        String[] parts = version.split("\\."), otherParts = other.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            // "1.2" and "1.2.0" compare equal, as a missing part counts as 0; a digit run too long
            // for int throws NumberFormatException.
            int part = i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
            int otherPart = i < otherParts.length && otherParts[i].matches("\\d+") ? Integer.parseInt(otherParts[i]) : 0;
            if (part != otherPart) return Integer.compare(part, otherPart);
        }
        return 0;
    }
}
