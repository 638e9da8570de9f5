// Stand-in for the app's backend server (test/dev only): bus hire (rentals) search, quote, booking and cancellation.
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer.Req;
import backend.Store.City;
import backend.Store.Order;
import backend.Store.User;
import backend.Store.Vehicle;

import static backend.Json.fail;
import static backend.Json.money;
import static backend.Json.o;
import static backend.Json.ok;
import static backend.Json.s;

/** The /rentals/api endpoints: vehicles priced by road distance and days, booked for their dates. */
final class RentalApi {
    static final double MIN_KM_PER_DAY = 250, DRIVER_PER_DAY = 300, ROAD_FACTOR = 1.25, TAX = 0.05, AVG_KMPH = 50;
    /** {hours before the start, refund percent}. */
    static final int[][] POLICY = {{72, 90}, {24, 50}, {0, 0}};

    private final Store st;
    private final BusApi bus;

    private RentalApi(Store st, BusApi bus) { this.st = st; this.bus = bus; }

    static void register(BackendServer s, BusApi bus) {
        RentalApi a = new RentalApi(s.store, bus);
        s.route("rentals", "rentalStations", a::stations);
        s.route("rentals", "searchList", a::search);
        s.route("rentals", "details", a::search);
        s.route("rentals", "cancelationPolicies", a::policies);
        s.route("rentals", "couponCheck", a::coupon);
        s.route("rentals", "enquiry", a::enquiry);
        s.route("rentals", "sendotp", a::sendOtp);
        s.route("rentals", "verifyotp", a::verifyOtp);
        s.route("rentals", "serviceTempBooking", a::book);
        s.route("rentals", "gateway", a::gatewayPage);
        s.route("rentals", "bookingDetails", a::details);
        s.route("rentals", "cancelBusHireDetails", a::cancelDetails);
        s.route("rentals", "cancelBusHire", a::cancel);
        s.route("rentals", "resend", r -> st(a).containsKey(r.arg(0)) ? ok("Booking details sent") : fail("No such booking"));
        s.route("rentals", "transactionRating", r -> ok("Thanks for rating"));
        s.route("rentals", "tripsRating", a::rate);
        s.route("rentals", "getfeedBackList", r -> ok("", "feedbackList", new com.google.gson.JsonArray()));
    }

    private static java.util.Map<String, Order> st(RentalApi a) {
        java.util.Map<String, Order> m = new java.util.HashMap<>();
        for (Order o : a.st.orders.values()) if (o.kind.equals("rental")) m.put(o.ticketNo, o);
        return m;
    }

    /** A hire is rated once, after its end date. */
    private Object rate(Req r) {
        String ref = s(r.body, "order_no", "reference");
        Order o = null;
        for (Order x : st.orders.values()) if (x.kind.equals("rental") && (x.id.equals(ref) || (!x.ticketNo.isEmpty() && x.ticketNo.equals(ref)))) o = x;
        if (o == null || o.ticketNo.isEmpty()) return fail("No such booking");
        LocalDate end = Store.date(o.endDate);
        if (end != null && !st.now().toLocalDate().isAfter(end)) return fail("You can rate this trip after it ends");
        double rating = Json.num(s(r.body, "overall_rating"));
        if (rating < 1 || rating > 5) return fail("Please give a rating from 1 to 5");
        if (st.feedback.containsKey(o.id)) return fail("You have already rated this trip");
        st.feedback.put(o.id, money(rating) + "|" + s(r.body, "comments"));
        return ok("Thanks for your feedback");
    }

    private Object stations(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (City c : st.cities.values())
            l.add(o("city_place_id", c.id, "station_name", c.name, "latitude", String.valueOf(c.lat), "longitude", String.valueOf(c.lng), "station_key", c.id));
        return ok("", "cities", l, "created_date", st.stamp());
    }

    private static double[] latLng(JsonObject b, City c, String lat, String lng) {
        double la = Json.num(s(b, lat)), ln = Json.num(s(b, lng));
        if (la == 0 && ln == 0 && c != null) { la = c.lat; ln = c.lng; }
        return new double[]{la, ln};
    }

    /**
     * A priced trip: {onward km, total km, days, base fare, tax, total}. The fare covers the trip's km or the daily
     * minimum, whichever is more, the same km for every bus (the results show them as the km included); the garage
     * legs are the operator's.
     */
    static double[] quote(Vehicle v, double[] from, double[] to, int days, boolean round) {
        double one = Math.round(Store.km(from[0], from[1], to[0], to[1]) * ROAD_FACTOR);
        double km = Math.max(one * (round ? 2 : 1), MIN_KM_PER_DAY * days);
        double base = km * v.perKm + DRIVER_PER_DAY * days;
        double tax = Math.round(base * TAX);
        return new double[]{one, km, days, base, tax, base + tax};
    }

    private Object search(Req r) {
        JsonObject b = r.body;
        City src = st.city(s(b, "oriCityId", "source", "src_st_name")), dst = st.city(s(b, "desCityId", "destination", "dest_st_name"));
        double[] from = latLng(b, src, "src_latitude", "src_longitude"), to = latLng(b, dst, "dest_latitude", "dest_longitude");
        if (from[0] == 0 || to[0] == 0) return fail("Please choose the pick-up and drop locations");
        LocalDate start = Store.date(s(b, "start_date")), end = Store.date(s(b, "end_date"));
        if (start == null) return fail("Please choose the start date");
        if (end == null) end = start;
        if (start.isBefore(st.now().toLocalDate())) return fail("The start date has passed");
        if (end.isBefore(start)) return fail("The end date is before the start date");
        int days = (int) ChronoUnit.DAYS.between(start, end) + 1;
        boolean round = BusApi.yes(s(b, "is_round_trip"));
        int seats = (int) Json.num(s(b, "seat_capacity"));
        String only = s(b, "hire_slab_id", "slab_id");
        if (b.has("additional_info") && b.get("additional_info").isJsonObject() && only.isEmpty()) only = s(b.getAsJsonObject("additional_info"), "hire_id");
        List<JsonObject> list = new ArrayList<>();
        double[] q = null;
        for (Vehicle v : st.vehicles.values()) {
            if (!only.isEmpty() && !only.equals(v.hireId)) continue;
            if (seats > 0 && seats != v.seats || st.rentalBusy(v, start, end)) continue;
            q = quote(v, from, to, days, round);
            double garageKm = Math.round(Store.km(v.garage.lat, v.garage.lng, from[0], from[1]) * ROAD_FACTOR);
            list.add(o("hire_name", v.name, "bus_type_name", v.busType, "seat_type", v.seatType, "class_type", v.classType, "operator_name", v.operator,
                    "operator_title", v.operator, "garage_name", v.garage.name, "garage_distance", money(garageKm), "garage_distance_km", money(garageKm) + " km",
                    "seat_capacity", String.valueOf(v.seats), "fare_per_km", money(v.perKm), "avl_buses", "1", "seat_info", v.hireId,
                    "fare", money(q[5]), "org_fare", "", "service_tax", (int) q[4], "caution_deposit", "0", "is_rtc", "0",
                    "fare_info", List.of(o("title", "Base fare (" + money(q[1]) + " km)", "value", money(q[1] * v.perKm), "type", 1),
                            o("title", "Driver allowance", "value", money(DRIVER_PER_DAY * days), "type", 1),
                            o("title", "GST", "value", money(q[4]), "type", 1), o("title", "Total", "value", money(q[5]), "type", 3)),
                    "additional_info", o("hire_id", v.hireId, "slab_id", v.hireId, "hire_slab_id", v.hireId, "garage_id", v.garage.id,
                            "overal_distance", money(q[1]), "overall_onword_distance", money(q[0]), "overall_return_distance", round ? money(q[0]) : "0",
                            "operator_id", v.operator, "bustype_key", v.hireId, "api_id", 1),
                    "cancel_policies", policyRows(), "images", List.of(), "amenities", List.of()));
        }
        double oneWay = Math.round(Store.km(from[0], from[1], to[0], to[1]) * ROAD_FACTOR);
        return o("status", list.isEmpty() ? "Fail" : "Success", "message", list.isEmpty() ? "No buses available for these dates" : "",
                "bus_hire_list", list, "maxDate", st.now().toLocalDate().plusDays(Store.FUTURE_DAYS).toString(),
                "route_details", o("source", src == null ? s(b, "source") : src.name, "destination", dst == null ? s(b, "destination") : dst.name,
                        "source_id", src == null ? "" : src.id, "destination_id", dst == null ? "" : dst.id,
                        "overal_distance", money(q == null ? oneWay * (round ? 2 : 1) : q[1]) + " km", "overall_duration", drive(oneWay * (round ? 2 : 1)),
                        "overall_onword_distance", money(oneWay)));
    }

    /** The bus sizes (seats) the hire fleet has, smallest first: the app flags' busCapcity, which the hire form offers. */
    static List<String> sizes(Store st) {
        java.util.TreeSet<Integer> seats = new java.util.TreeSet<>();
        for (Vehicle v : st.vehicles.values()) seats.add(v.seats);
        List<String> l = new ArrayList<>();
        for (int n : seats) l.add(String.valueOf(n));
        return l;
    }

    private static List<JsonObject> policyRows() {
        List<JsonObject> l = new ArrayList<>();
        for (int[] p : POLICY) {
            String when = p[0] == 0 ? "Less than 24 hours before the start" : "More than " + p[0] + " hours before the start";
            l.add(o("condition", when, "refundPercentage", String.valueOf(p[1]), "rp", p[1] + "%", "cc", (100 - p[1]) + "%", "con", when, "ti", p[1] + "%"));
        }
        return l;
    }

    private Object policies(Req r) {
        return o("policies", o("status", "Success", "message", "", "result", policyRows()),
                "images", o("status", "Success", "message", "", "result", List.of()));
    }

    private Object coupon(Req r) {
        User u = st.byKey(r.userKey);
        if (u == null) u = st.byKey(s(r.body, "key"));
        Object res = st.applyCoupon(s(r.body, "coupon_code"), u, "rentals", Json.num(s(r.body, "basefare", "finalfare")), Store.date(s(r.body, "start_date")), null);
        if (res instanceof String) return fail((String) res, "discount", "0");
        return ok("Coupon applied", "discount", money((Double) res));
    }

    private Object enquiry(Req r) {
        String mobile = s(r.body, "mobile_no"), name = s(r.body, "name");
        if (name.isEmpty() || !AccountApi.validMobile(mobile)) return fail("Please enter your name and a valid mobile number");
        if (Store.date(s(r.body, "start_date")) == null) return fail("Please choose the start date");
        String id = st.next("ENQ");
        st.enquiries.put(id, name + "|" + mobile + "|" + s(r.body, "source") + "|" + s(r.body, "destination") + "|" + s(r.body, "start_date"));
        return ok("Thank you, we will call you shortly", "enquiry_id", id);
    }

    private Object sendOtp(Req r) {
        String m = s(r.body, "mobile", "mobile_no", "phonenum");
        if (!AccountApi.validMobile(m)) return fail("Please enter a valid 10 digit mobile number");
        st.issueOtp(m);
        return ok("OTP sent to " + m);
    }

    private Object verifyOtp(Req r) {
        String why = st.checkOtp(s(r.body, "mobile", "mobile_no", "phonenum"), s(r.body, "otp", "data"));
        return why == null ? ok("OTP verified", "verified", "Y") : fail(why);
    }

    private Object book(Req r) {
        User u = bus.user(r);
        JsonObject b = r.body.has("rental_info") && r.body.get("rental_info").isJsonObject() ? r.body.getAsJsonObject("rental_info") : r.body;
        JsonObject info = b.has("additional_info") && b.get("additional_info").isJsonObject() ? b.getAsJsonObject("additional_info") : new JsonObject();
        Vehicle v = st.vehicles.get(s(info, "hire_id", "hire_slab_id", "slab_id"));
        if (v == null) return fail("Please choose a bus");
        LocalDate start = Store.date(s(b, "start_date")), end = Store.date(s(b, "end_date"));
        if (start == null) return fail("Please choose the start date");
        if (end == null) end = start;
        if (start.isBefore(st.now().toLocalDate()) || end.isBefore(start)) return fail("Please choose valid dates");
        if (st.rentalBusy(v, start, end)) return fail("This bus is not available on these dates");
        if (s(b, "passName").isEmpty() || !AccountApi.validMobile(s(b, "passmobileNo"))) return fail("Please enter the traveller's name and mobile number");
        City src = st.city(s(b, "source_id", "src_city", "source")), dst = st.city(s(b, "destination_id", "dest_city", "destination"));
        double[] from = latLng(b, src, "src_latitude", "src_longitude"), to = latLng(b, dst, "des_latitude", "des_longitude");
        if (from[0] == 0 || to[0] == 0) return fail("Please choose the pick-up and drop locations");
        boolean round = BusApi.yes(s(b, "is_round_trip"));
        double[] q = quote(v, from, to, (int) ChronoUnit.DAYS.between(start, end) + 1, round);
        Order o = new Order(st.next("HIRE"), "rental", u == null ? "" : u.key, st.stamp());
        o.vehicle = v; o.km = q[1]; o.roundTrip = round; o.base = q[3]; o.tax = q[4];
        o.rentalFrom = src == null ? s(b, "source") : src.name; o.rentalTo = dst == null ? s(b, "destination") : dst.name;
        o.startDate = start.toString(); o.endDate = end.toString(); o.startTime = s(b, "start_time"); o.endTime = s(b, "end_time");
        o.email = s(b, "passemail"); o.mobile = s(b, "passmobileNo");
        o.seats.put("1", new String[]{s(b, "passName"), "", ""});
        String code = s(b, "coupon_code");
        if (!code.isEmpty()) {
            Object c = st.applyCoupon(code, u, "rentals", q[5], start, null);
            if (c instanceof String) return fail((String) c);
            o.couponDiscount = (Double) c;
            o.coupon = code.trim().toUpperCase();
        }
        o.amount = q[5] - o.couponDiscount;
        if (u != null && BusApi.yes(s(b, "wallet_check"))) o.walletUse = Math.min(u.balance(), o.amount);
        o.payable = o.amount - o.walletUse;
        o.paid = o.payable == 0;
        o.paymentRefId = st.next("PAY");
        st.orders.put(o.id, o);
        return bus.orderResponse(o, r);
    }

    /** The rentals payment gateway's page (a stand-in): it takes no money itself; a test marks the order paid. */
    private Object gatewayPage(Req r) {
        Order o = st.orders.get(s(r.body, "order"));
        return "<html><body><h3>Payment gateway stand-in</h3><p>Order " + (o == null ? "unknown" : o.id + ": Rs." + money(o.payable)
                + (o.paid ? " paid" : " unpaid")) + "</p></body></html>";
    }

    private Order rental(Req r) {
        String id = s(r.body, "order_id", "orderId", "order_no", "ticket_no", "ticketNo", "ticket_num", "data");
        for (Order o : st.orders.values()) if (o.kind.equals("rental") && (o.id.equals(id) || (!o.ticketNo.isEmpty() && o.ticketNo.equals(id)))) return o;
        return null;
    }

    /** When the hire starts: its start date at its start time (midnight when the time is not known). */
    static LocalDateTime start(Order o) {
        LocalDate d = Store.date(o.startDate);
        LocalDateTime start = LocalDateTime.of(d, java.time.LocalTime.MIDNIGHT);
        try { if (!o.startTime.isEmpty()) start = LocalDateTime.of(d, java.time.LocalTime.parse(o.startTime.length() == 4 ? "0" + o.startTime : o.startTime)); }
        catch (RuntimeException ignored) { }
        return start;
    }

    private int refundPercent(Order o) {
        long hours = ChronoUnit.HOURS.between(st.now(), start(o));
        for (int[] p : POLICY) if (hours >= p[0]) return p[1];
        return 0;
    }

    /** Booking dates as the app's booking screens read them (dd-MMM-yyyy). */
    private static String appDate(String date) {
        LocalDate d = Store.date(date);
        return d == null ? date : d.format(java.time.format.DateTimeFormatter.ofPattern("dd-MMM-yyyy", java.util.Locale.ENGLISH));
    }

    private JsonObject info(Order o) {
        Vehicle v = o.vehicle;
        return o("order_ref_no", o.id, "booking_ref_no", o.ticketNo, "online_booking_ref_no", o.ticketNo, "api_booking_id", o.ticketNo,
                "hire_name", v.name, "busType", v.busType,
                "seat_type", v.seatType, "class_type", v.classType, "operatorName", v.operator, "Traveler_Agent_Name", v.operator,
                "garage_name", v.garage.name, "bus_capacity", String.valueOf(v.seats), "source", o.rentalFrom, "destination", o.rentalTo,
                "start_date", appDate(o.startDate), "start_time", o.startTime, "end_date", appDate(o.endDate), "end_time", o.endTime,
                "round_trip", o.roundTrip ? "1" : "0", "travel_distance", money(o.km), "basic_fare", money(o.base), "levies_fare", money(o.tax),
                "total_fare", money(o.amount), "concession_fare", money(o.couponDiscount), "wallet_amount", money(o.walletUse),
                "primary_pass_name", o.seats.get("1")[0], "mobile_no", o.mobile, "email", o.email, "created_date", o.created,
                "booking_type", BusApi.status(o), "refund", money(o.refund), "final_refund", money(o.refund),
                "hirebus_cancellation_policies", policyRows(),
                "route_details", route(st, o), "fare_info", fareRows(o));
    }

    /** A rental in the user's bookings list (book type 3), as the trip card and the rental details read it. */
    static JsonObject tripJson(Store st, Order o) {
        Vehicle v = o.vehicle;
        JsonObject t = o("ticketNo", o.ticketNo, "booking_ref_no", o.ticketNo, "order_id", o.id, "history_id", o.id, "bookType", "3",
                "pickup_location", o.rentalFrom, "drop_location", o.rentalTo, "source", o.rentalFrom, "destination", o.rentalTo,
                "source_city", o.rentalFrom, "destination_city", o.rentalTo, "location_mode", o.rentalFrom.equals(o.rentalTo) ? "1" : "0",
                "journeyDate", appDate(o.startDate), "startDate", appDate(o.startDate), "startTime", o.startTime,
                "startTimeTwfFormat", Store.hhmm(start(o).toLocalTime()), "boardingTimeTwfFormat", Store.hhmm(start(o).toLocalTime()),
                "endDate", appDate(o.endDate), "round_trip", o.roundTrip ? "1" : "0",
                "hire_name", v.name, "operatorName", v.operator, "busType", v.busType, "bus_capacity", String.valueOf(v.seats),
                "garage_name", v.garage.name, "primary_pass_name", o.seats.get("1")[0], "phone_number", o.mobile, "email", o.email,
                "totalAmount", money(o.amount), "route_details", route(st, o), "fare_info", fareRows(o), "hirebus_cancellation_policies", policyRows());
        // the rental details offer the feedback (on the questions named) when this is "1": a hire is rated once, after its end date
        LocalDate end = Store.date(o.endDate);
        t.addProperty("isFeedbackSubmitted", end != null && st.now().toLocalDate().isAfter(end) && !st.feedback.containsKey(o.id) ? "1" : "0");
        t.addProperty("rating_ids", "1,2,3,4,5");
        try { t.addProperty("endTime", o.endTime); t.addProperty("endTimeTwfFormat", Store.hhmm(java.time.LocalTime.parse(o.endTime))); }
        catch (RuntimeException ignored) { }
        return t;
    }

    private static List<JsonObject> fareRows(Order o) {
        return List.of(o("title", "Base fare", "value", money(o.base), "type", 1), o("title", "GST", "value", money(o.tax), "type", 1),
                o("title", "Discount", "value", money(o.couponDiscount), "type", 2), o("title", "Total", "value", money(o.amount), "type", 3));
    }

    /** The hire's legs and their total as the booking screens show them: road distance and the time at AVG_KMPH. */
    private static JsonObject route(Store st, Order o) {
        City from = st.city(o.rentalFrom), to = st.city(o.rentalTo);
        City g = o.vehicle.garage;
        JsonObject r = o("source", o.rentalFrom, "destination", o.rentalTo);
        if (from == null || to == null) return r;
        double one = Math.round(Store.km(from.lat, from.lng, to.lat, to.lng) * ROAD_FACTOR);
        double garageOut = Math.round(Store.km(g.lat, g.lng, from.lat, from.lng) * ROAD_FACTOR);
        double garageIn = Math.round(Store.km(g.lat, g.lng, o.roundTrip ? from.lat : to.lat, o.roundTrip ? from.lng : to.lng) * ROAD_FACTOR);
        r.addProperty("sourceTodestination_distance", money(one) + " km");
        r.addProperty("sourceTodestination_duration", drive(one));
        r.addProperty("destinationTosource_distance", money(o.roundTrip ? one : 0) + " km");
        r.addProperty("destinationTosource_duration", drive(o.roundTrip ? one : 0));
        r.addProperty("sourceTogarage_distance", money(garageOut) + " km");
        r.addProperty("sourceTogarage_duration", drive(garageOut));
        r.addProperty("destinationTogarage_distance", money(garageIn) + " km");
        r.addProperty("destinationTogarage_duration", drive(garageIn));
        // the total travel is the legs' sum; the fare may bill more (the daily minimum)
        r.addProperty("overal_distance", money(garageOut + one * (o.roundTrip ? 2 : 1) + garageIn) + " km");
        r.addProperty("overall_duration", drive(garageOut, one, o.roundTrip ? one : 0, garageIn));
        return r;
    }

    /** "5 hr 10 mins" for road distances at AVG_KMPH: the sum of each one's time to the minute. */
    private static String drive(double... kms) {
        long m = 0;
        for (double km : kms) m += Math.round(km / AVG_KMPH * 60);
        return m / 60 + " hr " + m % 60 + " mins";
    }

    private Object details(Req r) {
        Order o = rental(r);
        if (o == null) return fail("No such booking");
        st.complete(o);
        if (o.ticketNo.isEmpty()) return fail(o.paid ? "Processing" : "Waiting for payment");
        return ok("", "bookingInfo", info(o));
    }

    private Object cancelDetails(Req r) {
        Order o = rental(r);
        if (o == null || o.ticketNo.isEmpty()) return fail("No such booking");
        if (!o.status.equals("CONFIRMED")) return fail("This booking is already cancelled");
        JsonObject i = info(o);
        i.addProperty("refund", money(Math.round(o.amount * refundPercent(o)) / 100.0));
        i.addProperty("final_refund", money(Math.round(o.amount * refundPercent(o)) / 100.0));
        return ok("", "bookingInfo", i);
    }

    private Object cancel(Req r) {
        Order o = rental(r);
        if (o == null || o.ticketNo.isEmpty()) return fail("No such booking");
        if (!o.status.equals("CONFIRMED")) return fail("This booking is already cancelled");
        User u = st.byKey(o.userKey);
        o.refund = Math.round(o.amount * refundPercent(o)) / 100.0;
        o.status = "CANCELLED";
        o.cancelledAt = st.stamp();
        if (u != null && o.refund > 0) { st.credit(u, o.refund, "Refund for bus hire " + o.ticketNo, o.ticketNo, false); o.refundStatus = "REFUNDED"; o.walletRefund = o.refund; o.walletRefundAt = o.cancelledAt; }
        return ok("Booking " + o.ticketNo + " cancelled; refund Rs." + money(o.refund), "bookingInfo", info(o));
    }
}
