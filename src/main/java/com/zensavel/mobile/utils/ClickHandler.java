package com.zensavel.mobile.utils;

import android.view.View;

/**
 * Click handler a screen hands to its binding (the binding's "clickHandler" variable); the
 * binding calls it with the clicked view.
 */
public interface ClickHandler {
    void onClick(View view);
}
