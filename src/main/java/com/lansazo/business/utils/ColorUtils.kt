/*
 * Maps a recycle status code to a color int by parsing a fixed hex string for each status.
 */
package com.lansazo.business.utils

import android.graphics.Color

class ColorUtils {

    /**
     * The companion object lets callers use ColorUtils.getRecycleColor without an instance.
     */
    companion object {

        //获取正在回收状态颜色
        fun getRecycleColor(status: Int): Int {
            if (status == 1) {
                return Color.parseColor("#F98B00")
            } else if (status == 2) {
                return Color.parseColor("#FE6847")
            } else if (status == 3) {
                return Color.parseColor("#4784FE")
            } else if (status == 4) {
                return Color.parseColor("#9360FE")
            } else if (status == 5) {
                return Color.parseColor("#2BBE71")
            } else if (status == 6 || status == 7 || status == 8) {
                // Statuses 6, 7 and 8 share one color.
                return Color.parseColor("#8f9498")
            }

            // Any other status, such as 0 or 9, gets this default color.
            return Color.parseColor("#FE6060")
        }
    }
}
