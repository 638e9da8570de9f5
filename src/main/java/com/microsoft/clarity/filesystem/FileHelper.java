/*
 * Empty final class with no fields or methods, so it holds no state or behaviour.
 */
package com.microsoft.clarity.filesystem;

public final class FileHelper {
}
