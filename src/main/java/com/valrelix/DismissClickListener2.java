/*
 * Dialog button handler whose click only dismisses the dialog, whatever button index arrives; it
 * keeps the report listener passed at construction.
 */
package com.valrelix;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    final ReportButtonClickListener reportListener;

    DismissClickListener2(ReportButtonClickListener listener) {
        reportListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
