/*
 * Callback that takes an item position and a GridAdapter, for an action on that position.
 */
package com.valrelix;

public interface ItemActionCallback
{
void onAction(int position, GridAdapter adapter);
}
