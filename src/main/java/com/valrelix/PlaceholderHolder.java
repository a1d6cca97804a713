/*
 * Declares an empty package-private class with no members.
 */
package com.valrelix;

class PlaceholderHolder {
}
