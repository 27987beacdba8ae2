/*
 * Maps order status codes and named color styles to Android color ints parsed from hex strings,
 * falling back to a default color for input that matches no case.
 */
package com.lansazo.business.utils;

import android.graphics.Color;

public class OrderUtils {
    public static int getColor(String statusCode){
        // Integer.parseInt throws NumberFormatException for a null or non-numeric code, so callers
        // must pass a decimal string; for example, "232" gives #2299F5.
        switch (Integer.parseInt(statusCode)){
            case 41:
                return Color.parseColor("#989898");
            case 211:
                return Color.parseColor("#FFA202");
            case 232:
                return Color.parseColor("#2299F5");
            case 221:
                return Color.parseColor("#2299F5");
            case 242:
                return Color.parseColor("#2299F5");
            case 252:
                return Color.parseColor("#2299F5");
            case 48:
                return Color.parseColor("#989898");
            case 49:
                return Color.parseColor("#989898");
            case 281:
                return Color.parseColor("#2299F5");
            case 42:
                return Color.parseColor("#989898");
        }
        // Any code not listed, such as "100", gets #FFA202, the same color as 211.
        return Color.parseColor("#FFA202");
    }

    public static int getRecycleColor(String color) {
        // Putting the constant first keeps a null color from throwing; null and unknown names
        // reach the final #999999, the same gray as "default".
        if ("default".equals(color)) {
            return Color.parseColor("#999999");
        } else if ("primary".equals(color)) {
            return Color.parseColor("#2196f3");
        } else if ("success".equals(color)) {
            return Color.parseColor("#4caf50");
        } else if ("info".equals(color)) {
            return Color.parseColor("#00bcd4");
        } else if ("warning".equals(color)) {
            return Color.parseColor("#ff5722");
        } else if ("danger".equals(color)) {
            return Color.parseColor("#f44336");
        }
        return Color.parseColor("#999999");
    }
}
