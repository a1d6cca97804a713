/*
 * Shows the attached EditText while the compound button is checked and sets it to GONE while
 * unchecked, so the field takes no layout space when hidden.
 */
package com.valrelix;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

class CheckedVisibilityListener2 implements CompoundButton.OnCheckedChangeListener {
    final BugReportDialogClickListener dialogListener;
    final EditText editText;

    CheckedVisibilityListener2(BugReportDialogClickListener bugReportDialogClickListener, EditText editText) {
        this.dialogListener = bugReportDialogClickListener;
        this.editText = editText;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            editText.setVisibility(View.VISIBLE);
        } else {
            editText.setVisibility(View.GONE);
        }

    }
}
