/*
 * Collects stateless helpers that the rest of the app calls directly, and Java callers reach them
 * through @JvmStatic. The helpers convert between Bundle and HashMap, filter or look up model
 * lists by one field, parse and format "yyyy-MM-dd HH:mm" times, compute distances, speeds and
 * polling intervals, and open maps or dialogs. The time helpers form a chain: parseDateTimeMillis
 * feeds getMillisUntil, which feeds getHoursUntil and getAutoStopTime, and formatDuration falls
 * back to formatTimeLeft. The tracking helpers read their thresholds from AppPreferences'
 * boardingMapData, and the object's own state is just the phone regex and its compiled pattern.
 */
package com.zensavel.mobile.utils

import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.location.Location
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.WindowManager
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.datamodel.ABAssuredFaqsContent
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABFareInfoResponse
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentCardType
import com.zensavel.mobile.datamodel.ABPaymentSeqOrder
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABUpiRedirection
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.OtherBusinessOptions
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel
import com.zensavel.mobile.datamodel.SelectedSeatsModel
import com.zensavel.mobile.datamodel.TripPassengers
import com.zensavel.mobile.datamodel.UpiAvailableListModel
import com.zensavel.mobile.fragments.ABRouletteFragment
import com.app.abhibus.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.Serializable
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

object ABKUtil {
    @JvmStatic
    fun bundleToMap(bundle: Bundle): HashMap<String, Any?> {
        val map = HashMap<String, Any?>();

        val keys = bundle.keySet();
        val iterator = keys.iterator();
        while (iterator.hasNext()) {
            val key = iterator.next();
            val value = bundle.get(key);
            // The narrow types are tested before Serializable; boxed primitives and String are
            // also Serializable, but the order keeps this branch list in step with mapToBundle.
            if (value is Boolean) {
                map[key] = value;
            } else if (value is Byte) {
                map[key] = value;
            } else if (value is Short) {
                map[key] = value;
            } else if (value is Int) {
                map[key] = value;
            } else if (value is Long) {
                map[key] = value;
            } else if (value is Float) {
                map[key] = value;
            } else if (value is Double) {
                map[key] = value;
            } else if (value is Char) {
                map[key] = value;
            } else if (value is String) {
                map[key] = value;
            } else if (value is Serializable) {
                map[key] = value;
            }
        }

        return map;
    }

    @JvmStatic
    fun formatDateTime(dateTime: String?): String {
        var mDateTime = "";
        try {
            if (dateTime != null) {
                mDateTime = AppPreferences.getInstance()
                    .formatDate("yyyy-MM-dd HH:mm", "dd MMM, HH:mm", dateTime);
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return mDateTime;
    }

    @JvmStatic
    fun mapToBundle(hashMap: HashMap<String, Any?>): Bundle {
        val bundle = Bundle();
        for ((key, value) in hashMap) {
            // Typed puts are tried before putSerializable; String and the boxed primitives are
            // Serializable too, so moving that branch up would store them as generic serializables
            // instead of typed entries.
            when (value) {
                is Byte -> bundle.putByte(key, value);
                is Short -> bundle.putShort(key, value);
                is Int -> bundle.putInt(key, value);
                is Long -> bundle.putLong(key, value);
                is Float -> bundle.putFloat(key, value);
                is Double -> bundle.putDouble(key, value);
                is Char -> bundle.putChar(key, value);
                is Boolean -> bundle.putBoolean(key, value);
                is String -> bundle.putString(key, value);
                is Serializable -> bundle.putSerializable(key, value);
                else -> {}
            }
        }
        return bundle;
    }

    @JvmStatic
    fun filterPaymentSourcesByTicketNo(fareInfoArrayList: java.util.ArrayList<FarePaymentSourcesResponse>, PaymentRefId: String): java.util.ArrayList<FarePaymentSourcesResponse> {
        val filtered = java.util.ArrayList(fareInfoArrayList.filter { it.ticketNo == PaymentRefId }); // Convert filtered List to ArrayList
        return filtered; // Return ArrayList
    }

    @JvmStatic
    fun findOptionByTitle(key: String, value: java.util.ArrayList<OtherBusinessOptions>?) : OtherBusinessOptions? {
        return value?.filter { it.title == key }?.firstOrNull();
    }

    @JvmStatic
    fun filterFaqsById(filterId: String, abAssuredFilteredFaqsContents: java.util.ArrayList<ABAssuredFaqsContent>): java.util.ArrayList<ABAssuredFaqsContent> {
        val filtered = java.util.ArrayList(abAssuredFilteredFaqsContents.filter { it.filterId == filterId }); // Convert filtered List to ArrayList
        return filtered; // Return ArrayList
    }

    @JvmStatic
    fun filterFareInfoByTicketNo(fareInfoArrayList: java.util.ArrayList<ABFareInfoResponse>, PaymentRefId: String): java.util.ArrayList<ABFareInfoResponse> {
        val filtered = java.util.ArrayList(fareInfoArrayList.filter { it.ticketNo == PaymentRefId }); // Convert filtered List to ArrayList
        return filtered; // Return ArrayList
    }

    @JvmStatic
    fun findPaymentErrorByType(key: String, value: java.util.ArrayList<PaymentErrorMessageModel>?) : PaymentErrorMessageModel? {
        return value?.filter { it.messageType == key }?.firstOrNull();
    }

    @JvmStatic
    fun findSingleSeqOrderByMode(payMentMode: String, abPaymentSeqOrderList: java.util.ArrayList<ABPaymentSeqOrder>): ABPaymentSeqOrder {
        return abPaymentSeqOrderList.single { it.payment_mode == payMentMode }
    }

    @JvmStatic
    fun findWalletForUpiApp(appPackageNameStr: String, upiAvailableListModelArrayList: java.util.ArrayList<UpiAvailableListModel>, walletList: java.util.ArrayList<ABPaymentCardType>, upiRedirection: Map<String, ABUpiRedirection>): ABPaymentCardType? {
        return try {
            var UPIVPA = "";
            if (appPackageNameStr.equals("phonepe", true)) {
                UPIVPA = "phonepe";
            } else if (appPackageNameStr.equals("amazon")) {
                UPIVPA = "amazonpay";
            } else if (appPackageNameStr.equals("Gpay", true)) {
                UPIVPA = "tez";
            }

            // The redirection map is looked up by the lowercased prefix, so its keys are expected
            // in lower case.
            val tempAbUpiRedirection = if (upiRedirection.containsKey(UPIVPA.lowercase(Locale.getDefault()))) {
                upiRedirection[UPIVPA.lowercase(Locale.getDefault())];
            } else {
                null;
            }

            if (tempAbUpiRedirection?.isSdk != null && tempAbUpiRedirection.isSdk.equals("1")) {
                walletList.filter { (it.citi_PG_Code.equals(UPIVPA, true) || it.citi_PG_Code!!.startsWith(UPIVPA, true));  }.firstOrNull();
            } else {
                null;
            }
        } catch (e: Exception) {
            e.printStackTrace();
            null;
        }
    }

    @JvmStatic
    fun filterTripsByType(abTripList: List<ABTrip>, type: String): java.util.ArrayList<ABTrip> {
        val filtered = java.util.ArrayList(abTripList.filter { it.type == type }); // Convert filtered List to ArrayList
        return filtered; // Return ArrayList
    }

    @JvmStatic
    fun filterTripsByTypeAndLogin(abTripList: MutableList<ABTrip>, type: String, loggedIn: String): java.util.ArrayList<ABTrip> {
        val filtered = java.util.ArrayList(abTripList.filter { it.type == type && it.isLoggedIn == loggedIn }); // Convert filtered List to ArrayList
        return filtered; // Return ArrayList
    }

    @JvmStatic
    fun filterBookableServices(serviceDetailsList: List<ABServiceDetails>?): java.util.ArrayList<ABServiceDetails> {
        // Keeps services that are deal-bookable: is_deal_avail must be "1", and both deals and
        // offer_price must be non-null.
        val filtered = serviceDetailsList?.filter { it.is_deal_avail != null && it.is_deal_avail == "1" && it.deals != null && it.offer_price != null } as java.util.ArrayList<ABServiceDetails>; // Cast filtered List to ArrayList
        return filtered; // Return ArrayList
    }

    @JvmStatic
    fun filterServicesByTrackAvail(serviceDetailsList: List<ABServiceDetails>?, trackAvail: String): java.util.ArrayList<ABServiceDetails> {
        // Keeps services whose is_track_avail equals the requested flag string exactly.
        val filtered = serviceDetailsList?.filter { it.is_track_avail == trackAvail } as java.util.ArrayList<ABServiceDetails>; // Cast filtered List to ArrayList
        return filtered; // Return ArrayList
    }

    @JvmStatic
    fun getSigningCertSha1(packageName: String, context: Context): String? {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNATURES
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val signatures = packageInfo!!.signatures
        val certificateBytes = signatures[0].toByteArray()

        val input = ByteArrayInputStream(certificateBytes)

        var c: CertificateFactory? = null
        try {
            c = CertificateFactory.getInstance("X509")
        } catch (e: CertificateException) {
            e.printStackTrace()
        }

        var cert: X509Certificate? = null
        try {
            cert = c?.generateCertificate(input) as X509Certificate
        } catch (e: CertificateException) {
            e.printStackTrace()
        }

        var sha1: String? = null
        try {
            val md = MessageDigest.getInstance("SHA1")
            val publicKey = md.digest(cert?.encoded)
            sha1 = toHexString(publicKey)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: CertificateEncodingException) {
            e.printStackTrace()
        }
        return sha1
    }

    @JvmStatic
    fun getHoursUntil(dataDateTime: String) : Int {
        // Whole hours until the given time, truncated toward zero: 9,000,000 ms gives 9000 s, then
        // 150 min, then 2 hours. A past time gives a negative or zero count.
        val millisUntil = getMillisUntil(dataDateTime);
        return ((millisUntil / 1000).toInt() / 60/ 60);
    }

    @JvmStatic
    fun formatTimeLeft(mins: Int, context: Context): String {
        return when {
            mins >= 55 -> "1 hour";
            mins > 45 -> "55 mins";
            mins > 30 -> "45 mins";
            mins > 15 -> "30 mins";
            mins > 10 -> "15 mins";
            mins > 5 -> "10 mins";
            mins > 0 -> "5 mins";
            else -> context.getString(R.string.happy_journey);
        }
    }

    @JvmStatic
    fun addDiscountTags(hashMap: HashMap<String, Any?>, blockOffers: ArrayList<ABDiscountTagModel>?): HashMap<String, Any?> {
        blockOffers?.forEachIndexed { index, abDiscountTagModel ->
            val eventKey = "RTC_offer_${index + 1}";
            abDiscountTagModel.discountTitle?.let {
                hashMap[eventKey] = it;
            };
        };

        return hashMap;
    }

    /**
     * Formats bytes as uppercase two-digit hex joined by colons, as used for the certificate
     * fingerprint.
     */
    private fun toHexString(arr: ByteArray): String {
        val sb = StringBuilder(arr.size * 2)
        for (i in arr.indices) {
            // Integer.toHexString sign-extends negative bytes, so -1 becomes "ffffffff" and is cut
            // to its last two characters "ff". A single digit such as 10 ("a") is padded to "0a".
            // Every byte thus ends up as exactly two characters.
            var h = Integer.toHexString(arr[i].toInt())
            val l = h.length
            if (l == 1) h = "0$h"
            if (l > 2) h = h.substring(l - 2, l)
            sb.append(h.uppercase(Locale.getDefault()))
            if (i < arr.size - 1) sb.append(':')
        }
        return sb.toString()
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        try {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager;
            val display = wm.defaultDisplay;
            val size = Point();
            display.getSize(size);
            return size.x;
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return 0;
    }


    @JvmStatic
    fun filterFaresByType(fareDetailsList: java.util.ArrayList<ABFareObjResponse>, type: String): List<ABFareObjResponse> {
        return fareDetailsList.filter { it.fareType == type }
    }

    @JvmStatic
    fun hasInclusiveFare(fareDetailsList: ArrayList<ABFareObjResponse>): Boolean {
        return fareDetailsList.any { it.isInclusiveFare == "1" }
    }

    @JvmStatic
    fun getMillisUntil(dataDateTime: String): Long {
        return parseDateTimeMillis(dataDateTime) - System.currentTimeMillis();
    }

    /**
     * Copies the checked flag from the first unvalidated detail whose fullname, age and gender all
     * equal this passenger's. The match uses plain equals, so it is case- and
     * whitespace-sensitive, unlike the trimmed and lowercased matching further down. With no match
     * the flag is reset to false. The same passenger object is changed and returned.
     */
    fun updateCheckedStatus(index: Int, abPassengerInfo: ABPassengerInfo, unvalidatedPassengerDetailArrayList: ArrayList<ABPassengerDetail>): ABPassengerInfo {
        val pppp = unvalidatedPassengerDetailArrayList.filter {
            it.fullname.equals(abPassengerInfo.fullname) &&
                it.age.equals(abPassengerInfo.age) &&
                it.gender.equals(abPassengerInfo.gender)
        }

        if (pppp.isNotEmpty()) {
            abPassengerInfo.isCheckedStatus = pppp[0].isCheckedStatus;
        } else {
            abPassengerInfo.isCheckedStatus = false;
        }

        return abPassengerInfo;
    }

    /**
     * Returns the device's total RAM in bytes, as reported by ActivityManager.MemoryInfo.totalMem.
     */
    fun getTotalMemory(context: Context): Long {
        val memoryInfo = ActivityManager.MemoryInfo();
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager;
        activityManager.getMemoryInfo(memoryInfo);
        val totalMemory: Long = memoryInfo.totalMem;

        return totalMemory;
    }


    /**
     * Great-circle distance in kilometres by the haversine formula on a sphere of radius 6371 km.
     * Worked example: two points one degree of latitude apart give dLat ≈ 0.017453 rad, a ≈
     * sin²(0.0087266) ≈ 7.615e-5 and c ≈ 0.017453, so the distance is about 111.2 km.
     */
    fun haversineKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        return try {
            val R = 6371.0 // KM
            val lat1Rad = Math.toRadians(lat1)
            val lon1Rad = Math.toRadians(lon1)
            val lat2Rad = Math.toRadians(lat2)
            val lon2Rad = Math.toRadians(lon2)
            val dLat = lat2Rad - lat1Rad
            val dLon = lon2Rad - lon1Rad
            val a = sin(dLat / 2).pow(2.0) +
                cos(lat1Rad) * cos(lat2Rad) * sin(dLon / 2).pow(2.0)
            // atan2(√a, √(1−a)) is the numerically stable form of 2·asin(√a), and it stays
            // accurate for both very short and nearly antipodal distances.
            val c = 2 * atan2(sqrt(a), sqrt(1 - a))
            R * c
        } catch (e: Exception) {
            distanceMeters(lat1, lon1, lat2, lon2) // fallback distance
        }
    }

    // Returns jdate unless it is before currentDate; currentDate on any failure
    @JvmStatic
    fun returnEarlierDate(jdate: String, currentDate: String?, dateFormat: String): String? {
        var tempDate = currentDate

        try {
            // Both strings are parsed with the caller's pattern in the default locale. If jdate
            // and currentDate are equal, jdate is returned.
            val sdformat = SimpleDateFormat(dateFormat)
            val d1 = sdformat.parse(jdate)
            val d2 = sdformat.parse(currentDate)

            // Comparing using compareTo method
            val compagatedDate = d1?.compareTo(d2)
            if (compagatedDate != null) {
                if (compagatedDate > 0) {
                    tempDate = jdate
                    System.out.printf("%s is after %s", d1, d2)
                } else if (compagatedDate < 0) {
                    tempDate = currentDate
                    System.out.printf("%s is before %s", d1, d2)
                } else {
                    tempDate = jdate
                    print("Both dates are equal")
                }
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

        return tempDate
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" in the default time zone into epoch milliseconds. A parse failure
     * or null date returns 0, which every caller of getMillisUntil inherits.
     */
    fun parseDateTimeMillis(dateTime: String): Long {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            val date = format.parse(dateTime);
            if (date != null) {
                return date.time;
            }
        } catch (e: Exception){
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Straight-line distance in metres between the two points, using Location.distanceTo on two
     * provider-less Location objects.
     */
    fun distanceMeters(myLat: Double, myLon: Double, deLat: Double, deLon: Double): Double {
        try {
            val dest = Location("")
            dest.latitude = deLat
            dest.longitude = deLon

            val myLoc = Location("")
            myLoc.latitude = myLat
            myLoc.longitude = myLon

            val distance = myLoc.distanceTo(dest) // meters

            return distance.toDouble();
        } catch (e: Exception) {
            e.printStackTrace()
            return 150.0
        }
    }

    @JvmStatic
    fun noMessageOfType(messageInfoList: List<ABInfoOverlayResponse>, messageInfo: String): Boolean {
        return messageInfoList.none { it.messageType == messageInfo }
    }

    @JvmStatic
    fun isValidJson(test: String): Boolean {
        try {
            val jsonObject = JSONObject(test)
        } catch (ex: JSONException) {
            try {
                val jsonArray = JSONArray(test)
            } catch (ex1: JSONException) {
                return false
            }

        }

        return true
    }

    @JvmStatic
    fun findFirstCardByMode(paymentMode: String, PayLaterList: java.util.ArrayList<ABPaymentCardType>): ABPaymentCardType? {
        return PayLaterList.singleOrNull { it.payment_mode == paymentMode }
    }

    @JvmStatic
    fun findFirstSeqOrderByMode(paymentMode: String, abPaymentSeqOrderList: java.util.ArrayList<ABPaymentSeqOrder>): ABPaymentSeqOrder? {
        return abPaymentSeqOrderList.singleOrNull { it.payment_mode == paymentMode }
    }

    /**
     * Formats the current time as "yyyy-MM-dd HH:mm:ss" in the default time zone. It includes
     * seconds, unlike the minute-precision format parseDateTimeMillis accepts.
     */
    fun getCurrentDateTimeString(): String {
        val currentTimeMillis = System.currentTimeMillis();
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return formatter.format(Date(currentTimeMillis));
    }

    fun formatRupee(fareValue: Int) : String {
        // Prepends the rupee_string resource, taken from the application instance, to the plain
        // integer, with no grouping separators, so 1500 becomes the symbol followed by "1500".
        val context = AbhiBus.getInstance();
        return "${context?.getString(R.string.rupee_string)}${fareValue}";
    }

    @JvmStatic
    fun filterOutPaymentMode(tempPayLaterList: List<ABPaymentCardType>, paymentMode: String): List<ABPaymentCardType> {
        for (item in tempPayLaterList) {
            println(item.getPayTypeName());
        }
        return java.util.ArrayList(tempPayLaterList.filter { it.payment_mode != paymentMode });
    }

    @JvmStatic
    fun sortBySeqNo(payLaterList: List<ABPaymentCardType>): List<ABPaymentCardType> {
        return payLaterList.sortedWith { item, comparisonItem -> compareValues(item.seqNo, comparisonItem.seqNo) }
    }

    @JvmStatic
    fun isSeatNotSelected(selectedSeatName: MutableList<SelectedSeatsModel>, seatTitle: String): Boolean {
        return selectedSeatName.none { it.seatNo == seatTitle };
    }

    /**
     * Millisecond deadline for auto-stopping tracking. It is the time left until drop-off plus the
     * configured grace minutes converted to milliseconds. For example, 30 grace minutes add
     * 30·60·1000 = 1,800,000 ms.
     */
    fun getAutoStopTime(droppingDateTime: String) : Long {
        val diff = getMillisUntil(droppingDateTime);

        val myMapData = AppPreferences.getInstance().boardingMapData;
        return diff + (myMapData.autoStopServiceLimitInMnt * 60 * 1000);
    }

    @JvmStatic
    fun formatDuration(hours: Int, mins: Int, days: Long, context: Context): String {
        return when {
            hours >= 48 -> "${days.toString().toInt()} days"
            hours < 48 && hours > 12 -> "$hours hours";
            hours > 1 && hours < 12 -> "$hours hours $mins mins";
            hours == 12 -> "$hours hours $mins mins";
            hours == 1 -> if (mins > 0) "2 hours" else "1 hour";
            else -> formatTimeLeft(mins, context);
        }
    }

    @JvmStatic
    fun findMatchingPassengers(tripPassengersDB: ArrayList<ABPassengerInfo>, tripPassengers: ArrayList<ABPassengerInfo>): ArrayList<ABPassengerInfo> {
        return tripPassengers.filter { passenger ->
            tripPassengersDB.any { dbPassenger ->
                dbPassenger.getFullname()?.trim()?.lowercase() == passenger.getFullname()?.trim()?.lowercase() &&
                    dbPassenger.getAge()?.trim()?.lowercase() == passenger.getAge()?.trim()?.lowercase() &&
                    dbPassenger.getGender()?.trim()?.lowercase() == passenger.getGender()?.trim()?.lowercase()
            }
        }.toCollection(ArrayList())
    }

    @JvmStatic
    fun filterRecentPassengersByRoute(route: String, tripPassengersDB: ArrayList<ABPassengerInfo>): ArrayList<ABPassengerInfo> {
        return tripPassengersDB.filter { it.isRecent == "y" && it.route == route }.toCollection(ArrayList());
    }

    @JvmStatic
    fun filterNewPassengers(tripPassengersDB: ArrayList<ABPassengerInfo>, tripPassengers: ArrayList<ABPassengerInfo>): ArrayList<ABPassengerInfo> {
        return tripPassengers.filter { passenger ->
            !tripPassengersDB.any { dbPassenger ->
                dbPassenger.getFullname()?.trim()?.lowercase() == passenger.getFullname()?.trim()?.lowercase() &&
                    dbPassenger.getAge()?.trim()?.lowercase() == passenger.getAge()?.trim()?.lowercase() &&
                    dbPassenger.getGender()?.trim()?.lowercase() == passenger.getGender()?.trim()?.lowercase()
            }
        }.toCollection(ArrayList())
    }

    @JvmStatic
    fun findCardByPgCode(abPaymentCardTypeList: List<ABPaymentCardType?>, pgCode : String?): ABPaymentCardType? {
        return abPaymentCardTypeList.find { it?.citi_PG_Code == pgCode }
    }

    @JvmStatic
    fun containsSeat(selectedSeatName: String, singleSeatList: ArrayList<String>): Boolean {
        return singleSeatList.any { it == selectedSeatName }
    }

    fun getBatteryLevel(context: Context): Int {
        // Battery charge as an integer percentage (0–100) from BATTERY_PROPERTY_CAPACITY.
        val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager;
        return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    fun fixGpsTimestamp(gpsTimeStamp: Long): Long {
        var timeStamp = gpsTimeStamp;

        try {
            val fiveMinutes = 5;
            // Integer division truncates toward zero, so a timestamp 4 min 59 s ahead counts as 4
            // minutes.
            val diffInMinutes = (gpsTimeStamp - System.currentTimeMillis()) / (1000 * 60);

            if (diffInMinutes.toInt() < fiveMinutes) {
                timeStamp = System.currentTimeMillis();
            }
        } catch (e: Exception) {
            timeStamp = System.currentTimeMillis();
        }

        return timeStamp;
    }

    fun estimateTravelTime(latestDistance: Double, latestSpeed: Double): Pair<Int, Int>? {
        // Both inputs must exceed 2 to give an estimate. Time is distance divided by speed, so the
        // units must agree, for example km and km/h: 45 km at 60 km/h is 0.75 h, which is 45
        // minutes, giving (0, 45). Smaller inputs return null.
        if (latestDistance > 2 && latestSpeed > 2) {
            val timeHours = latestDistance / latestSpeed;
            val timeMins = timeHours * 60;
            if (timeMins > 0) {
                // The whole time is rounded to the nearest minute, then split into whole hours and
                // the minutes left over, so 90 minutes gives 1 and 30.
                val totalMins = timeMins.roundToInt();
                val hours = totalMins / 60;
                val mins = totalMins % 60;
                return Pair(hours, mins);
            }
        }

        return null;
    }

    fun currentTimeMillis(): Long {
        return System.currentTimeMillis();
    }

    /**
     * Builds a driving-directions URL from origin to destination and first aims it at the maps app
     * package. If no activity resolves it, the same URL is sent as a plain ACTION_VIEW, so any
     * handler such as a browser can open it.
     */
    fun openGoogleMapsDirections(currentLatitude: Double, currentLongitude: Double, destinationLatitude: Double, destinationLongitude: Double, activity: Activity) {
        val gmmIntentUri = Uri.parse("https://www.google.com/maps/dir/?api=1&origin=$currentLatitude,$currentLongitude&destination=$destinationLatitude,$destinationLongitude&travelmode=driving");
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");

        if (mapIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(mapIntent);
        } else {
            // Fallback to browser if the Google Maps app is not installed
            val fallbackIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/?api=1&origin=$currentLatitude,$currentLongitude&destination=$destinationLatitude,$destinationLongitude&travelmode=driving"))
            activity.startActivity(fallbackIntent);
        }
    }

    fun openGoogleMapsDestination(destinationLatitude: String, destinationLongitude: String, activity: Activity) {
        // Only a destination is given, so the directions start from wherever the maps activity
        // places the user.
        val gmmIntentUri = Uri.parse("https://www.google.com/maps/dir/?api=1&destination=$destinationLatitude,$destinationLongitude");
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        // setClassName pins the intent to that exact activity, so resolveActivity succeeds only
        // when that component is installed.
        mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

        if (mapIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(mapIntent);
        } else {
            val fallbackUri = "https://www.google.com/maps/dir/?api=1&destination=$destinationLatitude,$destinationLongitude";
            val fallbackIntent = Intent(activity, ABRouletteFragment::class.java);
            fallbackIntent.putExtra("url", fallbackUri);
            fallbackIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            activity.startActivity(fallbackIntent);
        }
    }

    /**
     * Speed between two fixes: metres divided by elapsed seconds, times 3.6 to give km/h. For
     * example, 100 m in 10 s is 10 m/s, which is 36 km/h. The result is null when there is no
     * earlier fix, the timestamps are equal, the points coincide, or the speed is not positive (as
     * when the new fix is older).
     */
    fun calcSpeedKmh(myLastLocation: Location?, newLocation: Location): Double? {
        if (myLastLocation != null) {
            val deltaSec = (newLocation.time - myLastLocation.time) / 1000.0;
            if (deltaSec != 0.0) {
                val distMeters = myLastLocation.distanceTo(newLocation).toDouble();
                if (distMeters != 0.0) {
                    val speedKmh = (distMeters / deltaSec) * 3.6;
                    if (speedKmh > 0) {
                        return speedKmh;
                    }
                }
            }
        }

        return null;
    }

    /**
     * One polling minute per 90 units of remaining distance, with a floor of 2: 450 gives 5, and
     * 100 gives 1, raised to 2.
     */
    private fun distanceToPollMinutes(remainingDistance: Double): Int {
        return maxOf(2, (remainingDistance / 90).toInt());
    }

    /**
     * Sums a poll interval for each halving of the distance until it reaches the boarding fence.
     * For example, total 400 with fence 50 adds 4 (400), then 2 (200), then 2 (100, raised from
     * 1), and stops at 50, for 8 minutes. The configured upper limit then caps the sum if that
     * override is set. The lower-limit override, when set, replaces it outright, and the final
     * result is never below 2.
     */
    fun getPollingInterval(totalDistance: Double): Int {
        var tempTotalDistance = totalDistance;
        var pollingInterval = 0;
        val myMapData = AppPreferences.getInstance().boardingMapData;

        while (tempTotalDistance > myMapData.boardingFenceInKM) {
            pollingInterval += maxOf(distanceToPollMinutes(tempTotalDistance), 2);
            tempTotalDistance /= 2;
        }

        if (myMapData.pollingTimeUpperLimitOverride && pollingInterval > myMapData.pollingTimeUpperLimitInMnt) {
            pollingInterval = myMapData.pollingTimeUpperLimitInMnt;
        }

        if (myMapData.pollingTimeLowerLimitOverride) {
            pollingInterval = myMapData.pollingTimeLowerLimitInMnt;
        }

        pollingInterval = maxOf(pollingInterval, 2);

        return pollingInterval;
    }

    @JvmStatic
    fun noPassengerErrors(passengerDetailsList: ArrayList<ABPassengerDetail>): Boolean {
        return passengerDetailsList.none { it.isErrorStatusForTTD() == true }
    }

    /**
     * Before API 23 (Marshmallow) the platform has no battery-optimisation exemption, so the
     * method treats the app as exempt and returns true.
     */
    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        val powerManager: PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager;

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            powerManager.isIgnoringBatteryOptimizations(context.packageName);
        } else {
            true;
        }
    }

    /**
     * Because the regex is anchored with ^ and $, find() only succeeds when the whole text
     * matches. For example, "09123456789" passes and "5123456789" fails on its leading 5.
     */
    fun CharSequence.isValidPhoneNumber(): Boolean {
        return phonePattern.matcher(this).find()
    }

    /**
     * Accepts an optional +91 (followed by an optional hyphen or whitespace), an optional 0 and an
     * optional 91. After those, it needs exactly ten digits, the first of them 6–9.
     */
    private val PHONE_REGEX = "^(\\+91[\\-\\s]?)?[0]?(91)?[6789]\\d{9}$";
    /**
     * Compiled once when the object initialises and shared by every isValidPhoneNumber call.
     */
    private var phonePattern = Pattern.compile(PHONE_REGEX);

    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager;
        // Int.MAX_VALUE places no cap on how many running services are returned for the scan.
        val runningServices = activityManager.getRunningServices(Int.MAX_VALUE);
        if (runningServices != null) {
            for (runningServiceInfo in runningServices) {
                // This returns true only when a running service's class name equals the class's
                // fully qualified name.
                if (runningServiceInfo.service.className == serviceClass.name) {
                    return true
                }
            }
        }
        return false
    }

    fun findSelectedFilter(selectedFiltersList: MutableLiveData<java.util.ArrayList<ABSelectedFilterModel>>, filterId: String, filterType: String): ABSelectedFilterModel? {
        // Returns the one selected filter matching both id and type. A null LiveData value, no
        // match, or more than one match all give null.
        return selectedFiltersList.value?.singleOrNull { it.filterId == filterId && it.filterType == filterType };
    }

    fun showMessageDialog(msg: String, context: Context) {
        // Shows a message with a single OK button that dismisses it. Touches outside the dialog do
        // not close it, so the user must press the button; the button label comes from the
        // application-level resources.
        val dialog = AlertDialog.Builder(context).create();
        dialog?.setMessage(msg);
        dialog?.setButton(
            AlertDialog.BUTTON_NEGATIVE, AbhiBus.getInstance()?.getString(R.string.alert_ok)
        ) { _, _ ->
            dialog.dismiss();
        }
        dialog?.setCanceledOnTouchOutside(false);
        dialog?.show();
    }

    fun findSelectedFilterInList(allSelectedFilters: ArrayList<ABSelectedFilterModel>, filterId: String, filterType: String): ABSelectedFilterModel? {
        // List version of findSelectedFilter: a unique match on both filterId and filterType,
        // otherwise null.
        return allSelectedFilters.singleOrNull { it.filterId == filterId && it.filterType == filterType };
    }

    fun findServiceByKey(serviceDetailsList: List<ABServiceDetails>?, serviceBusKey: String): ABServiceDetails? {
        // Unique service with this serviceKey; a null list, no match or a duplicated key give
        // null.
        return serviceDetailsList?.singleOrNull { it.serviceKey == serviceBusKey };
    }

    /**
     * Returns the grid without the filter tiles that have no backing entry in busTypeList. Tiles
     * with ids 1–4 must match by their own id. The price-drop tile (only when enablePriceDrop is
     * "0") and the tile with id 15 are both checked against the "Price Drop Filter" entry. The
     * bus-track tile is checked the same way only when enableTrack is "0". Any other tile is
     * always kept.
     */
    fun filterBusTypeGrid(busTypeGridModelArray: Array<BusTypeGridViewModel>, busTypeList: List<FilterModel>, enablePriceDrop: String, enableTrack: String): Array<BusTypeGridViewModel> {
        // Removals go to this copy while the loop walks the original array, so removing never
        // disturbs the iteration indices.
        val shownFilters = busTypeGridModelArray.toMutableList();
        for (i in busTypeGridModelArray.indices) {
            val filterModel = busTypeGridModelArray[i];
            if (filterModel.filterId == "1" || filterModel.filterId == "2" || filterModel.filterId == "3" || filterModel.filterId == "4") {
                if (findFilterById(filterModel.filterId, busTypeList) == null) {
                    shownFilters.remove(filterModel);
                }
            } else if ((filterModel.filterId == "Price Drop Filter" && enablePriceDrop == "0") || filterModel.filterId == "15") {
                if (findFilterById("Price Drop Filter", busTypeList) == null) {
                    shownFilters.remove(filterModel);
                }
            } else if (filterModel.filterId == "Bus Track Filter" && enableTrack == "0") {
                if (findFilterById("Bus Track Filter", busTypeList) == null) {
                    shownFilters.remove(filterModel);
                }
            }
        };
        return shownFilters.toTypedArray();
    }

    fun findFilterById(filterId: String, busTypeList: List<FilterModel>): FilterModel? {
        // Unique FilterModel with this id; a duplicated id is treated as missing and returns null.
        return busTypeList.singleOrNull { it.filterID == filterId };
    }

    fun findSelectedFilterByDisplay(selectedFiltersList: MutableLiveData<ArrayList<ABSelectedFilterModel>>, filterDisplay: String): ABSelectedFilterModel? {
        // Unique selected filter with this display text, or null for a null LiveData value, no
        // match or duplicates.
        return selectedFiltersList.value?.singleOrNull { it.filterDisplay == filterDisplay };
    }

    fun findSelectedFilterByDisplayInList(allSelectedFilters: ArrayList<ABSelectedFilterModel>, filterDisplay: String): ABSelectedFilterModel? {
        // List version of the display-text lookup, with the same unique-match rule.
        return allSelectedFilters.singleOrNull { it.filterDisplay == filterDisplay };
    }

    /**
     * Keeps passengers that are not already stored. The trimmed, lowercased name, age and gender
     * comparison is the same as in filterNewPassengers, except that a stored record only counts
     * when its passenger id is non-null.
     */
    fun filterPassengersByTripDb(tripPassengersDB: ArrayList<ABPassengerInfo>, passengerArrayList: ArrayList<TripPassengers>): List<TripPassengers> {
        return passengerArrayList.filter { passengerModel ->
            !tripPassengersDB.any { passengerDB ->
                passengerDB.getPassengerid() != null &&                passengerDB.getFullname()?.trim()?.lowercase() == passengerModel.passengerName?.trim()?.lowercase() &&
                    passengerDB.getAge()?.trim()?.lowercase() == passengerModel.age?.trim()?.lowercase() &&
                    passengerDB.getGender()?.trim()?.lowercase() == passengerModel.gender?.trim()?.lowercase()
            }
        };
    }
}
