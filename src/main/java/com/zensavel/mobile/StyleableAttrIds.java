package com.zensavel.mobile;

import com.app.abhibus.R;

/**
 * Attribute-id arrays the app's custom views read with obtainStyledAttributes (index 0 is the
 * first id of each array).
 */
public final class StyleableAttrIds {
    /** "typeface" of ABCustomTextView / ABCustomEditText. */
    public static final int[] typefaceAttrs = {R.attr.typeface};

    /** "maxHeight" of MaxHeightNestedScrollView. */
    public static final int[] attrIds129 = {R.attr.maxHeight};

    /** "maxHeight" of MaxHeightScrollView. */
    public static final int[] attrIds130 = {R.attr.maxHeight};

    private StyleableAttrIds() {
    }
}
