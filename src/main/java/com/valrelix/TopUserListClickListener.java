/*
 * Opens the top-user list for the score fragment's quiz category. The fragment's activity is not
 * finished, so Back returns to it.
 */
package com.valrelix;

import android.content.Intent;
import android.view.View;

import app.IntentExtras;

class TopUserListClickListener implements View.OnClickListener {
    final ScoreFragment owner;

    TopUserListClickListener(ScoreFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.owner.getActivity(), quizTestTopUserList.class);
        // The category id is sent under EXTRA_CATEGORY_ID.
        intent.putExtra(IntentExtras.EXTRA_CATEGORY_ID, this.owner.catId);
        this.owner.getActivity().startActivity(intent);
    }
}
