/*
 * Single-method callback that takes an integer action code with data and returns an object.
 */
package branotia;

public interface ActionCallback {
    Object onAction(int action, Object data);
}
