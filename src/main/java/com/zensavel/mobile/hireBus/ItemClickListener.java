/*
 * Click callback passing the clicked view, its list position and a string item.
 */
package com.zensavel.mobile.hireBus;

import android.view.View;

public interface ItemClickListener {
    void onItemClick2(View view, int position, String item);
}
