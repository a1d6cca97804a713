/*
 * Ties the visibility of the report's free-text field to the "other" checkbox it listens on.
 */
package com.valrelix;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Shows the comment report's free-text field only while the "other" box is checked.
 */
class CheckedVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final ReportButtonClickListener reportListener;
    final EditText editText;

    CheckedVisibilityListener(ReportButtonClickListener reportListener, EditText editText) {
        this.reportListener = reportListener;
        this.editText = editText;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // GONE rather than INVISIBLE, so the hidden field takes no space in the dialog layout.
        editText.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
