/*
 * Builds an optional plan-your-journey banner for a destination. The code checks the stored plan
 * config, inflates the banner layout, fills in the greeting, and loads the image asynchronously
 * with Universal Image Loader. A card click goes to openPlanLanding, which logs an analytics event
 * and then starts the plan screen with the resolved URL. The caller gets the view, or null, and
 * must attach it to a layout.
 */
package com.zensavel.mobile.widget

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.cardview.widget.CardView
import com.zensavel.mobile.datamodel.ABPlanData
import com.zensavel.mobile.fragments.ABRouletteFragment
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.flaviofaria.kenburnsview.KenBurnsView
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import java.util.HashMap

fun <T : Activity> T.loadImageForPlanYourDestination(abPlanData: ABPlanData):View? {
    // Any failed check below returns null, so a missing config, an empty URL or id, or an id not
    // in destinationIds gives no banner. The destinationId must parse as an Int for the contains
    // check.
    val planConfig = AppPreferences.getInstance().planConfig
    // the banner is only built when planning is enabled for this destination
    if (planConfig == null || !planConfig.enable ||
        planConfig.imageUrl.isEmpty() ||
        planConfig.landingUrl.isEmpty()
        || abPlanData.destinationId.isEmpty()
        || planConfig.destinationIds.isEmpty() ||
        !planConfig.destinationIds.contains(abPlanData.destinationId.toInt())
    ) {
        return null
    }
    // Inflated with no parent, so the returned view stays detached until the caller adds it.
    val v = layoutInflater.inflate(R.layout.jalrono_planner_view, null)
    val text = v.findViewById<ABCustomTextView>(R.id.planTripTextView)
    val planYourJourneyCard = v.findViewById<CardView>(R.id.planYourJourneyCard)
    val travelPlanImage = v.findViewById<KenBurnsView>(R.id.travelPlanImage)
    // Only the {destinationName} token is replaced. For example, a landing URL ending
    // plan/{destinationName} with the name Goa becomes plan/Goa.
    val planUrl = planConfig.landingUrl.replace("{destinationName}", abPlanData.destinationName)
    planYourJourneyCard.setOnClickListener {
        openPlanLanding(abPlanData, this, planUrl, it)
    }

    //initialize the image loader
    val config: ImageLoaderConfiguration = ImageLoaderConfiguration.Builder(this)
        .memoryCache(WeakMemoryCache())
        .denyCacheImageMultipleSizesInMemory()
        .diskCache(UnlimitedDiskCache(this.cacheDir))
        .threadPoolSize(5)
        .build()
    ImageLoader.getInstance().init(config)
    // RGB_565 uses two bytes per pixel instead of four, and IN_SAMPLE_INT scales down by
    // whole-number factors; both cut bitmap memory.
    val options: DisplayImageOptions = DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .build()

    text.text = abPlanData.userName + ",\n" + "Get Started With Your " + abPlanData.destinationName + " Journey";

    // The destination name is appended raw to the image URL prefix, so a prefix ending img/ and
    // the name Goa request img/Goa.
    val trainUrl = planConfig.imageUrl + abPlanData.destinationName

    // the card stays hidden until the banner image has loaded
    ImageLoader.getInstance().displayImage(
        trainUrl, travelPlanImage, options, object : ImageLoadingListener {
            override fun onLoadingStarted(imageUri: String, view: View) {}
            override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
                planYourJourneyCard.visibility = View.VISIBLE
            }

            override fun onLoadingCancelled(imageUri: String, view: View) {}
            // Failed or cancelled loads leave the card's visibility unchanged, so the view is
            // still returned but its card never shows.
            override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {}
        })
    return v
}

private fun openPlanLanding(
    abPlanData: ABPlanData,
    activity: Activity,
    planUrl: String,
    it: View
) {

    val eventData = HashMap<String, Any?>()
    eventData["origin_source"] = abPlanData.originSource
    // The click is logged as plan_banner_click before launching. The resolved planUrl then travels
    // under the url extra, next to fixed flags for the target screen.
    AppPreferences.getInstance()
        .trackAnalyticsEvent("plan_banner_click", eventData);
    val intent1 = Intent(activity, ABRouletteFragment::class.java)
    intent1.putExtra("train", false)
    intent1.putExtra("isPostData", "0");
    intent1.putExtra("title", "PLAN");
    intent1.putExtra("cache", false)
    intent1.putExtra("hotel", true)
    intent1.putExtra("url", planUrl)
    intent1.putExtra("noDialog", true)
    activity.startActivity(intent1)
}
