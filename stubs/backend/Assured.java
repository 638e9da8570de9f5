// Stand-in for the app's backend server (test/dev only): the Assured cancellation cover, which some services offer.
package backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import backend.Store.Order;

import static backend.Json.money;
import static backend.Json.o;
import static backend.Json.s;

/** The Assured cancellation cover: which services offer it and what it costs. */
final class Assured {
    /** Rupees a seat, by service key: KE-220 (Hyderabad -> Bangalore) is covered, OL-101 on the same route is not. */
    static final Map<String, Integer> COVER = Map.of("S1002", 40);

    private Assured() {
    }

    // ---- the covered booking, trip and cancel --------------------------------------------------

    /** Charges the cover the block asks for (assuredCheck), a price a seat, where the service offers it; a refusal, or null. */
    static String charge(JsonObject b, Order o) {
        if (!BusApi.yes(s(b, "assuredCheck"))) return null;
        Integer price = COVER.get(o.service.key);
        if (price == null) return "Assured cancellation cover is not offered on this bus";
        o.assured = price * o.seats.size();
        o.amount += o.assured;
        return null;
    }

    static String opted(Order o) { return o.assured > 0 ? "1" : "0"; }

    /** The cover in a booking's fare breakup. */
    static void fares(Order o, List<JsonObject> fares, String type) {
        if (o.assured > 0) fares.add(o("title", "Assured cancellation cover", "amount", money(o.assured), "type", type, "fareType", "+"));
    }

    /** The cancellation charge the cover waives now (the policy's, on the seats still booked); null without the cover or a ticket, once cancelling has closed or with no seat left. */
    static String waived(Store st, Order o) {
        int pct = o.assured > 0 && !o.ticketNo.isEmpty() ? st.policyPercent(o) : -1;
        double charge = 0;
        for (String seat : o.seats.keySet()) if (pct > 0 && !o.cancelledSeats.contains(seat)) charge += o.seatShare(seat) * pct / 100.0;
        return charge > 0 ? money(Math.round(charge * 100) / 100.0) : null;
    }

    /** The words on what the cover waives, or null where {@link #waived} is. */
    static String waivedOff(Store st, Order o) {
        String charge = waived(st, o);
        return charge == null ? null : "Assured: the cancellation charge of Rs." + charge + " (" + st.policyPercent(o) + "%) is waived off; the cover's Rs."
                + money(o.assured) + " is not refunded";
    }
}
