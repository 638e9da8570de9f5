// Stand-in for the app's backend server (test/dev only): start-up, search, seats, booking, tickets, trips, cancellation.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Req;
import backend.Store.City;
import backend.Store.Hold;
import backend.Store.Order;
import backend.Store.Point;
import backend.Store.Service;
import backend.Store.User;

import static backend.Json.fail;
import static backend.Json.money;
import static backend.Json.o;
import static backend.Json.ok;
import static backend.Json.s;

/** The bus endpoints: app start, search, seats, booking and payment, trips. */
final class BusApi {
    private final Store st;
    private final BackendServer server;

    private BusApi(BackendServer server) { this.server = server; this.st = server.store; }

    /** The seat strings' fields, in the order of the "titles" list of the seat layout (the seat screen reads 14). */
    static final List<String> SEAT_TITLES = List.of("Seat No", "Across", "Along", "Seat Type", "Available", "Gender",
            "Base Fare", "Service Tax", "Total Fare", "Travel Service Charge", "Service Fee", "Toll Fee", "Levy Fee", "Fare Type");

    static void register(BackendServer s) {
        BusApi a = new BusApi(s);
        // app start
        s.route("app", "ssInitiateApp", a::initiate);
        s.route("app", "appInitializationFlags", a::appFlags);
        s.route("app", "getAppProperties", a::appFlags);
        s.route("", "games/spin", r -> "<html><body><h1>Spin and win</h1></body></html>"); // the game the flags list
        s.route("app", "getStatesList", a::states);
        s.route("app", "getStatisonsList", a::stations);
        s.route("app", "getUserInfo", a::userInfo);
        s.route("app", "getCustomerInfo", a::customerInfo);
        s.route("app", "saveAppToken", r -> ok("Token saved"));
        s.route("app", "juspayoutages", r -> ok("No outages", "outages", new JsonArray()));
        // search
        s.route("", "elastic/search", a::citySearch);
        s.route("", "places/autocomplete", a::placeSearch); // for the map-places stand-in (stubs/com/google/android/libraries/places)
        s.route("app", "GetBusList", a::busList);
        s.route("app", "getTopOperators", a::topOperators);
        s.route("app", "getBusInfo", a::busInfo);
        Assured.register(s); // getAsureInfo, the Assured cover's details
        s.route("app", "getSafteyImages", r -> ok("", "safteyImageItemResponsesList", new JsonArray()));
        // seats
        s.route("app", "GetSeatLayout", a::seatLayout);
        s.route("app", "getLatestAmenities", a::amenities);
        s.route("app", "getServiceRouteInfo", a::routeInfo);
        // booking, payment, ticket
        s.route("app", "AppBooking", a::block);
        s.route("app", "PgRedirect", a::payBooking);
        s.route("", "getConfirmation", a::confirm);
        s.route("app", "GetTicketDetails", a::ticketDetails);
        s.route("app", "resendticket", a::resendTicket);
        s.route("app", "transactionRating", r -> ok("Thanks for rating"));
        s.route("app", "saveFeedback", a::feedback);
        s.route("app", "UserComments", a::comments);
        s.route("app", "getTTDSlotAvailability", r -> SeatOptions.slotAvailability(a.st, r.body));
        // hotel and train bookings live with the partner services, not here
        for (String n : new String[]{"tripsRating", "transactionRating", "resend", "getfeedBackList"}) s.route("hotels", n, r -> fail("No such hotel booking"));
        for (String n : new String[]{"tempBooking", "resendNotification", "forgotPassword"}) s.route("trains", n, r -> fail("Train bookings are not available"));
        // trips, cancellation, refund
        s.route("app", "getLatestTrips", a::trips);
        s.route("app", "getRecentTrips", a::trips);
        s.route("app", "getFailureOrders", a::failures);
        s.route("app", "CancelTicket", a::cancelInfo);
        s.route("app", "ConfirmCancellation", a::confirmCancel);
        s.route("app", "getRefundstatus", a::refundStatus);
        s.route("app", "getRescheduleBookingData", a::reschedule);
        s.route("app", "preCancelTerms", a::cancelTerms);
        s.route("", "tickets/pdf", a::ticketPdf); // download: /tickets/pdf?tkno=..&phonenum=.. (the app posts both from the link)
        s.route("", "pg/pay", a::gatewayPage);
        // live tracking: the documents the Firestore stand-in reads (services/<id>, tracking/<id>; id = ticket number)
        s.route("", "firestore/services", a::trackedService);
        s.route("", "firestore/tracking", a::tracking);
        // trip mode: the destination guide of the trip planner
        s.route("", "itinerary-planner/api/explore/destination", a::destination);
        AccountApi.register(s, a);
        RentalApi.register(s, a);
    }

    User user(Req r) {
        User u = st.byKey(r.userKey);
        return u != null ? u : st.byKey(s(r.body, "key", "authenticate", "loginKey"));
    }

    // ---- app start ---------------------------------------------------------------------------

    private Object initiate(Req r) {
        User u = user(r);
        LocalDate today = st.now().toLocalDate();
        return ok("", "serverDate", st.stamp(), "updateValue", "0",
                "stateCode", u == null ? "" : u.stateCode,
                "isPrimeMember", u != null && u.isMember(today) ? "1" : "0",
                "primeExpiryDate", u != null && u.primeUntil != null ? u.primeUntil.toString() : "",
                "primeId", u == null || u.primePlan.isEmpty() ? st.plans.keySet().iterator().next() : u.primePlan, // a non-member is offered the first plan
                "upi", o("enableUPI", "1", "Title", "UPI ID for refunds", "headerText", "Get refunds straight to your bank",
                        "Description", "Save your UPI ID once.\nRefunds of cancelled tickets reach it instantly.")); // the profile's UPI row
    }

    private Object appFlags(Req r) {
        List<JsonObject> popular = new ArrayList<>();
        for (City c : st.cities.values()) popular.add(station(c));
        return ok("", "serverDate", st.stamp(), "requiredForceUpdate", "0", "updateValue", "0",
                "futureBookingDays", String.valueOf(Store.FUTURE_DAYS), "allowBookingBefore", "0",
                "isReturnEnabled", "1", "enablePrime", "1", "enableReferral", "1", "enableNotification", "1", // the account menu's Notifications row (the inbox)
                "timerCountForPaymentPage", String.valueOf(Store.HOLD_MILLIS / 60000), // minutes, as the app reads it
                "popularStations", popular, "requiredStationsUpdate", new JsonArray(),
                "cancellationPolicyHeaders", List.of("Time before departure", "Refund"),
                "statusRetryCount", "3", "ticketDetailsRetryCount", "3", "statusRetryMinTime", "2", "ticketDetailsRetryMinTime", "2",
                "failedBookingTab", "1", "shareItGames", games(), "isTripsShownInHomePage", "3", // home trip cards: upcoming and past
                "whatsAppObject", AddOns.whatsApp(), // the passenger screen's ticket updates on WhatsApp
                "busCapcity", RentalApi.sizes(st), // the hire form's bus sizes
                "updateStateValue", "1"); // the state list's version: the app loads getStatesList when it changes
    }

    /** The games the home page and the menu open in the web screen. */
    private JsonObject games() {
        String page = baseUrl() + "/games/spin?loginReq=1";
        return o("title", "Games", "isNew", "1", "imgUrl", baseUrl() + "/games/icon.png", "redirectUrl", page, "isPostData", "1",
                "gameList", List.of(o("title", "Spin and win", "gameTitle", "spin", "redirectUrl", page,
                        "isExternalLink", "0", "customTab", "0", "imgUrl", "")));
    }

    JsonObject station(City c) {
        return o("stationId", c.id, "stationName", c.name, "stateName", c.state, "stateCode", c.stateCode, "pinCode", "", "updateRequired", "0");
    }

    private Object states(Req r) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (City c : st.cities.values()) m.putIfAbsent(c.stateCode, o("stateCode", c.stateCode, "stateName", c.state, "pinCode", ""));
        return ok("", "statesList", new ArrayList<>(m.values()));
    }

    private Object stations(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (City c : st.cities.values()) l.add(station(c));
        return ok("", "stationsList", l);
    }

    private Object userInfo(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login");
        return ok("", "accountId", u.key, "name", u.name, "email", u.email, "mobile", u.mobile, "referral_code", "REF" + u.mobile.substring(Math.max(0, u.mobile.length() - 4)),
                "userInfo", o("accountId", u.key, "name", u.name, "email", u.email, "mobile", u.mobile));
    }

    private Object customerInfo(Req r) {
        User u = user(r);
        if (u == null) return ok(""); // a guest chats under the device's id
        return ok("", "user_id", u.key, "name", u.name, "email", u.email, "phone", u.mobile);
    }

    // ---- search ------------------------------------------------------------------------------

    private Object citySearch(Req r) {
        String q = (r.q("q").isEmpty() ? r.q("text") : r.q("q")).trim().toLowerCase();
        JsonArray a = new JsonArray();
        for (City c : st.cities.values()) {
            if (q.isEmpty() || c.name.toLowerCase().startsWith(q) || c.state.toLowerCase().startsWith(q)) {
                a.add(o("id", c.id, "label", c.name, "subtext", c.state, "city", c.name, "state_name", c.state, "state_code", c.stateCode,
                        "display_text", c.name, "display_subtext", c.state, "source", "city", "score", "1"));
            }
        }
        return a;
    }

    /** Place predictions: cities and their boarding points whose name starts with q, inside rect=south,west,north,east when given. */
    private Object placeSearch(Req r) {
        String q = r.q("q").trim().toLowerCase();
        double[] b = null;
        if (!r.q("rect").isEmpty()) {
            String[] v = r.q("rect").split(",");
            b = new double[]{Double.parseDouble(v[0]), Double.parseDouble(v[1]), Double.parseDouble(v[2]), Double.parseDouble(v[3])};
        }
        JsonArray a = new JsonArray();
        for (City c : st.cities.values()) {
            if (q.isEmpty() || c.name.toLowerCase().startsWith(q)) {
                if (inRect(b, c.lat, c.lng)) a.add(o("placeId", "C" + c.id, "primaryText", c.name, "secondaryText", c.state + ", India"));
            }
            for (Point p : c.points) {
                String[] ll = p.latlong == null ? new String[0] : p.latlong.split(",");
                if (ll.length != 2 || !(q.isEmpty() || p.name.toLowerCase().startsWith(q))) continue;
                if (inRect(b, Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim()))) {
                    a.add(o("placeId", "P" + p.id, "primaryText", p.name, "secondaryText", c.name + ", " + c.state + ", India"));
                }
            }
        }
        return a;
    }

    private static boolean inRect(double[] b, double lat, double lng) {
        return b == null || (lat >= b[0] && lat <= b[2] && lng >= b[1] && lng <= b[3]);
    }

    private JsonObject point(Point p, LocalDateTime t, String type) {
        return o("placeId", p.id, "mapID", p.id, "placeName", p.name, "landMark", p.landmark, "latlong", p.latlong,
                "placeTime", Store.twelve(t.toLocalTime()), "placeTimeTwfFormat", Store.hhmm(t.toLocalTime()),
                "dt", t.format(Store.STAMP), "distance", "", "type", type);
    }

    List<JsonObject> boardings(Service s, LocalDate d) {
        List<JsonObject> l = new ArrayList<>();
        for (Point p : s.from.points) l.add(point(p, LocalDateTime.of(d, s.departs).plusMinutes(p.minutes), "boarding"));
        return l;
    }

    List<JsonObject> droppings(Service s, LocalDate d) {
        List<JsonObject> l = new ArrayList<>();
        LocalDateTime arrive = LocalDateTime.of(d, s.departs).plusMinutes(s.minutes);
        int n = s.to.points.size();
        for (int i = 0; i < n; i++) l.add(point(s.to.points.get(i), arrive.minusMinutes(s.to.points.get(i).minutes), "dropping"));
        return l;
    }

    JsonObject cancellation(String isCancellable, String amount) {
        List<JsonObject> c = new ArrayList<>();
        int prevHours = -1;
        for (int[] row : Store.POLICY) {
            String when = prevHours < 0 ? "More than " + row[0] + " hours before departure" : "Between " + row[0] + " and " + prevHours + " hours before departure";
            c.add(o("con", when, "condition", when, "cc", row[1] + "%", "rp", (100 - row[1]) + "%", "tl", (100 - row[1]) + "%", "refundPercentage", String.valueOf(100 - row[1])));
            prevHours = row[0];
        }
        c.add(o("con", "Less than " + prevHours + " hours before departure", "condition", "Less than " + prevHours + " hours before departure",
                "cc", "100%", "rp", "0%", "tl", "0%", "refundPercentage", "0"));
        return o("isCancellable", isCancellable, "isPartialCancellable", "1", "return_amount", amount, "conditions", c);
    }

    JsonObject serviceJson(Service s, LocalDate d) {
        LocalDateTime dep = LocalDateTime.of(d, s.departs), arr = dep.plusMinutes(s.minutes);
        return o("serviceKey", s.key, "id", s.key, "serviceNumber", s.number, "travelerAgentName", s.op.name, "operatorId", s.op.id,
                "travelerAgentNameMapID", s.op.id, "travelsGroup", s.op.name, "busTypeName", s.busType(), "busType", s.busType(), "busServiceTypeName", s.busType(),
                "busTypeMapID", (s.ac ? "1" : "2") + (s.sleeper ? ",4" : ",3"), // the bus-type grid's ids, as in busTypeList
                "startTime", Store.twelve(s.departs), "arriveTime", Store.hhmm(arr.toLocalTime()),
                "startTimeTwfFormat", Store.hhmm(s.departs), "arriveTimeTwfFormat", Store.hhmm(arr.toLocalTime()),
                "travelTime", String.format("%02d:%02d:00", s.minutes / 60, s.minutes % 60),
                "nextDay", arr.toLocalDate().isAfter(d) ? "1" : "0",
                "availableSeats", String.valueOf(st.available(s, d)), "fare", money(s.fare), "journeyDate", d.toString(),
                "isRTC", s.op.rtc ? "1" : "0", "isSeniorCitizenAvail", s.op.rtc ? "1" : "0", "isCATAvail", "0",
                "ttdFlag", SeatOptions.ttdFlag(s),
                "is_track_avail", "0", "safetyEnable", "0", "api", "1", "travelPartnerKey", s.op.id, "rating", "4.2", "noOfRatings", "120",
                "boardingInfoList", boardings(s, d), "droppingInfoList", droppings(s, d),
                "cancellationInfo", cancellation("1", ""), "cancellationPolicies", cancellation("1", ""), "Amenities_list", amenityList(s));
    }

    private List<JsonObject> amenityList(Service s) {
        List<JsonObject> l = new ArrayList<>();
        l.add(o("aminity_id", "1", "title", "Water Bottle", "seqNo", "1"));
        l.add(o("aminity_id", "2", "title", "Charging Point", "seqNo", "2"));
        if (s.ac) l.add(o("aminity_id", "3", "title", "Blankets", "seqNo", "3"));
        return l;
    }

    private Object busList(Req r) {
        City from = st.city(s(r.body, "sourceid", "sourceID", "sourceName"));
        City to = st.city(s(r.body, "destinationid", "destionationID", "destId", "destinationName"));
        LocalDate d = Store.date(s(r.body, "jdate", "jDate"));
        if (from == null || to == null) return fail("Please choose valid source and destination cities");
        if (d == null) return fail("Please choose a journey date");
        if (st.search(from, to, d).isEmpty()) return noBus(from, to, d); // other days of the route, other routes from the city
        String operator = s(r.body, "operatorID");
        String filters = s(r.body, "filters").toUpperCase();
        List<JsonObject> list = new ArrayList<>();
        Map<String, JsonObject> ops = new LinkedHashMap<>(), types = new LinkedHashMap<>();
        for (Service sv : st.search(from, to, d)) {
            if (!operator.isEmpty() && !operator.equals(sv.op.id)) continue;
            if (filters.contains("NONAC") && sv.ac || filters.matches(".*(^|[^N])AC.*") && !filters.contains("NONAC") && !sv.ac) continue;
            if (filters.contains("SLEEPER") && !sv.sleeper || filters.contains("SEATER") && sv.sleeper) continue;
            JsonObject j = serviceJson(sv, d);
            j.addProperty("journeyDate", s(r.body, "jdate", "jDate"));
            list.add(j);
            ops.putIfAbsent(sv.op.id, o("filterID", sv.op.id, "filterName", sv.op.name, "filterStatus", "0", "itemType", 0));
            // the results screen's bus-type grid: 1 AC, 2 Non AC, 3 Seater, 4 Sleeper
            types.putIfAbsent(sv.ac ? "1" : "2", o("filterID", sv.ac ? "1" : "2", "filterName", sv.ac ? "AC" : "Non AC", "filterStatus", "0"));
            types.putIfAbsent(sv.sleeper ? "4" : "3", o("filterID", sv.sleeper ? "4" : "3", "filterName", sv.sleeper ? "Sleeper" : "Seater", "filterStatus", "0"));
        }
        List<JsonObject> bps = new ArrayList<>(), dps = new ArrayList<>();
        for (Point p : from.points) bps.add(o("filterID", p.id, "filterName", p.name, "filterStatus", "0"));
        for (Point p : to.points) dps.add(o("filterID", p.id, "filterName", p.name, "filterStatus", "0"));
        return o("status", "Success",
                "message", list.isEmpty() ? "No buses found between " + from.name + " and " + to.name + " on " + d : "",
                "serviceDetailsList", list, "busesCount", String.valueOf(list.size()),
                "source", from.name, "destination", to.name, "Source_ID", from.id, "Destination_ID", to.id, "journeyDate", s(r.body, "jdate", "jDate"),
                "travelNamesList", new ArrayList<>(ops.values()), "busTypeList", new ArrayList<>(types.values()),
                "bordingPointList", bps, "droppingPointList", dps, "quickFiltersList", new JsonArray(), "enableQuickFilters", "0",
                "enable_pricedrop", "0", "enable_bustrack", "0", "assuredOperatorsInfo", Assured.card(list, baseUrl()));
    }

    /** No bus runs the route on [d]: not "Success", with the route's next days that have buses and the routes from the city that run on [d]. */
    private Object noBus(City from, City to, LocalDate d) {
        List<JsonObject> dates = new ArrayList<>(), routes = new ArrayList<>();
        for (LocalDate x = d.plusDays(1); !x.isAfter(st.now().toLocalDate().plusDays(Store.FUTURE_DAYS)) && dates.size() < 5; x = x.plusDays(1)) {
            int n = st.search(from, to, x).size();
            if (n > 0) dates.add(o("journeyDate", x.toString(), "busesCount", String.valueOf(n)));
        }
        for (City c : st.cities.values()) {
            List<Service> l = st.search(from, c, d);
            if (c == to || l.isEmpty()) continue;
            routes.add(o("sourceID", from.id, "source", from.name, "destinationID", c.id, "destination", c.name, "journeyDate", d.toString(),
                    "busesCount", String.valueOf(l.size()), "cheapestFare", "₹" + money(l.stream().mapToDouble(sv -> sv.fare).min().getAsDouble())));
        }
        return o("status", "Fail", "message", "No buses found between " + from.name + " and " + to.name + " on " + d,
                "source", from.name, "destination", to.name, "Source_ID", from.id, "Destination_ID", to.id, "alternateDates", dates, "alternateBuses", routes);
    }

    private Object topOperators(Req r) {
        City from = st.city(s(r.body, "src_id", "src")), to = st.city(s(r.body, "dest_id", "dest"));
        List<JsonObject> l = new ArrayList<>();
        Map<String, Integer> count = new LinkedHashMap<>();
        for (Order o : st.orders.values())
            if (o.kind.equals("bus") && !o.ticketNo.isEmpty() && (from == null || o.service.from == from) && (to == null || o.service.to == to))
                count.merge(o.service.op.id, 1, Integer::sum);
        for (Service sv : st.services.values()) if ((from == null || sv.from == from) && (to == null || sv.to == to)) count.putIfAbsent(sv.op.id, 0);
        count.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).forEach(e ->
                l.add(o("operatorId", e.getKey(), "operatorName", st.operators.get(e.getKey()).name, "bookings", String.valueOf(e.getValue()))));
        return o("status", "Success", "reco_list", l, "source", from == null ? "" : from.name, "source_id", from == null ? "" : from.id,
                "destination", to == null ? "" : to.name, "destination_id", to == null ? "" : to.id, "rec_type", "operator");
    }

    private Object busInfo(Req r) {
        Service sv = st.services.get(s(r.body, "serviceKey"));
        if (sv == null) return fail("Unknown service");
        return ok("", "busPhotos", new JsonArray(), "travelPolicy", List.of(
                        o("title", "Luggage", "subTitle", "Two pieces of luggage per passenger"),
                        o("title", "Boarding", "subTitle", "Please reach the boarding point 15 minutes early")),
                "cancellationPolicies", cancellation("1", ""), "assuredInfoImg", Assured.img(sv, baseUrl()));
    }

    // ---- seats -------------------------------------------------------------------------------

    static String seatString(Service s, String seat, int across, int along, Hold h, String type) {
        double fare = s.seatFare(seat), tax = Math.round(fare * 5) / 100.0;
        return String.join(",", seat, String.valueOf(across), String.valueOf(along), s.sleeper ? "SL" : "S",
                h == null ? "y" : "n", h == null ? "M" : h.gender, money(fare), money(tax), money(fare + tax), "0", "0", "0", "0", type);
    }

    private Object seatLayout(Req r) {
        Service sv = st.services.get(s(r.body, "serviceKey"));
        LocalDate d = Store.date(s(r.body, "jdate"));
        if (sv == null || d == null || !sv.runsOn(d)) return fail("This service does not run on the chosen date");
        if (!LocalDateTime.of(d, sv.departs).isAfter(st.now())) return fail("This bus has already left");
        Map<String, Hold> taken = st.seats(sv, d);
        List<String> lower = new ArrayList<>(), upper = new ArrayList<>();
        List<String> seats = sv.seatNumbers();
        List<String> fares = new ArrayList<>();
        Map<String, String> fareCount = new LinkedHashMap<>();
        for (int i = 0; i < seats.size(); i++) {
            String seat = seats.get(i);
            // field 1: place across the bus (1..TotalRows, the aisle left empty); field 2: row along it (1..TotalColumns);
            // a berth is two rows long, so berths start on every other row, the last one reaching the grid's extra row
            int across, along;
            if (sv.sleeper) { int k = i % 15; along = k / 3 * 2 + 1; across = k % 3 == 0 ? 1 : k % 3 + 2; }
            else { along = i / 4 + 1; across = i % 4 < 2 ? i % 4 + 1 : i % 4 + 2; }
            String fare = money(sv.seatFare(seat));
            if (!fares.contains(fare)) fares.add(fare);
            if (!taken.containsKey(seat)) fareCount.merge(fare, "1", (a, b) -> String.valueOf(Integer.parseInt(a) + 1));
            (sv.sleeper && seat.startsWith("U") ? upper : lower).add(seatString(sv, seat, across, along, taken.get(seat), fare));
        }
        return SeatOptions.seatLayout(st, sv, d, r.body, Concessions.offer(sv, ok("", "TotalSeatList", o("lowerdeck_seat_nos", lower, "upperdeck_seat_nos", upper),
                // TotalRows counts places across the bus, TotalColumns rows along it
                "lowerTotalRows", sv.sleeper ? "4" : "5", "lowerTotalColumns", sv.sleeper ? "9" : "10", "lowerDividerRow", "0",
                "upperTotalRows", sv.sleeper ? "4" : "0", "upperTotalColumns", sv.sleeper ? "9" : "0", "upperDividerRow", "0",
                "availableSeats", String.valueOf(seats.size() - taken.size()), "maxNumberOfSeats", "6",
                // the seat screen keeps type 5 (a seat's gender rule) and 6 (the seat limit) and fills in its own texts
                "overlayMessages", List.of(o("messageType", "5", "designType", "0"), o("messageType", "6", "designType", "0")),
                "titles", SEAT_TITLES, "faresList", fares, "fareListCount", fareCount,
                "SourceStationID", sv.from.id, "DestinationStationID", sv.to.id, "JourneyDate", s(r.body, "jdate"),
                "serviceNo", sv.number, "busStartDate", d.toString(), "seatLayoutUniqueId", sv.key + "|" + d,
                "boardingPoints", boardings(sv, d), "droppingPoints", droppings(sv, d),
                "amenities", amenityList(sv), "amenitiesIDs", amenityList(sv), "isReturnEnabled", "1", "enableFreeCancellation", AddOns.FREE_CANCELLATION.containsKey(sv.key) ? "1" : "0", "minAge", "1", "api", "1",
                "freeCancellation", AddOns.freeCancellation(sv, baseUrl()), "enable_fastfilmz", AddOns.FASTFILMZ.containsKey(sv.key) ? "1" : "0", "fastfilmz", AddOns.fastFilmz(sv, baseUrl()),
                "assuredPartnerInfo", AddOns.assured(sv),
                // the offer sheet a state bus's seat screen shows on Done (add a return trip or skip)
                "returnBusPartnerOffer", o("imgUrl", baseUrl() + "/img/return.png", "title", "Add a return trip",
                        "description", "Book " + sv.to.name + " to " + sv.from.name + " now as well"))));
    }

    private Object amenities(Req r) {
        List<JsonObject> l = new ArrayList<>();
        l.add(o("aminity_id", "1", "title", "Water Bottle", "seqNo", "1"));
        l.add(o("aminity_id", "2", "title", "Charging Point", "seqNo", "2"));
        l.add(o("aminity_id", "3", "title", "Blankets", "seqNo", "3"));
        return ok("", "amenities", l, "amenitiesIDs", l);
    }

    private Object routeInfo(Req r) {
        Service sv = st.services.get(s(r.body, "serviceKey", "serviceid", "serviceId"));
        if (sv == null) return fail("Unknown service");
        List<JsonObject> l = new ArrayList<>();
        for (Point p : sv.from.points) l.add(o("boardingPointId", Integer.parseInt(p.id), "bp_name", p.name, "latlong", p.latlong));
        return o("status", "Success", "RouteInfo", l);
    }

    // ---- booking, payment, ticket ------------------------------------------------------------

    static List<String> split(String s) {
        List<String> l = new ArrayList<>();
        for (String x : s.split("[,|;]")) if (!x.isBlank()) l.add(x.trim());
        return l;
    }

    static boolean yes(String v) { return v.equals("1") || v.equalsIgnoreCase("y") || v.equalsIgnoreCase("yes") || v.equalsIgnoreCase("true"); }

    /** Seat block: holds the seats for this order while it is paid for. */
    private Object block(Req r) {
        JsonObject b = r.body;
        User u = user(r);
        Service sv = st.services.get(s(b, "serviceId", "serviceKey"));
        LocalDate d = Store.date(s(b, "jdate"));
        if (sv == null || d == null || !sv.runsOn(d)) return fail("This service does not run on the chosen date");
        if (!LocalDateTime.of(d, sv.departs).isAfter(st.now())) return fail("This bus has already left");
        List<String> seats = split(s(b, "selectedSeats"));
        if (seats.isEmpty()) return fail("Please select seats");
        if (seats.size() > 6) return fail("You can book up to 6 seats");
        Point bp = null, dp = null;
        for (Point p : sv.from.points) if (p.id.equals(s(b, "boardingPointId"))) bp = p;
        for (Point p : sv.to.points) if (p.id.equals(s(b, "droppingPointId"))) dp = p;
        if (bp == null) return fail("Please choose a boarding point");
        if (dp == null) return fail("Please choose a dropping point");
        Map<String, String[]> pax = new LinkedHashMap<>();
        JsonArray ps = b.has("passengers") && b.get("passengers").isJsonArray() ? b.getAsJsonArray("passengers") : new JsonArray();
        for (int i = 0; i < ps.size(); i++) {
            JsonObject p = ps.get(i).getAsJsonObject();
            String seat = s(p, "seat");
            if (seat.isEmpty() && i < seats.size()) seat = seats.get(i);
            pax.put(seat, new String[]{(s(p, "adultname") + " " + s(p, "lastname")).trim(), s(p, "adultage"), s(p, "gender").toUpperCase().startsWith("F") ? "F" : "M"});
        }
        Map<String, Hold> taken = st.seats(sv, d);
        List<String> all = sv.seatNumbers();
        for (String seat : seats) {
            if (!all.contains(seat)) return fail("Seat " + seat + " does not exist on this bus");
            if (taken.containsKey(seat)) return fail("Seat " + seat + " is no longer available, please choose another seat");
            String[] p = pax.get(seat);
            if (p == null || p[0].isEmpty()) return fail("Please enter the passenger details for seat " + seat);
            if (Json.num(p[1]) < 1 || Json.num(p[1]) > 120) return fail("Please enter a valid age for seat " + seat);
        }
        Order o = new Order(st.next("ORD"), "bus", u == null ? "" : u.key, st.stamp());
        o.service = sv; o.date = d; o.boarding = bp; o.dropping = dp;
        for (String seat : seats) o.seats.put(seat, pax.get(seat));
        o.email = s(b, "EmailID"); o.mobile = s(b, "mobileNo"); o.dateText = s(b, "jdate");
        for (String seat : seats) o.base += sv.seatFare(seat);
        o.tax = Math.round(o.base * 5) / 100.0;
        String refused = SeatOptions.book(st, o, b, seats);
        if (refused != null) return fail(refused);
        String code = s(b, "couponCode");
        if (!code.isEmpty()) {
            Object c = st.applyCoupon(code, u, "bus", o.base, d, sv.op);
            if (c instanceof String) return fail((String) c);
            o.couponDiscount = (Double) c;
            o.coupon = code.trim().toUpperCase();
        }
        if (u != null && u.isMember(st.now().toLocalDate())) {
            Store.Plan plan = st.plans.get(u.primePlan);
            if (plan != null) o.primeDiscount = Math.min(plan.maxDiscount, Math.floor(o.base * plan.discountPercent / 100));
        }
        refused = Concessions.apply(sv, b, seats, o); // the concession picked on the seat or passenger screen
        if (refused != null) return fail(refused);
        o.amount = Math.max(0, o.base + o.tax + o.darshanAmount - o.couponDiscount - o.primeDiscount - o.concessionDiscount);
        String addOns = AddOns.charge(b, o);
        if (addOns == null) addOns = Assured.charge(b, o);
        if (addOns != null) return fail(addOns);
        JsonObject re = b.has("resecheduleInfo") && b.get("resecheduleInfo").isJsonObject() ? b.getAsJsonObject("resecheduleInfo") : null;
        if (re != null && !s(re, "rescheduleToken").isEmpty()) {
            Order old = st.orders.get(st.rescheduleTokens.get(s(re, "rescheduleToken")));
            if (old == null || !old.status.equals("CONFIRMED") || !old.userKey.equals(o.userKey)) return fail("This ticket can no longer be rescheduled");
            if (old.service.from != sv.from || old.service.to != sv.to) return fail("A ticket can be moved to another bus on the same route only");
            if (old.seats.size() != seats.size()) return fail("Please choose " + old.seats.size() + " seat(s)");
            o.rescheduledFrom = old.id;
            o.rescheduleCredit = Math.min(o.amount, rescheduleValue(old));
        }
        if (u != null && yes(s(b, "walletcheck", "wallet_check"))) o.walletUse = Math.min(u.balance(), o.amount - o.rescheduleCredit);
        o.payable = o.amount - o.rescheduleCredit - o.walletUse;
        o.paid = o.payable == 0;
        o.paymentRefId = st.next("PAY");
        long until = st.clock() + Store.HOLD_MILLIS;
        for (String seat : seats) taken.put(seat, new Hold(o.id, pax.get(seat)[2], until));
        st.orders.put(o.id, o);
        return orderResponse(o, r);
    }

    JsonObject orderResponse(Order o, Req r) {
        List<JsonObject> fares = new ArrayList<>();
        if (o.kind.equals("bus")) {
            fares.add(o("title", "Base Fare", "amount", money(o.base), "type", "base", "fareType", "+"));
            fares.add(o("title", "GST", "amount", money(o.tax), "type", "tax", "fareType", "+"));
            if (o.darshanAmount > 0) fares.add(o("title", "Darshan slot", "amount", money(o.darshanAmount), "type", "darshan", "fareType", "+"));
            if (o.couponDiscount > 0) fares.add(o("title", "Coupon (" + o.coupon + ")", "amount", money(o.couponDiscount), "type", "discount", "fareType", "-"));
            if (o.primeDiscount > 0) fares.add(o("title", "Member discount", "amount", money(o.primeDiscount), "type", "discount", "fareType", "-"));
            if (o.concessionDiscount > 0) fares.add(o("title", o.concession + " concession", "amount", money(o.concessionDiscount), "type", "discount", "fareType", "-"));
            AddOns.fares(o, fares, "addon");
        } else {
            fares.add(o("title", "Amount", "amount", money(o.amount), "type", "base", "fareType", "+"));
        }
        if (o.rescheduleCredit > 0) fares.add(o("title", "Value of the old ticket", "amount", money(o.rescheduleCredit), "type", "reschedule", "fareType", "-"));
        if (o.walletUse > 0) fares.add(o("title", "Wallet", "amount", money(o.walletUse), "type", "wallet", "fareType", "-"));
        fares.add(o("title", "Amount Payable", "amount", money(o.payable), "type", "total", "fareType", "="));
        return ok("", "order_id", o.id, "order", o.id, "reference", o.id, "paymentRefId", o.paymentRefId,
                "amount", money(o.amount), "finalPaymentAmount", money(o.payable), "final_payment_amount", money(o.payable),
                "gateway_url", baseUrl() + "/pg/pay/" + o.id, "fareDetails", fares,
                "timerCountForPaymentPage", String.valueOf(Store.HOLD_MILLIS / 60000), // minutes, as the app reads it
                "isFirstBooking", st.hasConfirmedTrip(st.byKey(o.userKey)) ? "0" : "1", "statusCode", "200");
    }

    String baseUrl() {
        return server.baseUrl();
    }

    /** Payment of an order: the wallet part is taken on completion, the rest needs the gateway. */
    private Object payBooking(Req r) {
        Order o = st.orders.get(s(r.body, "orderId", "order", "orderNo"));
        if (o == null) return fail("Unknown order");
        if (!o.status.equals("PENDING")) return fail("This order is " + o.status.toLowerCase());
        return orderResponse(o, r);
    }

    /** The payment gateway's page (a stand-in): it never takes money itself; a test marks the order paid. */
    private Object gatewayPage(Req r) {
        String id = r.args.isEmpty() ? s(r.body, "order_id", "order") : r.arg(0);
        if (id.isEmpty()) id = r.q("order_id").isEmpty() ? r.q("order") : r.q("order_id");
        Order o = st.orders.get(id);
        return "<html><body><h3>Payment gateway stand-in</h3><p>Order " + (o == null ? "unknown" : o.id + ": Rs." + money(o.payable)
                + (o.paid ? " paid" : " unpaid")) + "</p></body></html>";
    }

    private Object confirm(Req r) {
        String id = s(r.body, "orderId");
        Order o = st.orders.get(id);
        if (o == null) return o("pgStatus", "Fail", "ticketBookedStatus", "Fail", "error_code", "404", "retry", "0");
        if (o.status.equals("PENDING") && !o.paid && s(r.body, "status").toUpperCase().contains("FAIL")) {
            o.status = "FAILED";
            if (o.kind.equals("bus")) st.seats(o.service, o.date).values().removeIf(h -> h.orderId.equals(o.id));
        }
        st.complete(o);
        boolean done = o.status.equals("CONFIRMED") || o.status.contains("CANCELLED");
        return o("amount", o.payable, "transactionDate", o.created, "gateway_id", o.payable > 0 ? "1" : "0", "gateway", o.payable > 0 ? "gateway" : "wallet",
                "pgStatus", o.paid ? "Success" : (o.status.equals("FAILED") ? "Fail" : "Pending"),
                "ticketBookedStatus", done ? "Success" : (o.status.equals("FAILED") ? "Fail" : "Pending"),
                "error_code", done ? "" : o.status, "retry", o.status.equals("PENDING") ? "1" : "0");
    }

    List<JsonObject> tripPassengers(Order o) {
        List<JsonObject> l = new ArrayList<>();
        for (Map.Entry<String, String[]> e : o.seats.entrySet()) {
            String[] p = e.getValue();
            String status = o.cancelledSeats.contains(e.getKey()) ? "Cancelled" : "Booked";
            l.add(o("Passenger_Name", p[0], "name", p[0], "Seat_Num", e.getKey(), "Age", p[1], "age", p[1], "GENDER_TYPE", p[2], "gender", p[2],
                    "Status", status, "status", status, "order_id", o.id));
        }
        return l;
    }

    JsonObject ticket(Order o) {
        Service sv = o.service;
        LocalDateTime bt = LocalDateTime.of(o.date, sv.departs).plusMinutes(o.boarding.minutes);
        LocalDateTime dt = LocalDateTime.of(o.date, sv.departs).plusMinutes(sv.minutes - o.dropping.minutes);
        String first = o.seats.values().iterator().next()[0];
        List<JsonObject> fares = new ArrayList<>();
        fares.add(o("title", "Base Fare", "amount", money(o.base), "type", "base", "order_id", o.id));
        fares.add(o("title", "GST", "amount", money(o.tax), "type", "tax", "order_id", o.id));
        if (o.darshanAmount > 0) fares.add(o("title", "Darshan slot", "amount", money(o.darshanAmount), "type", "darshan", "order_id", o.id));
        if (o.couponDiscount > 0) fares.add(o("title", "Coupon discount", "amount", money(o.couponDiscount), "type", "discount", "order_id", o.id));
        if (o.primeDiscount > 0) fares.add(o("title", "Member discount", "amount", money(o.primeDiscount), "type", "discount", "order_id", o.id));
        if (o.concessionDiscount > 0) fares.add(o("title", o.concession + " concession", "amount", money(o.concessionDiscount), "type", "discount", "order_id", o.id));
        AddOns.fares(o, fares, "addon");
        return o("PNR", o.ticketNo, "Operator_PNR", sv.op.id + "-" + o.ticketNo, "From", sv.from.name, "To", sv.to.name,
                "sourceid", sv.from.id, "destinationid", sv.to.id, "JourneyDate", o.date.format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")), "Passenger1", first, // the ticket screens read dd-MM-yyyy
                "SelectedSeats", String.join(",", o.seats.keySet()), "CustPhoneNumber", o.mobile, "Fare", money(o.amount),
                "baseFare", money(o.base), "serviceTaxAmt", money(o.tax), "Discount", money(o.couponDiscount + o.primeDiscount + o.concessionDiscount),
                "abhicash", money(o.walletUse), "Original_Fare", money(o.base), "Original_Amt", money(o.amount),
                "Reporting_Time", Store.twelve(bt.toLocalTime().minusMinutes(15)), "Departure_Time", Store.twelve(bt.toLocalTime()),
                "departureTimeTwfFormat", Store.hhmm(bt.toLocalTime()), "reportingTimeTwfFormat", Store.hhmm(bt.toLocalTime().minusMinutes(15)),
                "Boarding_At", o.boarding.name, "Landmark", o.boarding.landmark, "droppingLandmark", o.dropping.landmark,
                "isEnabledWhatsApp", o.whatsApp, "freeCancellationAmount", money(o.freeCancellation), // the booking's add-ons
                "boardingDateTime", bt.format(Store.STAMP), "droppingDateTime", dt.format(Store.STAMP),
                "bpLatLong", o.boarding.latlong, "dpLatLong", o.dropping.latlong, "Operator_Name", sv.op.name,
                "Service_Number", sv.number, "Service_Name", sv.busType(), "ServiceKey", sv.key, "layouttype", sv.sleeper ? "sleeper" : "seater",
                "history_id", o.id, "tripType", "O", "Status", status(o), "passengerdetails", tripPassengers(o), "fareDetails", fares, "api", "1",
                "DownloadTicket", pdfLink(o), // the confirmation's Download
                "shareWhatsappText", "Bus ticket " + o.ticketNo + ": " + shareText(o, bt.toLocalTime()), "ttdDharshanSlotInfo", SeatOptions.ticketSlot(o));
    }

    static String status(Order o) {
        switch (o.status) {
            case "CONFIRMED": return "Booked";
            case "PARTIAL_CANCELLED": return "Partially Cancelled";
            case "CANCELLED": return o.rescheduledTo.isEmpty() ? "Cancelled" : "Rescheduled";
            case "FAILED": return "Failed";
            default: return o.paid ? "Processing" : "Payment Pending";
        }
    }

    private Object ticketDetails(Req r) {
        Order o = st.orders.get(s(r.body, "order_id", "orderId"));
        if (o == null) o = byTicket(s(r.body, "ticket_no", "ticketNo"));
        if (o == null || !o.kind.equals("bus")) return fail("No such booking");
        st.complete(o);
        if (o.ticketNo.isEmpty())
            return o("status", "Fail", "message", o.status.equals("FAILED") ? "The booking failed; any amount paid will be refunded" : "Waiting for payment",
                    "failureMessage", status(o));
        return ok("Ticket booked", "successMessage", "Your ticket " + o.ticketNo + " is confirmed", "onwardMessage", "",
                "ticketList", List.of(ticket(o)));
    }

    Order byTicket(String ticket) {
        if (ticket.isEmpty()) return null;
        for (Order o : st.orders.values()) if (o.ticketNo.equals(ticket)) return o;
        return null;
    }

    private Object resendTicket(Req r) {
        Order o = byTicket(s(r.body, "ticket_no", "ticketNo", "ticket_num"));
        if (o == null) return fail("No such ticket");
        String email = s(r.body, "send_to_email"), mobile = s(r.body, "send_to_mobile"); // the confirmation sends the addresses typed
        String to = yes(email) ? o.email : !email.isEmpty() ? email : !mobile.isEmpty() ? mobile : o.mobile;
        return ok("Ticket " + o.ticketNo + " sent" + (to.isEmpty() ? "" : " to " + to));
    }

    /** A trip is rated once, by its traveller, after the journey. */
    private Object feedback(Req r) {
        String ref = s(r.body, "order_no", "reference");
        Order o = st.orders.get(ref);
        if (o == null) o = byTicket(ref);
        if (o == null || !o.kind.equals("bus") || o.ticketNo.isEmpty()) return fail("No such trip");
        User u = user(r);
        if (!o.userKey.isEmpty() && (u == null || !u.key.equals(o.userKey))) return fail("No such trip");
        if (o.departure().isAfter(st.now())) return fail("You can rate this trip after the journey");
        double rating = Json.num(s(r.body, "overall_rating"));
        if (rating < 1 || rating > 5) return fail("Please give a rating from 1 to 5");
        if (st.feedback.containsKey(o.id)) return fail("You have already rated this trip");
        st.feedback.put(o.id, money(rating) + "|" + s(r.body, "comments"));
        return ok("Thanks for your feedback");
    }

    private Object comments(Req r) {
        String text = s(r.body, "comments", "comment");
        if (text.isEmpty()) return fail("Please write your comments");
        st.feedback.put(st.next("FB"), s(r.body, "subject") + "|" + text);
        return ok("Thanks for your feedback");
    }

    /** Sights per city: {name, category, description}. */
    static final Map<String, String[][]> PLACES = Map.of(
            "3", new String[][]{{"Charminar", "Monument", "A 16th century mosque and monument"}, {"Golconda Fort", "Fort", "A fort on a granite hill"}},
            "7", new String[][]{{"Lalbagh", "Garden", "A botanical garden with a glass house"}, {"Cubbon Park", "Park", "A large park in the city centre"}},
            "5", new String[][]{{"Marina Beach", "Beach", "A long urban beach"}, {"Kapaleeshwarar Temple", "Temple", "A temple in Mylapore"}},
            "10", new String[][]{{"Kanaka Durga Temple", "Temple", "A hill temple on the Krishna"}, {"Prakasam Barrage", "Landmark", "A barrage across the Krishna"}},
            "12", new String[][]{{"Sri Venkateswara Temple", "Temple", "The hill temple at Tirumala"}, {"Talakona Falls", "Waterfall", "A waterfall in the forest"}});

    private Object destination(Req r) {
        City c = st.city(r.q("destinationName"));
        if (c == null) return o("status", false, "message", "Unknown destination");
        List<JsonObject> popular = new ArrayList<>(), items = new ArrayList<>();
        int i = 0;
        for (String[] p : PLACES.get(c.id)) {
            popular.add(o("name", p[0], "score", 90 - 10 * i, "category", p[1]));
            items.add(o("id", c.id + "-" + i, "name", p[0], "photo", "", "description", p[2], "type", p[1], "image", "", "rating", String.valueOf(4.5 - 0.2 * i)));
            i++;
        }
        return o("status", true, "data", o("basicDetails", o("destination", c.name, "summary", c.name + ", " + c.state, "images", new JsonArray(), "weatherAqi", new JsonObject()),
                "popularFor", popular, "weatherHistory", new JsonArray(), "bestTimeToVisit", "October to February", "tripDuration", new JsonArray(),
                "budget", new JsonObject(), "widgets", List.of(o("title", "Places to visit", "data", items))));
    }

    // ---- live tracking -----------------------------------------------------------------------

    /** The tracked ticket of a Firestore document path (/firestore/<collection>/<ticket number>), or null. */
    private Order tracked(Req r) {
        Order o = byTicket(r.args.isEmpty() ? "" : r.arg(0));
        return o != null && (o.status.equals("CONFIRMED") || o.status.equals("PARTIAL_CANCELLED")) ? o : null;
    }

    private Object trackedService(Req r) {
        Order o = tracked(r);
        if (o == null) return NOT_FOUND;
        Service sv = o.service;
        LocalDateTime dep = o.departure(), arr = dep.plusMinutes(sv.minutes);
        int n = new ArrayList<>(st.services.keySet()).indexOf(sv.key);
        return o("source", sv.from.name, "destination", sv.to.name, "startTime", Store.hhmm(sv.departs), "endTime", Store.hhmm(arr.toLocalTime()),
                "duration", (sv.minutes / 60) + "h " + (sv.minutes % 60) + "m", "serviceNo", sv.number, "journeyDate", o.day(),
                "driverName", sv.op.name + " crew", "driverNumber", crewNumber(sv),
                "vehicleNumber", sv.from.stateCode + " 09 UA " + (1001 + n));
    }

    /** Where the bus is now: at the first boarding point before it leaves, then along the straight line to the last dropping point. */
    private Object tracking(Req r) {
        Order o = tracked(r);
        if (o == null) return NOT_FOUND;
        Service sv = o.service;
        String[] a = sv.from.points.get(0).latlong.split(","), b = sv.to.points.get(sv.to.points.size() - 1).latlong.split(",");
        double done = java.time.Duration.between(o.departure(), st.now()).toMinutes() / (double) sv.minutes;
        done = Math.max(0, Math.min(1, done));
        double lat = Double.parseDouble(a[0]) + (Double.parseDouble(b[0]) - Double.parseDouble(a[0])) * done;
        double lng = Double.parseDouble(a[1]) + (Double.parseDouble(b[1]) - Double.parseDouble(a[1])) * done;
        return o("lastUpdated", st.clock(), "location", o("latitude", Math.round(lat * 1e6) / 1e6, "longitude", Math.round(lng * 1e6) / 1e6),
                "serviceNumber", sv.number);
    }

    /** A route's answer for "no such document": the server sends it as HTTP 404. */
    static final Object NOT_FOUND = new Object();

    /** The phone of the service's crew (its tracked document's driver). */
    String crewNumber(Service sv) {
        return "90000000" + String.format("%02d", new ArrayList<>(st.services.keySet()).indexOf(sv.key) + 1);
    }

    /** The link the app downloads a ticket's PDF from (ticketPdf). */
    private String pdfLink(Order o) {
        return baseUrl() + "/tickets/pdf?tkno=" + o.ticketNo + "&phonenum=" + o.mobile;
    }

    /** The e-ticket as a one-page PDF (the trip's downloadTicketBus). */
    private Object ticketPdf(Req r) {
        Order o = byTicket(r.q("tkno"));
        if (o == null || !o.mobile.equals(r.q("phonenum"))) return NOT_FOUND;
        String text = "(Ticket " + o.ticketNo + ": " + shareText(o, o.service.departs).replace("(", "").replace(")", "") + ") Tj";
        String stream = "BT /F1 10 Tf 40 800 Td " + text + " ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> at = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) { at.add(pdf.length()); pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n"); }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int a : at) pdf.append(String.format("%010d 00000 n \n", a));
        return pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n").toString();
    }

    /** The ticket in words, as shared from the confirmation (with the boarding time) and the trip (with the departure time). */
    static String shareText(Order o, java.time.LocalTime at) {
        return o.service.from.name + " to " + o.service.to.name + ", " + o.day() + " " + Store.hhmm(at) + ", " + o.service.op.name
                + " " + o.service.number + ", seats " + String.join(",", o.seats.keySet()) + ", boarding at " + o.boarding.name;
    }

    // ---- reschedule --------------------------------------------------------------------------

    static final int RESCHEDULE_HOURS = 12, RESCHEDULE_FEE_PERCENT = 10;

    /** What an unused ticket is worth towards another bus: its fare less the change fee. */
    double rescheduleValue(Order o) { return Math.floor(o.amount * (100 - RESCHEDULE_FEE_PERCENT)) / 100.0; }

    private Object reschedule(Req r) {
        Order o = st.orders.get(s(r.body, "orderId"));
        if (o == null) o = byTicket(s(r.body, "ticket_num"));
        User u = user(r);
        if (o == null || !o.kind.equals("bus") || (!o.userKey.isEmpty() && (u == null || !u.key.equals(o.userKey)) && !s(r.body, "phonenum").equals(o.mobile)))
            return fail("No such ticket");
        if (!o.status.equals("CONFIRMED") || !o.rescheduledFrom.isEmpty()) return fail("This ticket cannot be rescheduled");
        if (java.time.Duration.between(st.now(), o.departure()).toHours() < RESCHEDULE_HOURS)
            return fail("A ticket can be rescheduled up to " + RESCHEDULE_HOURS + " hours before departure");
        String token = st.token("RS");
        st.rescheduleTokens.put(token, o.id);
        return ok("", "rescheduleInfo", o("orderId", o.id, "ticketNum", o.ticketNo, "fare", money(rescheduleValue(o)), "enableAbhiCash", "1",
                "informationMsg", "Pick another bus on the same route; Rs." + money(rescheduleValue(o)) + " of this ticket counts towards it",
                "info", "A change fee of " + RESCHEDULE_FEE_PERCENT + "% applies", "tnc", "The old ticket is cancelled when the new one is booked",
                "rescheduleToken", token));
    }

    // ---- trips, cancellation, refund ---------------------------------------------------------

    private static final java.time.format.DateTimeFormatter DAY_TIME = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** A trip's journeyDate: dd-MMM-yyyy, the form the trip screens parse and the app writes itself when it files a ticket as a trip. */
    private static final java.time.format.DateTimeFormatter JOURNEY_DAY = java.time.format.DateTimeFormatter.ofPattern("dd-MMM-yyyy", java.util.Locale.ENGLISH);

    JsonObject tripJson(Order o) {
        Service sv = o.service;
        LocalDateTime bt = LocalDateTime.of(o.date, sv.departs).plusMinutes(o.boarding.minutes);
        return o("ticketNo", o.ticketNo, "order_id", o.id, "history_id", o.id, "type", "bus", "tripType", "bus", "bookType", "1", // a bus trip
                "source", sv.from.name, "destination", sv.to.name, "sourceid", sv.from.id, "destinationid", sv.to.id,
                "operatorName", sv.op.name, "busType", sv.busType(), "serviceNumber", sv.number, "serviceName", sv.busType(),
                "startTime", Store.twelve(sv.departs), "startTimeTwfFormat", Store.hhmm(sv.departs), "journeyDate", o.date.format(JOURNEY_DAY),
                "boardingPlace", o.boarding.name, "boardingTime", Store.twelve(bt.toLocalTime()), "boardingTimeTwfFormat", Store.hhmm(bt.toLocalTime()),
                "Landmark", o.boarding.landmark, "droppingPlace", o.dropping.name,
                "boardingDateTime", bt.format(DAY_TIME), "droppingDateTime", o.departure().plusMinutes(sv.minutes - o.dropping.minutes).format(DAY_TIME),
                "reportingTime", Store.twelve(bt.toLocalTime().minusMinutes(15)), "reportingTimeTwfFormat", Store.hhmm(bt.toLocalTime().minusMinutes(15)),
                "selectedSeats", String.join(",", o.seats.keySet()), "totalAmount", money(o.amount), "baseFare", money(o.base),
                "serviceTaxAmt", money(o.tax), "discountAmt", money(o.couponDiscount + o.primeDiscount), "abhicash", money(o.walletUse),
                "name", o.seats.values().iterator().next()[0], "phone_number", o.mobile, "email", o.email,
                "passengerdetails", tripPassengers(o), "api_id", "1", "created_date", o.created,
                "pgStatusId", o.paid ? "1" : "0", "bookingStatusId", o.ticketNo.isEmpty() ? (o.paid ? "2" : "0") : "1",
                "statusId", status(o), "paymentStatus", status(o), "cancelledTime", o.cancelledAt, "fareDetails", fares(o), "refundStatus", o.refundStatus,
                "assuredCancelAmount", Assured.waived(st, o), "waivedOffText", Assured.waivedOff(st, o), // a covered trip's waived charge
                "operatorPnr", o.ticketNo.isEmpty() ? "" : sv.op.id + "-" + o.ticketNo, "cancelpolicy", cancellation(o.status.equals("CONFIRMED") ? "YES" : "NO", ""),
                "crewDetails", List.of(o("name", sv.op.name + " crew", "contactNumber", crewNumber(sv))),
                "rating_ids", "1,2,3,4", // the feedback questions a bus trip is rated on
                "DownloadTicket", o.ticketNo.isEmpty() ? "" : pdfLink(o),
                "shareWhatsappText", o.ticketNo.isEmpty() ? "" : "Ticket " + o.ticketNo + ": " + shareText(o, sv.departs),
                // the boarding and dropping points as "lat, lng"
                "bpLatLong", o.boarding.latlong.replace(",", ", "), "dpLatLong", o.dropping.latlong.replace(",", ", "),
                "offerInfo", returnOffer(o, bt), // the home trip card's Book return
                // the tracking link names the tracked service (its Firestore document id, the ticket) in "service"
                "trackBusURL", o.status.equals("CONFIRMED") || o.status.equals("PARTIAL_CANCELLED") ? baseUrl() + "/track?service=" + o.ticketNo : "");
    }

    /** A booked trip's way back, when a bus runs it on the day the app searches: the day after boarding (upcoming) or today (past). */
    private JsonObject returnOffer(Order o, LocalDateTime boards) {
        if (!o.status.equals("CONFIRMED") && !o.status.equals("PARTIAL_CANCELLED")) return null;
        LocalDate day = o.departure().isAfter(st.now()) ? boards.toLocalDate().plusDays(1) : st.now().toLocalDate();
        List<Service> back = st.search(o.service.to, o.service.from, day);
        if (back.isEmpty()) return null;
        return o("title", "Going back to " + o.service.from.name + "?", "ctaBtn", "Book return",
                "subTitle", back.size() + (back.size() == 1 ? " bus leaves " : " buses leave ") + o.service.to.name + " on " + day.format(java.time.format.DateTimeFormatter.ofPattern("d MMM", java.util.Locale.ENGLISH)));
    }

    /** The fare breakup: charges of type "0", deductions of type "1". */
    static List<JsonObject> fares(Order o) {
        List<JsonObject> fares = new ArrayList<>();
        fares.add(o("title", "Base Fare", "amount", money(o.base), "type", "0"));
        fares.add(o("title", "GST", "amount", money(o.tax), "type", "0"));
        if (o.couponDiscount > 0) fares.add(o("title", "Coupon (" + o.coupon + ")", "amount", money(o.couponDiscount), "type", "1"));
        if (o.primeDiscount > 0) fares.add(o("title", "Member discount", "amount", money(o.primeDiscount), "type", "1"));
        if (o.concessionDiscount > 0) fares.add(o("title", o.concession + " concession", "amount", money(o.concessionDiscount), "type", "1"));
        AddOns.fares(o, fares, "0");
        return fares;
    }

    /** Each trip of a tab's list carries the tab's code as its "type" ("0" upcoming, "1" past, "2" cancelled, "3" failed), which the app groups by. */
    private static List<JsonObject> labelled(List<JsonObject> tab, String label) {
        for (JsonObject t : tab) t.addProperty("type", label);
        return tab;
    }

    /** The user's bus trips and bus hires, newest first, by tab; with a mode and a cursor (tripUniqueId) only the trips before it (refresh) or after it (more). */
    private Object trips(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login to see your trips");
        List<JsonObject> upcoming = new ArrayList<>(), past = new ArrayList<>(), cancelled = new ArrayList<>(), failed = new ArrayList<>(), all = new ArrayList<>();
        List<Order> mine = new ArrayList<>();
        for (Order o : st.orders.values()) if ((o.kind.equals("bus") || o.kind.equals("rental")) && u.key.equals(o.userKey)) mine.add(0, o);
        for (Order o : mine) {
            st.complete(o);
            boolean rental = o.kind.equals("rental"); // bus hire bookings are listed with the bus trips
            JsonObject t = rental ? RentalApi.tripJson(st, o) : tripJson(o);
            if (o.status.equals("CANCELLED")) cancelled.add(t);
            else if (o.status.equals("FAILED") || o.ticketNo.isEmpty()) { failed.add(t); continue; } // failed or left unpaid: listed under "failures" only
            else if ((rental ? RentalApi.start(o) : o.departure()).isAfter(st.now())) upcoming.add(t);
            else past.add(t);
            all.add(t);
        }
        // the "trips" list holds the same objects, so it is labelled with them
        labelled(upcoming, "0");
        labelled(past, "1");
        labelled(cancelled, "2");
        labelled(failed, "3");
        String mode = s(r.body, "mode"), cursor = s(r.body, "tripUniqueId");
        if (!mode.isEmpty() && !cursor.isEmpty()) {
            boolean refresh = mode.toLowerCase().contains("refresh");
            for (List<JsonObject> tab : List.of(upcoming, past, cancelled, failed, all)) {
                int at = -1;
                for (int i = 0; i < tab.size(); i++) if (cursor.equals(s(tab.get(i), "history_id"))) at = i;
                if (at < 0) continue;
                List<JsonObject> keep = refresh ? new ArrayList<>(tab.subList(0, at)) : new ArrayList<>(tab.subList(at + 1, tab.size()));
                tab.clear();
                tab.addAll(keep);
            }
        }
        return ok("", "trips", all, "upcoming", upcoming, "past", past, "cancelled", cancelled, "failures", failed, "canLoadMore", "0");
    }

    private Object failures(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login");
        List<JsonObject> l = new ArrayList<>();
        String only = s(r.body, "order_id", "orderId");
        for (Order o : st.orders.values())
            if (o.kind.equals("bus") && u.key.equals(o.userKey) && o.ticketNo.isEmpty() && (only.isEmpty() || only.equals(o.id)))
                l.add(tripJson(o));
        return ok("", "failures", labelled(l, "3"));
    }

    private Order ownTicket(Req r) {
        Order o = byTicket(s(r.body, "ticket_no", "ticketNo", "ticket_num"));
        User u = user(r);
        if (o == null || !o.kind.equals("bus")) return null;
        if (!o.userKey.isEmpty() && (u == null || !u.key.equals(o.userKey))) {
            // a guest booking is opened with the mobile number it was booked with
            String mob = s(r.body, "mobile", "phonenum", "mobile_no");
            if (!mob.equals(o.mobile)) return null;
        }
        return o;
    }

    /** What a cancellation would give back now, seat by seat. */
    private Object cancelInfo(Req r) {
        Order o = ownTicket(r);
        if (o == null) return fail("No such ticket");
        int pct = st.chargePercent(o);
        List<JsonObject> pax = new ArrayList<>();
        double refund = 0;
        for (Map.Entry<String, String[]> e : o.seats.entrySet()) {
            boolean gone = o.cancelledSeats.contains(e.getKey());
            double share = o.seatShare(e.getKey()), back = gone || pct < 0 ? 0 : share * (100 - pct) / 100.0;
            String backText = money(Math.round(back * 100) / 100.0);
            if (!gone) refund += back;
            pax.add(o("Passenger_Name", e.getValue()[0], "Seat_Num", e.getKey(), "Age", e.getValue()[1], "GENDER_TYPE", e.getValue()[2],
                    "Status", gone ? "Cancelled" : "Booked", "tentativeSeatRefund", backText));
        }
        boolean can = pct >= 0 && (o.status.equals("CONFIRMED") || o.status.equals("PARTIAL_CANCELLED"));
        String why = can ? "" : (pct < 0 ? "Cancellation is closed less than 4 hours before departure" : "This ticket cannot be cancelled");
        Service sv = o.service;
        java.time.LocalTime bt = sv.departs.plusMinutes(o.boarding.minutes);
        // the day as dd-MM-yyyy and the boarding time as "hh:mm a" (and 24-hour), the forms the app reads in a cancel answer
        JsonObject details = o("ticketnumber", o.ticketNo, "operatorname", sv.op.name, "source_name", sv.from.name, "dest_name", sv.to.name,
                "Journey_Date", o.date.format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")), "Bus_Start_Time", Store.hhmm(sv.departs),
                "boarding_time", Store.twelve(bt), "boardingTimeTwfFormat", Store.hhmm(bt), "Boarding_Place_Name", o.boarding.name,
                "landmark", o.boarding.landmark, "Adult_Seats", String.join(",", o.seats.keySet()), "Original_Amount", money(o.base),
                "Service_Tax_Amount", money(o.tax), "Discount_Amt", money(o.couponDiscount + o.primeDiscount), "abhicash", money(o.walletUse),
                "totalAmount", money(o.amount), "cancellationcharges", pct < 0 ? "100%" : pct + "%", "busType", sv.busType(), "operatorPnr", sv.op.id + "-" + o.ticketNo,
                "serviceNumber", sv.number, "droppingPlace", o.dropping.name, "reasonForNotAllowedCancellation", why,
                "isAssuredOpted", Assured.opted(o), "assuredCancelAmount", Assured.waived(st, o), "isFcOpted", AddOns.opted(o), "isOperatorTermsAvail", "0");
        if (!can) details.add("refundTermsInfo", o("headerTitle", why));
        // how each mode refunds, true of whichever seats are picked (their refund the app sums from tentativeSeatRefund)
        String waivedOff = Assured.waivedOff(st, o), charge = waivedOff != null ? waivedOff : AddOns.kept(o, pct);
        List<JsonObject> modes = List.of(
                o("PayTypeName", "AbhiCash", "Title", "Wallet", "TagLine", "Instant refund", "autoSelect", "1", "bookingAmt", money(refund),
                        "Description", charge + "\nThe rest is credited to your wallet at once"),
                o("PayTypeName", "source", "Title", "Original payment mode", "TagLine", "5-7 working days", "autoSelect", "0", "bookingAmt", money(refund),
                        "Description", charge + "\nThe rest reaches the original payment mode in 5-7 working days"),
                o("PayTypeName", "UPI", "Title", "UPI ID", "TagLine", "Instant refund", "autoSelect", "0", "bookingAmt", money(refund),
                        "Description", charge + "\nThe rest is sent to the UPI ID you enter at once"));
        // the quote in the app's words: cancellable "YES"/"NO", partial "Yes", the wallet option "AbhiCash"
        JsonObject quote = cancellation(can ? "YES" : "NO", money(refund));
        User upiUser = user(r);
        quote.addProperty("isPartialCancellable", "Yes");
        return o("status", can ? "Success" : "Fail", "message", why, "ticketdetails", details, "passengerdetails", pax,
                "Cancellationdetails", quote, "refundOptions", modes, "crewDetails", List.of(o("name", sv.op.name + " crew", "contactNumber", crewNumber(sv), "type", "crew")),
                "fareDetails", List.of(o("title", "Refund amount", "amount", money(refund), "type", "refund")),
                "reasonForNotAllowedCancellation", why, "waivedOffText", waivedOff, "enableAbhicash", "1", "enableOMP", "1", "showReasons", "1",
                "upiId", upiUser == null ? "" : upiUser.upiId, "upiName", upiUser == null || upiUser.upiId.isEmpty() ? "" : upiUser.name, // the user's saved UPI ID
                "DownloadTicket", pdfLink(o), "shareWhatsappText", "Ticket " + o.ticketNo + ": " + shareText(o, sv.departs),
                "reasonsForCancellation", List.of("Change of plans", "Booked by mistake", "Found a better option"));
    }

    /** Cancels the named seats (or all left), frees them and refunds by the policy. */
    private Object confirmCancel(Req r) {
        Order o = ownTicket(r);
        if (o == null) return fail("No such ticket");
        if (!(o.status.equals("CONFIRMED") || o.status.equals("PARTIAL_CANCELLED"))) return fail("This ticket is already cancelled");
        int pct = st.chargePercent(o);
        if (pct < 0) return fail("Cancellation is closed less than 4 hours before departure");
        List<String> seats = split(s(r.body, "cancel_seats", "seatNos", "seatsSelected"));
        if (seats.isEmpty()) for (String seat : o.seats.keySet()) if (!o.cancelledSeats.contains(seat)) seats.add(seat);
        for (String seat : seats) {
            if (!o.seats.containsKey(seat)) return fail("Seat " + seat + " is not on this ticket");
            if (o.cancelledSeats.contains(seat)) return fail("Seat " + seat + " is already cancelled");
        }
        String upi = s(r.body, "upiId");
        if (!upi.isEmpty() && !upi.matches("[A-Za-z0-9._-]{2,}@[A-Za-z]{2,}")) return fail("Invalid UPI ID");
        double refund = 0, charge = 0;
        Map<String, Hold> m = st.seats(o.service, o.date);
        for (String seat : seats) {
            double share = o.seatShare(seat);
            charge += share * pct / 100.0;
            refund += share - share * pct / 100.0;
            o.cancelledSeats.add(seat);
            m.remove(seat);
        }
        refund = Math.round(refund * 100) / 100.0;
        charge = Math.round(charge * 100) / 100.0;
        o.refund += refund;
        o.cancelCharge += charge;
        o.cancelledAt = st.stamp();
        o.cancelledOn = st.now();
        o.status = o.cancelledSeats.size() == o.seats.size() ? "CANCELLED" : "PARTIAL_CANCELLED";
        User u = st.byKey(o.userKey);
        boolean toWallet = u != null && (yes(s(r.body, "add_to_wallet")) || s(r.body, "mode").equalsIgnoreCase("wallet"));
        if (toWallet) {
            st.credit(u, refund, "Refund for ticket " + o.ticketNo, o.ticketNo, false);
            o.walletRefund += refund;
            o.walletRefundAt = o.cancelledAt; // the wallet's last credit, not a later cancel's
            if (o.refundStatus.isEmpty()) o.refundStatus = "REFUNDED"; // a refund still on its way to the payment mode stays in progress
        } else if (!upi.isEmpty()) { // sent to the UPI ID at once
            o.upiRefund += refund;
            o.upiId = upi;
            o.upiRefundAt = o.cancelledAt;
            if (o.refundStatus.isEmpty()) o.refundStatus = "REFUNDED";
        } else {
            o.refundStatus = "IN PROGRESS";
        }
        return ok("Ticket " + o.ticketNo + (o.status.equals("CANCELLED") ? " cancelled" : " partially cancelled"),
                "ticket_num", o.ticketNo, "cancelled_seats", String.join(",", seats), "Adult_Seats", String.join(",", o.seats.keySet()),
                "return_amount", money(refund), "cancelChargeAmount", money(charge), "totalAmount", money(o.amount),
                "Journey_Date", o.day(), "Source_Id", o.service.from.id, "Destination_Id", o.service.to.id,
                "Service_number", o.service.number, "cancelledTime", o.cancelledAt, "is_already_cancelled", "0",
                "refundStatusObj", refundObj(o));
    }

    /** A refund to the original payment mode reaches it two days after the cancellation. */
    static final long SOURCE_REFUND_HOURS = 48;

    JsonObject refundObj(Order o) {
        if (o.refundStatus.equals("IN PROGRESS") && o.cancelledOn != null && !st.now().isBefore(o.cancelledOn.plusHours(SOURCE_REFUND_HOURS)))
            o.refundStatus = "REFUNDED";
        List<JsonObject> steps = new ArrayList<>();
        steps.add(o("title", "Cancellation confirmed", "datetime", o.cancelledAt, "ticketNo", o.ticketNo, "status", true));
        steps.add(o("title", "Refund of Rs." + money(o.refund) + " initiated" + (o.freeCancellation > 0 ? " in full (free cancellation)" : o.assured > 0 ? " in full (Assured: cancellation charge waived off)" : ""), "datetime", o.cancelledAt, "ticketNo", o.ticketNo, "status", true));
        // each mode's part of the refund, where it went
        double toSource = Math.round((o.refund - o.walletRefund - o.upiRefund) * 100) / 100.0;
        if (o.walletRefund > 0)
            steps.add(o("title", "Rs." + money(o.walletRefund) + " credited to wallet", "datetime", o.walletRefundAt, "ticketNo", o.ticketNo, "status", true));
        if (o.upiRefund > 0)
            steps.add(o("title", "Rs." + money(o.upiRefund) + " credited to UPI ID " + o.upiId, "datetime", o.upiRefundAt, "ticketNo", o.ticketNo, "status", true));
        if (toSource > 0)
            steps.add(o("title", "Rs." + money(toSource) + " credited to the original payment mode", "datetime", !o.refundStatus.equals("REFUNDED") ? ""
                    : o.cancelledOn.plusHours(SOURCE_REFUND_HOURS).format(Store.STAMP), "ticketNo", o.ticketNo, "status", o.refundStatus.equals("REFUNDED")));
        return o("refundStatus", o.refundStatus, "refundStatusColor", o.refundStatus.equals("REFUNDED") ? "#2E7D32" : "#F9A825",
                "ticketNo", o.ticketNo, "order_id", o.id, "isFCAssuredOpted", o.assured > 0 ? "1" : AddOns.opted(o), "refundStatusArr", steps);
    }

    private Object refundStatus(Req r) {
        Order o = byTicket(s(r.body, "ticketNo", "ticket_no"));
        if (o == null) return fail("No such ticket");
        if (o.refundStatus.isEmpty()) return fail("No refund for this ticket");
        return ok("", "refundStatusObj", refundObj(o));
    }

    private Object cancelTerms(Req r) {
        JsonObject c = cancellation("1", "");
        List<JsonObject> q = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("conditions")) {
            JsonObject x = e.getAsJsonObject();
            q.add(o("title", x.get("condition").getAsString(), "desc", "Refund " + x.get("rp").getAsString() + " of the fare"));
        }
        return ok("", "title", "Cancellation policy", "questions", q);
    }
}
