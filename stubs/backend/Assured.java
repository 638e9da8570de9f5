// Stand-in for the app's backend server (test/dev only): the Assured cancellation cover, which some services offer.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store.Service;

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
                o("filterId", "1", "title", "When can I cancel?", "desc", "Any time before the bus leaves, from My Bookings")));
        for (JsonObject t : terms(st)) faqs.add(o("filterId", "2", "title", "What does it cost on " + s(t, "title") + "?", "desc", s(t, "desc")));
        return ok("", "tnc", terms(st), "temsUrl", base + "/assured/terms", "faqs", o("faqsHeadings",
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
}
