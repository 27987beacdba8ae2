/*
 * Wraps an HTML fragment in a full page whose viewport matches the device width and whose images
 * shrink to fit that width.
 */
package com.lansazo.business.utils;

public class WebViewUtils {

    /**
     * 给后台返回的 html 片段加上页头，图片按屏幕宽度显示
     */
    public static String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style>"
                + "</head>";
        // bodyHTML is placed into the body as given. A null fragment becomes the text "null"
        // through string concatenation.
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }
}
