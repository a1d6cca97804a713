/*
 * Callback for a selected list position, with an overload that also passes a NotificationAdapter.
 */
package com.valrelix;

public interface ItemClickListener {
    void onSelected(int position);

    void onSelected(int position, NotificationAdapter adapter);
}
