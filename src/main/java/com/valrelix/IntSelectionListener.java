/*
 * Callback carrying a single int position for the item that was chosen.
 */
package com.valrelix;

public interface IntSelectionListener {
    void onPositionSelected(int position);
}
