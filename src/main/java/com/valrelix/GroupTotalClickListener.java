/*
 * On click, sums countCheckedItems over every group of the settings adapter and writes the total
 * into the given text view; with no groups it shows 0.
 */
package com.valrelix;

import android.view.View;
import android.widget.TextView;

class GroupTotalClickListener implements View.OnClickListener {
  final NotificationSettingTemp settings;
  final TextView groupTotal;
  
    GroupTotalClickListener(NotificationSettingTemp settings, TextView groupTotal) {
        this.settings = settings;
        this.groupTotal = groupTotal;
    }

  
  @Override
  public void onClick(View view)
  {
    int total = 0;
    for (int i = 0; i < settings.adapter.getGroupCount(); i++) {
      total += settings.adapter.countCheckedItems(i);
    }
    groupTotal.setText("" + total);
  }
  
}
