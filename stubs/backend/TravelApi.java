// Stand-in for the app's backend server (test/dev only): the partner travel web pages and the trip-mode weather.
package backend;

import java.util.List;

import backend.BackendServer.Req;
import backend.Store.City;

import static backend.Json.fail;
import static backend.Json.o;

/**
 * The partner SDK's web pages (/pwa/initialpage?page=HOTEL_HOME|TRAIN_HOME|FLIGHT_HOME...) and the weather
 * host's /data/2.5/weather?q=city answer that the trip-mode dashboard shows.
 */
final class TravelApi {
    private final Store st;

    private TravelApi(Store st) { this.st = st; }

    static void register(BackendServer s) {
        TravelApi a = new TravelApi(s.store);
        s.route("", "pwa/initialpage", a::page);
        s.route("", "data/2.5/weather", a::weather);
        s.route("", "search", a::geocode);
    }

    /** A partner page: its title names the page asked for; a page without a client id is refused. */
    private Object page(Req r) {
        String page = r.q("page");
        if (page.isEmpty() || r.q("clientId").isEmpty()) return "<html><body><h3>Page not found</h3></body></html>";
        return "<html><head><title>" + page + "</title></head><body><h3>Partner page " + page + "</h3></body></html>";
    }

    /** The geocoder's answer (the map host's /search?q=place&format=json): the city's or boarding point's position. */
    private Object geocode(Req r) {
        String q = r.q("q").trim();
        List<Object> l = new java.util.ArrayList<>();
        for (City c : st.cities.values()) {
            if (c.name.equalsIgnoreCase(q)) l.add(o("lat", String.valueOf(c.lat), "lon", String.valueOf(c.lng), "display_name", c.name + ", " + c.state));
            for (Store.Point p : c.points)
                if (p.name.equalsIgnoreCase(q) && p.latlong.contains(","))
                    l.add(o("lat", p.latlong.split(",")[0].trim(), "lon", p.latlong.split(",")[1].trim(), "display_name", p.name + ", " + c.name));
        }
        return l;
    }

    /** The current weather of a known city: warmer towards the south, wind from the city's longitude. */
    private Object weather(Req r) {
        City c = st.city(r.q("q"));
        if (c == null) return fail("city not found");
        double temp = Math.round((38 - (c.lat - 8) * 0.7) * 10) / 10.0;
        double wind = Math.round((c.lng % 7 + 1) * 10) / 10.0;
        String sky = c.lat < 15 ? "Clouds" : "Clear";
        return o("main", o("temp", temp, "feels_like", temp + 2, "humidity", 60),
                "wind", o("speed", wind, "deg", Math.round(c.lng * 10) % 360),
                "weather", List.of(o("main", sky, "description", sky.equals("Clear") ? "clear sky" : "scattered clouds", "icon", "01d")),
                "name", c.name);
    }
}
