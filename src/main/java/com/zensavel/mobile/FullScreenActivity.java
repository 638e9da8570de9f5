/*
 * Transparent overlay that shows one help image, chosen from flags in the launching intent's
 * extras, and closes on the first touch. The checks run in a fixed order: map help, search-bus
 * help, home screen, cash, trips, then my account. Each match sets the same ImageView, so when
 * several flags are true, the last one checked decides the image. The intent must carry an extras
 * bundle.
 */
package com.zensavel.mobile;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;

public class FullScreenActivity extends FragmentActivity {

    AppPreferences sessionManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transperent);
        sessionManager = AppPreferences.getInstance();
        // getBoolean returns false for keys that are absent, so a missing flag just skips its
        // block.
        Boolean isRtc = getIntent().getExtras().getBoolean("isRTC");
        Boolean isHelpSearchBus = getIntent().getExtras().getBoolean("search_bus_help");
        Boolean isHelp_abhicash = getIntent().getExtras().getBoolean("abhicash_help");
        Boolean isHelp_trips = getIntent().getExtras().getBoolean("trips_help");
        Boolean isHelp_my_account = getIntent().getExtras().getBoolean("myaccount_help");
        Boolean isHelpHomeScreen = getIntent().getExtras().getBoolean("homescreen_help");
        // A value of "1" in any case shows the onward-and-return map. Any other non-null value
        // shows the onward map, and null skips both.
        String twoTrip = getIntent().getExtras().getString("map_help");
        FrameLayout layout = (FrameLayout) findViewById(R.id.fullScreenLayout);
        ImageView image = (ImageView) findViewById(R.id.img);
        // Any touch event on the layout, even the first press, finishes the activity. Returning
        // false leaves the event unconsumed.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FullScreenActivity.this.finish();
                return false;
            }
        });

        if (twoTrip!=null) {
            if (twoTrip.equalsIgnoreCase("1")) {
                try {
                    image.setImageResource(R.drawable.help_onwardandreturnmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try
                {
                    image.setImageResource(R.drawable.help_onwardmap);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        if(isHelpSearchBus) {
            // The RTC flag matters only when search-bus help is requested.
            if (isRtc) {
                try {
                    image.setImageResource(R.drawable.help_rtc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    image.setImageResource(R.drawable.help_nonrtc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if(isHelpHomeScreen) {
            try
            {
                image.setImageResource(R.drawable.help_android);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if(isHelp_abhicash) {
            try
            {
                image.setImageResource(R.drawable.help_abhicash);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if(isHelp_trips) {
            try
            {
                image.setImageResource(R.drawable.help_trips);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        if(isHelp_my_account) {
            try
            {
                image.setImageResource(R.drawable.help_trips);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        // Requests a redraw after the final image has been set.
        image.invalidate();
    }
}
