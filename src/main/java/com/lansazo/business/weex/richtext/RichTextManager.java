package com.lansazo.business.weex.richtext;

import com.zzhoujay.richtext.RichText;

/**
 * Keeps the rich text whose images are shown in the image viewer (set when one of its images is clicked).
 */
public class RichTextManager {
    /**
     * This is static, so there is one rich text at a time; a later setInstance replaces the
     * earlier one.
     */
    private static RichText instance;

    public static void setInstance(RichText richText) {
        instance = richText;
    }
}
