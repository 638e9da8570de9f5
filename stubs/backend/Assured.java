// Stand-in for the app's backend server (test/dev only): the Assured cancellation cover, which some services offer.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store.Order;
import backend.Store.Service;

import static backend.Json.money;
import static backend.Json.o;
import static backend.Json.ok;
import static backend.Json.s;

/** The Assured cancellation cover: which services offer it and what it costs. */
final class Assured {
    /** Rupees a seat, by service key: KE-220 (Hyderabad -> Bangalore) is covered, OL-101 on the same route is not. */
    static final Map<String, Integer> COVER = Map.of("S1002", 40);

    private Assured() {
    }

    /** getAsureInfo, the cover's details (its terms and FAQ), and the terms page they link to. */
    static void register(BackendServer s) {
        s.route("app", "getAsureInfo", r -> info(s.store, s.baseUrl()));
        s.route("", "assured/terms", r -> "<html><body><h1>Assured terms</h1>" + terms(s.store).stream()
                .map(t -> "<h3>" + s(t, "title") + "</h3><p>" + s(t, "desc") + "</p>").reduce("", String::concat) + "</body></html>");
    }

    /** What the cover gives on a covered service. */
    private static String words(Service sv) {
        return "Rs." + COVER.get(sv.key) + " a seat on " + sv.number + " (" + sv.from.name + " to " + sv.to.name + "): cancel the ticket and the "
                + "cancellation charges are waived, the fare comes back whole; only the Rs." + COVER.get(sv.key) + " a seat is kept";
    }

    private static List<JsonObject> terms(Store st) {
        List<JsonObject> l = new ArrayList<>();
        for (String key : COVER.keySet()) l.add(o("title", st.services.get(key).number, "desc", words(st.services.get(key))));
        return l;
    }

    private static JsonObject info(Store st, String base) {
        List<JsonObject> faqs = new ArrayList<>(List.of(
                o("filterId", "1", "title", "What is Assured?", "desc", "A cover you add on the passenger screen: cancel the ticket and pay no cancellation charges"),
                o("filterId", "1", "title", "When can I cancel?", "desc", "Up to 4 hours before the bus leaves, from My Bookings")));
        for (JsonObject t : terms(st)) faqs.add(o("filterId", "2", "title", "What does it cost on " + s(t, "title") + "?", "desc", s(t, "desc")));
        return ok("", "tnc", terms(st), "temsUrl", base + "/assured/terms", "assuredBenifitsImg", "", "faqs", o("faqsHeadings",
                List.of(o("filterId", "1", "title", "The cover"), o("filterId", "2", "title", "Buses")), "faqsList", faqs));
    }

    /** The list answer's assuredOperatorsInfo card, after the first bus, when a listed service is covered; else null. */
    static JsonObject card(List<JsonObject> listed, String base) {
        List<String> covered = new ArrayList<>();
        for (JsonObject j : listed) if (COVER.containsKey(s(j, "serviceKey")))
            covered.add(s(j, "serviceNumber") + ": Rs." + COVER.get(s(j, "serviceKey")) + " a seat, no cancellation charges");
        return covered.isEmpty() ? null : o("assuredImgInfo", base + "/img/assured.png", "position", "1",
                "travelerAgentName", "Assured cancellation cover", "busTypeName", String.join("\n", covered) + "\nTap to know more");
    }

    /** The bus-info answer's assuredInfoImg, which shows the assured chip: for a covered service only, else null. */
    static String img(Service sv, String base) {
        return COVER.containsKey(sv.key) ? base + "/img/assured.png" : null;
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
