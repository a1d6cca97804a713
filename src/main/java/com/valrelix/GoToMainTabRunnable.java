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
        this.owner.m().finish();
        Intent intent = new Intent(this.owner.m(), ValreLixMainActivity.class);
        intent.putExtra("tabPos", 1);
        intent.setFlags(67108864);
        intent.setFlags(32768);
        intent.setFlags(65536);
        this.owner.startActivity(intent);
    }
}
