/*
 * Builds a one-element InputFilter array that rejects any typed or pasted chunk containing a
 * surrogate, a non-spacing mark or an other-symbol character.
 */
package com.zensavel.mobile.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

public class EmojiFilter {
    public static InputFilter[] createEmojiFilters() {
        List<InputFilter> emojiFilters = new ArrayList<InputFilter>();

        InputFilter emojiFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {

                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));

                    // Emoji outside the Basic Multilingual Plane arrive as surrogate pairs and
                    // match SURROGATE. A single match rejects the whole inserted chunk, so pasting
                    // "hi" followed by an emoji inserts nothing.
                    if (type == Character.SURROGATE
                            || type == Character.NON_SPACING_MARK
                            || type == Character.OTHER_SYMBOL) {
                        return "";
                    }
                }
                // Returning null keeps the inserted text as it is, as the InputFilter contract
                // defines.
                return null;
            }
        };

        emojiFilters.add(emojiFilter);
        return emojiFilters
                .toArray(new InputFilter[emojiFilters.size()]);
    }
}
