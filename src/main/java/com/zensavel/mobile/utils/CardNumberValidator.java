package com.zensavel.mobile.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;

/**
 * Must be added as both TextWatcher and InputFilter on the same field, because filter sets
 * pendingCursor and afterTextChanged consumes it.
 */
public class  CardNumberValidator implements TextWatcher, InputFilter {
    private String digits;
    private int pendingCursor = 0;


    static final int[] amexGroupPositions = { 4, 11 };
    /**
     * Space indexes in the formatted text. Amex 15 digits gives 4-6-5; other cards give 4-4-4-4,
     * e.g. "4111 1111 1111 1111".
     */
    static final int[] defaultGroupPositions = { 4, 9, 14 };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // formatting is handled in filter and afterTextChanged
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        digits = StringHelper.stripSpaces(str);
        CardBrandInfo cardBrandInfo = CardBrandInfo.fromNumber(digits);

        /*
         * a space at a group position was deleted in filter, so also remove
         * the character just before it
         */
        int pending = pendingCursor;
        if (pending > 1) {
            // Deleting a separator space also removes the digit before it, so backspace across a
            // group boundary actually removes a digit.
            int cursor = pending - 1;
            pendingCursor = 0;
            if (pending > cursor)
            {
                s.delete(cursor, pending);
            }
        }
        // handle spaces
        int index = 0;
        while (index < s.length()) {
            char chr = s.charAt(index);
            // Spaces go only at these indexes for 15, 16 or 14 digit lengths. For any other brand
            // length, every space is removed.
            if ((cardBrandInfo.getCardLength() == 15 && (index == 4 || index == 11)) ||
                    ((cardBrandInfo.getCardLength() == 16 || cardBrandInfo.getCardLength() == 14) && (index == 4 || index == 9 || index == 14))) {
                if (chr != ' ') {
                    s.insert(index, " ");
                }
            } else if (chr == ' ') {
                s.delete(index, index + 1);
                // stay on the same index after removing a space
                index--;
            }
            // After an insert, the next index is the new space, which then passes the check.
            index++;
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		/*
         * we need to dynamically decide the positions that go in to this string
		 * in order to support Amex cards which split out in to 4-6-5 sets
		 */
        SpannableStringBuilder spn = new SpannableStringBuilder(dest);
        spn.replace(dstart, dend, source, start, end);
        String newValue = spn.toString();
        // strip out spaces
        newValue = StringHelper.stripSpaces(newValue);
        CardBrandInfo cardBrandInfo = CardBrandInfo.fromNumber(newValue);
        // ensure we've not gone over the length of the card
        if (newValue.length() > cardBrandInfo.getCardLength()) {
            // An empty result rejects the entire edit once the digits would exceed the brand's
            // length.
            return "";
        }

        SpannableStringBuilder sb = new SpannableStringBuilder(source);
        int[] groupPositions = cardBrandInfo.getCardLength() == 15 ? amexGroupPositions : defaultGroupPositions;
        // Number of characters the edit replaces; it is zero for a plain insert.
        int prevFieldLen = dend - dstart;
        // now walk through the group positions to see if we should be manipulating spaces
        for (int p = 0; p < groupPositions.length; p++) {
            if (source.length() == 0 && dstart == groupPositions[p] && prevFieldLen == 1 && dest.charAt(dstart) == ' ') {
                // we're deleting the character at the start of this group position
                // so let's mark that for later
                pendingCursor = groupPositions[p];
            }
            // see if we need to inject a space into the group at this position
            int groupPos = groupPositions[p];
            // A space is needed only when the group position falls inside the range this edit
            // touches.
            if (dstart - prevFieldLen <= groupPos && (dstart + end) - prevFieldLen >= groupPos) {
                // get the position in the source that we need to put that space in
                int posInSource = groupPos - dstart;
                // if the source length was the pos, it means we've put in the last character
                // so add the space
                if (posInSource == end) {
                    // Typing the character that completes a group, e.g. the fourth digit at index
                    // 3, returns "4 " so the space appears right away.
                    sb.insert(posInSource, " ");
                    end++;
                } else if (posInSource >= 0 && posInSource < end && sb.charAt(posInSource) != ' ') {
                    sb.insert(posInSource, " ");
                    end++;
                }
            }
        }
        return sb;
    }
}
