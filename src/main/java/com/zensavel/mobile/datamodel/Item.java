/*
 * Holds a title and an optional seat type, and provides a shared comparator that orders seat entry
 * strings.
 */
package com.zensavel.mobile.datamodel;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class Item {
    private String title;
    private String seattype;

    // Compares comma-separated seat entries by their third field
    public static Comparator<String> columnWiseComparator = new Comparator<String>() {
        @Override
        public int compare(String s1, String s2) {
            String seatLabelA;
            String seatLabelB;
            // Spaces are removed first, and the third field is compared as text, not as a number:
            // "1, 2, A3" and "1,2,A10" give A3 and A10, and A3 sorts after A10 because 3 is
            // greater than 1.
            String seatA = s1.replace(" ", "");
            String seatB = s2.replace(" ", "");
            // An entry with fewer than three fields throws IndexOutOfBoundsException. split drops
            // trailing empty fields, so "a,b," also fails, and a null entry throws
            // NullPointerException.
            List itemA = Arrays.asList(seatA.split(","));
            List itemB = Arrays.asList(seatB.split(","));
            seatLabelA = (String) itemA.get(2);
            seatLabelB = (String) itemB.get(2);
            return seatLabelA.compareTo(seatLabelB);
        }
    };

    public Item() {
    }

    public String getSeatType() {
        return this.seattype;
    }

    public String getTitle() {
        return this.title;
    }

    public Item(String seattype, String title) {
        this.seattype = seattype;
        this.title = title;
    }

    public Item(String title) {
        this.title = title;
    }
}
