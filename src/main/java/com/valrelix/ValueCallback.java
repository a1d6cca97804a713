/*
 * Callback that hands a single int value to whatever implements it.
 */
package com.valrelix;

public interface ValueCallback
{
void onValue(int value);
}
