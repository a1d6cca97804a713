/*
 * The fragment's activity is read again after finish(), so it must still be attached when run()
 * executes.
 */
package com.valrelix;

import android.content.Intent;

/**
 * Finishes the current activity, then reopens ValreLixMainActivity with "tabPos" set to 1.
 */
class GoToMainTabRunnable implements Runnable {
    final MainTabFragment owner;

    GoToMainTabRunnable(MainTabFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        this.owner.getActivity().finish();
        Intent intent = new Intent(this.owner.getActivity(), ValreLixMainActivity.class);
        intent.putExtra("tabPos", 1);
        // CLEAR_TOP and CLEAR_TASK drop the existing activities so the main screen opens fresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        this.owner.startActivity(intent);
    }
}
