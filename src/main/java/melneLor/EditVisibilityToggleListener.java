/*
 * Checked-change handler bound to one EditText, which it receives at construction together with
 * the dialog listener that created it.
 */
package melneLor;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Shows the description field only while the box is checked.
 */
class EditVisibilityToggleListener implements CompoundButton.OnCheckedChangeListener {
    final BugReportDialogClickListener listener;
    final EditText editText;

    EditVisibilityToggleListener(BugReportDialogClickListener listener, EditText editText) {
        this.listener = listener;
        this.editText = editText;
    }

    /**
     * Uses GONE rather than INVISIBLE, so the unchecked field takes no space in the layout.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            editText.setVisibility(View.VISIBLE);
        } else {
            editText.setVisibility(View.GONE);
        }
    }
}
