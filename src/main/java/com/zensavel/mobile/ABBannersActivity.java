/*
 * Shows a pager of five fixed banner images with a row of dot indicators, then hands off to
 * ABSplashActivity. Each call to proceedToNextScreen either opens the splash screen and finishes,
 * if the installed flag in AppPreferences is already set, or only sets that flag. onCreate calls
 * it once at start, so a repeat launch leaves at once. On a first launch the banners stay on
 * screen, and a later call from the skip label, or from scrolling on the last page, moves on.
 */
package com.zensavel.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;

public class ABBannersActivity extends Activity
{
    private ViewPager viewPager;
    private LinearLayout dotsContainer;
    /**
     * One indicator per adapter page, indexed by page position; updateDots recolors these by that
     * index.
     */
    private ImageButton[] dotViews;
    private TextView skipLabel;
    /**
     * Assigned in onCreate after setupDots has registered the page listener; the listener only
     * reads it once scrolling starts, and by then it is set.
     */
    private AppPreferences appSession;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banners);
        skipLabel = findViewById(R.id.skipTextView);
        viewPager = findViewById(R.id.viewPager);
        dotsContainer = findViewById(R.id.dots);
        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(this);
        viewPager.setAdapter(bannerPagerAdapter);
        setupDots();
        appSession = AppPreferences.getInstance();
        skipLabel.setTypeface(appSession.getAppTypeface());
        // Runs before any user input: on a repeat launch this opens the splash screen and
        // finishes; on a first launch it only records the install, so the banners are shown.
        proceedToNextScreen();
        skipLabel.setOnClickListener(new View.OnClickListener()
        {

            @Override public void onClick(View v)
            {
                // Once onCreate has recorded the install, this call finds the flag set and opens
                // the splash screen.
                proceedToNextScreen();
            }
        });
    }

    @Override protected void onPause()
    {
        super.onPause();
    }

    @Override protected void onResume()
    {
        super.onResume();
    }

    private void setupDots()
    {
        // Sized from the adapter count, which is 5 for the five banner ids, so dot index and page
        // index match one to one.
        dotViews = new ImageButton[viewPager.getAdapter().getCount()];
        dotsContainer = findViewById(R.id.dots);
        // Clearing the container first keeps a repeated call from stacking a second row of dots.
        dotsContainer.removeAllViews();
        // Create one indicator button per page
        for (int indicatorIndex = 0; indicatorIndex < viewPager.getAdapter().getCount(); indicatorIndex++)
        {
            dotViews[indicatorIndex] = new ImageButton(this);
            ImageButton imageButton = dotViews[indicatorIndex];
            imageButton.setBackgroundResource(R.drawable.banner_selected);
            // mutate() gives this button its own drawable state, so its color change does not
            // spread to the other dots that share banner_selected. Later getBackground() calls
            // return this same mutated drawable.
            GradientDrawable drawable = (GradientDrawable) dotViews[indicatorIndex].getBackground().mutate();
            drawable.setColor(ContextCompat.getColor(this, R.color.viewColor));
            // Set the layout parameters of the ImageButton
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Margins are in pixels, so neighbouring dots sit 6 px apart.
            params.leftMargin = 3;
            params.rightMargin = 3;
            dotsContainer.addView(dotViews[indicatorIndex], params);
        }
        // Highlights the dot for the starting page, 0 on a fresh pager; any exception is printed
        // and setup carries on.
        try
        {
            int dotIndicator = viewPager.getCurrentItem();
            GradientDrawable drawable = (GradientDrawable) dotViews[dotIndicator].getBackground();
            drawable.setColor(ContextCompat.getColor(this, R.color.searchBackGround));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                // position is the page at the left edge of the scroll. With 5 pages, scrolls at
                // positions 0 to 3 only move the highlight, while any scroll reported at position
                // 4, the last page, calls proceedToNextScreen.
                if (position != (viewPager.getAdapter().getCount() - 1))
                    updateDots(position);
                else
                    proceedToNextScreen();
            }

            @Override
            public void onPageSelected(int position)
            {
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // Closes the banners without going through proceedToNextScreen, so no splash screen is
        // started from here.
        finish();
    }

    /**
     * Highlights the current dot for the changed page
     *
     * @param page
     *            The current page of the ViewPager
     */
    private void updateDots(int page)
    {
        // Every dot is recolored on each call, so the old highlight is reset without being
        // tracked. For page 2, dot 2 gets searchBackGround and dots 0, 1, 3 and 4 get viewColor.
        for (int indicatorIndex = 0; indicatorIndex < viewPager.getAdapter().getCount(); indicatorIndex++)
        {
            if (indicatorIndex == page)
            {
                GradientDrawable drawable = (GradientDrawable) dotViews[indicatorIndex].getBackground();
                drawable.setColor(ContextCompat.getColor(this, R.color.searchBackGround));
            }
            else
            {
                GradientDrawable drawable = (GradientDrawable) dotViews[indicatorIndex].getBackground();
                drawable.setColor(ContextCompat.getColor(this, R.color.viewColor));
            }
        }
    }

    private void proceedToNextScreen()
    {
        // On a fresh install the first call only sets the flag and returns, leaving the banners
        // up; the activity finishes only on the branch that starts the splash screen.
        if (appSession.isInstalled())
        {
            startActivity(new Intent(ABBannersActivity.this, ABSplashActivity.class));
            finish();
        }
        else
        {
            appSession.markInstalled();
        }
    }

    /**
     * Supplies one ImageView per page from a fixed list of drawables; the page count is the length
     * of that array.
     */
    public class BannerPagerAdapter extends PagerAdapter
    {
        Context context;
        private final int[] bannerImageIds = new int[] {R.drawable.banner_booking, R.drawable.banner_filter,
                R.drawable.banner_payment, R.drawable.banner_trips, R.drawable.banner_abhicash};

        BannerPagerAdapter(Context context)
        {
            this.context = context;
        }

        @Override public int getCount()
        {
            return bannerImageIds.length;
        }

        @Override public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override public Object instantiateItem(ViewGroup container, int position)
        {
            // Creates a new ImageView each time and returns the view itself as the page key. This
            // is why isViewFromObject compares by identity and destroyItem casts the key back to
            // remove it.
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(bannerImageIds[position]);
            container.addView(imageView, 0);
            return imageView;
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((ImageView) object);
        }
    }

}
