/*
 * Builds and sends a signed payment consent request for a card or net-banking payment.
 * buildConsentRequest composes a readable consent sentence from AuthConfig and signs it, either
 * with a Base64 private key or with a provided Signature. It then fills a JSON body with session
 * fields, payment details, the Base64 signature and single-use values taken from SecureStorage.
 * The body goes to DrabedorApi.authenticate, whose LoadResult is returned, while exceptions raised
 * during the build become error LoadResults instead. The static consentSubmitted flag records that
 * a request reached the send step.
 */
package branotia;

import android.app.Activity;

import java.security.PrivateKey;
import java.security.Signature;
import java.util.Arrays;

import branotia.core.data.MKCryptoException;

import org.json.JSONObject;

public class ConsentRequestFactory {
  public static final String LOG_TAG = ConsentRequestFactory.class.getSimpleName() + "-Drabedor";
  /**
   * Set to true just before authenticate is called and never reset in this class. Being static, it
   * is shared by every caller in the process.
   */
  public static boolean consentSubmitted = false;

  /**
   * Returns null when config is null, a LoadResult(1, 23) on a crypto failure, and a
   * LoadResult(1, 22) on any other exception.
   */
  public static LoadResult buildConsentRequest(Activity activity, SecureStorage secureStorage, String owner, String deviceId,
                                               String customerId, String authToken, String merchantName, AuthConfig config, String pemStringPK,
                                               Signature fidoSignature, String ownerPhone, String authType, String sdkSessionId, String pinToken, String consentType) {
    LoadResult result = null;
    if (config != null) {
      DrabedorApi api = DrabedorApi.getInstance();
      String timestamp = BranotiaUtils.getCurrentTimestamp();
      // bankConfig and the values read from it are taken before the try, so a null from
      // getCardDetails() throws out of the method instead of becoming a LoadResult.
      BankInfo bankConfig = config.getCardDetails();
      int authApiVersion = bankConfig.getAuthApiVersion();
      int consentStringVersion = bankConfig.getConsentStringVersion();
      // Missing order info gives a null order id, which String.format prints as "null" in the
      // consent text.
      String merchantOrderId = config.getOrderInfo() != null ? config.getOrderInfo().getOrderId() : null;
      String netBankingAccountId = config.getNetBankingAccountId();
      JSONObject requestBody = new JSONObject();
      try {
        // authentication type "f" is fingerprint, anything else is PIN
        String consentString;
        // The sentence depends on card type and on consentStringVersion; version 2 and above adds
        // customer id, phone, auth method, bank, bank transaction id and custom data. A null card
        // type makes the switch throw a NullPointerException, which the generic catch maps to
        // subcode 22.
        switch (config.getCardType()) {
          case NET_BANKING:
            if (consentStringVersion >= 2) {
              // The amount pattern is assembled at runtime: exponent 2 yields "%.2f", and an
              // amount of 12345 divided by 10^2 prints as 123.45, followed by the currency's
              // string form. The version 2 text names the account ref, while version 1 names
              // netBankingAccountId.
              consentString = String.format(BranotiaConfig.defaultLocale,
                  "I with customer id %s, who has verified phone number %s, agree using %s to pay the merchant %s the amount of %."
                      + config.getCurrencyExponent() + "f " + config.getPaymentCurrency()
                      + " for order id %s using net banking account ref %s of bank %s for bank transaction id %s with bank custom data %s. Dated - %s",
                  customerId, config.getCustomerPhone(), !authType.equalsIgnoreCase("f") ? "PIN" : "Fingerprint", merchantName,
                  config.getAmount() / Math.pow(10.0, config.getCurrencyExponent()), merchantOrderId,
                  config.getNetBankingAccountRef(), bankConfig.getBankName(), config.getBankTxnId(),
                  config.getBankCustomData(), timestamp);
            } else {
              consentString = String.format(BranotiaConfig.defaultLocale,
                  "I agree to pay the merchant %s the amount of %." + config.getCurrencyExponent() + "f " + config.getPaymentCurrency()
                      + " for order id %s using net banking account id %s. Dated - %s",
                  merchantName, config.getAmount() / Math.pow(10.0, config.getCurrencyExponent()), merchantOrderId,
                  netBankingAccountId, timestamp);
            }
            break;
          case CREDIT:
            // The value printed as the card id is config.getCardType().getType().
            consentString = consentStringVersion >= 2
                ? String.format(BranotiaConfig.defaultLocale,
                "I with customer id %s, who has verified phone number %s, agree using %s to pay the merchant %s the amount of %."
                    + config.getCurrencyExponent() + "f " + config.getPaymentCurrency()
                    + " for order id %s using credit card id %s of bank %s for bank transaction id %s with bank custom data %s. Dated - %s",
                customerId, config.getCustomerPhone(), !authType.equalsIgnoreCase("f") ? "PIN" : "Fingerprint", merchantName,
                config.getAmount() / Math.pow(10.0, config.getCurrencyExponent()), merchantOrderId, config.getCardType().getType(),
                bankConfig.getBankName(), config.getBankTxnId(), config.getBankCustomData(), timestamp)
                : String.format(BranotiaConfig.defaultLocale,
                "I agree to pay the merchant %s the amount of %." + config.getCurrencyExponent() + "f " + config.getPaymentCurrency()
                    + " for order id %s using credit card id %s. Dated - %s", merchantName,
                config.getAmount() / Math.pow(10.0, config.getCurrencyExponent()), merchantOrderId, config.getCardType().getType(), timestamp);
            break;
          default:
            // Every card type other than NET_BANKING and CREDIT gets the debit-card wording.
            consentString = consentStringVersion >= 2
                ? String.format(BranotiaConfig.defaultLocale,
                "I with customer id %s, who has verified phone number %s, agree using %s to pay the merchant %s the amount of %."
                    + config.getCurrencyExponent() + "f " + config.getPaymentCurrency()
                    + " for order id %s using debit card id %s of bank %s for bank transaction id %s with bank custom data %s. Dated - %s",
                customerId, config.getCustomerPhone(), !authType.equalsIgnoreCase("f") ? "PIN" : "Fingerprint", merchantName,
                config.getAmount() / Math.pow(10.0, config.getCurrencyExponent()), merchantOrderId, config.getCardType().getType(),
                bankConfig.getBankName(), config.getBankTxnId(), config.getBankCustomData(), timestamp)
                : String.format(BranotiaConfig.defaultLocale,
                "I agree to pay the merchant %s the amount of %." + config.getCurrencyExponent() + "f " + config.getPaymentCurrency()
                    + " for order id %s using debit card id %s. Dated - %s", merchantName,
                config.getAmount() / Math.pow(10.0, config.getCurrencyExponent()), merchantOrderId, config.getCardType().getType(), timestamp);
            break;
        }
        // True when nothing, an empty string or a blank string is stored under
        // branotia_public_key.
        boolean exponentRequired = BranotiaUtils.isNullOrBlank(secureStorage.getString("branotia_public_key", ""));
        byte[] signature;
        // Sign with the supplied private key if there is one, otherwise with the given signature
        if (!BranotiaUtils.isNullOrBlank(pemStringPK)) {
          // The decoded key bytes are zeroed as soon as the PrivateKey is built, so they do not
          // stay in this array while signing runs.
          byte[] encodedKey = ConversionUtil.decodeBase64(pemStringPK);
          PrivateKey privateKey = CryptoUtils.parsePrivateKey(encodedKey);
          Arrays.fill(encodedKey, (byte) 0);
          signature = CryptoUtils.signData(consentString, privateKey);
        } else {
          signature = CryptoUtils.signWithSignature(consentString, fidoSignature);
        }
        requestBody.put("mk_sdk_version", "3.2.1");
        PayloadJsonBuilder.putSessionFields(requestBody, activity, secureStorage, config, deviceId, authToken, sdkSessionId, null,
            KeyStoreHelper.getAllStatuses(activity, secureStorage));
        requestBody.put("has_iframe", config.getAutoSubmit());
        requestBody.put("merchant_name", merchantName);
        requestBody.put("bank_name", bankConfig.getBankName());
        // In Android's org.json, put with a null value removes the name, so a null order id,
        // custom data or pin token leaves that key out of the body.
        requestBody.put("merchant_order_id", merchantOrderId);
        // The amount is sent unscaled, unlike the divided value in the consent text.
        // payment_time_stamp reuses the exact timestamp embedded in the signed sentence.
        requestBody.put("payment_amount", config.getAmount());
        requestBody.put("payment_time_stamp", timestamp);
        requestBody.put("payment_consent", consentString);
        requestBody.put("customer_signature", ConversionUtil.encodeBase64(signature));
        requestBody.put("bank_custom_info", config.getBankCustomData());
        requestBody.put("authentication_type", authType);
        requestBody.put("customer_certificate_type", consentType);
        requestBody.put("pin_uid", pinToken);
        requestBody.put("exponent_required", exponentRequired);
        requestBody.put("bank_txn_timeout", config.getBankTxnTimeout());
        requestBody.put("currency_code", config.getPaymentCurrency().getCode());
        requestBody.put("currency_exponent", config.getCurrencyExponent());
        requestBody.put("auth_api_version", authApiVersion);
        requestBody.put("consent_string_version", consentStringVersion);
        requestBody.put("netbanking_account_ref", config.getNetBankingAccountRef());
        // Only when getAllowCancel() is true is the public key of keystore alias mk_biometric_key
        // added. A pending migration flag is sent once and then deleted from storage, so later
        // requests omit it.
        if (config.getAllowCancel()) {
          JSONObject bioJsonParams = new JSONObject();
          bioJsonParams.put("biometric_public_key", ConversionUtil.encodeBase64(KeyStoreHelper.getPublicKey("mk_biometric_key").getEncoded()));
          requestBody.put("biometric_keys", bioJsonParams);
          if (secureStorage.hasKey("branotia_biometric_keys_migration")) {
            boolean biometricKeysMigration = secureStorage.getBoolean("branotia_biometric_keys_migration", false);
            requestBody.put("biometric_keys_migration", biometricKeysMigration);
            secureStorage.removeKey("branotia_biometric_keys_migration");
          }
        }
        // The stored server key fragment is forwarded once and removed from storage. It brings
        // net_banking_acct_id with it, even for card payments.
        String base64Fragment = secureStorage.getString("private_key_server_fragment", "");
        if (BranotiaUtils.isNotBlank(base64Fragment)) {
          requestBody.put("private_key_server_fragment", base64Fragment);
          secureStorage.removeKey("private_key_server_fragment");
          requestBody.put("net_banking_acct_id", netBankingAccountId);
        }
        // Net banking outside a login flow, where a null login type counts as not login, adds a
        // fresh onboarding timestamp read now rather than the consent timestamp. It also adds the
        // account id, which may already have been put above with the same value.
        if (CardType.NET_BANKING == config.getCardType() && !"login".equals(config.getLoginType())) {
          requestBody.put("netbanking_onboarding_timestamp", BranotiaUtils.getCurrentTimestamp());
          requestBody.put("net_banking_acct_id", netBankingAccountId);
        }
        // The signature bytes are cleared after being Base64-encoded into the body and before the
        // network call.
        Arrays.fill(signature, (byte) 0);
        // Because the flag is set before authenticate, it stays true even if that call throws and
        // subcode 22 is returned.
        consentSubmitted = true;
        result = api.authenticate(owner, requestBody, customerId, ownerPhone);
      } catch (MKCryptoException e) {
        BranotiaUtils.logError(LOG_TAG, e);
        result = new LoadResult(1, 23);
      } catch (Exception e) {
        BranotiaUtils.logError(LOG_TAG, e);
        result = new LoadResult(1, 22);
      }
    }
    return result;
  }
}
