// Stand-in for the app's backend server (test/dev only): the seat options a few services offer, single-lady seats and the Tirupati darshan slot.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.Store.Hold;
import backend.Store.Order;
import backend.Store.Service;

import static backend.Json.fail;
import static backend.Json.money;
import static backend.Json.o;
import static backend.Json.ok;
import static backend.Json.s;

/** Single-lady seats on KE-220 and the darshan slots at Tirumala with the state bus RT-520 to Tirupati. */
final class SeatOptions {
    private SeatOptions() {
    }

    /** KE-220 keeps its first two rows for women travelling alone. */
    static final String SINGLE_LADY_SERVICE = "S1002";
    static final int LADY_SEATS = 8;

    /** The state bus RT-520 (Chennai - Tirupati) offers its travellers a darshan slot the day after the journey. */
    static final String DARSHAN_SERVICE = "S1010";
    /** The slots: id, name, time (as the slot list shows it), time (as the ticket reads it), tickets per day, darshan fare per ticket, bus charge up the hill and down per ticket. */
    static final String[][] SLOTS = {
            {"TTD1", "Special Entry Darshan, morning", "10:00 AM - 11:00 AM", "10:00AM", "20", "300", "50"},
            {"TTD2", "Special Entry Darshan, noon", "11:30 AM - 12:30 PM", "11:30AM", "4", "300", "60"}};
    static final List<JsonObject> ID_PROOFS = List.of(
            o("categoryCode", "AADHAR", "categoryValue", "Aadhaar card", "regex", "^[0-9]{12}$"),
            o("categoryCode", "PAN", "categoryValue", "PAN card", "regex", "^[A-Z]{5}[0-9]{4}[A-Z]$"),
            o("categoryCode", "PASSPORT", "categoryValue", "Passport", "regex", "^[A-Z][0-9]{7}$"));
    private static final DateTimeFormatter SLASHED = DateTimeFormatter.ofPattern("dd/MM/yyyy"), DASHED = DateTimeFormatter.ofPattern("dd-MM-yyyy"),
            TICKET_DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);

    static String ttdFlag(Service sv) { return sv.key.equals(DARSHAN_SERVICE) ? "1" : "0"; }

    private static boolean ladySeat(Service sv, String seat) {
        return sv.key.equals(SINGLE_LADY_SERVICE) && sv.seatNumbers().indexOf(seat) < LADY_SEATS;
    }

    /** Adds the service's options to its seat layout; with isSingleLady "1" only the seats kept for women travelling alone are free, otherwise only the others. */
    static JsonObject seatLayout(Store st, Service sv, LocalDate d, JsonObject req, JsonObject layout) {
        if (sv.key.equals(SINGLE_LADY_SERVICE)) {
            boolean lady = "1".equals(s(req, "isSingleLady"));
            JsonObject decks = layout.getAsJsonObject("TotalSeatList");
            for (String deck : List.of("lowerdeck_seat_nos", "upperdeck_seat_nos")) {
                JsonArray seats = decks.getAsJsonArray(deck), out = new JsonArray();
                for (JsonElement e : seats) {
                    String[] f = e.getAsString().split(",", -1);
                    if (ladySeat(sv, f[0]) != lady) f[4] = "n";
                    if (ladySeat(sv, f[0])) f[5] = "F";
                    out.add(String.join(",", f));
                }
                decks.add(deck, out);
            }
            layout.add("singleLady", o("title", "Travelling alone as a woman? See the seats kept for you",
                    "message", "Single Lady Concession: the first two rows are kept for a woman travelling alone"));
        }
        if (sv.key.equals(DARSHAN_SERVICE)) {
            String day = d.plusDays(1).format(SLASHED);
            List<JsonObject> slots = new ArrayList<>();
            for (String[] x : SLOTS)
                slots.add(o("id", x[0], "serviceId", sv.key, "ttdSlotDate", day, "ttdSlotName", x[1], "duration", x[2], "ttdSlotTime", x[3],
                        "allowedCapacity", String.valueOf(left(st, x, sv, d)), "nonAcPrice", x[5], "tmlUpDownCharges", x[6]));
            layout.add("ttdDharshanSlotInfo", Json.el(o("ttdAccStartDate", day, "ttdAccEndDate", day, "ttdAccommodationList", slots,
                    "checkList", o("title", "Carry with you", "description", List.of("The ID proof given for each traveller", "This ticket")),
                    "guideLines", o("title", "Guidelines", "description", List.of("Report at Alipiri 2 hours before the slot")),
                    "thingsToRemember", o("title", "Things to remember", "description", List.of("Children under 12 need no darshan ticket")))));
            layout.add("idProofTypes", Json.el(ID_PROOFS));
        }
        return layout;
    }

    private static String[] slot(String id) {
        for (String[] x : SLOTS) if (x[0].equals(id)) return x;
        return null;
    }

    /** Darshan tickets of a slot still free: its tickets a day less those of the bookings held or made. */
    private static int left(Store st, String[] slot, Service sv, LocalDate d) {
        Map<String, Hold> held = st.seats(sv, d);
        int taken = 0;
        for (Order o : st.orders.values())
            if (o.service == sv && o.date.equals(d) && slot[0].equals(o.darshanSlot) && !o.status.contains("CANCELLED") && !o.status.equals("FAILED")
                    && held.values().stream().anyMatch(h -> h.orderId.equals(o.id))) taken += o.seats.size();
        return Integer.parseInt(slot[4]) - taken;
    }

    /** The darshan slot's answer for noOfSeats tickets on the slot's day; a slot that is full or not on that day is refused. */
    static Object slotAvailability(Store st, JsonObject req) {
        Service sv = st.services.get(s(req, "serviceId"));
        LocalDate d = Store.date(s(req, "jdate"));
        String[] x = slot(s(req, "ttdAccommodationId"));
        if (sv == null || d == null || x == null || !sv.key.equals(DARSHAN_SERVICE)) return fail("No darshan slots for this service");
        // the slot sheet asks with the slot's dd-MM-yyyy day; the seat screen asks again with the answer's own darshanDate
        if (!List.of(d.plusDays(1).format(DASHED), d.plusDays(1).format(TICKET_DAY)).contains(s(req, "dharshanDate")))
            return fail("Darshan slots with this bus are on " + d.plusDays(1).format(DASHED));
        int seats = (int) Json.num(s(req, "noOfSeats")), left = left(st, x, sv, d);
        if (seats < 1) return fail("Please select your seats first");
        if (left < seats) return fail(left <= 0 ? x[1] + " is full" : "Only " + left + " darshan tickets are left in " + x[1], "remainingCapacity", String.valueOf(Math.max(0, left)));
        return ok("", "remainingCapacity", String.valueOf(left - seats), "ttdBookingInfo", bookingInfo(x, d, seats));
    }

    private static JsonObject bookingInfo(String[] x, LocalDate d, int seats) {
        String day = d.plusDays(1).format(TICKET_DAY);
        return o("darshanDate", day, "darshanAmount", money(Json.num(x[5]) * seats), "ttdSlotTime", x[3], "ttdSlotName", x[1], "noOfLaddu", String.valueOf(seats),
                "tmlUpValidityFromDate", day + " 06:00", "tmlUpValidityToDate", day + " 09:00", "tmlDownValidityFromDate", day + " 12:00", "tmlDownValidityToDate", day + " 18:00",
                "ttdBoardingPoint", "Alipiri", "ttdDroppingPoint", "Tirumala", "ttdBoardingTxt", "Bus up the hill and down");
    }

    /** Checks a booking's options and prices its darshan slot; a refusal's message, or null. */
    static String book(Store st, Order o, JsonObject req, List<String> seats) {
        Service sv = o.service;
        boolean lady = "1".equals(s(req, "isSingleLady"));
        boolean ladySeats = seats.stream().anyMatch(seat -> ladySeat(sv, seat));
        if (lady || ladySeats) {
            if (!lady || !seats.stream().allMatch(seat -> ladySeat(sv, seat))) return "The first two rows are kept for a woman travelling alone";
            if (o.seats.size() != 1 || !"F".equals(o.seats.values().iterator().next()[2])) return "A single lady seat is for one woman travelling alone";
        }
        JsonObject slot = req.has("ttdDharshanSlotInfo") && req.get("ttdDharshanSlotInfo").isJsonObject() ? req.getAsJsonObject("ttdDharshanSlotInfo") : null;
        if (slot == null) return null;
        String[] x = slot(s(slot, "id"));
        if (x == null || !sv.key.equals(DARSHAN_SERVICE)) return "No such darshan slot with this bus";
        if (!o.date.plusDays(1).format(TICKET_DAY).equals(s(req, "darshanDate"))) return "Darshan slots with this bus are on " + o.date.plusDays(1).format(TICKET_DAY);
        if (left(st, x, sv, o.date) < seats.size()) return x[1] + " is full";
        JsonArray ps = req.getAsJsonArray("passengers");
        for (int i = 0; i < ps.size(); i++) {
            JsonObject p = ps.get(i).getAsJsonObject();
            String type = s(p, "idProofTypeName"), no = s(p, "idProof");
            JsonObject proof = ID_PROOFS.stream().filter(t -> s(t, "categoryValue").equals(type)).findFirst().orElse(null);
            if (proof == null || !no.matches(s(proof, "regex"))) return "Please give a valid ID proof for " + s(p, "adultname");
        }
        o.darshanSlot = x[0];
        o.darshanAmount = Json.num(x[5]) * seats.size() + Json.num(x[6]) * seats.size();
        return null;
    }

    /** The darshan slot on the ticket, or null. */
    static JsonObject ticketSlot(Order o) {
        String[] x = o.darshanSlot.isEmpty() ? null : slot(o.darshanSlot);
        return x == null ? null : bookingInfo(x, o.date, o.seats.size());
    }
}
