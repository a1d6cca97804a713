package com.valrelix;

import android.content.DialogInterface;

/**
 * Dialog button that only closes the dialog. The activity reference is stored but never used here.
 */
class DismissOnlyListener implements DialogInterface.OnClickListener {

    final ValreLixMainActivity activity;

    DismissOnlyListener(ValreLixMainActivity activity) {

        this.activity = activity;
    }

                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }

}
