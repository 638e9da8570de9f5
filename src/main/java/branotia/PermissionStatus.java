/*
 * Enumerates four serializable permission states: DISABLED, ENABLED, NO_PERMISSION and UNKNOWN.
 */
package branotia;

import java.io.Serializable;

public enum PermissionStatus implements Serializable {
    DISABLED,
    ENABLED,
    NO_PERMISSION,
    UNKNOWN,
}
