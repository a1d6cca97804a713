package com.valrelix;

import android.view.View;

/**
 * The on-screen back control behaves exactly like the system back key.
 */
class RelatedScreenBackListener implements View.OnClickListener {

    final RelatedScreen screen;

    RelatedScreenBackListener(RelatedScreen relatedScreen) {
        this.screen = relatedScreen;
    }

    @Override
    public void onClick(View v) {

        screen.onBackPressed();

    }
}
