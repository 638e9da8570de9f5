package com.zensavel.mobile.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.appcompat.widget.AppCompatTextView;

import com.zensavel.mobile.StyleableAttrIds;

/**
 * TextView whose font comes from the "typeface" attribute: 0 light, 1 regular, 2 medium, 3 bold, 4
 * semi-bold, all bundled Abhibus assets.
 */
public class ABCustomTextView extends AppCompatTextView {
    /** Cache for loaded fonts. */
    private static final SparseArray<Typeface> typefaceCache = new SparseArray<>(16);

    public ABCustomTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypefaceFromAttributes(context, attrs);
    }

    /**
     * Create typeface object from attribute value.
     *
     * @param context Context for accessing resources.
     * @param typefaceAttributeValue Attribute value.
     * @return Typeface object.
     * @throws IllegalArgumentException When cannot create typeface.
     */
    private Typeface createTypeface(Context context, int typefaceAttributeValue) throws IllegalArgumentException {
        Typeface typeface;
        switch (typefaceAttributeValue) {
            case 0:
                typeface =Typeface.createFromAsset(context.getAssets(), "fonts/Abhibus_Font_Light.ttf");
                break;
            case 1:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Abhibus_Font_Regular.ttf");
                break;
            case 2:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Abhibus_Font_Medium.ttf");
                break;
            case 3:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Abhibus_Font_Bold.ttf");
                break;
           case 4:
               typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Abhibus_Font_Semi_Bold.ttf");
               break;
            default:
                // Any value outside 0–4 throws from the constructor, so inflating the layout
                // fails.
                throw new IllegalArgumentException("Unknown `typeface` attribute value " + typefaceAttributeValue);
        }
        return typeface;
    }

    /**
     * Load typeface from cache.
     *
     * @param context Context for accessing resources.
     * @param typefaceAttributeValue Attribute value.
     * @return Typeface object.
     * @throws IllegalArgumentException When cannot find typeface in resources.
     */
    private Typeface loadCachedTypeface(Context context, int typefaceAttributeValue) throws IllegalArgumentException {
        Typeface typeface = typefaceCache.get(typefaceAttributeValue);
        if (typeface == null) {
            typeface = createTypeface(context, typefaceAttributeValue);
            // Only a successfully created typeface is cached; a throw leaves the cache unchanged.
            typefaceCache.put(typefaceAttributeValue, typeface);
        }
        return typeface;
    }

    /**
     * Apply typeface from `typeface` attribute name.
     *
     * @param context Context for accessing resources.
     * @param attrs AttributeSet of the View.
     */
    private void applyTypefaceFromAttributes(Context context, AttributeSet attrs) {
        TypedArray typefaceAttributes = context.obtainStyledAttributes(attrs, StyleableAttrIds.typefaceAttrs);
        // A missing attribute defaults to 0, the light font.
        int typefaceAttributeId = typefaceAttributes.getInt(0, 0);
        typefaceAttributes.recycle();
        Typeface typeface = loadCachedTypeface(context, typefaceAttributeId);
        setTypeface(typeface);

    }
}
