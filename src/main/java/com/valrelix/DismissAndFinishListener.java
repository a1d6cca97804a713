package com.valrelix;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog before finishing RelatedScreen, so the dialog does not outlive its window.
 */
class DismissAndFinishListener implements View.OnClickListener {

    final RelatedScreen screen;
    final Dialog dialog;

    DismissAndFinishListener(RelatedScreen relatedScreen, Dialog dialog) {
        this.screen = relatedScreen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
        screen.finish();
    }
}
