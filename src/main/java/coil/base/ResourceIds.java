/*
 * Holds one fixed integer view id as a compile-time constant.
 */
package coil.base;

public final class ResourceIds {

    public static final int viewId = 2131362927;
}
