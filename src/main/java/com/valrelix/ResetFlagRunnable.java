/*
 * Runnable that sets the main activity's backPressedOnce field back to false whenever it runs.
 */
package com.valrelix;

class ResetFlagRunnable implements Runnable {
    final ValreLixMainActivity activity;

    ResetFlagRunnable(ValreLixMainActivity valreLixMainActivity) {
        this.activity = valreLixMainActivity;
    }

    public void run() {
        this.activity.backPressedOnce = false;
    }
}
