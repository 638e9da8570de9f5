// Stand-in for the app's backend server (test/dev only): the Assured cancellation cover, which some services offer.
package backend;

import java.util.Map;

/** The Assured cancellation cover: which services offer it and what it costs. */
final class Assured {
    /** Rupees a seat, by service key: KE-220 (Hyderabad -> Bangalore) is covered, OL-101 on the same route is not. */
    static final Map<String, Integer> COVER = Map.of("S1002", 40);

    private Assured() {
    }
}
