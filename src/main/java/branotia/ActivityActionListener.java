/*
 * Single-method callback that takes an int action type and data and returns an object.
 */
package branotia;

public interface  ActivityActionListener {
      Object activityAction(int type, Object data);
}
