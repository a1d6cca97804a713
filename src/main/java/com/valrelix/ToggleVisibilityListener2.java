package com.valrelix;

import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Shows the extra text field only while the box is checked.
 */
class ToggleVisibilityListener2 implements CompoundButton.OnCheckedChangeListener {

    // Reference back to the outer adapter
    final ForumCommentAdapter owner;

    // The EditText this listener controls visibility for
    final EditText editText;

    // Constructor to receive the outer-class reference and the target view
    ToggleVisibilityListener2(ForumCommentAdapter owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            editText.setVisibility(android.view.View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden field takes no layout space. Any typed
            // text stays in it.
            editText.setVisibility(android.view.View.GONE);
        }
    }
}
