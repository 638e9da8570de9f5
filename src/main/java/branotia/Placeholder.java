/*
 * Declares an empty final class in the branotia package, with no fields or methods.
 */
package branotia;

public final class Placeholder {
}
