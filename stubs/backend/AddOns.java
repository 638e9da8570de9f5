// Stand-in for the app's backend server (test/dev only): the passenger screen's add-ons, free cancellation, the Assured cancellation
// cover and the FastFilmz pass offered on some services' seat layouts and charged at the block, and ticket updates on WhatsApp
// offered in the app flags.
package backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import backend.Store.Order;
import backend.Store.Service;

import static backend.Json.money;
import static backend.Json.o;
import static backend.Json.s;

/** The add-ons a service offers, what they cost at the block, and what free cancellation gives back. */
final class AddOns {
    /** Free cancellation, rupees a seat, by service key: the fare comes back whole on cancelling. */
    static final Map<String, Integer> FREE_CANCELLATION = Map.of("S1001", 60, "S1004", 25);
    /** The FastFilmz movie pass, rupees a booking, by service key. */
    static final Map<String, Integer> FASTFILMZ = Map.of("S1001", 49);

    private AddOns() {
    }

    /** The seat layout's freeCancellation of a service, or null where it is not offered. */
    static JsonObject freeCancellation(Service sv, String base) {
        Integer fee = FREE_CANCELLATION.get(sv.key);
        if (fee == null) return null;
        return o("amount", fee, "title", "Free cancellation", "text", "Free cancellation for Rs." + fee + " a seat",
                "subText", "Cancel up to 4 hours before departure and get the whole fare back", "termsLink", base + "/terms/free-cancellation",
                "isLoginRequired", "0", "autoselect", "0", "benefits", List.of(
                        o("title", "Refund on cancelling", "basic", "0", "fc", "1", "basicTxt", "Fare less the operator's charge", "fcTxt", "The whole fare"),
                        o("title", "Price a seat", "basic", "1", "fc", "1", "basicTxt", "Rs.0", "fcTxt", "Rs." + fee)));
    }

    /** The seat layout's assuredPartnerInfo of a service (Assured.COVER), or null where the cover is not offered. */
    static JsonObject assured(Service sv) {
        Integer fee = Assured.COVER.get(sv.key);
        if (fee == null) return null;
        return o("isEnable", "1", "amount", String.valueOf(fee), "text", "Assured cancellation cover for Rs." + fee + " a seat",
                "assuredSubTitles", List.of("The cancellation charge is waived when you cancel", "Cancel up to 4 hours before departure"),
                "benefits", List.of(
                        o("title", "Cancellation charge", "basic", "0", "assured", "1", "basicTxt", "Kept from the refund", "assuredTxt", "Waived"),
                        o("title", "Price a seat", "basic", "1", "assured", "1", "basicTxt", "Rs.0", "assuredTxt", "Rs." + fee)),
                "isLoginRequired", "0", "autoselect", "0");
    }

    /** The seat layout's fastfilmz of a service, or null where it is not offered. */
    static JsonObject fastFilmz(Service sv, String base) {
        Integer price = FASTFILMZ.get(sv.key);
        if (price == null) return null;
        return o("amount", String.valueOf(price), "popup_img", base + "/img/fastfilmz-popup.png", "psgr_info_img", base + "/img/fastfilmz.png",
                "message", "Add a FastFilmz movie pass for Rs." + price + " and watch on the way", "applink", base + "/fastfilmz");
    }

    /** The app flags' whatsAppObject: ticket updates on WhatsApp, on unless the traveller turns them off. */
    static JsonObject whatsApp() {
        return o("enableWhatsApp", "1", "whatsAppTitle", "Ticket updates on WhatsApp", "whatsAppDefaultCheck", "1",
                "subTitle", "Get your ticket and trip alerts on WhatsApp");
    }

    /** Charges the add-ons the block asks for (precancelcheck, fastfilmzcheck) as the seat layout offered them; a refusal, or null. */
    static String charge(JsonObject b, Order o) {
        if (BusApi.yes(s(b, "precancelcheck"))) {
            Integer fee = FREE_CANCELLATION.get(o.service.key);
            if (fee == null) return "Free cancellation is not offered on this bus";
            o.freeCancellation = fee * o.seats.size();
        }
        if (BusApi.yes(s(b, "fastfilmzcheck"))) {
            Integer price = FASTFILMZ.get(o.service.key);
            if (price == null) return "FastFilmz is not offered on this bus";
            o.fastFilmz = price;
        }
        o.whatsApp = BusApi.yes(s(b, "isEnabledWhatsApp")) ? "1" : "0";
        o.amount += o.freeCancellation + o.fastFilmz;
        return null;
    }

    /** The refund step's line on what is kept: nothing with free cancellation. */
    static String kept(Order o, int pct) {
        return o.freeCancellation > 0 ? "Free cancellation: no cancellation charge is kept" : "A cancellation charge of " + (pct < 0 ? 100 : pct) + "% of each seat's fare is kept";
    }

    static String opted(Order o) { return o.freeCancellation > 0 ? "1" : "0"; }

    /** The booking's add-ons in its fare breakup, the Assured cover's with them. */
    static void fares(Order o, List<JsonObject> fares, String type) {
        if (o.freeCancellation > 0) fares.add(o("title", "Free cancellation", "amount", money(o.freeCancellation), "type", type, "fareType", "+"));
        if (o.fastFilmz > 0) fares.add(o("title", "FastFilmz", "amount", money(o.fastFilmz), "type", type, "fareType", "+"));
        Assured.fares(o, fares, type);
    }
}
