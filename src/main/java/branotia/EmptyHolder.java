/*
 * Declares a final class that has no fields or methods.
 */
package branotia;

public final class EmptyHolder {
}
