// Stand-in for the support library's PagerAdapter (com.android.support:support-core-ui, not served), which
// Material CalendarView 1.4.3 builds its month pages on: AndroidX's PagerAdapter under the old name.
package android.support.v4.view;

public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
