/*
 * Sends JSON requests for customer, PIN, OTP and metrics operations to a backend and turns each
 * reply into a LoadResult. Each operation builds a URL from a base and path parts, usually adds an
 * access-token header, and calls send or sendRequest with an action number that later selects the
 * key type and response parser. sendRequest opens a connection, pins the server key over HTTPS,
 * encrypts any payload and hands the connection to processResponse. pinCertificate overwrites the
 * shared pinnedPublicKey with the matched server key, and buildEncryptedBody then passes it on for
 * encryption.
 */
package branotia;

import android.util.Base64;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONObject;

public class DrabedorApi {

	public static final String LOG_TAG = DrabedorApi.class.getSimpleName() + "-Drabedor";
	// The server key pinned from the TLS certificate; over plain HTTP (the backend stand-in) the
	// setting app.backend.twofa.key gives it.
	public String pinnedPublicKey = System.getProperty("app.backend.twofa.key");

    /**
     * The instance is created when the holder class is first loaded, giving lazy initialization
     * without explicit locking.
     */
    public final static class SingletonHolder {
      public static DrabedorApi getInstance() {
        return INSTANCE;
      }

      public final static DrabedorApi INSTANCE = new DrabedorApi();
    }

    public DrabedorApi() {

    }

    public static DrabedorApi getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The path becomes base/customer/v1/apiVersion/account-balance, with a blank apiVersion
     * skipped by buildUrl; action 9 picks the key type and parser downstream.
     */
    public LoadResult getAccountBalance(String sdkBaseUrl, JSONObject jdata, String apiVersion, String token) {
      String url = buildUrl(sdkBaseUrl, "customer", "v1", apiVersion, "account-balance");
      Map<String, String> headers = authHeaders(token);
      return send(9, url, headers, jdata);
    }

    public LoadResult verifyOtp(String sdkBaseUrl, JSONObject jdata, String apiVersion, String token) {
      String url = buildUrl(sdkBaseUrl, "customer", "v1", apiVersion,"drabedor", "otp-verify");
      Map<String, String> headers = authHeaders(token);
      return send(2, url, headers, jdata);
    }

    /**
     * Both PIN arrays are zeroed by sendRequest after use, so callers must not rely on their
     * contents afterwards.
     */
    public LoadResult verifyPin(String sdkBaseUrl, JSONObject jdata, char[] pin, char[] newPin, String apiVersion,
                                                         String token) {
      String url = buildUrl(sdkBaseUrl, "customer", "v1", apiVersion,"verify-pin");
      Map<String, String> headers = authHeaders(token);
      return sendRequest(6, url, headers, jdata, pin, newPin);
    }

    /**
     * Passes null headers, so no access token is sent.
     */
    public LoadResult fetchCustomer(String sdkBaseUrl, JSONObject jdata, String apiVersion) {
      String url = buildUrl(sdkBaseUrl, "customer", "v1", apiVersion);
      return send(1, url, null, jdata);
    }

    public LoadResult authenticate(String sdkBaseUrl, JSONObject jdata, String apiVersion, String token) {
      String url = buildUrl(sdkBaseUrl, "customer", "v2", apiVersion,"auth");
      Map<String, String> headers = authHeaders(token);
      return send(4, url, headers, jdata);
    }

    public LoadResult initVerify(String sdkBaseUrl, JSONObject jdata, String apiVersion,  String token) {
      String url = buildUrl(sdkBaseUrl, "customer", "v1", apiVersion,"drabedor", "init-verify");
      Map<String, String> headers = authHeaders(token);
      return send(5, url, headers, jdata);
    }

    /**
     * xorStr goes through the PIN splicing path, so jdata must already hold an empty customer_pin
     * string field for it to be placed into.
     */
    public LoadResult completeVerify(String sdkBaseUrl, JSONObject jdata, String apiVersion,
                                                           String token, char[] xorStr) {
      String url = buildUrl(sdkBaseUrl, "customer", "v1", apiVersion,"drabedor", "complete-verify");
      Map<String, String> headers = authHeaders(token);
      return sendRequest(3, url, headers, jdata, xorStr, null);
    }

    public LoadResult changePrimaryNumber(String sdkBaseUrl, JSONObject jdata, String apiVersion,
                                                                        String token) {
      String url = buildUrl(sdkBaseUrl, "customer", "v1", apiVersion, "drabedor", "change-primary-number");
      Map<String, String> headers = authHeaders(token);
      return send(8, url, headers, jdata);
    }

    public LoadResult forgotPin(String sdkBaseUrl, JSONObject jdata, String apiVersion, String token) {
      String url = buildUrl(sdkBaseUrl, "customer", "v1", apiVersion, "forgot-pin");
      Map<String, String> headers = authHeaders(token);
      return send(7, url, headers, jdata);
    }

    public LoadResult sendMetrics(String sdkBaseUrl, JSONObject jdata, String apiVersion, String token) {
      String url = buildUrl(sdkBaseUrl, "customer", "v1", apiVersion,"drabedor-2fa-metrics");
      Map<String, String> headers = authHeaders(token);
      return send(10, url, headers, jdata);
    }

    /**
     * Metrics and init calls use a separate base URL and carry no token.
     */
    public LoadResult sendGeneralMetrics(String metricsUrl, JSONObject jdata) {
      String url = buildUrl(metricsUrl, "v1", "general-metrics");
      return send(11, url, null, jdata);
    }

    public LoadResult initDrabedor(String metricsUrl, JSONObject jdata) {
      String url = buildUrl(metricsUrl, "v1", "drabedor-init");
      return send(12, url, null, jdata);
    }

    /**
     * Appends each non-blank part after a slash; e.g. base "B" with parts "customer", "", "auth"
     * yields "B/customer/auth". The base is used as given, so a trailing slash on it would double
     * up.
     */
    public static String buildUrl(@NonNull String base, String... pathChunks) {
        StringBuilder strBldr = new StringBuilder();
        strBldr.append(base);
        for (String chunk : pathChunks) {
            if (!BranotiaUtils.isNotBlank(chunk)) {
                continue;
            }
            strBldr.append("/").append(chunk);
        }
        return strBldr.toString();
    }

    /**
     * A null map adds nothing; otherwise each entry becomes a request property, overriding
     * defaults with the same name.
     */
    public final void applyHeaders(URLConnection connection, Map<String, String> headers) {
      if(headers != null) {
        for(String key : headers.keySet()) {
          connection.setRequestProperty(key, headers.get(key));
        }
      }
    }

  	/**
  	 * Always returns a mutable map, empty when token is null.
  	 */
  	public final Map<String, String> authHeaders(String token) {
      Map<String, String> headers = new HashMap<String, String>();
      if(token != null) {
        headers.put("minkasuaccesstoken", token);
      }
      return headers;
    }

  	/**
  	 * Configures the request but sends nothing: useGet selects GET, otherwise POST with output
  	 * enabled. For HTTPS the connection is already opened and checked by pinCertificate when it is
  	 * returned. On any failure the connection is closed before the exception is rethrown.
  	 */
  	public final HttpURLConnection openConnection(String strUrl, boolean useGet, Map<String, String> headers)
          throws IOException, NoSuchAlgorithmException {
      boolean useHttps = URLUtil.isHttpsUrl(strUrl);
  		HttpURLConnection httpUrlConn = null;
  		try {
  			URL url = new URL(strUrl);
        // The connection is wrapped by Firebase Performance instrumentation so its timing is
        // recorded.
        httpUrlConn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
  			httpUrlConn.setConnectTimeout(30 * 1000);
  			httpUrlConn.setUseCaches(false);
  			httpUrlConn.setRequestProperty("Accept",       "application/json");
  			httpUrlConn.setRequestProperty("Content-type", "application/json");
  			httpUrlConn.setRequestProperty("User-Agent",   "BranoTia Android App v3.2.1 / WS 1.0");
        applyHeaders(httpUrlConn, headers);
  			if (useGet) {
  			  httpUrlConn.setRequestMethod("GET");
        } else {
          httpUrlConn.setDoInput(true);
          httpUrlConn.setDoOutput(true);
          httpUrlConn.setRequestMethod("POST");
        }
        if(useHttps) {
          // Must stay after the method and headers are set, because pinCertificate connects, and
          // request properties cannot change once connected.
          pinCertificate((HttpsURLConnection) httpUrlConn);
        }
  		} catch (Exception e) {
  			if (httpUrlConn != null) {
  				httpUrlConn.disconnect();
  			}
  			throw e;
  		}
  		return httpUrlConn;
  	}

	/**
	 * Connects, hashes each certificate's encoded public key with SHA-256 and compares the Base64
	 * form with two pins decoded from embedded strings. On the first match, the Base64 of the
	 * matched key itself replaces pinnedPublicKey for later encryption. If no certificate matches,
	 * it throws with the whole chain listed.
	 */
	public final void pinCertificate(HttpsURLConnection httpsUrlConn) throws IOException, NoSuchAlgorithmException {
    final StringBuilder certChain = new StringBuilder();
    final Set<String> DRABEDOR_PINS;
    httpsUrlConn.connect();
    {
      Set<String> set = new HashSet<String>();
      byte[] firstPin = PayloadJsonBuilder.decodeBase64Xor("Vp8IR+FW/Nh4ucxfarZfm4KZRDjnFBWqcmyGEreeKeOfDQ2APM3n8j0LkiN6bP/zhOIvXjgWZQ+fRWn36bvYtjwnQl7MlvSEYwheTBB47Co8kYDTtcZXGg==");
      byte[] secondPin = PayloadJsonBuilder.decodeBase64Xor("vXJVWA2QWr9L7APlqKXL9brIlCQaDt8+BhRE3RyHPIRGhMzA85L0rfdCK1cTwqkal4FFdv66Yp/M7YrR5i2GUZ5cUozZc+HyNCa49gzunbfoi9Bc5GmqYQ==");
      set.add(new String(firstPin, "UTF-8"));
      set.add(new String(secondPin, "UTF-8"));
      // The decoded pin bytes are cleared once they have been copied into Strings.
      Arrays.fill(firstPin, (byte) 0x00);
      Arrays.fill(secondPin, (byte) 0x00);
      DRABEDOR_PINS = Collections.unmodifiableSet(set);
    }
    final MessageDigest md = MessageDigest.getInstance("SHA-256");
    final Certificate[] certs = httpsUrlConn.getServerCertificates();
    final X509Certificate[] x509Certs = Arrays.copyOf(certs, certs.length, X509Certificate[].class);
    for (X509Certificate cert : x509Certs) {
      byte[] publicKey = cert.getPublicKey().getEncoded();
      md.update(publicKey, 0, publicKey.length);
      // digest() resets the MessageDigest, so each certificate in the loop is hashed on its own.
      String pin = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
      certChain.append("    sha256/").append(pin).append(" : ")
          .append(cert.getSubjectDN().toString()).append("\n");
      if (DRABEDOR_PINS.contains(pin)) {
        pinnedPublicKey = Base64.encodeToString(publicKey, Base64.NO_WRAP);
        return;
      }
    }
    throw new SSLPeerUnverifiedException("Certificate pinning failure\n"
        + "  Peer certificate chain:\n" + certChain);
  }

  /**
   * Lines are joined without separators, so line breaks in the body are lost; a null stream yields
   * an empty string.
   */
  public final String readStream(InputStream is) throws IOException {
    StringBuilder strBldr = new StringBuilder();
    if(is != null) {
      BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      String line = null;
      while ((line = reader.readLine()) != null) {
        strBldr.append(line);
      }
      reader.close();
    }
    return strBldr.toString();
  }

  /**
   * Records the HTTP status, and on 200 lets PayloadJsonBuilder parse the body according to
   * action. Other statuses set code 2 for 403, 500, 503 and 504 and code 3 for anything else, and
   * the error body is stored in an ErrorResponse. An IOException sets code 5. The finally block
   * always disconnects, so callers must not touch the connection afterwards.
   */
  public final void processResponse(HttpURLConnection httpUrlConn, LoadResult result, int action) {
    InputStream is = null;
    InputStream es = null;
    try {
      int responseCode = httpUrlConn.getResponseCode();
      result.setResponseCode(responseCode);
      Log.d(LOG_TAG, " **ResponseCode** " + responseCode);

      if (responseCode == HttpURLConnection.HTTP_OK) {
        is = httpUrlConn.getInputStream();
        Log.d(LOG_TAG, " **OK**");
        String response = readStream(is);
        PayloadJsonBuilder.handleResponse(action, response, result);
      } else {
        result.setCode(2);
        switch (responseCode) {
          case HttpURLConnection.HTTP_FORBIDDEN:
            Log.e(LOG_TAG, " **Forbidden**");
            break;
          case HttpURLConnection.HTTP_INTERNAL_ERROR:
            Log.e(LOG_TAG, "**Internal Server Error**");
            break;
          case 503:
            Log.e(LOG_TAG, "**Service Unavailable**");
            break;
          case 504:
            Log.e(LOG_TAG, " **gateway timeout**");
            break;
          default:
            result.setCode(3);
            Log.e(LOG_TAG, " **unknown response code**.");
        }
        // getErrorStream may return null when the server sent no error body; readStream then gives
        // an empty message.
        es = httpUrlConn.getErrorStream();
        String message = readStream(es);
        Log.e(LOG_TAG, " **Error** " + message);
        ErrorResponse errResp = new ErrorResponse();
        errResp.setMessage(message);
        result.setOptions(errResp);
      }
    } catch (IOException e) {
      BranotiaUtils.logError(LOG_TAG, e);
      result.setCode(5);
    } finally {
      try {
        if (is != null) { is.close(); }
        if (es != null) { es.close(); }
      } catch (IOException e) {
        BranotiaUtils.logError(LOG_TAG, e);
      }
      httpUrlConn.disconnect();
    }
  }

  /**
   * Downloads with GET into destPath, first deleting any existing file. It returns the absolute
   * path only when the status is 200, the declared length is positive and the file was created;
   * otherwise, or on IOException, it returns null. A body of unknown length, reported as -1, is
   * not saved.
   */
  public String downloadFile(String strUrl, String destPath) {
    String path = null;
    HttpURLConnection httpUrlConn = null;
    BufferedInputStream in = null;
    OutputStream out = null;
    try {
      boolean useHttps = URLUtil.isHttpsUrl(strUrl);
      URL url = new URL(strUrl);

      if(useHttps) {
        httpUrlConn = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
      } else {
        httpUrlConn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
      }
      httpUrlConn.setRequestMethod("GET");
      httpUrlConn.setConnectTimeout(60*1000);
      httpUrlConn.setUseCaches(false);
      if(httpUrlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
        in = new BufferedInputStream(httpUrlConn.getInputStream());
        int len = httpUrlConn.getContentLength();
        if(len > 0) {
          File file = new File(destPath);
          if(file.exists()) {
            file.delete();
          }
          if(file.createNewFile()) {
            out = new FileOutputStream(destPath);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
              out.write(buffer, 0, read);
            }
            out.flush();
            out.close();
            in.close();
            path = file.getAbsolutePath();
          }
        }
      }
    } catch (IOException e) {
      BranotiaUtils.logError(LOG_TAG, e);
    } finally {
      try {
        if (out != null) { out.close(); }
      } catch (IOException e) {
        BranotiaUtils.logError(LOG_TAG, e);
      }
      try {
        if (in != null) { in.close(); }
      } catch (IOException e) {
        BranotiaUtils.logError(LOG_TAG, e);
      }
      if (httpUrlConn != null) {
        httpUrlConn.disconnect();
      }
    }
    return path;
  }

  /**
   * Builds a JSON object holding a sub_header (fresh request id, service type, version, key type)
   * and an encrypted_body. The same four values joined by '|' form the header given to
   * encryptHybrid, together with a key chosen from key type, transaction key and pinnedPublicKey.
   * The output is split on '|': part 0 becomes the result's signature and part 1 the body, and the
   * header and request id are stored on the result.
   */
  public final JSONObject buildEncryptedBody(byte[] bytes, int action, String transaction, LoadResult result)
      throws Exception {
    String requestId = UUID.randomUUID().toString();
    JSONObject jencr = new JSONObject();

    //select key type
    int keyType = PayloadJsonBuilder.checkStatusCode(action, transaction);

    JSONObject subHeader = new JSONObject();
    subHeader.put("request_id", requestId);
    subHeader.put("service_type", "MK_2FA");
    subHeader.put("service_type_version", "1.0");
    subHeader.put("key_type", keyType);
    jencr.put("sub_header", subHeader);

    // E.g. request id "abc" with key type 2 gives "abc|MK_2FA|1.0|2".
    String header = requestId + "|MK_2FA|1.0|" + keyType;

    String[] enc = CryptoUtils.encryptHybrid(bytes, header, PayloadJsonBuilder.selectByIndex(keyType, transaction, pinnedPublicKey)).split("\\|");
    result.setSignature(enc[0]);
    result.setRequestId(requestId);
    result.setSignedPayload(header);

    jencr.put("encrypted_body", enc[1]);

    return jencr;
  }

  public final LoadResult send(int action, String strUrl, Map<String, String> headers, JSONObject payload) {
    return sendRequest(action, strUrl, headers, payload, null, null);
	}

  /**
   * A null payload means GET with no body. Otherwise txn_public_key is removed from the caller's
   * payload and used only to choose the encryption key. The plaintext is then encrypted, written
   * and its reply processed. The result starts at -1, any exception sets code 5, and the PIN
   * arrays are zeroed in finally whatever happens.
   */
  public final LoadResult sendRequest(int action, String strUrl, Map<String, String> headers, JSONObject payload, char[] pin, char[] newPin) {
    boolean isGet  = (payload == null);
    LoadResult result = new LoadResult(-1);
    HttpURLConnection httpUrlConn = null;
    try {
      httpUrlConn = openConnection(strUrl, isGet, headers);
      if(payload != null) {
        String transaction = BranotiaUtils.optJsonString(payload, "txn_public_key", null);
        payload.remove("txn_public_key");

        OutputStream outputStream = httpUrlConn.getOutputStream();
        OutputStreamWriter out = new OutputStreamWriter(outputStream, "UTF-8");
        byte[] bytes;
        if(pin != null) {
          // Splice the PIN chars into the JSON text without turning them into a String, then wipe all buffers
          String payloadString = payload.toString();
          // msgStart ends right after the opening quote of customer_pin's value and msgEnd starts
          // at that same offset, so the PIN lands between the quotes; e.g.
          // {"a":1,"customer_pin":""} splits into {"a":1,"customer_pin":" and "}.
          char[] msgStart = (payloadString.substring(0, payloadString.indexOf("\"customer_pin\":\"")+"\"customer_pin\":\"".length())).toCharArray();
          char[] newPinStart = "\",\"new_customer_pin\":\"".toCharArray();
          char[] msgEnd = (payloadString.substring(msgStart.length)).toCharArray();
          // Room for the new_customer_pin field is added only when newPin is fully filled,
          // matching the branch below.
          char[] charsPayload = new char[msgStart.length + pin.length + msgEnd.length + (BranotiaUtils.isFullyFilled(newPin) ?
              newPinStart.length+newPin.length: 0)];
          System.arraycopy(msgStart, 0, charsPayload, 0, msgStart.length);
          System.arraycopy(pin, 0, charsPayload, msgStart.length, pin.length);
          if(BranotiaUtils.isFullyFilled(newPin)) {
            System.arraycopy(newPinStart, 0, charsPayload, msgStart.length + pin.length, newPinStart.length);
            System.arraycopy(newPin, 0, charsPayload, msgStart.length + pin.length + newPinStart.length, newPin.length);
            System.arraycopy(msgEnd, 0, charsPayload, msgStart.length + pin.length + newPinStart.length + newPin.length, msgEnd.length);
          } else {
            System.arraycopy(msgEnd, 0, charsPayload, msgStart.length + pin.length, msgEnd.length);
          }
          CharBuffer cb = CharBuffer.wrap(charsPayload);
          ByteBuffer bb = StandardCharsets.UTF_8.encode(cb);
          // The encoder's backing array can be longer than the encoded text, so only position to
          // limit is copied, and the whole array is zeroed next.
          bytes = Arrays.copyOfRange(bb.array(), bb.position(), bb.limit());
          Arrays.fill(bb.array(), (byte) 0x00);
          Arrays.fill(cb.array(), '\0');
          Arrays.fill(msgStart, '\0');
          Arrays.fill(newPinStart, '\0');
          Arrays.fill(msgEnd, '\0');
          Arrays.fill(charsPayload, '\0');
          Arrays.fill(pin, '\0');
          if(newPin != null) {
            Arrays.fill(newPin, '\0');
          }
        } else {
          bytes = payload.toString().getBytes(StandardCharsets.UTF_8);
        }
        JSONObject encReq = buildEncryptedBody(bytes, action, transaction, result);
        out.write(encReq.toString());
        // The plaintext bytes are cleared once the encrypted form has been written.
        Arrays.fill(bytes, (byte) 0x00);
        out.flush();
        out.close();
      }

      // Also runs for GET, where nothing was written.
      processResponse(httpUrlConn, result, action);

    } catch (Exception e) {
      BranotiaUtils.logError(LOG_TAG, e);
      // processResponse disconnects on its own path; this covers failures that happen before it is
      // reached.
      if (httpUrlConn != null) {
        httpUrlConn.disconnect();
      }
			result.setCode(5);
		} finally {
          if(pin != null) {
            Arrays.fill(pin, '\0');
          }
          if(newPin != null) {
            Arrays.fill(newPin, '\0');
          }
      }
		return result;
	}

}
