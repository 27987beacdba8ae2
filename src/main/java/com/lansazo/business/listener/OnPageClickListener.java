/*
 * Single callback receiving the int position of the page that was clicked.
 */
package com.lansazo.business.listener;

public interface OnPageClickListener {
    void onPageClick(int position);
}
