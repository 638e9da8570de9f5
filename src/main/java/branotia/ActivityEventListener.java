/*
 * Callback contract that receives a data item with an integer type and may return a result object.
 */
package branotia;

public interface ActivityEventListener {
    public Object onResult(int dataType, Object data);
}
