// Stand-in for the app's backend server (test/dev only): the trips tab's lists as the app files them (J08-J15).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Route;
import backend.Store.Order;

import static backend.Json.money;
import static backend.Json.o;
import static backend.Json.s;

/**
 * The trips tab as the app files it: each trip of a tab's list carries the tab's label as its "type" (which the app
 * groups by), its kind as the app numbers it ("bookType" 1 for a bus), its fare breakup ("fareDetails": charges of
 * type "0", deductions of type "1"), its boarding and dropping places and its tracking link in the app's form
 * ("?service=" the tracked document). The cancellation quote with the values the app compares.
 */
final class TripsApi {

    /** {list in the answer, the label the app reads as the trip's type}. */
    private static final String[][] TABS = {{"upcoming", "upcoming"}, {"past", "past"}, {"cancelled", "cancelled"}, {"failures", "failed"}};

    private TripsApi() {
    }

    static void register(BackendServer s, Map<String, Route> routes) {
        for (String name : new String[]{"getLatestTrips", "getFailureOrders"}) {
            Route trips = routes.get("app:" + name);
            s.route("app", name, r -> labelled(s, trips.handle(r)));
        }
        Route quote = routes.get("app:CancelTicket");
        s.route("app", "CancelTicket", r -> asTheAppReads(quote.handle(r)));
    }

    /** The cancellation quote in the app's words: cancellable "YES"/"NO", partial "Yes", the wallet option "AbhiCash". */
    private static Object asTheAppReads(Object answer) {
        if (!(answer instanceof JsonObject)) return answer;
        JsonObject o = (JsonObject) answer;
        if (o.has("Cancellationdetails") && o.get("Cancellationdetails").isJsonObject()) {
            JsonObject c = o.getAsJsonObject("Cancellationdetails");
            c.addProperty("isCancellable", "1".equals(s(c, "isCancellable")) ? "YES" : "NO");
            c.addProperty("isPartialCancellable", "1".equals(s(c, "isPartialCancellable")) ? "Yes" : "No");
        }
        if (o.has("refundOptions") && o.get("refundOptions").isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray("refundOptions")) {
                JsonObject option = e.getAsJsonObject();
                if ("wallet".equals(s(option, "PayTypeName"))) option.addProperty("PayTypeName", "AbhiCash");
            }
        }
        return o;
    }

    /** Marks the trips of each tab list; the "trips" list holds the same objects, so it is marked with them. */
    private static Object labelled(BackendServer s, Object answer) {
        if (!(answer instanceof JsonObject)) return answer;
        JsonObject o = (JsonObject) answer;
        for (String[] tab : TABS) {
            if (!o.has(tab[0]) || !o.get(tab[0]).isJsonArray()) continue;
            for (JsonElement t : o.getAsJsonArray(tab[0])) {
                JsonObject trip = t.getAsJsonObject();
                trip.addProperty("type", tab[1]);
                trip.addProperty("bookType", "1"); // a bus trip
                Order order = s.store.orders.get(s(trip, "order_id"));
                if (order != null) {
                    trip.add("fareDetails", Json.el(fares(order)));
                    // the boarding and dropping points as "lat, lng"
                    trip.addProperty("bpLatLong", order.boarding.latlong.replace(",", ", "));
                    trip.addProperty("dpLatLong", order.dropping.latlong.replace(",", ", "));
                }
                // the tracking link names the tracked service (its Firestore document) in "service"
                if (!s(trip, "trackBusURL").isEmpty())
                    trip.addProperty("trackBusURL", s.baseUrl() + "/track?service=" + s.baseUrl() + "/" + s(trip, "ticketNo"));
            }
        }
        return o;
    }

    static List<JsonObject> fares(Order o) {
        List<JsonObject> fares = new ArrayList<>();
        fares.add(o("title", "Base Fare", "amount", money(o.base), "type", "0"));
        fares.add(o("title", "GST", "amount", money(o.tax), "type", "0"));
        if (o.couponDiscount > 0) fares.add(o("title", "Coupon (" + o.coupon + ")", "amount", money(o.couponDiscount), "type", "1"));
        if (o.primeDiscount > 0) fares.add(o("title", "Member discount", "amount", money(o.primeDiscount), "type", "1"));
        return fares;
    }
}
