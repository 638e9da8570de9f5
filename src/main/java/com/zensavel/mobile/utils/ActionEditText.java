package com.zensavel.mobile.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * Custom `EditText` class to enable `Done` action button.
 */
public class ActionEditText extends EditText {
    public ActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Flags are changed after super has filled outAttrs. Otherwise super's settings, including
        // the no-enter flag it sets for multi-line fields, would overwrite the change.
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);

        // Enable `done` action on soft input keypad.
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;

        return inputConnection;
    }
}
