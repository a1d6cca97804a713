package com.valrelix;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.FeedItem;

class FullScreenChoiceListener implements View.OnClickListener {
    final Dialog dialog;

    final RelatedScreen screen;

    FullScreenChoiceListener(RelatedScreen relatedScreen, Dialog dialog) {
        this.screen = relatedScreen;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Only the exact, case-sensitive name "Fullscreen" opens FullScreen; any other name opens
        // SearchFullScreen.
        if (this.screen.screenName.equals("Fullscreen")) {
            this.dialog.dismiss();
            Intent intent = new Intent(this.screen, FullScreen.class);
            // An existing instance is reused and the activities above it are closed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // A FullScreen that has to be created anew reads both extras: the category key of
            // the shown post and a 1-based page.
            intent.putExtra("categories", this.screen.messages.isEmpty() ? "" : ((FeedItem) this.screen.messages.get(0)).getMsgName());
            intent.putExtra("pos", 1);
            this.screen.startActivity(intent);
        } else {
            this.dialog.dismiss();
            Intent intent2 = new Intent(this.screen, SearchFullScreen.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent2.putExtra("pos", 0);
            this.screen.startActivity(intent2);
        }
        // Either way, this screen finishes after the next one has been started.
        this.screen.finish();
    }
}
