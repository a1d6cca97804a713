/*
 * Declares a single no-argument callback that implementers run through invoke().
 */
package com.valrelix;

interface ActionCallback {
    void invoke();
}
