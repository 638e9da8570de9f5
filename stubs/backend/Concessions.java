// Stand-in for the app's backend server (test/dev only): the fare concessions a bus offers and the discount a booking gets.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store.Order;
import backend.Store.Service;

import static backend.Json.num;
import static backend.Json.o;
import static backend.Json.s;

/**
 * The state-run services offer one concession for the booking ("0", picked on the seat screen: senior citizen, or a
 * travel card); OL-101 offers one per passenger ("1", picked on the passenger screen). The discount is a seat's fare
 * times the concession's percent: the first seat's fare for the booking's concession (as the seat screen works it out),
 * each holder's seat fare for a passenger's concession.
 */
final class Concessions {

    /** {id, name, max passengers, percent, minimum age, proof required, proof min length, proof max length, info}. */
    static final String[][] SINGLE = {
            {"101", "Senior citizen", "1", "25", "60", "1", "4", "12", "Carry a proof of age (Aadhaar, PAN or passport) on the journey"},
            {"102", "Travel card", "4", "10", "5", "1", "6", "10", "Carry the travel card on the journey"}};
    static final String[][] PER_PASSENGER = {
            {"0", "General", "6", "0", "0", "0", "", "", ""},
            {"201", "Senior citizen", "2", "30", "60", "1", "4", "12", "A passenger of 60 or more.\nCarry a proof of age on the journey"}};

    private Concessions() {}

    /** The list a service offers, with its kind ("0" one for the booking, "1" one per passenger), or null. */
    static String[][] of(Service sv) {
        return sv.op.rtc ? SINGLE : sv.number.equals("OL-101") ? PER_PASSENGER : null;
    }

    /** Adds the service's concessions to its seat-layout answer. */
    static JsonObject offer(Service sv, JsonObject answer) {
        String[][] list = of(sv);
        if (list == null) return answer;
        JsonArray a = new JsonArray();
        for (String[] c : list) {
            a.add(o("concessionId", c[0], "concessionName", c[1], "title", c[1], "maxPassengersAllowed", Integer.parseInt(c[2]),
                    "concessionPercent", c[3], "minimumAge", Integer.parseInt(c[4]), "idProofRequired", c[5], "idMinLength", c[6],
                    "idMaxLength", c[7], "infoMsg", c[8], "allowedGender", "G", "applyToChild", "0"));
        }
        answer.add("concessionsList", a);
        answer.addProperty("isMultiConcession", list == SINGLE ? "0" : "1");
        return answer;
    }

    private static String[] find(String[][] list, String id) {
        if (list != null) for (String[] c : list) if (c[0].equals(id)) return c;
        return null;
    }

    /** The refusal of a concession [c] whose rule the passenger of [age] with [proof] breaks, or null. */
    private static String broken(String[] c, String age, String proof) {
        if (num(age) < Integer.parseInt(c[4])) return "Age must be at least " + c[4] + " yrs & above for " + c[1] + " concession";
        if (c[5].equals("1") && (proof.length() < Integer.parseInt(c[6]) || proof.length() > Integer.parseInt(c[7])))
            return "Please enter a valid ID proof number for " + c[1] + " concession";
        return null;
    }

    /**
     * Works out the concession of a seat block: the booking's ("concessionId" with the card or proof number in
     * "concessionCardNumber"/"catcardno", held by the first passenger) or the passengers' own ("concessionId" and
     * "concessionIdProof" of each). Sets the order's discount; returns the refusal of a broken rule, or null.
     */
    static String apply(Service sv, JsonObject b, List<String> seats, Order o) {
        String[][] list = of(sv);
        String id = s(b, "concessionId");
        JsonArray ps = b.has("passengers") && b.get("passengers").isJsonArray() ? b.getAsJsonArray("passengers") : new JsonArray();
        if (!id.isEmpty()) {
            String[] c = list == SINGLE ? find(list, id) : null;
            if (c == null) return "This concession is not offered on this bus";
            if (seats.size() > Integer.parseInt(c[2]))
                return "Sorry, Maximum " + c[2] + " seats allowed to book when " + c[1] + " discount is applied";
            String holder = ps.size() > 0 ? s(ps.get(0).getAsJsonObject(), "adultage") : "";
            String why = broken(c, holder, s(b, "concessionCardNumber", "catcardno"));
            if (why != null) return why;
            o.concession = c[1];
            o.concessionDiscount = Math.round(sv.seatFare(seats.get(0)) * Integer.parseInt(c[3])) / 100.0;
            return null;
        }
        Map<String, Integer> count = new HashMap<>();
        double discount = 0;
        for (int i = 0; i < ps.size() && i < seats.size(); i++) {
            JsonObject p = ps.get(i).getAsJsonObject();
            String pid = s(p, "concessionId");
            if (pid.isEmpty() || pid.equals("0")) continue;
            String[] c = list == PER_PASSENGER ? find(list, pid) : null;
            if (c == null) return "This concession is not offered on this bus";
            if (count.merge(pid, 1, Integer::sum) > Integer.parseInt(c[2]))
                return "Sorry, Maximum " + c[2] + " " + c[1] + " Concessions allowed";
            String why = broken(c, s(p, "adultage"), s(p, "concessionIdProof"));
            if (why != null) return why + " (seat " + seats.get(i) + ")";
            String seat = s(p, "seat").isEmpty() ? seats.get(i) : s(p, "seat");
            discount += Math.round(sv.seatFare(seat) * Integer.parseInt(c[3])) / 100.0;
            o.concession = c[1];
        }
        o.concessionDiscount = discount;
        return null;
    }
}
