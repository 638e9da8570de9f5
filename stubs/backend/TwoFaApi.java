// Stand-in for the two-factor payment SDK's server (branotia/DrabedorApi; test/dev only): the customer's Pay PIN.
package backend;

import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

import backend.BackendServer.Req;

/**
 * The SDK seals each request body for its server's RSA key (an AES-GCM body whose key travels
 * RSA-OAEP encrypted) and opens the answer with the same AES key. This stand-in's key is published
 * through the setting {@code app.backend.twofa.key}, read where the SDK keeps its server key.
 * Pay PIN rules: the current PIN must match; three wrong PINs in a row block the customer.
 */
public final class TwoFaApi {
    public static final String KEY_PROPERTY = "app.backend.twofa.key";
    static final int MAX_WRONG_PINS = 3;

    static final class Customer {
        String pin;
        int wrongPins;
    }

    static final Map<String, Customer> customers = new HashMap<>();

    private TwoFaApi() {
    }

    static void register(BackendServer s) {
        keys();
        s.route("", "customer/v1", TwoFaApi::customer);
    }

    /** One key pair for the JVM (tests load the server's classes more than once). */
    static synchronized KeyPair keys() {
        Object k = System.getProperties().get("backend.twofa.keys");
        if (!(k instanceof KeyPair)) {
            try {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(2048);
                k = g.generateKeyPair();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.getProperties().put("backend.twofa.keys", k);
        }
        System.setProperty(KEY_PROPERTY, Base64.getEncoder().encodeToString(((KeyPair) k).getPublic().getEncoded()));
        return (KeyPair) k;
    }

    /** A customer whose Pay PIN is set (what the first payment's PIN creation leaves). */
    public static void seedCustomer(String customerId, String pin) {
        synchronized (customers) {
            Customer c = new Customer();
            c.pin = pin;
            customers.put(customerId, c);
        }
    }

    public static String pinOf(String customerId) {
        synchronized (customers) {
            Customer c = customers.get(customerId);
            return c == null ? null : c.pin;
        }
    }

    /** /customer/v1/{customerId}/{call} */
    static Object customer(Req r) {
        String customerId = r.arg(0);
        String call = r.arg(1);
        Sealed in = Sealed.open(r.body);
        JsonObject body = Json.parse(in.plain);
        JsonObject answer;
        synchronized (customers) {
            Customer c = customers.get(customerId);
            if (c == null) {
                answer = error(2506, "customer not registered");
            } else if ("verify-pin".equals(call)) {
                answer = verifyPin(c, body);
            } else {
                answer = error(2514, "not served: " + call);
            }
        }
        return in.seal(answer.toString());
    }

    static JsonObject verifyPin(Customer c, JsonObject body) {
        if (c.wrongPins >= MAX_WRONG_PINS) {
            return error(2511, "too many attempts");
        }
        if (!c.pin.equals(Json.s(body, "customer_pin"))) {
            c.wrongPins++;
            return c.wrongPins >= MAX_WRONG_PINS ? error(2511, "too many attempts") : error(2500, "incorrect pin");
        }
        c.wrongPins = 0;
        String newPin = Json.s(body, "new_customer_pin");
        if ("pin-change".equals(Json.s(body, "operation")) && newPin != null && !newPin.isEmpty()) {
            c.pin = newPin;
        }
        JsonObject ok = new JsonObject();
        ok.addProperty("status", "Success");
        return ok;
    }

    static JsonObject error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("status", "Failure");
        e.addProperty("error", message);
        e.addProperty("error_code", code);
        return e;
    }

    /** A request body as the SDK seals it, opened, with what the answer is sealed with. */
    static final class Sealed {
        String requestId, header, plain;
        byte[] aesKey;

        static Sealed open(JsonObject request) {
            try {
                Sealed s = new Sealed();
                JsonObject sub = request.getAsJsonObject("sub_header");
                s.requestId = sub.get("request_id").getAsString();
                s.header = s.requestId + "|MK_2FA|1.0|" + sub.get("key_type").getAsInt();
                ByteBuffer b = ByteBuffer.wrap(Base64.getDecoder().decode(request.get("encrypted_body").getAsString()));
                byte[] iv = new byte[b.getInt()];
                int tag = b.getInt();
                byte[] key = new byte[b.getInt()];
                b.get(iv);
                b.get(key);
                byte[] ct = new byte[b.remaining()];
                b.get(ct);
                Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
                rsa.init(Cipher.DECRYPT_MODE, keys().getPrivate(),
                        new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
                s.aesKey = rsa.doFinal(key);
                Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
                aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(s.aesKey, "AES"), new GCMParameterSpec(tag * 8, iv));
                aes.updateAAD(s.header.getBytes(StandardCharsets.UTF_8));
                s.plain = new String(aes.doFinal(ct), StandardCharsets.UTF_8);
                return s;
            } catch (Exception e) {
                throw new IllegalStateException("request not sealed for this server: " + e, e);
            }
        }

        String seal(String answer) {
            try {
                byte[] iv = new byte[12];
                new SecureRandom().nextBytes(iv);
                Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
                aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, iv));
                aes.updateAAD(header.getBytes(StandardCharsets.UTF_8));
                byte[] ct = aes.doFinal(answer.getBytes(StandardCharsets.UTF_8));
                ByteBuffer b = ByteBuffer.allocate(8 + iv.length + ct.length);
                b.putInt(iv.length).putInt(16).put(iv).put(ct);
                JsonObject sub = new JsonObject();
                sub.addProperty("request_id", requestId);
                JsonObject out = new JsonObject();
                out.add("sub_header", sub);
                out.addProperty("encrypted_body", Base64.getEncoder().encodeToString(b.array()));
                return out.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
