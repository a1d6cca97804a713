/*
 * Opens a dialog on QuizLevel that confirms unlocking a level and states its coin cost. Yes is
 * handled by CoinSpendListener, No by DismissDialogListener3, and DialogStyleListener styles the
 * buttons when the dialog appears.
 */
package melneLor;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valrelix.R;

class UnlockLevelClickListener implements View.OnClickListener {
    final QuizLevel level;
    final int position;

    UnlockLevelClickListener(final QuizLevel level, final int position) {
        this.level = level;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        final AlertDialog unlockDialog = new AlertDialog.Builder(level).create();
        // The cost comes from the pager's current page, not from the stored position, so it
        // follows whatever page is showing when the click happens.
        final String unlockText = level.formatCount(level.levels.get(level.pager.getCurrentItem()).getUnlockCoin(), 0, level.getResources().getString(R.string.QuizLevelUnlok_detailText));
        // The text view is built with the application context, while the dialog uses the QuizLevel
        // activity.
        final TextView txtDetail = new TextView(level.getApplicationContext());
        txtDetail.setText(unlockText);
        txtDetail.setTypeface(level.lohitFont);
        txtDetail.setTextSize(20.0f);
        txtDetail.setTextColor(level.getResources().getColor(R.color.black_80));
        txtDetail.setPadding(10, 10, 2, 5);
        unlockDialog.setView(txtDetail);
        unlockDialog.setButton(DialogInterface.BUTTON_POSITIVE, level.getResources().getString(R.string.QuizLevelUnlok_opt_yes), new CoinSpendListener(this));
        unlockDialog.setButton(DialogInterface.BUTTON_NEGATIVE, level.getResources().getString(R.string.QuizLevelUnlok_opt_No), new DismissDialogListener3(this));
        // The show listener must be set before show(), because it fires when the dialog appears.
        unlockDialog.setOnShowListener(new DialogStyleListener(this));
        unlockDialog.show();
    }
}
