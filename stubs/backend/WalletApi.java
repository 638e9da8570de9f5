// Stand-in for the app's backend server (test/dev only): referral stats with the share link, the games of the start flags and their pages.
package backend;

import com.google.gson.JsonObject;

import java.util.List;

import backend.BackendServer.Req;
import backend.BackendServer.Route;
import backend.Store.Entry;
import backend.Store.User;

import static backend.Json.fail;
import static backend.Json.money;
import static backend.Json.o;
import static backend.Json.ok;
import static backend.Json.s;

/** Referrals (J28) and games (J33). Registered after BusApi and AccountApi, whose routes it may wrap. */
final class WalletApi {
    private final BackendServer server;
    private final Store st;

    private WalletApi(BackendServer server) { this.server = server; this.st = server.store; }

    static void register(BackendServer s) {
        WalletApi w = new WalletApi(s);
        // J23 each history row says whether it is a credit or a debit (transaction_mode), as the list shows it
        Route history = s.routeOf("app", "getWallet");
        if (history != null) s.route("app", "getWallet", r -> withModes(history.handle(r)));
        // J26 offers carry the app's codes: offer type "0" is a bus offer, categories are numbers ("1-10" groups 1 to 10)
        for (String name : new String[]{"getAllOffers", "getOffers"}) {
            Route offers = s.routeOf("app", name);
            if (offers != null) s.route("app", name, r -> withCodes(offers.handle(r)));
        }
        // J28 referrals: the stats sit under "referralStats", with the share message and link
        s.route("app", "getReferralStats", w::referralStats);
        // J33 the start flags list the games, which the home page and the menu open in the web screen
        for (String name : new String[]{"appInitializationFlags", "getAppProperties"}) {
            Route flags = s.routeOf("app", name);
            if (flags != null) s.route("app", name, r -> w.withGames(flags.handle(r)));
        }
        s.route("", "games/spin", r -> "<html><body><h1>Spin and win</h1></body></html>");
    }

    private User user(Req r) {
        User u = st.byKey(r.userKey);
        return u != null ? u : st.byKey(s(r.body, "key", "authenticate", "loginKey"));
    }

    static String refCode(User u) { return "REF" + u.mobile.substring(6); }

    private Object referralStats(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login");
        int count = 0;
        double earned = 0;
        for (User x : st.usersByKey.values())
            for (Entry e : x.wallet) if (e.reference.equalsIgnoreCase(refCode(u))) { count++; earned += e.amount; }
        String link = server.baseUrl() + "/refer/" + refCode(u);
        return ok("", "referralStats", o("refCode", refCode(u), "shortLink", link,
                "message", "Use my code " + refCode(u) + " on your first bus booking: " + link,
                "emailMessage", "Join me with code " + refCode(u) + ": " + link,
                "stats", List.of(o("title", "Friends joined", "value", String.valueOf(count)),
                        o("title", "Earned", "value", "Rs." + money(earned), "isHighlight", "1"))));
    }

    private static Object withModes(Object res) {
        if (res instanceof JsonObject && ((JsonObject) res).has("history"))
            for (com.google.gson.JsonElement e : ((JsonObject) res).getAsJsonArray("history")) {
                JsonObject row = e.getAsJsonObject();
                row.addProperty("transaction_mode", s(row, "transaction_type").equals("credit") ? "Credit" : "Debit");
            }
        return res;
    }

    private static Object withCodes(Object res) {
        if (!(res instanceof JsonObject) || !((JsonObject) res).has("offers")) return res;
        for (com.google.gson.JsonElement e : ((JsonObject) res).getAsJsonArray("offers")) {
            JsonObject offer = e.getAsJsonObject();
            boolean bus = s(offer, "offerType").equals("bus");
            offer.addProperty("offerType", bus ? "0" : "1");
            offer.addProperty("category", bus ? "1" : "11");
            offer.addProperty("notificationId", s(offer, "cp_id"));
        }
        ((JsonObject) res).add("offersType", Json.el(List.of(o("offerType", "All", "offerId", ""), o("offerType", "Bus", "offerId", "1-10"),
                o("offerType", "Bus hire", "offerId", "11"))));
        return res;
    }

    private Object withGames(Object flags) {
        if (!(flags instanceof JsonObject)) return flags;
        String page = server.baseUrl() + "/games/spin?loginReq=1";
        ((JsonObject) flags).add("shareItGames", o("title", "Games", "isNew", "1", "imgUrl", server.baseUrl() + "/games/icon.png", "redirectUrl", page, "isPostData", "1",
                "gameList", List.of(o("title", "Spin and win", "gameTitle", "spin", "redirectUrl", page,
                        "isExternalLink", "0", "customTab", "0", "imgUrl", ""))));
        return flags;
    }
}
