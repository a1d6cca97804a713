package com.valrelix;

import android.content.Intent;

class RestartMainActivityRunnable implements Runnable {
    final ValreLixMainActivity activity;

    RestartMainActivityRunnable(ValreLixMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Reopens ValreLixMainActivity with "tabPos" set to 1, so the new instance can select that
     * tab.
     */
    public void run() {
        Intent intent = new Intent(this.activity, ValreLixMainActivity.class);
        intent.putExtra("tabPos", 1);
        intent.setFlags(335544320);
        intent.addFlags(65536);
        this.activity.startActivity(intent);
    }
}
