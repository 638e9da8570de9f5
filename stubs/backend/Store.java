// Stand-in for the app's backend server (test/dev only): its in-memory data and booking rules.
package backend;

import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The server's own small world: cities, boarding/dropping points, operators, bus services with
 * weekly schedules and seat layouts, the seats held or booked per service and date, users with
 * their OTPs, wallets and membership, bookings, coupons, top-up vouchers, membership plans and
 * rental vehicles. All methods are called under the server's lock.
 */
final class Store {

    // ---- data types -------------------------------------------------------------------------

    static final class City {
        final String id, name, state, stateCode;
        final double lat, lng;
        final List<Point> points = new ArrayList<>();

        City(String id, String name, String state, String stateCode, double lat, double lng) {
            this.id = id; this.name = name; this.state = state; this.stateCode = stateCode; this.lat = lat; this.lng = lng;
        }
    }

    static final class Point {
        final String id, name, landmark, latlong;
        final int minutes; // offset from the bus's departure (boarding) or before its arrival (dropping)

        Point(String id, String name, String landmark, String latlong, int minutes) {
            this.id = id; this.name = name; this.landmark = landmark; this.latlong = latlong; this.minutes = minutes;
        }
    }

    static final class Operator {
        final String id, name;
        final boolean rtc;

        Operator(String id, String name, boolean rtc) { this.id = id; this.name = name; this.rtc = rtc; }
    }

    static final class Service {
        final String key, number;
        final Operator op;
        final City from, to;
        final LocalTime departs;
        final int minutes;
        final boolean sleeper, ac;
        final double fare;
        final int days; // bit (dayOfWeek-1) set when the service runs that weekday

        Service(String key, String number, Operator op, City from, City to, String departs, int minutes,
                boolean sleeper, boolean ac, double fare, int days) {
            this.key = key; this.number = number; this.op = op; this.from = from; this.to = to;
            this.departs = LocalTime.parse(departs); this.minutes = minutes; this.sleeper = sleeper; this.ac = ac;
            this.fare = fare; this.days = days;
        }

        boolean runsOn(LocalDate d) { return (days & (1 << (d.getDayOfWeek().getValue() - 1))) != 0; }

        String busType() { return (ac ? "A/C " : "Non A/C ") + (sleeper ? "Sleeper (2+1)" : "Seater (2+2)"); }

        List<String> seatNumbers() {
            List<String> l = new ArrayList<>();
            if (sleeper) {
                for (int i = 1; i <= 15; i++) l.add("L" + i);
                for (int i = 1; i <= 15; i++) l.add("U" + i);
            } else {
                for (int i = 1; i <= 40; i++) l.add(String.valueOf(i));
            }
            return l;
        }

        double seatFare(String seat) { return sleeper && seat.startsWith("U") ? fare - 50 : fare; }
    }

    static final class Hold {
        final String orderId, gender;
        long expiresAt; // 0 once booked

        Hold(String orderId, String gender, long expiresAt) { this.orderId = orderId; this.gender = gender; this.expiresAt = expiresAt; }
    }

    static final class Entry {
        final String id, description, reference, date;
        final double amount; // + credit, - debit
        final boolean promo;

        Entry(String id, String description, String reference, double amount, boolean promo, String date) {
            this.id = id; this.description = description; this.reference = reference; this.amount = amount; this.promo = promo; this.date = date;
        }
    }

    static final class Passenger {
        String id, first, last, age, gender;
    }

    static final class User {
        final String key, mobile;
        String name = "", email = "", gender = "", stateCode = "TS", upiId = "", password = "", pendingEmail = "", dob = "";
        boolean isNew;
        LocalDate primeUntil;
        String primePlan = "";
        double primeSaved;
        final List<Entry> wallet = new ArrayList<>();
        final List<Passenger> passengers = new ArrayList<>();
        final Map<String, Integer> couponUses = new HashMap<>();
        /** The billing address saved for GST invoices (address, city, state, zip, gstNo as GetProfile gives them), or null. */
        com.google.gson.JsonObject billing;

        User(String key, String mobile) { this.key = key; this.mobile = mobile; }

        double balance() { double b = 0; for (Entry e : wallet) b += e.amount; return b; }

        /** Promotional credits can be spent on trips but not transferred. */
        double promoBalance() {
            double promo = 0;
            for (Entry e : wallet) if (e.promo) promo += e.amount;
            return Math.min(promo, balance());
        }

        boolean isMember(LocalDate today) { return primeUntil != null && !primeUntil.isBefore(today); }
    }

    static final class Otp {
        final String code;
        final long expiresAt;
        int tries;

        Otp(String code, long expiresAt) { this.code = code; this.expiresAt = expiresAt; }
    }

    static final class Coupon {
        final String code, title, description;
        final boolean percent;
        final double value, maxDiscount, minFare;
        final LocalDate validFrom, validTo;
        final boolean firstBookingOnly, weekendOnly;
        final String operatorId; // null = any operator
        final int usesPerUser;
        final String product; // "bus" or "rentals"

        Coupon(String code, String title, String description, boolean percent, double value, double maxDiscount, double minFare,
               LocalDate validFrom, LocalDate validTo, boolean firstBookingOnly, boolean weekendOnly, String operatorId, int usesPerUser, String product) {
            this.code = code; this.title = title; this.description = description; this.percent = percent; this.value = value;
            this.maxDiscount = maxDiscount; this.minFare = minFare; this.validFrom = validFrom; this.validTo = validTo;
            this.firstBookingOnly = firstBookingOnly; this.weekendOnly = weekendOnly; this.operatorId = operatorId;
            this.usesPerUser = usesPerUser; this.product = product;
        }
    }

    static final class Plan {
        final String id, name;
        final double amount, discountPercent, maxDiscount;
        final int days;

        Plan(String id, String name, double amount, int days, double discountPercent, double maxDiscount) {
            this.id = id; this.name = name; this.amount = amount; this.days = days; this.discountPercent = discountPercent; this.maxDiscount = maxDiscount;
        }
    }

    static final class Vehicle {
        final String hireId, name, busType, seatType, classType, operator;
        final City garage;
        final int seats;
        final double perKm;

        Vehicle(String hireId, String name, String busType, String seatType, String classType, String operator, City garage, int seats, double perKm) {
            this.hireId = hireId; this.name = name; this.busType = busType; this.seatType = seatType; this.classType = classType;
            this.operator = operator; this.garage = garage; this.seats = seats; this.perKm = perKm;
        }
    }

    /** A bus booking, a wallet top-up, a membership purchase or a rental: an order the payment is for. */
    static final class Order {
        final String id, kind; // bus, addmoney, prime, rental
        final String userKey;
        String status = "PENDING"; // PENDING, CONFIRMED, FAILED, CANCELLED, PARTIAL_CANCELLED
        boolean paid;
        String ticketNo = "", paymentRefId;
        double amount, walletUse, payable;
        // bus
        Service service;
        LocalDate date;
        Point boarding, dropping;
        final Map<String, String[]> seats = new LinkedHashMap<>(); // seat -> {name, age, gender}
        final List<String> cancelledSeats = new ArrayList<>();
        double base, tax, couponDiscount, primeDiscount, refund, cancelCharge, walletRefund;
        String coupon = "", email = "", mobile = "", dateText = "";
        double concessionDiscount; // the fare concession's (Concessions)
        String concession = "";
        String rescheduledFrom = "", rescheduledTo = "";
        double rescheduleCredit;
        double freeCancellation, fastFilmz; String whatsApp = ""; // the passenger screen's add-ons (AddOns)
        double assured; // the Assured cancellation cover's price (Assured)
        String darshanSlot = ""; // the darshan slot booked with the bus (SeatOptions)
        double darshanAmount;
        String refundStatus = "", cancelledAt = "", walletRefundAt = "";
        double upiRefund; String upiId = "", upiRefundAt = ""; // the part refunded to a UPI ID, the ID and when
        LocalDateTime cancelledOn;
        // prime
        Plan plan;
        // rental
        Vehicle vehicle;
        String rentalFrom = "", rentalTo = "", startDate = "", endDate = "", startTime = "", endTime = "";
        double km;
        boolean roundTrip;
        final String created;

        Order(String id, String kind, String userKey, String created) { this.id = id; this.kind = kind; this.userKey = userKey; this.created = created; }

        LocalDateTime departure() { return LocalDateTime.of(date, service.departs); }

        /** The journey date as the app sent it. */
        String day() { return dateText.isEmpty() ? date.toString() : dateText; }

        double seatShare(String seat) {
            double f = service.seatFare(seat);
            return base == 0 ? 0 : (base + tax - couponDiscount - primeDiscount - concessionDiscount) * f / base;
        }
    }

    // ---- state ------------------------------------------------------------------------------

    static final long HOLD_MILLIS = 10 * 60 * 1000L;
    static final int FUTURE_DAYS = 60;
    static final DateTimeFormatter ISO = DateTimeFormatter.ISO_LOCAL_DATE;
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final Map<String, City> cities = new LinkedHashMap<>();
    final Map<String, Operator> operators = new LinkedHashMap<>();
    final Map<String, Service> services = new LinkedHashMap<>();
    final Map<String, Map<String, Hold>> holds = new HashMap<>(); // serviceKey|date -> seat -> hold
    final Map<String, User> usersByKey = new LinkedHashMap<>();
    final Map<String, Otp> otps = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Coupon> coupons = new LinkedHashMap<>();
    final Map<String, Double> vouchers = new LinkedHashMap<>();
    final Map<String, Plan> plans = new LinkedHashMap<>();
    final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
    final Map<String, String> enquiries = new LinkedHashMap<>();
    final Map<String, String> feedback = new LinkedHashMap<>();
    final Map<String, String> partnerCodes = new HashMap<>(); // authorization code -> user key
    final Map<String, String> rescheduleTokens = new HashMap<>(); // token -> order id
    final Map<String, String[]> pendingWallet = new HashMap<>(); // reference -> {kind, user key, mobile or voucher, amount}
    private final SecureRandom random = new SecureRandom();
    private int serial = 1000;
    /** How far tests have moved the server's clock ahead of the real one. */
    java.time.Duration offset = java.time.Duration.ZERO;

    LocalDateTime now() { return LocalDateTime.now().plus(offset); }

    Store() {
        seed();
    }

    /** Back to the starting data (for tests that share one server). */
    void reset() {
        for (Map<?, ?> m : List.of(cities, operators, services, holds, usersByKey, otps, orders, coupons, vouchers, plans, vehicles,
                enquiries, feedback, partnerCodes, rescheduleTokens, pendingWallet)) m.clear();
        serial = 1000;
        offset = java.time.Duration.ZERO;
        seed();
    }

    private void seed() {
        city("3", "Hyderabad", "Telangana", "TS", 17.3850, 78.4867,
                new Point("301", "Ameerpet", "Near Metro Station", "17.4375,78.4482", 0),
                new Point("302", "Kukatpally", "KPHB Bus Stop", "17.4948,78.3996", 30),
                new Point("303", "LB Nagar", "Ring Road", "17.3457,78.5522", 45));
        city("7", "Bangalore", "Karnataka", "KA", 12.9716, 77.5946,
                new Point("701", "Majestic", "Kempegowda Bus Station", "12.9767,77.5713", 0),
                new Point("702", "Silk Board", "Flyover Junction", "12.9176,77.6233", 25),
                new Point("703", "Hebbal", "Esteem Mall", "13.0358,77.5970", 40));
        city("5", "Chennai", "Tamil Nadu", "TN", 13.0827, 80.2707,
                new Point("501", "Koyambedu", "CMBT", "13.0694,80.1948", 0),
                new Point("502", "Guindy", "Kathipara Junction", "13.0067,80.2206", 25));
        city("10", "Vijayawada", "Andhra Pradesh", "AP", 16.5062, 80.6480,
                new Point("1001", "Benz Circle", "Opp. Petrol Bunk", "16.4990,80.6560", 0),
                new Point("1002", "Pandit Nehru Bus Station", "Platform 5", "16.5093,80.6179", 20));
        city("12", "Tirupati", "Andhra Pradesh", "AP", 13.6288, 79.4192,
                new Point("1201", "Tirupati Bus Stand", "Central Bus Station", "13.6285,79.4237", 0),
                new Point("1202", "Alipiri", "Alipiri Gate", "13.6518,79.4058", 15));
        Operator orange = op("1", "Orange Line Travels", false), kaveri = op("2", "Kaveri Express", false), rtc = op("3", "State Road Transport", true);
        int daily = 0b1111111;
        service("S1001", "OL-101", orange, "3", "7", "21:30", 600, true, true, 1200, daily);
        service("S1002", "KE-220", kaveri, "3", "7", "22:45", 630, false, false, 750, daily & ~(1 << 1));
        service("S1003", "OL-102", orange, "7", "3", "21:00", 600, true, true, 1250, daily);
        service("S1004", "RT-410", rtc, "3", "10", "23:00", 330, false, true, 550, daily);
        service("S1005", "RT-411", rtc, "10", "3", "22:30", 330, false, false, 520, daily);
        service("S1006", "KE-330", kaveri, "7", "5", "23:15", 360, true, false, 900, 0b1010101);
        service("S1007", "KE-331", kaveri, "5", "7", "22:00", 360, false, true, 650, daily);
        service("S1008", "OL-150", orange, "3", "12", "19:30", 720, true, true, 1100, daily);
        service("S1009", "OL-151", orange, "12", "3", "18:00", 720, false, true, 800, 0b1100000);
        service("S1010", "RT-520", rtc, "5", "12", "06:00", 210, false, false, 250, daily);

        User asha = user("U1001", "9876543210");
        asha.name = "Asha Rao"; asha.email = "asha@example.com"; asha.gender = "F";
        credit(asha, 400, "Money added", "SEED-1", false);
        credit(asha, 100, "Welcome bonus", "SEED-2", true);
        User ravi = user("U1002", "9123456780");
        ravi.name = "Ravi Kumar"; ravi.email = "ravi@example.com"; ravi.gender = "M";

        LocalDate today = now().toLocalDate();
        coupon(new Coupon("FIRST100", "Flat 100 off on your first trip", "Flat Rs.100 off on a first bus booking of Rs.500 or more.", false, 100, 100, 500, today.minusDays(30), today.plusDays(365), true, false, null, 1, "bus"));
        coupon(new Coupon("SAVE10", "10% off up to 150", "10% off any bus ticket of Rs.300 or more, up to Rs.150.", true, 10, 150, 300, today.minusDays(30), today.plusDays(365), false, false, null, 3, "bus"));
        coupon(new Coupon("WEEKEND15", "15% off weekend trips", "15% off up to Rs.200 for journeys on Saturday or Sunday.", true, 15, 200, 0, today.minusDays(30), today.plusDays(365), false, true, null, 5, "bus"));
        coupon(new Coupon("RTC50", "Rs.50 off on state buses", "Flat Rs.50 off on State Road Transport services.", false, 50, 50, 200, today.minusDays(30), today.plusDays(365), false, false, "3", 5, "bus"));
        coupon(new Coupon("MONSOON20", "20% off (ended)", "20% off, up to Rs.250.", true, 20, 250, 0, today.minusDays(120), today.minusDays(1), false, false, null, 1, "bus"));
        coupon(new Coupon("HIRE500", "Rs.500 off a bus hire", "Flat Rs.500 off rentals of Rs.5000 or more.", false, 500, 500, 5000, today.minusDays(30), today.plusDays(365), false, false, null, 2, "rentals"));
        vouchers.put("TOPUP500", 500.0);
        vouchers.put("TOPUP250", 250.0);
        plans.put("1", new Plan("1", "Membership - 3 months", 99, 90, 5, 100));
        plans.put("2", new Plan("2", "Membership - 1 year", 299, 365, 10, 150));
        vehicle(new Vehicle("H1", "Tempo Traveller", "Tempo Traveller 12 Seater", "Push Back", "AC", "City Rentals", cities.get("3"), 12, 22));
        vehicle(new Vehicle("H2", "Mini Bus", "Mini Bus 26 Seater", "Push Back", "AC", "City Rentals", cities.get("3"), 26, 35));
        vehicle(new Vehicle("H3", "Coach", "Coach 45 Seater", "Push Back", "AC", "Deccan Coaches", cities.get("7"), 45, 55));
        vehicle(new Vehicle("H4", "Mini Bus", "Mini Bus 26 Seater", "Seater", "Non AC", "Deccan Coaches", cities.get("7"), 26, 28));
    }

    private void city(String id, String name, String state, String code, double lat, double lng, Point... points) {
        City c = new City(id, name, state, code, lat, lng);
        c.points.addAll(List.of(points));
        cities.put(id, c);
    }

    private Operator op(String id, String name, boolean rtc) { Operator o = new Operator(id, name, rtc); operators.put(id, o); return o; }

    private void service(String key, String number, Operator op, String from, String to, String departs, int minutes, boolean sleeper, boolean ac, double fare, int days) {
        services.put(key, new Service(key, number, op, cities.get(from), cities.get(to), departs, minutes, sleeper, ac, fare, days));
    }

    private void coupon(Coupon c) { coupons.put(c.code, c); }

    private void vehicle(Vehicle v) { vehicles.put(v.hireId, v); }

    User user(String key, String mobile) { User u = new User(key, mobile); usersByKey.put(key, u); return u; }

    // ---- helpers ----------------------------------------------------------------------------

    String next(String prefix) { return prefix + (++serial); }

    String stamp() { return now().format(STAMP); }

    long clock() { return now().atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(); }

    User byKey(String key) { return key == null || key.isEmpty() ? null : usersByKey.get(key); }

    User byMobile(String mobile) {
        for (User u : usersByKey.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    City city(String idOrName) {
        if (idOrName == null || idOrName.isEmpty()) return null;
        City c = cities.get(idOrName);
        if (c != null) return c;
        for (City x : cities.values()) if (x.name.equalsIgnoreCase(idOrName.trim())) return x;
        return null;
    }

    static final DateTimeFormatter[] DATE_FORMATS = {
            ISO, DateTimeFormatter.ofPattern("dd-MM-yyyy"), DateTimeFormatter.ofPattern("dd/MM/yyyy"),
            DateTimeFormatter.ofPattern("yyyy/MM/dd"), DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH),
            DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH), DateTimeFormatter.ofPattern("d-M-yyyy")};

    /** The date in whichever of the app's formats it comes, or null. */
    static LocalDate date(String s) {
        if (s == null || s.isBlank()) return null;
        String t = s.trim();
        if (t.length() > 10 && t.charAt(4) == '-') t = t.substring(0, 10);
        for (DateTimeFormatter f : DATE_FORMATS) {
            try { return LocalDate.parse(t, f); } catch (RuntimeException ignored) { }
        }
        return null;
    }

    static String hhmm(LocalTime t) { return t.format(DateTimeFormatter.ofPattern("HH:mm")); }

    static String twelve(LocalTime t) { return t.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)); }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- OTP --------------------------------------------------------------------------------

    String issueOtp(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        otps.put(mobile, new Otp(code, clock() + 5 * 60 * 1000L));
        return code;
    }

    /** null when the code is right (and used up), else the reason it is refused. */
    String checkOtp(String mobile, String code) {
        Otp o = otps.get(mobile);
        if (o == null) return "Please request an OTP first";
        if (clock() > o.expiresAt) { otps.remove(mobile); return "The OTP has expired, please request a new one"; }
        if (!o.code.equals(code == null ? "" : code.trim())) {
            if (++o.tries >= 3) otps.remove(mobile);
            return "Invalid OTP";
        }
        otps.remove(mobile);
        return null;
    }

    String token(String prefix) {
        byte[] b = new byte[12];
        random.nextBytes(b);
        StringBuilder k = new StringBuilder(prefix);
        for (byte x : b) k.append(String.format("%02x", x));
        return k.toString();
    }

    User signIn(String mobile) {
        User u = byMobile(mobile);
        if (u == null) {
            u = user(token("K"), mobile);
            u.isNew = true;
        } else {
            u.isNew = false;
        }
        return u;
    }

    // ---- wallet -----------------------------------------------------------------------------

    void credit(User u, double amount, String what, String ref, boolean promo) {
        u.wallet.add(new Entry(next("W"), what, ref, amount, promo, stamp()));
    }

    void debit(User u, double amount, String what, String ref) {
        u.wallet.add(new Entry(next("W"), what, ref, -amount, false, stamp()));
    }

    /** A payment from the wallet: promotional money is spent first. */
    void pay(User u, double amount, String what, String ref) {
        double promo = Math.min(u.promoBalance(), amount);
        if (promo > 0) u.wallet.add(new Entry(next("W"), what, ref, -promo, true, stamp()));
        if (amount - promo > 0) debit(u, amount - promo, what, ref);
    }

    // ---- search and seats -------------------------------------------------------------------

    List<Service> search(City from, City to, LocalDate d) {
        List<Service> out = new ArrayList<>();
        if (from == null || to == null || d == null) return out;
        LocalDateTime now = now();
        if (d.isBefore(now.toLocalDate()) || d.isAfter(now.toLocalDate().plusDays(FUTURE_DAYS))) return out;
        for (Service s : services.values()) {
            if (s.from == from && s.to == to && s.runsOn(d) && LocalDateTime.of(d, s.departs).isAfter(now)) out.add(s);
        }
        return out;
    }

    Map<String, Hold> seats(Service s, LocalDate d) {
        Map<String, Hold> m = holds.computeIfAbsent(s.key + "|" + d, k -> new HashMap<>());
        long t = clock();
        m.values().removeIf(h -> h.expiresAt != 0 && h.expiresAt < t && !isPaid(h.orderId));
        return m;
    }

    private boolean isPaid(String orderId) { Order o = orders.get(orderId); return o != null && o.paid; }

    int available(Service s, LocalDate d) { return s.seatNumbers().size() - seats(s, d).size(); }

    // ---- coupons ----------------------------------------------------------------------------

    boolean hasConfirmedTrip(User u) {
        if (u == null) return false;
        for (Order o : orders.values()) if (o.kind.equals("bus") && u.key.equals(o.userKey) && !o.ticketNo.isEmpty()) return true;
        return false;
    }

    /** The discount the coupon gives, or a String with the reason it does not apply. */
    Object applyCoupon(String code, User u, String product, double fare, LocalDate journey, Operator op) {
        Coupon c = coupons.get(code == null ? "" : code.trim().toUpperCase(Locale.ROOT));
        if (c == null || !c.product.equals(product)) return "Invalid coupon code";
        LocalDate today = now().toLocalDate();
        if (today.isBefore(c.validFrom) || today.isAfter(c.validTo)) return "This coupon has expired";
        if (fare < c.minFare) return "This coupon needs a minimum fare of Rs." + Json.money(c.minFare);
        if (c.firstBookingOnly) {
            if (u == null) return "Please login to use this coupon";
            if (hasConfirmedTrip(u)) return "This coupon is for a first booking only";
        }
        if (c.weekendOnly && (journey == null || (journey.getDayOfWeek() != DayOfWeek.SATURDAY && journey.getDayOfWeek() != DayOfWeek.SUNDAY)))
            return "This coupon is valid for weekend journeys only";
        if (c.operatorId != null && (op == null || !op.id.equals(c.operatorId))) return "This coupon is not valid for this operator";
        if (u != null && u.couponUses.getOrDefault(c.code, 0) >= c.usesPerUser) return "You have already used this coupon";
        double d = c.percent ? Math.min(c.maxDiscount, Math.floor(fare * c.value / 100)) : Math.min(c.value, fare);
        return d;
    }

    // ---- cancellation policy ----------------------------------------------------------------

    /** {hours before departure, charge percent}: the first row whose hours the time left reaches applies. */
    static final int[][] POLICY = {{24, 10}, {12, 25}, {4, 50}};

    /** The charge percent for cancelling now, or -1 when it is too late to cancel. */
    int chargePercent(Order o) {
        int pct = policyPercent(o);
        return pct > 0 && (o.freeCancellation > 0 || o.assured > 0) ? 0 : pct; // free cancellation and the Assured cover keep no charge
    }

    /** The policy's charge now, in percent of each seat's fare; -1 once cancellation has closed. */
    int policyPercent(Order o) {
        long hours = java.time.Duration.between(now(), o.departure()).toMinutes() / 60;
        for (int[] row : POLICY) if (hours >= row[0]) return row[1];
        return -1;
    }

    // ---- confirmation ------------------------------------------------------------------------

    /** Completes a paid order: books its seats and issues the ticket, credits a top-up, or starts a membership. */
    void complete(Order o) {
        if (!o.status.equals("PENDING") || !o.paid) return;
        User u = byKey(o.userKey);
        if (u != null && o.walletUse > u.balance() + 1e-9) { // the wallet part is no longer there
            o.status = "FAILED";
            if (o.kind.equals("bus")) seats(o.service, o.date).values().removeIf(h -> h.orderId.equals(o.id));
            return;
        }
        switch (o.kind) {
            case "bus": {
                Map<String, Hold> m = seats(o.service, o.date);
                for (String seat : o.seats.keySet()) {
                    Hold h = m.get(seat);
                    if (h != null && !h.orderId.equals(o.id)) { o.status = "FAILED"; o.refundStatus = "REFUNDED"; return; }
                }
                for (Map.Entry<String, String[]> e : o.seats.entrySet()) m.put(e.getKey(), new Hold(o.id, e.getValue()[2], 0));
                if (u != null && o.walletUse > 0) pay(u, o.walletUse, "Paid for ticket", o.id);
                if (u != null && !o.coupon.isEmpty()) u.couponUses.merge(o.coupon, 1, Integer::sum);
                if (u != null) u.primeSaved += o.primeDiscount;
                o.ticketNo = next("TK");
                o.status = "CONFIRMED";
                Order old = orders.get(o.rescheduledFrom);
                if (old != null) { // the old ticket gives way to this one: its seats are freed, its value moved here
                    Map<String, Hold> om = seats(old.service, old.date);
                    for (String seat : old.seats.keySet()) { om.remove(seat); if (!old.cancelledSeats.contains(seat)) old.cancelledSeats.add(seat); }
                    old.status = "CANCELLED";
                    old.rescheduledTo = o.ticketNo;
                    old.cancelledAt = stamp();
                    old.cancelledOn = now();
                }
                break;
            }
            case "addmoney":
                if (u != null) credit(u, o.amount, "Money added", o.id, false);
                o.status = "CONFIRMED";
                break;
            case "prime":
                if (u != null) {
                    if (o.walletUse > 0) pay(u, o.walletUse, "Membership", o.id);
                    LocalDate from = u.isMember(now().toLocalDate()) ? u.primeUntil : now().toLocalDate();
                    u.primeUntil = from.plusDays(o.plan.days);
                    u.primePlan = o.plan.id;
                }
                o.status = "CONFIRMED";
                break;
            case "rental":
                if (u != null && o.walletUse > 0) pay(u, o.walletUse, "Bus hire", o.id);
                if (u != null && !o.coupon.isEmpty()) u.couponUses.merge(o.coupon, 1, Integer::sum);
                o.ticketNo = next("RB");
                o.status = "CONFIRMED";
                break;
            default:
                break;
        }
    }

    /** Marks an order paid, as the payment gateway would on a successful payment. */
    boolean markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || !o.status.equals("PENDING")) return false;
        if (o.kind.equals("bus")) {
            Map<String, Hold> m = seats(o.service, o.date);
            for (String seat : o.seats.keySet()) {
                Hold h = m.get(seat);
                if (h == null || !h.orderId.equals(o.id)) return false; // the hold ran out
            }
        }
        o.paid = true;
        return true;
    }

    boolean rentalBusy(Vehicle v, LocalDate from, LocalDate to) {
        for (Order o : orders.values()) {
            if (!o.kind.equals("rental") || o.vehicle != v || !(o.status.equals("CONFIRMED") || (o.status.equals("PENDING") && o.paid))) continue;
            LocalDate a = date(o.startDate), b = date(o.endDate);
            if (a != null && b != null && !to.isBefore(a) && !from.isAfter(b)) return true;
        }
        return false;
    }
}
