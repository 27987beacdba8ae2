/*
 * Stand-in for RichText's OnImageClickListener: told the page's image URLs and which one was clicked.
 */
package com.zzhoujay.richtext.callback;

import java.util.List;

public interface OnImageClickListener {
    void imageClicked(List<String> imageUrls, int position);
}
