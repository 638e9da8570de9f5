/*
 * Empty package-private class with no fields or methods.
 */
package io.branch.referral;

class c0 {
}
