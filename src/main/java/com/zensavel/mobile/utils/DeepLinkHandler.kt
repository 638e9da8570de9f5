/*
 * Routes an incoming link to an app screen and reports whether it handled the link. handleDeepLink
 * first checks the raw link string against an ordered chain of substring and suffix tests. Each
 * test hands off to the main activity's viewModel, or to a landing call on the activity, and
 * returns. If no test matches, it reads the query parameters and tries, in turn, a redirect link,
 * a landing-page route search, a base64 share link, tracking links, a push-activity code and a
 * feedback token. Both route-search branches rebuild an ABSearchData from a four-part route id,
 * fill in state details from stored stations, save it if new, clear stored filters and start a bus
 * search screen. The single instance from getInstance keeps the context, search bundle, search
 * data and extras between calls. Nearly every branch casts ABMainActivity.mainContext, so that
 * activity must be set before links arrive.
 */
package com.zensavel.mobile.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.ABSearchBusActivityNew
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSearchFilter
import com.zensavel.mobile.datamodel.ABStation
import com.zensavel.mobile.datamodel.AbRoutesResponse
import com.zensavel.mobile.fragments.ABLoginActivity
import com.zensavel.mobile.fragments.ABRouletteFragment
import com.zensavel.mobile.fragments.ABTermsFragment
import com.zensavel.mobile.fragments.ABTrackingActivity
import com.zensavel.mobile.fragments.ABTripFeedbackDeepLinkFragment
import com.zensavel.mobile.fragments.ABTripsFeedbackActivity
import com.app.abhibus.R
import com.google.gson.Gson
import com.orm.SugarRecord
import java.net.URI
import java.net.URISyntaxException
import java.nio.charset.StandardCharsets
import java.util.Locale

/**
 * Built only through getInstance. Its fields carry values from one handleDeepLink call into the
 * next.
 */
class DeepLinkHandler private constructor() {

    /**
     * Replaced with a new, empty bundle on each call that has both a link and a main activity. The
     * route-search branches put the onward search data into it and then serialize it into extras.
     */
    private var searchBundle: ABSearchBundle? = null
    /**
     * Set from the parameter on every call. The method body itself uses its own context parameter.
     */
    private var context: Context? = null
    private var prefs: AppPreferences? = null
    /**
     * Null until a route-search branch builds one. The /hotels and /rentals branches and the push
     * actions pass this field to applySearchType. They therefore get the search left by an earlier
     * route-search call, or null if none has run yet.
     */
    private var searchData: ABSearchData? = null
    /**
     * Null until a route-search branch creates a Bundle. The null-safe writes on it are skipped
     * while it is still null.
     */
    private var extras: Bundle? = null

    /**
     * Looks up a stored ABStation by its station_id column through Sugar ORM. It returns the first
     * row when several match. It returns null when nothing matches or the query throws; the
     * exception is printed, not rethrown.
     */
    private fun findStation(stationId: String): ABStation? {
        var station: ABStation? = null
        var stations: List<ABStation>? = null
        try {
            // The id is bound as a query argument rather than joined into the where clause.
            stations = SugarRecord.find(ABStation::class.java, "station_id = ?", stationId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (stations != null && stations.isNotEmpty()) {
            station = stations[0]
        }
        return station
    }

    /**
     * Reads the bundled routes.json asset and parses it with Gson into an AbRoutesResponse. Any
     * Exception, including a failed cast when mainContext is null or not an ABMainActivity, is
     * printed and yields null. OutOfMemoryError is caught the same way. Both route-search branches
     * go ahead only when this returns a non-null response.
     */
    fun loadRoutes(): AbRoutesResponse? {
        var response: AbRoutesResponse? = null
        try {
            val mainContext = ABMainActivity.mainContext
            // The asset is opened through the main activity's application context, not through a
            // context passed in.
            val inputStream = (mainContext as ABMainActivity).applicationContext.assets.open("routes.json")
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            // The raw bytes are decoded as UTF-8 before being handed to Gson.
            val json = String(buffer, StandardCharsets.UTF_8)
            val gson = Gson()
            response = gson.fromJson(json, AbRoutesResponse::class.java)
        } catch (oom: OutOfMemoryError) {
            oom.printStackTrace()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return response
    }

    /**
     * data is the parsed link and deeplinkData is the raw string that every substring test runs
     * on. context starts activities and reads resources. isFromWeb only skips the first switch to
     * tab 0. welcomeScreen is consulted only when data and deeplinkData are both null. The return
     * value is true when a branch claims the link. The push-activity branch returns false after
     * acting, except for the chat action.
     */
    fun handleDeepLink(data: Uri?, deeplinkData: String?, context: Context, welcomeScreen: String?, isFromWeb: Boolean): Boolean {
        this.context = context
        prefs = AppPreferences.getInstance()

        // All link routing needs both the parsed link and a live main activity. With a link but no
        // activity, control drops to the deeplinkData check near the end and returns false.
        if (data != null && ABMainActivity.mainContext != null) {
            // Links that did not come from the web first bring the home tab forward, so any screen
            // opened later starts from there.
            if (!isFromWeb) {
                (ABMainActivity.mainContext as ABMainActivity).showTab(0)
            }
            // A new bundle per link keeps an earlier search from leaking into this one.
            searchBundle = ABSearchBundle()

            // The first URL (matched ignoring case) only shows tab 0 and then continues down the
            // chain. The second is claimed at once with no action.
            if (deeplinkData != null && deeplinkData.equals("https://www.travel.example/", ignoreCase = true)) {
                (ABMainActivity.mainContext as ABMainActivity).showTab(0)
            } else if (deeplinkData != null && deeplinkData.equals("https://www.travel.example/mobile/", ignoreCase = true)) {
                return true
            }

            // The raw link is tracked for every call that reaches this point, before any routing
            // decision.
            deeplinkData?.let { AppPreferences.getInstance().trackEvent("appIndexData", it) }

            // The viewModel may decline a refId link. In that case, or when the viewModel is null,
            // the link keeps going through the tests below.
            if (deeplinkData != null && deeplinkData.contains("refId")) {
                val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                if (viewModel != null) {
                    if (viewModel.handleRefIdDeepLink(data)) return true
                }
            }

            // The tests below are checked in order, and the first match wins. A link containing
            // both "/flights" and "type=pwa" goes to the flights branch with an empty redirect,
            // because that test comes first.
            if (deeplinkData != null && deeplinkData.contains("/buses/")) {
                val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                viewModel?.handleRouteSearch(
                    ABMainActivity.mainContext as ABMainActivity,
                    deeplinkData,
                    (ABMainActivity.mainContext as ABMainActivity).uiModel
                )
                // Returns true even when viewModel is null and nothing was opened. Most branches
                // in this chain behave the same way.
                return true
            }

            if (deeplinkData != null && deeplinkData.contains("/flights")) {
                val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                // Plain flights links pass an empty URL and the fixed campaign "deeplink". The pwa
                // branch below passes a real URL and campaign.
                viewModel?.openFlightHelp(
                    ABMainActivity.mainContext as ABMainActivity,
                    "",
                    "deeplink"
                )
                return true
            }

            if (deeplinkData != null && deeplinkData.contains("/bus_search")) {
                val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                viewModel?.handleBusSearchDeepLink(
                    deeplinkData,
                    (ABMainActivity.mainContext as ABMainActivity).uiModel,
                    ABMainActivity.mainContext as ABMainActivity
                )
                return true
            }

            if (deeplinkData != null && deeplinkData.contains("/hotels")) {
                val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                // applySearchType gets code "1" here, "2" for /rentals and "0" for the bus push
                // action. Each call also passes the shared searchData field.
                viewModel?.applySearchType(
                    searchData,
                    "1",
                    ABMainActivity.mainContext as ABMainActivity,
                    (ABMainActivity.mainContext as ABMainActivity).uiModel
                )
                return true
            }

            if (deeplinkData != null && deeplinkData.contains("/rentals")) {
                val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                viewModel?.applySearchType(
                    searchData,
                    "2",
                    ABMainActivity.mainContext as ABMainActivity,
                    (ABMainActivity.mainContext as ABMainActivity).uiModel
                )
                return true
            }

            if (deeplinkData != null && deeplinkData.contains("/boarding_bharosa")) {
                val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                viewModel?.handleBoardingBharosa(
                    deeplinkData,
                    ABMainActivity.mainContext as ABMainActivity
                )
                return true
            }

            // The raw string is parsed again to read offerId. A missing or empty offerId opens the
            // general offers screen instead of a single offer.
            if (deeplinkData != null &&
                (deeplinkData.contains("/bus-ticket-offers") || deeplinkData.contains("/bus-offers"))
            ) {
                val urlWithOffer = Uri.parse(deeplinkData)
                val offerId = urlWithOffer.getQueryParameter("offerId")
                if (offerId != null && offerId.isNotEmpty()) {
                    val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                    viewModel?.handleOfferDeepLink(
                        (ABMainActivity.mainContext as ABMainActivity).uiModel,
                        ABMainActivity.mainContext as ABMainActivity,
                        offerId
                    )
                } else {
                    val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                    viewModel?.handleOffersClick(
                        (ABMainActivity.mainContext as ABMainActivity).uiModel,
                        ABMainActivity.mainContext as ABMainActivity
                    )
                }
                return true
            }

            if (deeplinkData != null && deeplinkData.contains("/refer-a-friend")) {
                val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                viewModel?.openReferralPage(
                    (ABMainActivity.mainContext as ABMainActivity).uiModel,
                    ABMainActivity.mainContext as ABMainActivity
                )
                return true
            }

            // This is a suffix test, so a trailing slash or a query string after "airportbus" does
            // not match here.
            if (deeplinkData != null && deeplinkData.endsWith("/airportbus")) {
                (ABMainActivity.mainContext as ABMainActivity).handleLandingDeepLink(
                    "home", ""
                )
                return true
            }

            // Both the host substring and the "/plan" suffix must be present. The whole raw link
            // is handed to the plan page.
            if (deeplinkData != null && deeplinkData.contains("www.jalrono.com") && deeplinkData.endsWith("/plan")) {
                (ABMainActivity.mainContext as ABMainActivity).openPlanPage(deeplinkData)
                return true
            }

            if (deeplinkData != null && deeplinkData.contains("/account/trips")) {
                val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                // Opens trips with an empty ref number and action, unlike push activity "3", which
                // passes both from the link.
                viewModel?.openTripsDeepLink(
                    "", "",
                    (ABMainActivity.mainContext as ABMainActivity).uiModel,
                    ABMainActivity.mainContext as ABMainActivity
                )
                return true
            }

            // Reached only by links that matched none of the "/account/trips" and airportbus tests
            // above.
            if (deeplinkData != null && deeplinkData.contains("airportbus/trips")) {
                (ABMainActivity.mainContext as ABMainActivity).handleLandingDeepLink(
                    "trip", ""
                )
                return true
            }

            // This is the only test in the chain that can return false. That happens when the "tt"
            // parameter is missing or empty, and the link is then reported as unhandled.
            if (deeplinkData != null && deeplinkData.contains("/viewqr")) {
                val qrCodePath = data.getQueryParameter("tt")
                if (qrCodePath != null && qrCodePath.isNotEmpty()) {
                    (ABMainActivity.mainContext as ABMainActivity).handleLandingDeepLink(
                        "QR", qrCodePath
                    )
                    return true
                } else {
                    return false
                }
            }

            if (deeplinkData != null && deeplinkData.endsWith("/metroticket")) {
                (ABMainActivity.mainContext as ABMainActivity).handleLandingDeepLink(
                    "metro", ""
                )
                return true
            }

            if (deeplinkData != null && deeplinkData.contains("invitereferrals")) {
                val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                viewModel?.openReferralPage(
                    (ABMainActivity.mainContext as ABMainActivity).uiModel,
                    ABMainActivity.mainContext as ABMainActivity
                )
                return true
            }

            if (deeplinkData != null && deeplinkData.contains("/trains")) {
                val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                viewModel?.handleAppIndexTrain(
                    deeplinkData,
                    (ABMainActivity.mainContext as ABMainActivity).uiModel,
                    ABMainActivity.mainContext as ABMainActivity
                )
                return true
            }

            if (deeplinkData != null && deeplinkData.contains("/cancellation")) {
                val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                viewModel?.openCancelTicket(ABMainActivity.mainContext as ABMainActivity)
                return true
            }

            if (deeplinkData != null && deeplinkData.contains("/account/abhicash")) {
                val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                // Passes an empty action, whereas push activity "2" forwards the link's action
                // parameter.
                viewModel?.handleRedeemTransfer(
                    "",
                    (ABMainActivity.mainContext as ABMainActivity).uiModel,
                    ABMainActivity.mainContext as ABMainActivity
                )
                return true
            }

            // Tab 3 is also what the "chat" push action shows.
            if (deeplinkData != null && deeplinkData.endsWith("/help")) {
                (ABMainActivity.mainContext as ABMainActivity).showTab(3)
                return true
            }

            // Matches tracking-host links without a redirectUrl, or any link mentioning
            // track_service. The service and track_service parameters are each checked, so a link
            // carrying both opens the tracking page twice, service first. Returns true even when
            // neither parameter is set.
            if (deeplinkData != null &&
                ((deeplinkData.contains("track.travel.example") &&
                        !deeplinkData.contains("redirectUrl")) ||
                        deeplinkData.contains("track_service"))
            ) {
                val trackingId = data.getQueryParameter("service")
                val tripId = data.getQueryParameter("track_service")
                // The ignoreCase comparison with an empty string is only an emptiness test.
                if (trackingId != null && !trackingId.equals("", ignoreCase = true)) {
                    val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                    viewModel?.openTrackingPage(
                        ABMainActivity.mainContext as ABMainActivity, trackingId, "Tracking"
                    )
                }
                if (tripId != null && !tripId.equals("", ignoreCase = true)) {
                    val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                    viewModel?.openTrackingPage(
                        ABMainActivity.mainContext as ABMainActivity, tripId, "Tracking"
                    )
                }
                return true
            }

            if (deeplinkData != null &&
                deeplinkData.contains("track.travel.example") &&
                deeplinkData.contains("redirectUrl")
            ) {
                // The redirectUrl parameter is parsed as a separate link, and service and title
                // are read from it. A redirect such as "page?service=42&title=Bus" opens tracking
                // for 42 under "Bus". If service is missing the branch still returns true.
                val redirectUrl = data.getQueryParameter("redirectUrl")
                val redirectUrlLink = Uri.parse(redirectUrl)
                val trackingId = redirectUrlLink.getQueryParameter("service")
                val title = redirectUrlLink.getQueryParameter("title")
                if (trackingId != null && !trackingId.equals("", ignoreCase = true)) {
                    val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                    viewModel?.openTrackingPage(
                        ABMainActivity.mainContext as ABMainActivity, trackingId, title
                    )
                }
                return true
            }

            // Matched ignoring case. e_name supplies the campaign, and "deeplink" is used when it
            // is missing or empty.
            if (deeplinkData != null &&
                deeplinkData.lowercase(Locale.getDefault()).contains("type=pwa")
            ) {
                val utmCampaign = data.getQueryParameter("e_name")
                // The redirect is raw text cut from the string, not a decoded parameter. For
                // "x?type=pwa&redirectUrl=abc&z=1" element 1 is "abc&z=1", so trailing parameters
                // stay attached. Without the marker, an empty string is passed.
                val redirectUrl = deeplinkData.split("redirectUrl=")
                val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                viewModel?.openFlightHelp(
                    ABMainActivity.mainContext as ABMainActivity,
                    redirectUrl.getOrElse(1) { "" },
                    if (utmCampaign != null && utmCampaign.isNotEmpty()) utmCampaign else "deeplink"
                )
                return true
            }

            // Read parameters from deep link
            val token = data.getQueryParameter("token")
            val share = data.getQueryParameter("share")
            // route_id must have four dash-separated parts for the landing-page branch.
            // service_key is forwarded as the serviceKey extra.
            val source_jorney = data.getQueryParameter("route_id")
            val source_crts = data.getQueryParameter("service_key")
            val date = data.getQueryParameter("jdate")
            val filterId = data.getQueryParameter("filterId")
            // operator_id and refineid are vars because the landing-page branch reconciles them
            // before choosing the operatorId extra.
            var operatorId = data.getQueryParameter("operator_id")
            var refineType = data.getQueryParameter("refineid")
            // A missing isRefine gives false. Android's Uri also reads "false" or "0" as false and
            // any other value as true.
            val isRefine = data.getBooleanQueryParameter("isRefine", false)
            val activity = data.getQueryParameter("activity")
            val offerId = data.getQueryParameter("offerId")
            val referralCode = data.getQueryParameter("refCode")
            val invitedBy = data.getQueryParameter("invitedBy")
            val cache = data.getQueryParameter("cache")
            val cangoback = data.getQueryParameter("cangoback")
            val action = data.getQueryParameter("action")
            val trackingURL = data.getQueryParameter("trackingURL")
            val refNo = data.getQueryParameter("refNo")
            val ratings = data.getQueryParameter("ratingIds")
            var linkTitle = data.getQueryParameter("title")
            val partnerId = data.getQueryParameter("partnerId")
            var redirectLink = data.getQueryParameter("redirectUrl")
            // Only the exact value "1" counts as resuming a booking.
            val isFromResumeBooking = data.getQueryParameter("fromResumeBooking") == "1"
            data.getQueryParameter("fApp")
            // Decides whether the web page is opened with isPostData "1" or "0".
            val loginStatus = data.getBooleanQueryParameter("loginReq", false)

            extras?.putSerializable("clevertapHashmap", AppPreferences.getInstance().getQueryParams(data.toString()))

            try {
                // The cast throws when mainContext is null or another type. That is caught, so the
                // rest of the method still runs.
                if ((ABMainActivity.mainContext as ABMainActivity) is ABMainActivity) {
                    (ABMainActivity.mainContext as ABMainActivity).hasLocationPrompt = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A redirectUrl parameter wins over route_id, share, tracking, activity and token.
            // Those branches are reached only when this one does not apply.
            val scheme = if (redirectLink != null) Uri.parse(redirectLink).scheme else null
            // Store-style schemes are handed to whatever outside app takes ACTION_VIEW. The result
            // is false when no app can open the link.
            if (scheme != null && (scheme == "market" || scheme == "play.google.com")) {
                var result = false
                try {
                    val redirect = Intent(Intent.ACTION_VIEW)
                    redirect.data = Uri.parse(redirectLink)
                    context.startActivity(redirect)
                    result = true
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                return result
            } else if (redirectLink != null && !TextUtils.isEmpty(redirectLink) &&
                // only the app's own pages (the hosts it takes links for) open in its web page
                context.packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse(redirectLink)).setPackage(context.packageName), 0).isNotEmpty()
            ) {
                // fTrack is read from the redirect target, not from the outer link. When it is
                // set, the tracking page opens instead of the web page activity.
                val redirectLinkUri = Uri.parse(redirectLink)
                val trackingURLTime = redirectLinkUri.getQueryParameter("fTrack")
                val intent = Intent(context, ABRouletteFragment::class.java)
                intent.putExtra("url", redirectLink)
                // Falls back to "TravelApp" when the link has no title.
                val titleText = if (linkTitle != null && !TextUtils.isEmpty(linkTitle)) linkTitle else "TravelApp"
                if (loginStatus) intent.putExtra("isPostData", "1") else intent.putExtra("isPostData", "0")
                intent.putExtra("title", titleText)

                // A partnerId is added as a fragment and replaces the url extra. For example
                // "page" with partnerId 7 becomes "page#/?lang=en&partnerId=7". The final link is
                // shown in a toast.
                if (partnerId != null && !TextUtils.isEmpty(partnerId)) {
                    redirectLink += "#/?lang=en&partnerId=$partnerId"
                    Toast.makeText(context, redirectLink, Toast.LENGTH_LONG).show()
                    intent.putExtra("url", redirectLink)
                }

                // cache is true only for "1", ignoring case. It is false when missing or set to
                // any other value.
                intent.putExtra("cache", cache != null && !TextUtils.isEmpty(cache) && cache.equals("1", ignoreCase = true))
                // cangoback is put only for "0". Any other value leaves the extra unset, so the
                // receiving screen uses its own default.
                if (cangoback != null && !TextUtils.isEmpty(cangoback) && cangoback.equals("0", ignoreCase = true)) {
                    intent.putExtra("cangoback", false)
                }

                // The redirect target's own title is used when the outer link has none. This value
                // only affects the tracking-page path; the intent already holds titleText.
                linkTitle = if (linkTitle == null || TextUtils.isEmpty(linkTitle)) {
                    redirectLinkUri.getQueryParameter("title")
                } else {
                    linkTitle
                }

                if (trackingURLTime != null && !TextUtils.isEmpty(trackingURLTime)) {
                    (ABMainActivity.mainContext as ABMainActivity).viewModel?.openTrackingPage(
                        ABMainActivity.mainContext as ABMainActivity, redirectLink, linkTitle ?: titleText
                    )
                } else {
                    context.startActivity(intent)
                }
                return true
            } else if (source_jorney != null && deeplinkData != null && deeplinkData.contains("landingpage")) {
                // With no jdate the viewModel's current journey date is used. Otherwise the link
                // date and the current journey date go to ABKUtil.returnEarlierDate with the
                // pattern yyyy-MM-dd.
                val jDate = if (date == null) {
                    (ABMainActivity.mainContext as ABMainActivity).viewModel?.journeyDate
                } else {
                    val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                    ABKUtil.returnEarlierDate(date, viewModel!!.journeyDate, "yyyy-MM-dd")
                }

                (ABMainActivity.mainContext as ABMainActivity).showTab(0)

                // A route id of "alpha-12-beta-34" gives source name alpha, source id 12,
                // destination name beta and destination id 34. A name containing a dash yields
                // more than four parts, and the branch then returns false.
                val routeHierarchy = source_jorney.split("-")

                if (routeHierarchy.size == 4) {
                    val sourceName = routeHierarchy[1]
                    val destinationName = routeHierarchy[3]

                    val src = AppPreferences.getInstance().toTitleCase(routeHierarchy[0])
                    val dest = AppPreferences.getInstance().toTitleCase(routeHierarchy[2])

                    val routes = loadRoutes()
                    // The search goes ahead only when routes.json loaded. This branch does not
                    // match against the route list.
                    if (routes != null) {
                        val routeList = routes.routesList
                        try {
                            AppPreferences.getInstance().setSourceOfSelection(context.resources.getString(R.string.from_onward_journy))

                            val activityRef = ABMainActivity.mainContext as ABMainActivity
                            // This flag feeds the App_Index extra further down, so that extra
                            // carries true on this path.
                            activityRef.isPermissionChecked = true

                            // A fresh Bundle and ABSearchData replace the shared fields. Later
                            // calls will see these objects.
                            extras = Bundle()
                            searchData = ABSearchData()
                            searchData!!.sourceName = AppPreferences.getInstance().toTitleCase(routeHierarchy[0])
                            searchData!!.sourceId = routeHierarchy[1]
                            searchData!!.destinationName = AppPreferences.getInstance().toTitleCase(routeHierarchy[2])
                            searchData!!.destinationId = routeHierarchy[3]
                            searchData!!.jDate = jDate
                            // The search is one-way; any stored return date is cleared.
                            searchData!!.rdate = null
                            searchData!!.refine = isRefine
                            // If isRefine is absent but refineid is given, refine is still turned
                            // on. refineid then stands in for a missing operator_id.
                            if (!isRefine && refineType != null) {
                                searchData!!.refine = true
                                operatorId = operatorId ?: refineType
                            }

                            searchBundle!!.setOnwardJourneyAbSearchData(searchData)
                            extras!!.putSerializable("searchBundle", searchBundle)
                            extras?.putSerializable("clevertapHashmap", AppPreferences.getInstance().getQueryParams(data.toString()))

                            // The duplicate check runs before the station lookups rename the
                            // search. It therefore compares the title-cased names from the link.
                            val list = SugarRecord.find(
                                ABSearchData::class.java,
                                "sourcename = ? and destinationname = ?",
                                searchData!!.sourceName,
                                searchData!!.destinationName
                            )

                            // When the station id is stored, the link's name is replaced by the
                            // stored station name, and the state name and code are filled in.
                            var station: ABStation? = findStation(searchData!!.sourceId!!)
                            if (station != null) {
                                searchData!!.sourceName = station.stationName
                                searchData!!.stateName = station.stateName
                                searchData!!.stateCode = station.stateCode
                            }

                            station = findStation(searchData!!.destinationId!!)
                            if (station != null) {
                                searchData!!.destinationName = station.stationName
                                searchData!!.stateDestinationName = station.stateName
                                searchData!!.stateDestinationCode = station.stateCode
                            }

                            // The search is saved only when no saved row has the same source and
                            // destination names. This keeps repeated links from adding duplicate
                            // rows.
                            if (list == null || list.size <= 0) {
                                searchData!!.save()
                            }

                            // The current journey date is kept as the previous date. Every stored
                            // ABSearchFilter row is then deleted, so the search screen starts with
                            // no filters.
                            AppPreferences.getInstance().setPreviousDate(AppPreferences.getInstance().getJDate())
                            SugarRecord.deleteAll(ABSearchFilter::class.java)

                            // A stored switch value of "0" opens ABSearchBusViewKt. Null or any
                            // other value opens ABSearchBusActivityNew.
                            val intentSearch = if (AppPreferences.getInstance().getSwitchToOldSerp() != null &&
                                AppPreferences.getInstance().getSwitchToOldSerp().equals("0", ignoreCase = true)
                            ) {
                                Intent(context, ABSearchBusViewKt::class.java)
                            } else {
                                Intent(context, ABSearchBusActivityNew::class.java)
                            }

                            val mainActivity = ABMainActivity.mainContext as ABMainActivity
                            intentSearch.putExtra("App_Index", mainActivity.isPermissionChecked)

                            if (filterId != null && !TextUtils.isEmpty(filterId)) {
                                intentSearch.putExtra("filterId", filterId)
                            }

                            // an explicit operator_id takes precedence over refineid
                            if (operatorId != null || refineType == null) {
                                refineType = operatorId
                            }

                            // Worked cases: operator_id 5 with refineid 9 sends 5. refineid 9
                            // alone, with isRefine false, already turned operatorId into 9.
                            // refineid 9 with isRefine true keeps refineType 9. Neither value
                            // sends no extra.
                            if (refineType != null && !TextUtils.isEmpty(refineType)) {
                                intentSearch.putExtra("operatorId", refineType)
                            }

                            intentSearch.putExtra("deepLinkSource", "FB Dynamic Adds")
                            intentSearch.putExtra("origin", "booking_failure")
                            // Sent even when service_key is absent, in which case the extra is
                            // null.
                            intentSearch.putExtra("serviceKey", source_crts)
                            intentSearch.putExtra("fromResumeBooking", isFromResumeBooking)
                            intentSearch.putExtra("searchInfo", extras)
                            context.startActivity(intentSearch)
                            return true
                        } catch (nullPointer: Exception) {
                            nullPointer.printStackTrace()
                            return false
                        }
                    }
                }
                // Reached when route_id does not split into four parts or routes.json failed to
                // load.
                return false
            } else if (share != null && deeplinkData != null && deeplinkData.contains("share")) {
                val sharedUrlPath = AppPreferences.getInstance().convertBase64ToString(share)
                val sharedUrlData = sharedUrlPath.split("&")

                if (sharedUrlData.size == 5) {
                    var journeyDate: String?
                    val routes = sharedUrlData[0]
                    val jDate = sharedUrlData[1]
                    val serviceKey = sharedUrlData[2]
                    val boardingPoint = sharedUrlData[3]
                    val droppingPoint = sharedUrlData[4]

                    // An empty date falls back to the viewModel's journey date. Unlike the
                    // landing-page branch, a given date is used as is.
                    journeyDate = if (jDate == null || TextUtils.isEmpty(jDate)) {
                        (ABMainActivity.mainContext as ABMainActivity).viewModel?.journeyDate
                    } else {
                        jDate
                    }

                    (ABMainActivity.mainContext as ABMainActivity).showTab(0)

                    val routeHierarchy = routes.split("-")

                    if (routeHierarchy.size == 4) {
                        // For "alpha-12-beta-34", routeValue is "12-34" and srcDest is
                        // "Alpha-Beta", assuming toTitleCase capitalises the words. A routes.json
                        // entry must match both, ignoring case. The first such entry launches the
                        // search and returns.
                        val routeValue = routeHierarchy[1] + "-" + routeHierarchy[3]
                        val src = AppPreferences.getInstance().toTitleCase(routeHierarchy[0])
                        val dest = AppPreferences.getInstance().toTitleCase(routeHierarchy[2])
                        val srcDest = "$src-$dest"

                        // The route is tracked under this class's simple name before the route
                        // list is checked.
                        AppPreferences.getInstance().trackEvent(TAG, "ROUTENAME:$srcDest")

                        val routesRepresentData = loadRoutes()
                        if (routesRepresentData != null) {
                            val routeList = routesRepresentData.routesList
                            for (route in routeList) {
                                if (route != null && route.rv != null && route.rn != null &&
                                    route.rv.equals(routeValue, ignoreCase = true) &&
                                    route.rn.equals(srcDest, ignoreCase = true)
                                ) {
                                    try {
                                        AppPreferences.getInstance().setSourceOfSelection(context.resources.getString(R.string.from_onward_journy))

                                        val activityRef = ABMainActivity.mainContext as ABMainActivity
                                        activityRef.isPermissionChecked = true

                                        extras = Bundle()
                                        searchData = ABSearchData()
                                        searchData!!.sourceName = AppPreferences.getInstance().toTitleCase(routeHierarchy[0])
                                        searchData!!.sourceId = routeHierarchy[1]
                                        searchData!!.destinationName = AppPreferences.getInstance().toTitleCase(routeHierarchy[2])
                                        searchData!!.destinationId = routeHierarchy[3]
                                        searchData!!.jDate = journeyDate
                                        searchData!!.rdate = null

                                        searchBundle!!.setOnwardJourneyAbSearchData(searchData)
                                        extras!!.putSerializable("searchBundle", searchBundle)
                                        extras?.putSerializable("clevertapHashmap", AppPreferences.getInstance().getQueryParams(data.toString()))

                                        val list = SugarRecord.find(
                                            ABSearchData::class.java,
                                            "sourcename = ? and destinationname = ?",
                                            searchData!!.sourceName,
                                            searchData!!.destinationName
                                        )

                                        // Unlike the landing-page branch, the names from the link
                                        // are kept. Only the state name and code come from the
                                        // stored stations.
                                        var station: ABStation? = findStation(searchData!!.sourceId!!)
                                        if (station != null) {
                                            searchData!!.stateName = station.stateName
                                            searchData!!.stateCode = station.stateCode
                                        }

                                        station = findStation(searchData!!.destinationId!!)
                                        if (station != null) {
                                            searchData!!.stateDestinationName = station.stateName
                                            searchData!!.stateDestinationCode = station.stateCode
                                        }

                                        if (list == null || list.size <= 0) {
                                            searchData!!.save()
                                        }

                                        AppPreferences.getInstance().setPreviousDate(AppPreferences.getInstance().getJDate())
                                        SugarRecord.deleteAll(ABSearchFilter::class.java)

                                        val intentSearch = if (AppPreferences.getInstance().getSwitchToOldSerp() != null &&
                                            AppPreferences.getInstance().getSwitchToOldSerp().equals("0", ignoreCase = true)
                                        ) {
                                            Intent(context, ABSearchBusViewKt::class.java)
                                        } else {
                                            Intent(context, ABSearchBusActivityNew::class.java)
                                        }

                                        val mainActivity = ABMainActivity.mainContext as ABMainActivity
                                        intentSearch.putExtra("App_Index", mainActivity.isPermissionChecked)
                                        intentSearch.putExtra("deepLinkSource", "FB Dynamic Adds")
                                        // The boarding and dropping points from the share text go
                                        // to the search screen with the service key.
                                        intentSearch.putExtra("appIndexBoarding", boardingPoint)
                                        intentSearch.putExtra("appIndexDropping", droppingPoint)
                                        intentSearch.putExtra("serviceKey", serviceKey)
                                        intentSearch.putExtra("fromResumeBooking", isFromResumeBooking)
                                        intentSearch.putExtra("searchInfo", extras)

                                        (ABMainActivity.mainContext as ABMainActivity).viewModel?.launchIntent(
                                            ABMainActivity.mainContext as ABMainActivity, intentSearch
                                        )
                                        return true
                                    } catch (nullPointer: Exception) {
                                        nullPointer.printStackTrace()
                                        return false
                                    }
                                }
                            }
                        }
                    }
                }
                // Returned when the share text is not five fields, the route is not four parts,
                // routes.json failed to load, or no route entry matched.
                return false
            } else if (deeplinkData != null && deeplinkData.contains("fTrack=1")) {
                var linkToOpen = false
                linkTitle = data.getQueryParameter("title")
                val trackingURLTime = data.getQueryParameter("fTrack")
                var uri: URI? = null
                try {
                    uri = URI(deeplinkData)
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                }
                val backToOriginalLink = uri?.path

                if (trackingURLTime != null && !TextUtils.isEmpty(trackingURLTime) && backToOriginalLink != null) {
                    if (linkTitle != null) {
                        (ABMainActivity.mainContext as ABMainActivity).viewModel?.openTrackingPage(
                            ABMainActivity.mainContext as ABMainActivity, backToOriginalLink, linkTitle
                        )
                    }
                    linkToOpen = true
                }
                return linkToOpen
            } else if (deeplinkData != null && deeplinkData.contains("service=")) {
                var linkToOpen = false
                linkTitle = data.getQueryParameter("title")
                val trackingURLTime = data.getQueryParameter("fTrack")
                var uri: URI? = null
                try {
                    uri = URI(deeplinkData)
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                }
                val backToOriginalLink = uri?.path

                if (trackingURLTime != null && !TextUtils.isEmpty(trackingURLTime) && backToOriginalLink != null) {
                    if (linkTitle != null) {
                        (ABMainActivity.mainContext as ABMainActivity).viewModel?.openTrackingPage(
                            ABMainActivity.mainContext as ABMainActivity, backToOriginalLink, linkTitle
                        )
                    }
                    linkToOpen = true
                }
                return linkToOpen
            } else if (activity != null) {
                val eventData = HashMap<String, String>()
                eventData["activity"] = activity
                AppPreferences.getInstance().logEvent("Personalized Push Opened", eventData)

                when (activity) {
                    "0" -> {
                        // For code "0", the action parameter picks the screen. A missing or
                        // unknown action opens nothing, and the branch still returns false.
                        val pushActivityType = action
                        if (pushActivityType != null) {
                            when (pushActivityType) {
                                "flights" -> {
                                    val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                                    viewModel?.openFlightHelp(
                                        ABMainActivity.mainContext as ABMainActivity, "", "deeplink"
                                    )
                                }
                                "hotel" -> {
                                    val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                                    viewModel?.applySearchType(
                                        searchData,
                                        "1",
                                        ABMainActivity.mainContext as ABMainActivity,
                                        (ABMainActivity.mainContext as ABMainActivity).uiModel
                                    )
                                }
                                "bus" -> {
                                    val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                                    viewModel?.applySearchType(
                                        searchData,
                                        "0",
                                        ABMainActivity.mainContext as ABMainActivity,
                                        (ABMainActivity.mainContext as ABMainActivity).uiModel
                                    )
                                }
                                "offers" -> {
                                    if (offerId != null && offerId.isNotEmpty()) {
                                        val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                                        viewModel?.handleOfferDeepLink(
                                            (ABMainActivity.mainContext as ABMainActivity).uiModel,
                                            ABMainActivity.mainContext as ABMainActivity,
                                            offerId
                                        )
                                    } else {
                                        val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                                        viewModel?.handleOffersClick(
                                            (ABMainActivity.mainContext as ABMainActivity).uiModel,
                                            ABMainActivity.mainContext as ABMainActivity
                                        )
                                    }
                                }
                                "rental" -> {
                                    val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                                    viewModel?.applySearchType(
                                        searchData,
                                        "2",
                                        ABMainActivity.mainContext as ABMainActivity,
                                        (ABMainActivity.mainContext as ABMainActivity).uiModel
                                    )
                                }
                                "cancellation" -> {
                                    val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                                    viewModel?.openCancelTicket(ABMainActivity.mainContext as ABMainActivity)
                                }
                                "feedback" -> {
                                    // Opens trip feedback with the ref number and rating ids from
                                    // the link. cancellationFeedback builds the same intent.
                                    val mainActivity = ABMainActivity.mainContext as ABMainActivity
                                    val feedbackActivityIntent = Intent(mainActivity, ABTripsFeedbackActivity::class.java)
                                    feedbackActivityIntent.putExtra("refNo", refNo)
                                    feedbackActivityIntent.putExtra("ratings", ratings)
                                    feedbackActivityIntent.putExtra("deepLinkFeedback", true)
                                    val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                                    viewModel?.launchOffersIntent(
                                        feedbackActivityIntent,
                                        (ABMainActivity.mainContext as ABMainActivity).uiModel,
                                        ABMainActivity.mainContext as ABMainActivity
                                    )
                                }
                                "profile" -> {
                                    // A link with invitedBy does nothing. With neither invitedBy
                                    // nor refCode, the profile opens.
                                    if (invitedBy == null) {
                                        if (referralCode == null) {
                                            val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                                            viewModel?.openProfileDeepLink(
                                                (ABMainActivity.mainContext as ABMainActivity).uiModel,
                                                ABMainActivity.mainContext as ABMainActivity
                                            )
                                        } else {
                                            // With refCode and a signed-in user, the referral page
                                            // opens only when the refer menu flag is "1", and
                                            // intent stays null. With no user, the login screen
                                            // opens carrying refCode as invitedBy.
                                            var intent: Intent? = null
                                            if (AppPreferences.getInstance().getUser() != null) {
                                                val enableMyReferralsKey = AppPreferences.getInstance().enableReferMenu
                                                if (enableMyReferralsKey != null &&
                                                    enableMyReferralsKey.equals("1", ignoreCase = true)
                                                ) {
                                                    val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                                                    viewModel?.openReferralPage(
                                                        (ABMainActivity.mainContext as ABMainActivity).uiModel,
                                                        ABMainActivity.mainContext as ABMainActivity
                                                    )
                                                }
                                            } else {
                                                intent = Intent(context, ABLoginActivity::class.java)
                                            }
                                            if (intent != null) {
                                                val bundle = Bundle()
                                                // The intent exists only when getUser returned null,
                                                // so the serialized user is that same call's result.
                                                bundle.putSerializable("user", AppPreferences.getInstance().getUser())
                                                bundle.putString("invitedBy", referralCode)
                                                intent.putExtras(bundle)
                                                context.startActivity(intent)
                                            }
                                        }
                                    }
                                }
                                "terms" -> {
                                    val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                                    viewModel?.launchOffersIntent(
                                        Intent(ABMainActivity.mainContext as ABMainActivity, ABTermsFragment::class.java),
                                        (ABMainActivity.mainContext as ABMainActivity).uiModel,
                                        ABMainActivity.mainContext as ABMainActivity
                                    )
                                }
                                "track" -> {
                                    val mainActivity = ABMainActivity.mainContext as ABMainActivity
                                    val trackIntent = Intent(mainActivity, ABTrackingActivity::class.java)
                                    // trackingURL comes straight from the link's parameter and may
                                    // be null.
                                    trackIntent.putExtra("trackingURL", trackingURL)
                                    trackIntent.putExtra("origin", "Deep Link")
                                    val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                                    viewModel?.launchOffersIntent(
                                        trackIntent,
                                        (ABMainActivity.mainContext as ABMainActivity).uiModel,
                                        ABMainActivity.mainContext as ABMainActivity
                                    )
                                }
                                "chat" -> {
                                    (ABMainActivity.mainContext as ABMainActivity).showTab(3)
                                    // Chat is the only push action that reports the link as
                                    // handled.
                                    return true
                                }
                                "cancellationFeedback" -> {
                                    val mainActivity = ABMainActivity.mainContext as ABMainActivity
                                    val feedbackActivityIntent = Intent(mainActivity, ABTripsFeedbackActivity::class.java)
                                    feedbackActivityIntent.putExtra("refNo", refNo)
                                    feedbackActivityIntent.putExtra("ratings", ratings)
                                    feedbackActivityIntent.putExtra("deepLinkFeedback", true)
                                    val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                                    viewModel?.launchOffersIntent(
                                        feedbackActivityIntent,
                                        (ABMainActivity.mainContext as ABMainActivity).uiModel,
                                        ABMainActivity.mainContext as ABMainActivity
                                    )
                                }
                                "prime" -> {
                                    val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                                    viewModel?.openPrimeScreen(
                                        (ABMainActivity.mainContext as ABMainActivity).uiModel,
                                        ABMainActivity.mainContext as ABMainActivity
                                    )
                                }
                                "upi" -> {
                                    val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                                    viewModel?.openProfileUpi(
                                        ABMainActivity.mainContext as ABMainActivity,
                                        (ABMainActivity.mainContext as ABMainActivity).uiModel
                                    )
                                }
                            }
                        }

                        return false
                    }
                    "1" -> {
                        // The rest of the activity codes each open one screen and report false.
                        val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                        viewModel?.openLoginOrProfile(
                            ABMainActivity.mainContext as ABMainActivity,
                            (ABMainActivity.mainContext as ABMainActivity).uiModel
                        )
                        return false
                    }
                    "2" -> {
                        val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                        // Code "2" forwards the link's action to the redeem/transfer handler.
                        viewModel?.handleRedeemTransfer(
                            action,
                            (ABMainActivity.mainContext as ABMainActivity).uiModel,
                            ABMainActivity.mainContext as ABMainActivity
                        )
                        return false
                    }
                    "3" -> {
                        val viewModel = (ABMainActivity.mainContext as ABMainActivity).viewModel
                        // Code "3" opens trips with the link's refNo and action, either of which
                        // may be null.
                        viewModel?.openTripsDeepLink(
                            refNo, action,
                            (ABMainActivity.mainContext as ABMainActivity).uiModel,
                            ABMainActivity.mainContext as ABMainActivity
                        )
                        return false
                    }
                    else -> {
                        (ABMainActivity.mainContext as ABMainActivity).showTab(0)
                        return false
                    }
                }
            } else if (token != null) {
                // A token link opens the feedback screen, which receives the whole link as text.
                val tokenIntent = Intent(context, ABTripFeedbackDeepLinkFragment::class.java)
                tokenIntent.putExtra("deep_link_url", data.toString())
                context.startActivity(tokenIntent)
                return true
            } else {
                // No query-driven branch matched the link.
                return false
            }
        } else if (deeplinkData != null) {
            return false
        } else {
            // With no link at all, the welcome flag, matched ignoring case, opens tab 4 when the
            // main activity exists.
            if (welcomeScreen != null &&
                welcomeScreen.equals("welcomeScreen", ignoreCase = true) &&
                ABMainActivity.mainContext != null
            ) {
                (ABMainActivity.mainContext as ABMainActivity).showTab(4)
                return true
            }
        }

        return false
    }

    /**
     * getInstance creates the handler on first call and returns that same object afterwards. The
     * return type is nullable, but the shown code never returns null.
     */
    companion object {
        /**
         * Also used as the event name when a shared route is tracked.
         */
        private val TAG = DeepLinkHandler::class.java.simpleName
        private var instance: DeepLinkHandler? = null

        @JvmStatic
        fun getInstance(): DeepLinkHandler? {
            if (instance == null) {
                instance = DeepLinkHandler()
            }
            return instance
        }
    }
}
