/*
 * Shows the input field while the compound button is checked, and sets it to GONE when unchecked
 * so it takes up no layout space.
 */
package com.valrelix;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

class ToggleVisibilityListener implements CompoundButton.OnCheckedChangeListener {
  final ReportClickListener listener;
  final EditText input;

    ToggleVisibilityListener(ReportClickListener listener, EditText input) {
        this.listener = listener;
        this.input = input;
    }

  
  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    if (isChecked) {
      input.setVisibility(View.VISIBLE);
    } else {
      input.setVisibility(View.GONE);
    }
  }
  
}
