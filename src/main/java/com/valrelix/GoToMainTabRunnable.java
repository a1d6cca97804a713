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
        intent.setFlags(67108864);
        intent.addFlags(32768);
        intent.addFlags(65536);
        this.owner.startActivity(intent);
    }
}
