/*
 * Handles a tap on a level row. onItemClick first counts AllLevelData rows whose winCoinBackup is
 * "no". When such rows exist and no user email is stored, it shows a sign-in prompt instead of
 * opening the level. Otherwise openLevel runs. For a locked level, openLevel offers an unlock
 * dialog priced from the level's unlockCoin; for any other level, it starts QuizPlay with the
 * level's data as extras. The helper, database and cursor are closed after each click.
 */
package melneLor;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.api.PreferenceStore;
import app.common.AppConstants;

import com.valrelix.R;

class LevelItemClickListener implements AdapterView.OnItemClickListener {

    final QuizLevelListFragment owner;

    LevelItemClickListener(QuizLevelListFragment fragment) {
        owner = fragment;
    }


    /**
     * position indexes the fragment's levels list, the same list the adapter shows, so it matches
     * the tapped row.
     */
    public void openLevel(int position){
        // "l" is compared case-insensitively, so both "l" and "L" mean locked; every other status
        // opens the quiz.
        if (owner.levels.get(position).getLockStatus().equalsIgnoreCase("l")) {
            final AlertDialog dialog_Level = new AlertDialog.Builder(owner.getActivity()).create();
            // A max of 0 fills only the unlock cost. For example, 50 is placed into the format
            // text; a cost of 0 leaves the text unformatted.
            String detailSTring =
                    owner.formatLevelText(owner.levels.get(position).getUnlockCoin(),0, owner.getResources().getString(R.string.QuizLevelUnlok_detailText));

            TextView detailLevel = new TextView(owner.getActivity());
            detailLevel.setText(detailSTring);
            detailLevel.setTypeface(owner.typeface);
            detailLevel.setTextSize(20);
            detailLevel.setTextColor(owner.getResources().getColor(R.color.black_80));
            detailLevel.setPadding(10,10,2,5);

            dialog_Level.setView(detailLevel);

            // The row position is captured so the purchase handler unlocks the same level the
            // dialog describes.
            dialog_Level.setButton(DialogInterface.BUTTON_POSITIVE, owner.getResources().getString(R.string.QuizLevelUnlok_opt_yes), new LevelPurchaseClickListener(this,position));
            dialog_Level.setButton(DialogInterface.BUTTON_NEGATIVE, owner.getResources().getString(R.string.QuizLevelUnlok_opt_No),new DismissDialogListener(this));

            dialog_Level.setOnShowListener(new DialogTypefaceListener(this));

            dialog_Level.show();

        } else {

            // These extras match those built by LevelPurchaseClickListener.launchQuizPlay;
            // "ScreenNm" is fixed to "OtherGame" on this path.
            Intent _goQuiz = new Intent(owner.getActivity(), QuizPlay.class);
            _goQuiz.putExtra("categoryNm", owner.categoryName);
            _goQuiz.putExtra("levelNo", owner.levels.get(position).getLevelNo());
            _goQuiz.putExtra("levelTitle", owner.levels.get(position).getLevelTitle());
            _goQuiz.putExtra("levelSaveUserCoin", owner.levels.get(position).getLevelSaveUserCoin());
            _goQuiz.putExtra("AnsCoin", owner.levels.get(position).getAnsCoin());
            _goQuiz.putExtra("ScreenNm", "OtherGame");
            _goQuiz.putExtra("fontType", owner.levels.get(position).getFontType());
            owner.startActivity(_goQuiz);
        }

    }

@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        QuizDbHelper mHelper = new QuizDbHelper(owner.getActivity());
        SQLiteDatabase mDb = mHelper.getReadableDatabase();

        // The literal "no" is joined into the SQL string; only the number of rows returned is used
        // below.
        String strSQL="SELECT winCoin FROM AllLevelData WHERE TRIM(winCoinBackup) = '"+"no" + "' ORDER BY id ";
        Cursor cur_check=mDb.rawQuery(strSQL,null);

        // No rows marked "no" means there is nothing to back up, so the level opens straight away.
        if(cur_check.getCount()==0||cur_check==null){
        openLevel(position);
        }
        else  if (cur_check.getCount() >= 1) {

        // An empty stored email is treated as not signed in, and the prompt replaces opening the
        // level.
        String socialEmail= PreferenceStore.getString2(owner.getActivity(), AppConstants.USER_EMAIL_KEY);
        if(socialEmail.isEmpty()){
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
        LayoutInflater inflater = owner.getActivity().getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_quiz_onback_press, null);
        TextView dialogTitle = (TextView) dialogLayout.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
        dialogTitle.setText(R.string.dialog_title_valrelixApp);
        TextView dialogDesc = (TextView) dialogLayout.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
        dialogDesc.setText(R.string.dialog_Quiz_Login_des);
        dialogDesc.setTypeface(owner.typeface);

        builder.setView(dialogLayout);
        builder.setPositiveButton(" Yes ", new SignInDialogClickListener(this));
        builder.setNegativeButton(" No ", new DismissDialogClickListener(this));
        builder.create().show();
        }  else{
        openLevel(position);
        }
        }
        else{
        openLevel(position);
        }

        // Closed after the dialogs are built; neither dialog reads this cursor.
        cur_check.close();
        mDb.close();
        mHelper.close();

        }

}
