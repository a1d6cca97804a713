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
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        this.activity.startActivity(intent);
    }
}
