// Stand-in for the app's backend server (test/dev only): the Amazon Pay merchant backend (sign, verify) and Amazon's payment page.
package backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import backend.BackendServer.Req;
import backend.Store.Order;

import static backend.Json.money;
import static backend.Json.s;

/**
 * Amazon Pay in-app flow. The app's SDK asks the merchant backend to sign an order (amazonpay/sign answers
 * payload=..&iv=..&key=..), opens the payment page (initiatePayment) in the browser, and checks the page's answer with
 * the merchant backend (amazonpay/verify answers true or false). The page takes no money itself: it answers SUCCESS
 * only for an order that a test marked paid (markPaid), FAILURE otherwise.
 */
final class PayApi {
    private static final String SECRET = "amazon-pay-stand-in";
    /** The answer's fields that its signature covers (the request id is in amazonOrderId; the SDK sends the answer back without it). */
    private static final String[] SIGNED = {"status", "reasonCode", "amazonOrderId", "sellerOrderId", "orderTotalAmount",
            "orderTotalCurrencyCode", "transactionDate"};

    private final Store st;
    /** requestId (the signed payload) -> {order id, amount} */
    private final Map<String, String[]> requests = new HashMap<>();

    private PayApi(BackendServer server) { this.st = server.store; }

    static void register(BackendServer s) {
        PayApi p = new PayApi(s);
        s.route("", "amazonpay/sign", p::sign);
        s.route("", "amazonpay/verify", p::verify);
        s.route("", "initiatePayment", p::page);
    }

    private Object sign(Req r) {
        String orderId = s(r.body, "sellerOrderId", "orderId");
        Order o = st.orders.get(orderId);
        if (o == null) return "";
        String requestId = st.next("APAY");
        requests.put(requestId, new String[]{o.id, money(o.payable)});
        return "payload=" + requestId + "&iv=" + st.next("IV") + "&key=" + st.next("KEY");
    }

    /** Amazon's payment page: links back to the app's return URL with the result of this request. */
    private Object page(Req r) {
        String requestId = r.q("payload");
        String[] req = requests.get(requestId);
        Order o = req == null ? null : st.orders.get(req[0]);
        boolean paid = o != null && o.paid;
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("status", paid ? "SUCCESS" : "FAILURE");
        answer.put("reasonCode", paid ? "001" : "529");
        answer.put("description", paid ? "Txn Success" : "Payment not completed");
        answer.put("requestId", requestId);
        answer.put("amazonOrderId", "AMZ-" + requestId);
        answer.put("sellerOrderId", req == null ? "" : req[0]);
        answer.put("orderTotalAmount", req == null ? "" : req[1]);
        answer.put("orderTotalCurrencyCode", "INR");
        answer.put("transactionDate", String.valueOf(st.clock() / 1000));
        answer.put("signature", signature(answer));
        StringBuilder url = new StringBuilder(r.q("redirectUrl")).append('?');
        for (Map.Entry<String, String> e : answer.entrySet())
            url.append(url.charAt(url.length() - 1) == '?' ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        return "<html><body><h3>Amazon Pay stand-in</h3><p>Order " + (o == null ? "unknown" : o.id + (paid ? " paid" : " unpaid"))
                + "</p><a id=\"answer\" href=\"" + url + "\">Back to the app</a></body></html>";
    }

    /** The merchant backend's check of the page's answer, as the SDK sends it back. */
    private Object verify(Req r) {
        Map<String, String> answer = new LinkedHashMap<>();
        for (String k : SIGNED) answer.put(k, s(r.body, k));
        return String.valueOf(signature(answer).equals(s(r.body, "signature")));
    }

    private static String signature(Map<String, String> answer) {
        StringBuilder text = new StringBuilder();
        for (String k : SIGNED) text.append(answer.get(k)).append('|');
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return java.util.Base64.getEncoder().encodeToString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
