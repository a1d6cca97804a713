/*
 * Dialog button handler that only dismisses the dialog; the SubCategory it stores is not used in
 * onClick.
 */
package com.valrelix;

import android.content.DialogInterface;

class SubCategoryDismissListener implements DialogInterface.OnClickListener {
    final SubCategory subCategory;

    SubCategoryDismissListener(SubCategory subCategory) {
        this.subCategory = subCategory;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
