/*
 * Callback receiving an int result code and an accompanying object.
 */
package branotia;

public interface DialogCallback {
    void onResult(int result, Object resultObj);
}
