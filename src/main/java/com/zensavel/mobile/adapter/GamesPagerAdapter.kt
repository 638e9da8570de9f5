/*
 * Shows game offers as ViewPager pages and opens each offer's link when its page is tapped. The
 * constructor takes its list from the ShareItGames object, and that list is read live by getCount,
 * instantiateItem and the click handler, so a change to it must be followed by
 * notifyDataSetChanged. Each page inflates the offer layout, loads the image with Picasso and
 * sends taps to handleGameClick. That method ignores a second tap within a second, then opens the
 * URL in an external app, a Chrome Custom Tab or an in-app screen started for a result.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.datamodel.AbhiGames
import com.zensavel.mobile.datamodel.ShareItGames
import com.zensavel.mobile.fragments.ABRouletteFragment
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.squareup.picasso.Picasso

class GamesPagerAdapter(isFrom: String, context: Context, shareItGames: ShareItGames, origin: String) : PagerAdapter() {

    private val context: Context
    private val inflater: LayoutInflater
    private val gameList: ArrayList<AbhiGames>
    private val shareItGamesObj: ShareItGames
    private val isFrom: String
    private var origin: String
    /**
     * Set in init by casting the constructor's context, so the adapter must be built with an
     * ABMainActivity or construction fails with ClassCastException.
     */
    private lateinit var activity: ABMainActivity
    private val appUtils: AppPreferences
    /**
     * Time of the last accepted tap, on the elapsedRealtime clock, which keeps counting during
     * sleep and does not move when the wall clock changes.
     */
    private var lastClickTime = 0L

    init {
        this.isFrom = isFrom
        this.context = context
        activity = context as ABMainActivity
        inflater = LayoutInflater.from(context)
        this.shareItGamesObj = shareItGames
        this.gameList = shareItGames.gameList
        this.origin = origin
        appUtils = AppPreferences.getInstance()
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the inflated page itself as its key, so the key and the page
        // view are the same object and an identity check is enough.
        return view === obj
    }

    override fun saveState(): Parcelable? {
        // Returning null keeps no adapter state across activity recreation, so restoreState has
        // nothing to read.
        return null
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The key is the page view returned by instantiateItem, so it can be removed from the
        // container directly.
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return gameList.size
    }

    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        // Inflated with attachToRoot false so that the pager decides when the page joins the
        // container.
        val imageLayout = inflater.inflate(R.layout.pop_offer, view, false)
        val homeOfferImageView: ImageView = imageLayout.findViewById(R.id.homeOfferImageView)
        val offerImageView: ImageView = imageLayout.findViewById(R.id.offerImageView)
        val offerTitleTextView: TextView = imageLayout.findViewById(R.id.offerTitleTextView)
        val offerSubTitleTextView: TextView = imageLayout.findViewById(R.id.offerSubTitleTextView)
        val couponCodeCopyLayout: LinearLayout = imageLayout.findViewById(R.id.couponCodeCopyLayout)
        val offerCouponCode: TextView = imageLayout.findViewById(R.id.offerCouponCode)
        val offerCopyImageView: ImageView = imageLayout.findViewById(R.id.offerCopyImageView)
        val offerDescriptionTextView: TextView = imageLayout.findViewById(R.id.offerDescriptionTextView)
        val descLayout: LinearLayout = imageLayout.findViewById(R.id.descriptionLayout)
        val offerDescriptionLayout: RelativeLayout = imageLayout.findViewById(R.id.offerDescriptionLayout)
        val homeScreenOffersLayout: RelativeLayout = imageLayout.findViewById(R.id.homeScreenOffersLayout)
        // The layout holds both the home-screen image and the offer detail block, and only the
        // image part is shown here.
        homeScreenOffersLayout.visibility = View.VISIBLE
        offerDescriptionLayout.visibility = View.GONE
        if (!gameList[position].imgUrl.isNullOrEmpty()) {
            Picasso.get().load(gameList[position].imgUrl).placeholder(R.drawable.progress_animate).into(homeOfferImageView)
            homeOfferImageView.scaleType = ImageView.ScaleType.FIT_XY
            view.addView(imageLayout, 0)
        }
        imageLayout.setOnClickListener{
            handleGameClick(position)
        }
        return imageLayout
    }

    /**
     * Offers with a null or empty redirectUrl ignore taps entirely, and they also skip the tap
     * timer.
     */
    private fun handleGameClick(position: Int) {
        val gameOffer = gameList[position]
        if (!gameOffer.redirectUrl.isNullOrEmpty()) {
            // ignore repeated taps within one second
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return
            }
            lastClickTime = SystemClock.elapsedRealtime()
            // The flags are compared as strings, so only the exact value "1" selects each branch.
            if (gameOffer.isExternalLink == "1") {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(gameOffer.redirectUrl)
                activity.startActivity(intent)
            } else {
                if (gameOffer.customTab == "1") {
                    val intentBuilder = CustomTabsIntent.Builder()
                    intentBuilder.setToolbarColor(ContextCompat.getColor(activity.getContext(), R.color.mainTheme_color))
                    val customTabsIntent = intentBuilder.build()
                    // Limits the tab to the Chrome package, so the launch depends on that app
                    // being installed.
                    customTabsIntent.intent.setPackage("com.android.chrome")
                    customTabsIntent.launchUrl(activity.getContext(), Uri.parse(gameOffer.redirectUrl))
                } else {
                    val intent = Intent(context, ABRouletteFragment::class.java)
                    intent.putExtra("url", gameOffer.redirectUrl)
                    intent.putExtra("reqStoragePerm", gameOffer.reqStoragePerm)
                    val uri = Uri.parse(gameOffer.redirectUrl)
                    // A URL like "...?loginReq=1" passes "1" as isPostData, and a URL without that
                    // parameter passes "0".
                    if (uri.getQueryParameter("loginReq") != null) {
                        intent.putExtra("isPostData", uri.getQueryParameter("loginReq"))
                    } else {
                        intent.putExtra("isPostData", "0")
                    }
                    intent.putExtra("title", gameOffer.title)
                    intent.putExtra("gameTitle", gameOffer.gameTitle)
                    intent.putExtra("origin", "bus home page")
                    intent.putExtra("sourceTAG", "Games")
                    // Request code 1001 identifies this launch when the result comes back to the
                    // activity.
                    activity.startActivityForResult(intent, 1001)
                }
            }
        }
    }
}
