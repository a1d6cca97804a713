/*
 * Countdown timer whose ticks do nothing; when it finishes, it dismisses the main activity's
 * progress dialog if that dialog is showing.
 */
package com.valrelix;

import android.os.CountDownTimer;

class NotificationCountdownTimer extends CountDownTimer {
    final ValreLixMainActivity activity;

    NotificationCountdownTimer(ValreLixMainActivity valreLixMainActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = valreLixMainActivity;
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
        try {
            if (this.activity.progressDialog != null) {
                if (this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
                // The field is cleared even when the dialog was not showing, so later checks here
                // and in PushNotificationReceiver3 find null.
                this.activity.progressDialog = null;
            }
        } catch (Exception e) {
        }
    }
}
