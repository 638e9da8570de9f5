/*
 * Holds the outcome of a load or API call: a status code, an optional subcode, a data object and a
 * tag, plus error title, description and ErrorResponse options filled in through setters. The
 * constructors differ in which of these they set, and subCode stays -1 unless a constructor taking
 * a subcode is used. The request-side fields further down travel with the result and are set
 * separately.
 */
package branotia;

public class LoadResult {
  public ErrorResponse options;
  public Object data;
  public int code;
  /**
   * For example, new LoadResult(1) keeps -1, while new LoadResult(1, 22) sets 22.
   */
  public int subCode = -1;
  public String title;
  public String description;
  public String tag;

  /**
   * Does not touch subCode, so it stays -1; LoadResult(code) delegates here with null data and
   * tag.
   */
  public LoadResult(int code, Object data, String tag) {
    this.code = code;
    this.data = data;
    this.tag = tag;
  }

  /**
   * Empty hook; calling it changes none of this class's fields.
   */
  public void onStatus(int status) {
  }

  public void setCode(int code) {
    this.code = code;
  }

  public ErrorResponse getOptions() {
    return options;
  }

  public int getSubCode() {
    return subCode;
  }

  public String getDescription() {
    return description;
  }

  public String getTitle() {
    return title;
  }

  public int getCode() {
    return code;
  }

  public void setData(Object data) {
    this.data = data;
  }

  public Object getData() {
    return data;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setOptions(ErrorResponse options) {
    this.options = options;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getTag() {
    return tag;
  }

  public LoadResult(int code) {
    this(code, null, null);
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  /**
   * Leaves tag null; LoadResult(code, subCode) delegates here with null data.
   */
  public LoadResult(int code, int subCode, Object data) {
    this.code = code;
    this.subCode = subCode;
    this.data = data;
  }

  public LoadResult(int code, int subCode) {
    this(code, subCode, null);
  }

  /**
   * Request side of an encrypted call (DrabedorApi): the request id the answer must carry, the
   * Base64 session key and the header the body was sealed with; the answer is opened with them.
   */
  public String requestId;
  public String signature;
  public String signedPayload;
  /**
   * Changed only through setResponseCode and kept apart from code, which holds this result's own
   * status.
   */
  public int responseCode;

  public String getRequestId() { return requestId; }
  public void setRequestId(String requestId) { this.requestId = requestId; }
  public String getSignature() { return signature; }
  public void setSignature(String signature) { this.signature = signature; }
  public String getSignedPayload() { return signedPayload; }
  public void setSignedPayload(String signedPayload) { this.signedPayload = signedPayload; }
  public void setResponseCode(int responseCode) { this.responseCode = responseCode; }
}
