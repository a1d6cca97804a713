/*
 * Click listener tied to a ForumCommentAdapter whose onClick does nothing, so clicks on the
 * attached view cause no action.
 */
package com.valrelix;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {
    final ForumCommentAdapter owner;

    NoOpClickListener2(ForumCommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Do nothing
    }
}
