/*
 * An empty class with no fields or methods.
 */
package com.zensavel.mobile.service;

public class ABInstanceIDListenerService {
}
