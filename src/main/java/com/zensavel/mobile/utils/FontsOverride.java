package com.zensavel.mobile.utils;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.app.abhibus.R;

import java.lang.reflect.Field;

/**
 * Replaces one of the framework's static default typefaces (Typeface.MONOSPACE, SERIF, ...) by the
 * app's regular font, so views that ask for that family get the app font. Failures leave the
 * framework font in place.
 */
public final class FontsOverride {

    private FontsOverride() {
    }

    public static void setDefaultFont(Context context, String staticTypefaceFieldName) {
        try {
            Typeface regular = ResourcesCompat.getFont(context, R.font.abhibus_font_regular);
            if (regular != null) {
                replaceFont(staticTypefaceFieldName, regular);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void replaceFont(String staticTypefaceFieldName, Typeface newTypeface) {
        try {
            Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
