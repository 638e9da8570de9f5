// Stand-in for the support library's SparseArrayCompat (com.android.support:support-compat, not served),
// which Material CalendarView 1.4.3 keeps its text appearances in: the platform's SparseArray.
package android.support.v4.util;

public class SparseArrayCompat<E> extends android.util.SparseArray<E> {
}
