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
 * Pay PIN rules: the current PIN must match; three wrong PINs in a row block the customer. A
 * payment is authenticated with the PIN check's one-time pin_uid and a consent signed with the
 * customer's key (half of it kept by the SDK, half here). A fingerprint consent (authentication
 * type F) passed that way takes the fingerprint up; later that customer's fingerprint consents
 * (certificate type B, no pin_uid) are taken. Their ECDSA signature is not checked: the SDK sends
 * the fingerprint's public key only under a setting nothing sets (ConsentRequestFactory), so this
 * stand-in never holds it. Anything else is refused with 2514.
 */
public final class TwoFaApi {
    public static final String KEY_PROPERTY = "app.backend.twofa.key";
    static final int MAX_WRONG_PINS = 3;

    static final class Customer {
        String pin, keyFragment, pinUid, otp;
        java.security.PublicKey publicKey;
        int wrongPins;
        boolean fingerprint;
    }

    static final Map<String, Customer> customers = new HashMap<>();
    static String lastOtp;

    private TwoFaApi() {
    }

    static void register(BackendServer s) {
        keys();
        s.route("", "customer/v1", TwoFaApi::customer);
        s.route("", "customer/v2", TwoFaApi::customer);
        s.route("", "v1/drabedor-init", TwoFaApi::init);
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

    /**
     * A customer whose Pay PIN is set (what the first payment's PIN creation leaves). Returns the
     * SDK's half of the customer's private key (Base64), which the SDK keeps as
     * branotia_pk_local_fragment.
     */
    public static String seedCustomer(String customerId, String pin) {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            KeyPair pair = g.generateKeyPair();
            byte[] key = pair.getPrivate().getEncoded();
            byte[] local = new byte[key.length];
            new SecureRandom().nextBytes(local);
            byte[] server = new byte[key.length];
            for (int i = 0; i < key.length; i++) server[i] = (byte) (key[i] ^ local[i]);
            Customer c = new Customer();
            c.pin = pin;
            c.publicKey = pair.getPublic();
            c.keyFragment = Base64.getEncoder().encodeToString(server);
            synchronized (customers) {
                customers.put(customerId, c);
            }
            return Base64.getEncoder().encodeToString(local);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The payment page the SDK allows payments from (bank_info's web_payment_urls). */
    public static String paymentPage(BackendServer s) {
        return s.baseUrl() + "/twofa/pay";
    }

    /** v1/drabedor-init: the banks the SDK may pay with, the merchant and the transaction key. */
    static Object init(Req r) {
        Sealed in = Sealed.open(r.body);
        JsonObject card = new JsonObject();
        card.addProperty("consent_string_version", 1);
        card.addProperty("auth_api_version", 1);
        JsonObject urls = new JsonObject();
        com.google.gson.JsonArray pages = new com.google.gson.JsonArray();
        pages.add(paymentPage(BackendServer.current()));
        urls.add("2", pages);
        urls.add("3", pages);
        JsonObject bank = new JsonObject();
        bank.addProperty("bank_name", "Test Bank");
        bank.addProperty("web_payment_urls", urls.toString());
        bank.add("2", card);
        bank.add("3", card);
        JsonObject banks = new JsonObject();
        banks.add("999", bank);
        JsonObject merchant = new JsonObject();
        merchant.addProperty("merchant_id", "merchant-1");
        merchant.addProperty("merchant_app_id", "app-1");
        JsonObject key = new JsonObject();
        key.addProperty("txn_public_key", System.getProperty(KEY_PROPERTY));
        JsonObject ok = new JsonObject();
        ok.addProperty("status", "Success");
        ok.add("bank_info", banks);
        ok.add("merchant_info", merchant);
        ok.add("key_info", key);
        return in.seal(ok.toString());
    }

    /** Back to no customers (BackendServer.reset). */
    static void reset() {
        synchronized (customers) {
            customers.clear();
            lastOtp = null;
        }
    }

    /** The OTP the SMS channel would have delivered last. */
    public static String lastOtp() {
        synchronized (customers) {
            return lastOtp;
        }
    }

    public static String pinOf(String customerId) {
        synchronized (customers) {
            Customer c = customers.get(customerId);
            return c == null ? null : c.pin;
        }
    }

    /** /customer/v1 (registration) and /customer/v1|v2/{customerId}/{call} */
    static Object customer(Req r) {
        String customerId = r.arg(0);
        String call = String.join("/", r.args.subList(Math.min(1, r.args.size()), r.args.size()));
        Sealed in = Sealed.open(r.body);
        JsonObject body = Json.parse(in.plain);
        JsonObject answer;
        synchronized (customers) {
            Customer c = customers.get(customerId);
            if (customerId.isEmpty()) {
                answer = register(body);
            } else if (c == null) {
                answer = error(2506, "customer not registered");
            } else if ("verify-pin".equals(call)) {
                answer = verifyPin(c, body);
            } else if ("auth".equals(call)) {
                answer = authenticate(c, body);
            } else if ("drabedor/init-verify".equals(call)) {
                sendOtp(c);
                answer = success();
            } else if ("drabedor/otp-verify".equals(call)) {
                answer = verifyOtp(c, body);
            } else if ("drabedor/complete-verify".equals(call)) {
                answer = createPin(c, body);
            } else if ("drabedor-2fa-metrics".equals(call)) {
                answer = success();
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
        JsonObject ok = new JsonObject();
        ok.addProperty("status", "Success");
        if ("pin-change".equals(Json.s(body, "operation")) && !newPin.isEmpty()) {
            c.pin = newPin;
        } else {
            c.pinUid = java.util.UUID.randomUUID().toString();
            ok.addProperty("pin_uid", c.pinUid);
            ok.addProperty("private_key_server_fragment", c.keyFragment);
        }
        return ok;
    }

    /** customer/v2/{id}/auth: the payment consent, signed with the customer's key after a PIN check, or with the fingerprint's once taken up. */
    static JsonObject authenticate(Customer c, JsonObject body) {
        String pinUid = Json.s(body, "pin_uid");
        boolean finger = "F".equals(Json.s(body, "authentication_type"));
        if (finger && c.fingerprint && "B".equals(Json.s(body, "customer_certificate_type"))) {
            return authenticated();
        }
        if (c.pinUid == null || !c.pinUid.equals(pinUid)) {
            return error(2514, "payment not authenticated");
        }
        c.pinUid = null;
        try {
            java.security.Signature v = java.security.Signature.getInstance("SHA256withRSA");
            v.initVerify(c.publicKey);
            v.update(Json.s(body, "payment_consent").getBytes(StandardCharsets.UTF_8));
            if (!v.verify(Base64.getMimeDecoder().decode(Json.s(body, "customer_signature")))) {
                return error(2514, "consent signature does not verify");
            }
        } catch (Exception e) {
            return error(2514, "consent signature does not verify: " + e);
        }
        c.fingerprint |= finger;
        return authenticated();
    }

    static JsonObject authenticated() {
        JsonObject ok = success();
        ok.addProperty("auth_id", java.util.UUID.randomUUID().toString());
        ok.addProperty("load_redirect_url", "false");
        return ok;
    }

    static JsonObject success() {
        JsonObject ok = new JsonObject();
        ok.addProperty("status", "Success");
        return ok;
    }

    /** A new customer: keeps the SDK's public key and the server's half of its private key, sends an OTP. */
    static JsonObject register(JsonObject body) {
        Customer c = new Customer();
        try {
            byte[] key = Base64.getMimeDecoder().decode(Json.s(body, "customer_public_key"));
            c.publicKey = java.security.KeyFactory.getInstance("RSA").generatePublic(new java.security.spec.X509EncodedKeySpec(key));
        } catch (Exception e) {
            return error(2513, "no customer key: " + e);
        }
        c.keyFragment = Json.s(body, "private_key_server_fragment");
        sendOtp(c);
        String id = "cust-" + (customers.size() + 1);
        customers.put(id, c);
        JsonObject ok = success();
        ok.addProperty("customer_id", id);
        ok.addProperty("global_customer_id", "g-" + id);
        ok.addProperty("mk_accesstoken_reg", "token-" + id);
        ok.addProperty("merchant_name", "Bus tickets");
        return ok;
    }

    /** A new OTP by SMS: at registration, and again (init-verify) on the OTP screen's entry and Resend. */
    static void sendOtp(Customer c) {
        c.otp = String.format("%06d", new SecureRandom().nextInt(1_000_000));
        lastOtp = c.otp;
    }

    /** The OTP sent at registration, once; a wrong one is refused (2513: the SDK clears the field and asks again). */
    static JsonObject verifyOtp(Customer c, JsonObject body) {
        if (c.otp == null || !c.otp.equals(Json.s(body, "customer_otp"))) {
            return error(2513, "incorrect otp");
        }
        c.otp = null;
        c.pinUid = java.util.UUID.randomUUID().toString();
        JsonObject ok = success();
        ok.addProperty("is_pin_setup", String.valueOf(c.pin != null));
        ok.addProperty("pin_uid", c.pinUid);
        return ok;
    }

    /** The Pay PIN set after the OTP (complete-verify). */
    static JsonObject createPin(Customer c, JsonObject body) {
        String pin = Json.s(body, "customer_pin");
        if (c.pinUid == null || pin.length() != 4) {
            return error(2514, "pin not set up");
        }
        c.pin = pin;
        c.pinUid = java.util.UUID.randomUUID().toString();
        JsonObject ok = success();
        ok.addProperty("private_key_server_fragment", c.keyFragment);
        ok.addProperty("pin_uid", c.pinUid);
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
