/*
 * A single callback for a list item tap, given its position, an int type and any views.
 */
package com.lansazo.business.common;

import android.view.View;

public interface MRecyclerItemClickListener {
    void onItemClick(int position, int type, View... views);
}
