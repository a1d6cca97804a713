/*
 * Applies the font dialog's two seek bars when its button is pressed. Each progress value goes to
 * PreferenceStore under its key and also to the AppDataStore singleton. LevelListAdapter and
 * UserScoreFragment read AppDataStore's quizFontSize when they size text. The dialog then closes
 * and the level pages are reloaded for the same category.
 */
package melneLor;

import android.content.DialogInterface;
import android.widget.SeekBar;

import app.api.PreferenceStore;
import app.common.AppConstants;
import com.valrelix.AppDataStore;

/**
 * "OK Change It" of the font dialog on the level screen. Saves both sizes, copies them into
 * AppDataStore and reloads the levels so the pages are rebuilt with the new sizes.
 */
class FontSettingsDialogListener implements DialogInterface.OnClickListener {
   final QuizLevel level;
   final SeekBar contentFontBar;
   final SeekBar quizFontBar;

   FontSettingsDialogListener(QuizLevel level, SeekBar contentFontBar, SeekBar quizFontBar) {
      this.level = level;
      this.contentFontBar = contentFontBar;
      this.quizFontBar = quizFontBar;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      PreferenceStore.setInt(this.level, AppConstants.VALRELIX_FONT_KEY, this.contentFontBar.getProgress());
      PreferenceStore.setInt(this.level, AppConstants.QUIZ_GAME_FONT_KEY, this.quizFontBar.getProgress());
      // The in-memory copies are set before loadLevels runs below, so pages rebuilt there already
      // see the new sizes.
      AppDataStore.getInstance().contentFontSize = this.contentFontBar.getProgress();
      AppDataStore.getInstance().quizFontSize = this.quizFontBar.getProgress();
      dialog.dismiss();
      this.level.loadLevels(this.level.categoryName);
   }
}
