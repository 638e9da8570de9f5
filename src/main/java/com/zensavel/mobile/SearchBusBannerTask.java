/*
 * Extends the activity's banner bitmap task to lay out the search screen once the banner bitmap
 * arrives. After the superclass handles the bitmap, it pushes the back arrow down by the overlay
 * height on a return-journey selection. It then sets the icon image's top margin to that offset
 * plus the banner height.
 */
package com.zensavel.mobile;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.app.abhibus.R;

class SearchBusBannerTask extends ABSearchBusActivityNew.BannerBitmapTask {
    final ABSearchBusActivityNew activity;

    SearchBusBannerTask(ABSearchBusActivityNew actv) {
        // An inner superclass needs an enclosing instance, so actv.super() binds the task to the
        // given activity; the same activity is kept in the field for the lookups below.
        actv.super();
        this.activity = actv;
    }

    @Override
    protected void onPostExecute(Bitmap banner) {
        super.onPostExecute(banner);
        try {
            int padding = 0;
            if (ABSearchBusActivityNew.getPreferences(this.activity).getSourceOfSelection() != null && ABSearchBusActivityNew.getPreferences(this.activity).getSourceOfSelection().equalsIgnoreCase(this.activity.getResources().getString(R.string.from_return_journy))) {
                padding = ABSearchBusActivityNew.getOverlayView(this.activity).getHeight();
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                RelativeLayout.LayoutParams backArrowParams = new RelativeLayout.LayoutParams(-1, -2);
                backArrowParams.setMargins(0, padding, 0, 0);
                ABSearchBusActivityNew.getBackArrow(this.activity).setLayoutParams(backArrowParams);
            }
            int iconPadding = 0;
            if (banner != null) {
                // Division by 1 leaves the sum unchanged: an overlay of 120 plus a banner of 300
                // gives a 420 px top margin. With no bitmap and no return journey the margin is 0.
                iconPadding = (padding + banner.getHeight()) / 1;
            }
            RelativeLayout.LayoutParams iconImageLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
            iconImageLayoutParams.setMargins(0, iconPadding, 0, 0);
            ABSearchBusActivityNew.getIconImageView(this.activity).setLayoutParams(iconImageLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
