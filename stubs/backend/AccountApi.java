// Stand-in for the app's backend server (test/dev only): login by OTP, profile, co-passengers, wallet, offers, membership, payment options.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Req;
import backend.Store.Coupon;
import backend.Store.Entry;
import backend.Store.Order;
import backend.Store.Passenger;
import backend.Store.Plan;
import backend.Store.Service;
import backend.Store.User;

import static backend.Json.fail;
import static backend.Json.money;
import static backend.Json.o;
import static backend.Json.ok;
import static backend.Json.s;

/** Account endpoints: OTP login, profile and co-passengers, wallet, offers, membership. */
final class AccountApi {
    private final Store st;
    private final BusApi bus;

    private AccountApi(Store st, BusApi bus) { this.st = st; this.bus = bus; }

    static void register(BackendServer s, BusApi bus) {
        AccountApi a = new AccountApi(s.store, bus);
        // OTP login
        s.route("app", "sendOtp", a::sendOtp);
        s.route("app", "appLogin", a::appLogin);
        s.route("app", "SignUp", a::signUp);
        s.route("app", "forgotPasswordOtp", a::forgotPassword);
        s.route("app", "changePasswordNew", a::resetPassword);
        s.route("app", "ChangePassword", a::changePassword);
        s.route("app", "changeMobileNo", a::changeMobile);
        s.route("app", "changeEmailID", a::changeEmail);
        s.route("app", "verifyChangeEmailIDOtp", a::verifyEmail);
        s.route("app", "resendOtp", a::sendOtp);
        s.route("app", "getOtpOnCall", a::sendOtp);
        s.route("app", "SignIn", a::signIn);
        s.route("app", "getOTP", a::verifyOtp);
        s.route("app", "validateOtp", a::resetSession);
        s.route("app", "UpdateMobile", a::updateMobile);
        s.route("app", "verifyUpdateMobileOtp", a::verifyNewMobile);
        s.route("app", "saveProfile", a::saveProfile);
        s.route("app", "appLogout", r -> ok("Logged out"));
        s.route("app", "getDeviceCodesList", a::deviceCodes);
        // profile
        s.route("app", "GetProfile", a::profile);
        s.route("app", "EditProfile", a::editProfile);
        s.route("app", "GetPassengersList", a::passengers);
        s.route("app", "ManagePassengersList", a::passengers);
        s.route("app", "checkvalidUpi", a::checkUpi);
        s.route("app", "saveUpiId", a::saveUpi);
        s.route("app", "deActivateUser", a::deleteAccount);
        // wallet
        s.route("app", "AbhiCash", a::wallet);
        s.route("app", "getWallet", a::walletHistory);
        s.route("app", "addAbhicash", a::addMoney);
        s.route("app", "addAbhicashNew", a::addMoney);
        s.route("app", "GetPaymentStatus", a::paymentStatus);
        s.route("app", "credPaymentStatus", a::paymentStatus);
        for (String area : new String[]{"hotels", "rentals", "trains"}) s.route(area, "walletCheck", a::wallet);
        // offers and coupons
        s.route("app", "getAllOffers", a::offers);
        s.route("app", "getOffers", a::offers);
        s.route("app", "getPassengerOffers", a::passengerOffers);
        s.route("app", "ValidateCoupon", a::validateCoupon);
        s.route("app", "getDiscounts", r -> ok("", "discount", "0"));
        s.route("app", "getTransactionAbortCoupon", r -> fail("No coupon"));
        // membership
        s.route("app", "primeTerms", a::primeTerms);
        s.route("app", "GetPrimeSubscription", a::buyPrime);
        s.route("app", "primeNotify", a::primeNotify);
        s.route("app", "getPrimeUsageInfo", a::primeUsage);
        s.route("app", "getReferralStats", a::referralStats);
        s.route("app", "referralTerms", r -> ok("", "headings", List.of(o("heading", "Terms", "titles", List.of("How referrals work"),
                "info", List.of(List.of(o("title", "Share your code", "desc", "Send your referral code or link to a friend."),
                        o("title", "Your friend gets Rs.50", "desc", "A friend who signs in for the first time with your code gets Rs.50 promotional cash in the wallet.")))))));
        // payment options
        s.route("app", "GetPGconf", a::paymentOptions);
        s.route("app", "GetPaymentInfo", a::paymentOptions);
        s.route("rentals", "paymentInfo", a::paymentOptions);
        s.route("hotels", "paymentInfo", a::paymentOptions);
        s.route("app", "getSavedCards", a::savedCards);
        s.route("app", "deleteCard", a::deleteCard);
        s.route("app", "checkGatewayEligibility", r -> ok("", "paymentEligibilities", new JsonArray()));
        s.route("app", "simplWalletEligible", r -> fail("Not eligible"));
        s.route("app", "simplInfo", r -> fail("Not available"));
        s.route("app", "getTwidPaymentMethods", r -> fail("Not available"));
        s.route("app", "getCustomerPgWalletToken", r -> fail("No linked wallets"));
        s.route("app", "getCustomer", a::customer);
        // help pages: /app/faqs/<tab> and /app/terms/<tab> (the web pages of the FAQ and terms screens)
        for (String tab : new String[]{"bus", "hotel", "bushire", "trains", "prime"}) s.route("app", tab, a::helpPage);
        s.route("", "privacyapp", a::helpPage); // the privacy and contact pages of the help tab and the menu
        s.route("", "appcontact", a::helpPage);
    }

    private User user(Req r) {
        User u = st.byKey(r.userKey);
        return u != null ? u : st.byKey(s(r.body, "key", "authenticate", "loginKey"));
    }

    // ---- OTP login ---------------------------------------------------------------------------

    static boolean validMobile(String m) { return m.matches("[6-9][0-9]{9}"); }

    private Object sendOtp(Req r) {
        String m = s(r.body, "mobile", "mobileNum", "mobile_no", "phonenum");
        if (m.isEmpty()) { User u = user(r); if (u != null) m = u.mobile; }
        if (!validMobile(m)) return fail("Please enter a valid 10 digit mobile number");
        st.issueOtp(m);
        String ref = s(r.body, "reference");
        return ok("OTP sent to " + m, "mobile", m, "verified", "N", "required", "otp", "otp_resend_code", "30", "reference", ref.isEmpty() ? null : ref);
    }

    JsonObject login(User u, String message) {
        LocalDate today = st.now().toLocalDate();
        return ok(message, "key", u.key, "verified", "Y", "isNewUser", u.isNew ? "1" : "0", "update", u.isNew ? "1" : "0", "accountId", u.key,
                "name", u.name, "username", u.email, "fullname", u.name, "email", u.email, "mobile", u.mobile, "mobile_number", u.mobile,
                "gender", u.gender, "stateCode", u.stateCode, "upiId", u.upiId, "isloggedin", "1",
                "wallet_balance", money(u.balance()), "isPrimeMember", u.isMember(today) ? "1" : "0",
                "primeExpiryDate", u.primeUntil == null ? "" : u.primeUntil.toString(),
                "referral_code", "REF" + u.mobile.substring(6));
    }

    private Object signIn(Req r) {
        String m = s(r.body, "mobile", "phonenum");
        String code = s(r.body, "otp", "data");
        if (!validMobile(m)) return fail("Please enter a valid 10 digit mobile number");
        String why = st.checkOtp(m, code);
        if (why != null) return fail(why);
        User u = st.signIn(m);
        String ref = s(r.body, "referralCode");
        if (u.isNew && !ref.isEmpty()) {
            for (User x : st.usersByKey.values())
                if (x != u && ref.equalsIgnoreCase("REF" + x.mobile.substring(6))) { st.credit(u, 50, "Referral bonus", ref, true); break; }
        }
        return login(u, u.isNew ? "Welcome! Your account is created" : "Login successful");
    }

    private User byLogin(String id) {
        if (id.isEmpty()) return null;
        for (User u : st.usersByKey.values()) if (u.mobile.equals(id) || u.email.equalsIgnoreCase(id)) return u;
        return null;
    }

    /** Password login when a password comes, else the OTP is sent. */
    private Object appLogin(Req r) {
        String pwd = s(r.body, "LoginPassword");
        if (pwd.isEmpty()) return sendOtp(r);
        User u = byLogin(s(r.body, "mobile", "EmailID"));
        if (u == null || u.password.isEmpty() || !u.password.equals(pwd)) return fail("Invalid login details");
        return login(u, "Login successful");
    }

    private Object signUp(Req r) {
        String m = s(r.body, "reg_Mobile", "mobile"), email = s(r.body, "reg_EmailID", "email"), pwd = s(r.body, "reg_LoginPassword");
        if (!validMobile(m)) return fail("Please enter a valid 10 digit mobile number");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Please enter a valid email");
        if (pwd.length() < 6) return fail("The password needs at least 6 characters");
        if (!pwd.equals(s(r.body, "conf_LoginPassword"))) return fail("The passwords do not match");
        if (byLogin(m) != null || byLogin(email) != null) return fail("This mobile number or email is already registered");
        User u = st.signIn(m);
        u.email = email; u.password = pwd; u.name = (s(r.body, "reg_FName") + " " + s(r.body, "reg_LName")).trim();
        st.issueOtp(m);
        return ok("Please verify your mobile number with the OTP sent to " + m, "key", u.key, "mobile", m, "verified", "N", "required", "otp");
    }

    /** Forgot password: the id typed (email or mobile) comes in "email"; the OTP goes to the account's mobile. */
    private Object forgotPassword(Req r) {
        User u = byLogin(s(r.body, "email", "mobile"));
        if (u == null) return fail("No account with these details");
        st.issueOtp(u.mobile);
        return ok("OTP sent to " + u.mobile, "mobile", u.mobile, "required", "otp");
    }

    private final Map<String, String> resetSessions = new java.util.HashMap<>(); // reset session id -> mobile

    /** The forgot-password OTP: a right one opens a reset session for the new password. */
    private Object resetSession(Req r) {
        String m = s(r.body, "mobile", "phonenum");
        String why = st.checkOtp(m, s(r.body, "otp", "data"));
        if (why != null) return fail(why);
        String session = st.token("RS");
        resetSessions.put(session, m);
        return ok("OTP verified", "verified", "Y", "required", "password", "session_id", session, "mobile", m);
    }

    private Object resetPassword(Req r) {
        String m = resetSessions.get(s(r.body, "session_id"));
        User u = m == null ? null : byLogin(m);
        if (u == null) return fail("Your reset session has expired, please start again");
        String pwd = s(r.body, "new_password");
        if (pwd.length() < 6) return fail("The password needs at least 6 characters");
        if (!pwd.equals(s(r.body, "cnf_password"))) return fail("The passwords do not match");
        u.password = pwd;
        resetSessions.remove(s(r.body, "session_id"));
        return ok("Password changed");
    }

    private Object changePassword(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login");
        if (!u.password.isEmpty() && !u.password.equals(s(r.body, "ch_currentPwd"))) return fail("The current password is wrong");
        String pwd = s(r.body, "ch_newPwd");
        if (pwd.length() < 6) return fail("The password needs at least 6 characters");
        if (!pwd.equals(s(r.body, "ch_confPwd"))) return fail("The passwords do not match");
        u.password = pwd;
        return ok("Password changed");
    }

    private static boolean oldMobileStep(Req r) { return BusApi.yes(s(r.body, "isOldMobileNoOTP")); }

    private Object changeMobile(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login");
        String m = s(r.body, "newMobileNo", "mobile");
        if (!validMobile(m)) return fail("Please enter a valid 10 digit mobile number");
        User other = st.byMobile(m);
        if (other != null && other != u) return fail("This mobile number is already registered");
        st.issueOtp(u.mobile); // the old number confirms the change first
        return ok("OTP sent to " + u.mobile, "required", "otp", "isOldMobileNoOTP", "1", "oldMobileNo", u.mobile, "newMobileNo", m);
    }

    private Object changeEmail(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login");
        String email = s(r.body, "newEmail", "email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Please enter a valid email");
        if (byLogin(email) != null) return fail("This email is already registered");
        u.pendingEmail = email;
        st.issueOtp(u.mobile);
        return ok("OTP sent to " + u.mobile, "required", "otp", "newEmail", email);
    }

    private Object verifyEmail(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login");
        if (u.pendingEmail.isEmpty()) return fail("Please request the email change first");
        String why = st.checkOtp(u.mobile, s(r.body, "otp", "data"));
        if (why != null) return fail(why);
        u.email = u.pendingEmail;
        u.pendingEmail = "";
        return ok("Email updated", "email", u.email);
    }

    private Object updateMobile(Req r) {
        User u = user(r);
        String m = s(r.body, "newMobileNo", "mobile");
        if (u == null) return fail("Please login");
        if (!validMobile(m)) return fail("Please enter a valid 10 digit mobile number");
        User other = st.byMobile(m);
        if (other != null && other != u) return fail("This mobile number is already registered");
        st.issueOtp(m);
        return ok("OTP sent to " + m, "newMobileNo", m, "verified", "N", "required", "otp");
    }

    private Object verifyNewMobile(Req r) {
        User u = user(r);
        String m = s(r.body, "newMobileNo", "mobile");
        if (u == null) return fail("Please login");
        if (oldMobileStep(r)) {
            String why = st.checkOtp(u.mobile, s(r.body, "otp", "data"));
            if (why != null) return fail(why);
            st.issueOtp(m); // then the new number
            return ok("OTP sent to " + m, "verified", "Y", "isOldMobileNoOTP", "Y", "newMobileNo", m, "mobile", u.mobile);
        }
        String why = st.checkOtp(m, s(r.body, "otp", "data"));
        if (why != null) return fail(why);
        User moved = new User(u.key, m);
        moved.name = u.name; moved.email = u.email; moved.password = u.password; moved.gender = u.gender; moved.dob = u.dob; moved.stateCode = u.stateCode; moved.upiId = u.upiId;
        moved.primeUntil = u.primeUntil; moved.primePlan = u.primePlan; moved.primeSaved = u.primeSaved;
        moved.wallet.addAll(u.wallet); moved.passengers.addAll(u.passengers); moved.couponUses.putAll(u.couponUses);
        st.usersByKey.put(u.key, moved);
        return login(moved, "Mobile number updated");
    }

    private Object saveProfile(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login");
        String name = s(r.body, "fullName", "customer_name", "first_name");
        String email = s(r.body, "emailID", "email", "email_id");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Please enter a valid email");
        if (!name.isEmpty()) u.name = name;
        if (!email.isEmpty()) u.email = email;
        String g = s(r.body, "gender");
        if (!g.isEmpty()) u.gender = g;
        u.isNew = false;
        return login(u, "Profile saved");
    }

    /** Authorization codes for the partner services (flights/hotels, metro, airport), tied to the user. */
    private Object deviceCodes(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login");
        String code = st.token("AC"), metro = st.token("MT"), airport = st.token("AP");
        st.partnerCodes.put(code, u.key);
        st.partnerCodes.put(metro, u.key);
        st.partnerCodes.put(airport, u.key);
        return ok("", "prd", s(r.body, "prd"), "scope", s(r.body, "scope"), "authorization_code", code, "metro", metro, "airport", airport);
    }

    // ---- profile and co-passengers -----------------------------------------------------------

    private List<JsonObject> passengerList(User u) {
        List<JsonObject> l = new ArrayList<>();
        for (Passenger p : u.passengers) l.add(o("id", p.id, "first_name", p.first, "last_name", p.last, "age", p.age, "gender", p.gender, "isRecent", "0"));
        return l;
    }

    private Object profile(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login");
        String[] n = u.name.split(" ", 2);
        LocalDate today = st.now().toLocalDate();
        return ok("", "statusCode", "200", "passengers", passengerList(u), "account", o("firstName", n[0], "lastName", n.length > 1 ? n[1] : "",
                "emailId", u.email, "phone", u.mobile, "gender", u.gender, "DOB", u.dob, "stateCode", u.stateCode, "upiId", u.upiId,
                "isPrimeMember", u.isMember(today) ? "1" : "0", "primeExpiryDate", u.primeUntil == null ? "" : u.primeUntil.toString(),
                "referralCode", "REF" + u.mobile.substring(6), "address", b(u, "address"), "city", b(u, "city"), "state", b(u, "state"),
                "zip", b(u, "zip"), "gstNo", b(u, "gstNo")));
    }

    private String b(User u, String field) { return u.billing == null ? null : s(u.billing, field); }

    private Object editProfile(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login");
        if (r.body.has("pinCode") && !r.body.has("pr_FName")) { // the billing address screen sends the address without the name
            u.billing = o("address", s(r.body, "address"), "city", s(r.body, "city"), "state", s(r.body, "state"),
                    "zip", s(r.body, "pinCode"), "gstNo", s(r.body, "GSTIN"));
            if (!s(r.body, "stateCode").isEmpty()) u.stateCode = s(r.body, "stateCode");
            return ok("Billing address updated");
        }
        String first = s(r.body, "pr_FName"), last = s(r.body, "pr_LName");
        if (first.isEmpty()) return fail("Please enter your name");
        u.name = (first + " " + last).trim();
        String g = s(r.body, "pr_Gender");
        if (!g.isEmpty()) u.gender = g;
        u.dob = s(r.body, "pr_DOB");
        String sc = s(r.body, "stateCode");
        if (!sc.isEmpty()) u.stateCode = sc;
        return ok("Profile updated", "name", u.name);
    }

    private Object passengers(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login");
        String method = s(r.body, "method");
        List<JsonObject> items = new ArrayList<>();
        if (r.body.has("passengers_list") && r.body.get("passengers_list").isJsonArray())
            for (var e : r.body.getAsJsonArray("passengers_list")) items.add(e.getAsJsonObject());
        else if (!s(r.body, "first_name", "passenger_id").isEmpty()) items.add(o("id", s(r.body, "passenger_id"), "first_name", s(r.body, "first_name"),
                "last_name", s(r.body, "last_name"), "age", s(r.body, "age"), "gender", s(r.body, "gender")));
        String lastId = "";
        for (JsonObject p : items) {
            String id = s(p, "id", "passenger_id");
            Passenger found = null;
            for (Passenger x : u.passengers) if (x.id.equals(id)) found = x;
            if (method.equalsIgnoreCase("delete")) {
                if (found == null) return fail("No such passenger");
                u.passengers.remove(found);
                continue;
            }
            if (!method.equalsIgnoreCase("add") && !method.equalsIgnoreCase("update")) continue;
            if (s(p, "first_name").isEmpty()) return fail("Please enter the passenger's name");
            double age = Json.num(s(p, "age"));
            if (age < 1 || age > 120) return fail("Please enter a valid age");
            if (found == null) { found = new Passenger(); found.id = st.next("P"); u.passengers.add(found); }
            found.first = s(p, "first_name"); found.last = s(p, "last_name"); found.age = s(p, "age"); found.gender = s(p, "gender");
            lastId = found.id;
        }
        List<JsonObject> l = passengerList(u);
        return ok(method.isEmpty() ? "" : "Passengers updated", "passenger_id", lastId, "passengers", l, "passengersList", l);
    }

    private Object checkUpi(Req r) {
        String id = s(r.body, "upiId", "customerVpa");
        if (!id.matches("[A-Za-z0-9._-]{2,}@[A-Za-z]{2,}")) return fail("Invalid UPI ID");
        User u = user(r);
        return ok("UPI ID verified", "upiId", id, "customerName", u == null ? "" : u.name);
    }

    private Object saveUpi(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login");
        String id = s(r.body, "upiId", "customerVpa");
        if (!id.matches("[A-Za-z0-9._-]{2,}@[A-Za-z]{2,}")) return fail("Invalid UPI ID");
        u.upiId = id;
        return ok("UPI ID saved", "upiId", id);
    }

    private Object deleteAccount(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login");
        for (Order o : st.orders.values())
            if (o.userKey.equals(u.key) && o.kind.equals("bus") && o.status.equals("CONFIRMED") && o.departure().isAfter(st.now()))
                return fail("Please cancel or complete your upcoming trips first");
        st.usersByKey.remove(u.key);
        return o("status", "success", "message", "Your account is deleted"); // this answer's status is lower-case
    }

    // ---- wallet ------------------------------------------------------------------------------

    private JsonObject balances(User u, String message) {
        double promo = u.promoBalance(), all = u.balance();
        return ok(message, "wallet_balance", money(all), "eligible_balance", money(all), "promo_balance", money(promo),
                "nonpromo_balance", money(all - promo), "promo_title", "Promotional", "nonpromo_title", "Main balance",
                "promo_enabled", "1", "wallet_check", all > 0 ? "1" : "0");
    }

    /** Redeeming a voucher and sending money are confirmed by an OTP to the user's mobile (see verifyOtp). */
    private Object wallet(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login");
        String method = s(r.body, "method");
        if (method.equalsIgnoreCase("validateRedeemvoucher")) {
            String code = s(r.body, "voucher_number").trim().toUpperCase();
            if (!st.vouchers.containsKey(code)) return fail("Invalid or already used voucher");
            String ref = st.next("RD");
            st.pendingWallet.put(ref, new String[]{"redeem", u.key, code, money(st.vouchers.get(code))});
            st.issueOtp(u.mobile);
            return ok("OTP sent to " + u.mobile, "required", "otp", "reference", ref);
        }
        if (method.equalsIgnoreCase("sendmoneynow")) {
            String to = s(r.body, "mobile");
            double amt = Json.num(s(r.body, "amount"));
            User dest = st.byMobile(to);
            if (dest == null) return fail("No account with mobile " + to);
            if (dest == u) return fail("You cannot send money to yourself");
            if (amt <= 0) return fail("Please enter a valid amount");
            if (amt > u.balance() - u.promoBalance()) return fail("Insufficient balance (promotional money cannot be transferred)");
            String ref = st.next("TR");
            st.pendingWallet.put(ref, new String[]{"transfer", u.key, to, money(amt)});
            st.issueOtp(u.mobile);
            return ok("OTP sent to " + u.mobile, "required", "otp", "reference", ref);
        }
        return balances(u, "");
    }

    /** The getOTP endpoint: confirms a wallet action (method verifyOTP) or signs in (verifyAccount and others). */
    private Object verifyOtp(Req r) {
        if (!s(r.body, "method").equalsIgnoreCase("verifyOTP")) return signIn(r);
        User u = user(r);
        if (u == null) return fail("Please login");
        String ref = s(r.body, "reference");
        String[] p = st.pendingWallet.get(ref);
        if (p == null) {
            String voucher = s(r.body, "voucher_number").trim().toUpperCase();
            for (Map.Entry<String, String[]> e : st.pendingWallet.entrySet())
                if (e.getValue()[0].equals("redeem") && e.getValue()[1].equals(u.key) && e.getValue()[2].equals(voucher)) { ref = e.getKey(); p = e.getValue(); }
        }
        if (p == null || !p[1].equals(u.key)) return fail("Nothing to confirm, please try again");
        String why = st.checkOtp(u.mobile, s(r.body, "data", "otp"));
        if (why != null) return fail(why, "required", "otp", "reference", ref);
        st.pendingWallet.remove(ref);
        double amt = Json.num(p[3]);
        if (p[0].equals("redeem")) {
            if (st.vouchers.remove(p[2]) == null) return fail("Invalid or already used voucher");
            st.credit(u, amt, "Top-up voucher " + p[2], p[2], false);
            return balances(u, "Rs." + money(amt) + " added to your wallet");
        }
        User dest = st.byMobile(p[2]);
        if (dest == null) return fail("No account with mobile " + p[2]);
        if (amt > u.balance() - u.promoBalance()) return fail("Insufficient balance (promotional money cannot be transferred)");
        st.debit(u, amt, "Sent to " + p[2], ref);
        st.credit(dest, amt, "Received from " + u.mobile, ref, false);
        return balances(u, "Rs." + money(amt) + " sent to " + p[2]);
    }

    private Object walletHistory(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login");
        List<JsonObject> h = new ArrayList<>();
        double running = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (Entry e : u.wallet) {
            running += e.amount;
            rows.add(o("transaction_id", e.id, "description", e.description, "reference", e.reference, "amount", money(Math.abs(e.amount)),
                    "transaction_type", e.amount >= 0 ? "credit" : "debit", "transaction_mode", e.amount >= 0 ? "Credit" : "Debit", "type", e.promo ? "promo" : "main", "create_date", e.date,
                    "createDateTwfFormat", e.date, "wallet_balance", money(running), "status", "Success"));
        }
        for (int i = rows.size() - 1; i >= 0; i--) h.add(rows.get(i));
        double promo = u.promoBalance();
        return ok(h.isEmpty() ? null : "", "wallet_balance", money(u.balance()), "history", h, "canLoadMore", "0", // empty: no message, the app has its own
                "promotional", o("balance", money(promo), "title", "Promotional", "show", "1"),
                "non_promotional", o("balance", money(u.balance() - promo), "title", "Main balance", "show", "1"),
                "transfer", "1", "enable_AddMoney", "1", "enable_redeem", "1", "min_AddValue", "10", "max_AddValue", "10000");
    }

    private Object addMoney(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login");
        double amt = Json.num(s(r.body, "amount", "abhicash"));
        if (amt < 10 || amt > 10000) return fail("Please add between Rs.10 and Rs.10000");
        Order o = new Order(st.next("ADD"), "addmoney", u.key, st.stamp());
        o.amount = amt; o.payable = amt; o.paymentRefId = st.next("PAY");
        st.orders.put(o.id, o);
        return bus.orderResponse(o, r);
    }

    private Object paymentStatus(Req r) {
        String id = r.args.isEmpty() ? "" : r.arg(0);
        Order o = st.orders.get(s(r.body, "order_id", "orderId", "order"));
        if (o == null) o = st.orders.get(id);
        if (o == null) return fail("Unknown order");
        st.complete(o);
        boolean done = o.status.equals("CONFIRMED");
        // the app's gateway screen knows "Success" and "fail": a payment not received by the time it asks has failed
        return o("status", done ? "Success" : "Fail", "message", done ? "Payment successful" : "Payment not received",
                "order_id", o.id, "amount", money(o.amount), "paymentRefId", o.paymentRefId, "primeId", o.plan == null ? null : o.plan.id);
    }

    // ---- offers and coupons ------------------------------------------------------------------

    private JsonObject offer(Coupon c) {
        return o("cp_id", c.code, "coupon", c.code, "couponCode", c.code, "title", c.title, "subTitle", "Use code " + c.code,
                "description", c.description, "validFrom", c.validFrom.toString(), "expDate", c.validTo.toString(),
                "offerType", c.product, "category", c.product, "isPrime", "0", "priority", "1", "isHome", "1");
    }

    private Object offers(Req r) {
        String product = r.q("offerType").isEmpty() ? "" : r.q("offerType");
        LocalDate today = st.now().toLocalDate();
        List<JsonObject> l = new ArrayList<>();
        for (Coupon c : st.coupons.values())
            if (!today.isBefore(c.validFrom) && !today.isAfter(c.validTo) && (product.isEmpty() || product.equals(c.product))) {
                // the app's codes: offer type "0" is a bus offer, tickets and hire alike (the offers page keeps "0" and "2");
                // categories are numbers ("1-10" groups 1 to 10, "11" is bus hire)
                JsonObject x = offer(c);
                boolean bus = c.product.equals("bus");
                x.addProperty("offerType", "0");
                x.addProperty("category", bus ? "1" : "11");
                x.addProperty("notificationId", c.code);
                l.add(x);
            }
        for (Plan plan : st.plans.values()) // the plans on offer, as home banners (bannerType opens the membership page)
            l.add(o("cp_id", "PLAN" + plan.id, "notificationId", "PLAN" + plan.id, "title", plan.name, "subTitle", "Buy for Rs." + money(plan.amount),
                    "description", plan.name, "offerType", "2", "category", "1", "isPrime", "0", "priority", "0", "isHome", "1",
                    "bannerType", plan.id, "imageUrl", bus.baseUrl() + "/img/membership.png"));
        return o("status", "Success", "offers", l, "offersType", List.of(o("offerType", "All", "offerId", ""), o("offerType", "Bus", "offerId", "1-10"),
                o("offerType", "Bus hire", "offerId", "11")));
    }

    private Object passengerOffers(Req r) {
        User u = user(r);
        Service sv = st.services.get(s(r.body, "serviceKey"));
        LocalDate d = Store.date(s(r.body, "jdate", "jDate"));
        double fare = Json.num(s(r.body, "totalBaseFare", "totalFare"));
        if (fare == 0 && sv != null) fare = sv.fare;
        List<JsonObject> l = new ArrayList<>();
        for (Coupon c : st.coupons.values()) {
            Object res = st.applyCoupon(c.code, u, "bus", fare, d, sv == null ? null : sv.op);
            if (res instanceof Double) { JsonObject x = offer(c); x.addProperty("subTitle", "Save Rs." + money((Double) res)); l.add(x); }
        }
        return o("status", "Success", "offers", l);
    }

    private Object validateCoupon(Req r) {
        User u = user(r);
        Service sv = st.services.get(s(r.body, "serviceid", "serviceId"));
        LocalDate d = Store.date(s(r.body, "jdate", "journeyDate", "busStartDate"));
        double fare = Json.num(s(r.body, "baseFare", "totalfare", "totalAmt", "totalFare", "ticketFare"));
        if (fare == 0 && sv != null) fare = sv.fare * Math.max(1, Json.num(s(r.body, "noofseats", "noOfSeats", "seatCount")));
        Object res = st.applyCoupon(s(r.body, "couponcode"), u, "bus", fare, d, sv == null ? null : sv.op);
        if (res instanceof String) return fail((String) res, "discount", "0", "coupon", s(r.body, "couponcode"));
        return ok("Coupon applied: you save Rs." + money((Double) res), "discount", money((Double) res), "coupon", s(r.body, "couponcode").toUpperCase());
    }

    // ---- membership --------------------------------------------------------------------------

    private Object primeTerms(Req r) {
        User u = user(r);
        List<JsonObject> plans = new ArrayList<>();
        for (Plan p : st.plans.values())
            plans.add(o("primeType", p.id, "bannerType", p.id, "buttonType", "0", "amount", money(p.amount), "buttonText", p.name, "buyButton", "Buy for Rs." + money(p.amount),
                    "primeSuccess", o("title", p.name + " is active"),
                    "primeHeadings", List.of(o("heading", money(p.discountPercent) + "% off every bus ticket", "subheading", "Up to Rs." + money(p.maxDiscount) + " a booking",
                            "info", List.of(o("title", "Member discount", "desc", money(p.discountPercent) + "% off the base fare of every bus ticket, up to Rs." + money(p.maxDiscount) + "."))),
                            o("heading", "Valid for " + p.days + " days", "subheading", "From the day you buy",
                                    "info", List.of(o("title", "Validity", "desc", "The membership ends " + p.days + " days after the purchase."))))));
        LocalDate today = st.now().toLocalDate();
        boolean member = u != null && u.isMember(today);
        return ok("", "title", "Membership", "primeMembershipPlans", plans, "validTill", member ? u.primeUntil.toString() : "",
                "primeActivationMessage", member ? "Your membership is active till " + u.primeUntil : "");
    }

    private Plan plan(Req r) {
        Plan p = st.plans.get(s(r.body, "primeId", "prime"));
        if (p != null) return p;
        double amount = Json.num(s(r.body, "primeAmount", "amount"));
        for (Plan x : st.plans.values()) if (x.amount == amount) return x;
        return null;
    }

    private Object buyPrime(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login to buy a membership");
        Plan p = plan(r);
        if (p == null) return fail("Please choose a plan");
        Order o = new Order(st.next("MEM"), "prime", u.key, st.stamp());
        o.plan = p; o.amount = p.amount;
        if (BusApi.yes(s(r.body, "walletcheck", "wallet_check"))) o.walletUse = Math.min(u.balance(), o.amount);
        o.payable = o.amount - o.walletUse;
        o.paid = o.payable == 0;
        o.paymentRefId = st.next("PAY");
        st.orders.put(o.id, o);
        JsonObject res = bus.orderResponse(o, r);
        res.addProperty("primeId", p.id);
        return res;
    }

    private Object primeNotify(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login");
        for (Order o : st.orders.values()) if (o.kind.equals("prime") && o.userKey.equals(u.key)) st.complete(o);
        boolean member = u.isMember(st.now().toLocalDate());
        return member ? ok("Your membership is active till " + u.primeUntil, "validTill", u.primeUntil.toString()) : fail("No active membership");
    }

    private Object primeUsage(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login");
        boolean member = u.isMember(st.now().toLocalDate());
        return o("status", member ? "Success" : "Fail", "message", member ? "" : "No active membership",
                "validTill", member ? u.primeUntil.toString() : "",
                "primeUsageDetails", List.of(o("subHeading", "You saved", "savedAmount", money(u.primeSaved), "titles", List.of("You saved Rs." + money(u.primeSaved)))),
                "primeInfo", o("welcomeName", u.name));
    }

    private Object referralStats(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login");
        int count = 0;
        double earned = 0;
        String code = "REF" + u.mobile.substring(6);
        for (User x : st.usersByKey.values())
            for (Entry e : x.wallet) if (e.reference.equalsIgnoreCase(code)) { count++; earned += e.amount; }
        String link = bus.baseUrl() + "/refer/" + code;
        return ok("", "referralStats", o("refCode", code, "shortLink", link,
                "message", "Use my code " + code + " on your first bus booking",
                "emailMessage", "Join me with code " + code + ": " + link,
                "stats", List.of(o("title", "Friends joined", "value", String.valueOf(count)),
                        o("title", "Earned", "value", "Rs." + money(earned), "isHighlight", "1"))));
    }

    // ---- payment options ---------------------------------------------------------------------

    private Object paymentOptions(Req r) {
        List<JsonObject> seq = List.of(o("title", "UPI", "seqNo", "1", "payment_mode", "UPI"), o("title", "Cards", "seqNo", "2", "payment_mode", "CC"),
                o("title", "Net Banking", "seqNo", "3", "payment_mode", "NB"));
        return o("status", "Success", "seqList", seq,
                "UPI", List.of(o("PayTypeName", "UPI", "Title", "UPI", "payment_mode", "UPI", "gateway", "gateway", "seqNo", "1")),
                "CreditCards", List.of(o("PayTypeName", "Credit Card", "Title", "Credit Card", "payment_mode", "CC", "gateway", "gateway", "seqNo", "1")),
                "DebitCards", List.of(o("PayTypeName", "Debit Card", "Title", "Debit Card", "payment_mode", "DC", "gateway", "gateway", "seqNo", "1")),
                "NetBanking", List.of(o("PayTypeName", "Net Banking", "Title", "Net Banking", "payment_mode", "NB", "gateway", "gateway", "seqNo", "1")),
                "amazonpay", List.of(o("PayTypeName", "Amazon Pay", "Title", "Amazon Pay", "payment_mode", "10", "gateway", "amazon", "seqNo", "1")),
                "SavedCards", new JsonArray(), "saved_cards_count", "0");
    }

    private Object customer(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login");
        return ok("", "id", u.key, "first_name", u.name, "email_address", u.email, "mobile_number", u.mobile, "mobile_country_code", "91");
    }

    // ---- saved cards: the cards a gateway keeps for a user, as tokens (seeded: two for U1001, the second expired;
    // "expired" is "0" or "1"); BackendServer.reset() seeds them again --

    private static final Map<String, List<JsonObject>> cards = new java.util.HashMap<>();
    static { resetCards(); }

    static void resetCards() {
        cards.clear();
        cards.put("U1001", new ArrayList<>(List.of(
            o("card_token", "CT-1001-1", "card_number", "4111-XXXX-XXXX-1111", "card_isin", "411111", "card_brand", "VISA",
                    "card_type", "CREDIT", "card_issuer", "HDFC Bank", "name_on_card", "ASHA RAO", "card_exp_month", "12",
                    "card_exp_year", "2030", "expired", "0"),
            o("card_token", "CT-1001-2", "card_number", "5105-XXXX-XXXX-5100", "card_isin", "510510", "card_brand", "MASTERCARD",
                    "card_type", "DEBIT", "card_issuer", "ICICI Bank", "name_on_card", "ASHA RAO", "card_exp_month", "03",
                    "card_exp_year", "2024", "expired", "1"))));
    }

    private Object savedCards(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login");
        return ok("", "SavedCards", cards.getOrDefault(u.key, List.of()));
    }

    private Object deleteCard(Req r) {
        User u = user(r);
        if (u == null) return fail("Please login");
        String token = s(r.body, "card_token");
        List<JsonObject> mine = cards.getOrDefault(u.key, new ArrayList<>());
        if (!mine.removeIf(c -> s(c, "card_token").equals(token))) return fail("No such saved card");
        return ok("Card deleted");
    }

    // ---- help pages ------------------------------------------------------------------------

    private Object helpPage(Req r) {
        String tab = r.name;
        if (r.path.contains("/faqs/"))
            return "<html><body><h1>Frequently asked questions (" + tab + ")</h1>"
                    + "<h3>How do I cancel my ticket?</h3><p>Open the trip under Bookings and choose Cancel; the refund follows the operator's policy.</p>"
                    + "<h3>When do I get my refund?</h3><p>Refunds reach the original payment method in 5-7 working days, or your wallet at once.</p>"
                    + "</body></html>";
        if (r.path.contains("/terms/"))
            return "<html><body><h1>Terms and conditions (" + tab + ")</h1>"
                    + "<p>Tickets are sold on behalf of the operators, whose cancellation policies apply.</p>"
                    + "<p>Carry a valid photo ID and the e-ticket when you board.</p></body></html>";
        if (tab.equals("privacyapp"))
            return "<html><body><h1>Privacy policy</h1><p>We use your name, mobile number and email to book your tickets and to reach you about your trips.</p>"
                    + "<p>Payment details go to the payment gateway only; we do not keep card numbers.</p></body></html>";
        if (tab.equals("appcontact"))
            return "<html><body><h1>Contact us</h1><p>Customer care is open every day from 6 am to 11 pm.</p>"
                    + "<p>Write to care@travel.example with your ticket number.</p></body></html>";
        return BusApi.NOT_FOUND;
    }
}
