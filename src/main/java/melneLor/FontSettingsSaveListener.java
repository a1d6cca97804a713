/*
 * Saves the font settings dialog. Both seek bar positions are stored in preferences and also
 * copied into the AppDataStore singleton. Then the activity's expandable list is refreshed and the
 * dialog is closed.
 */
package melneLor;

import android.content.DialogInterface;
import android.widget.SeekBar;

import app.api.PreferenceStore;
import app.common.AppConstants;
import com.valrelix.AppDataStore;

class FontSettingsSaveListener implements DialogInterface.OnClickListener {
   final QuizMainActivity activity;
   final SeekBar contentFontBar;
   final SeekBar quizFontBar;

   FontSettingsSaveListener(QuizMainActivity activity, SeekBar contentFontBar, SeekBar quizFontBar) {
      this.activity = activity;
      this.contentFontBar = contentFontBar;
      this.quizFontBar = quizFontBar;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The raw progress is stored with no scaling, so a bar at 18 saves a size of 18.
      PreferenceStore.setInt(this.activity, AppConstants.VALRELIX_FONT_KEY, this.contentFontBar.getProgress());
      // The second bar also becomes AppDataStore.quizFontSize, which the answer list uses as its
      // question text size.
      PreferenceStore.setInt(this.activity, AppConstants.QUIZ_GAME_FONT_KEY, this.quizFontBar.getProgress());
      // The in-memory copies are written as well as the preferences, so screens reading
      // AppDataStore see the new sizes without restarting.
      AppDataStore.getInstance().contentFontSize = this.contentFontBar.getProgress();
      AppDataStore.getInstance().quizFontSize = this.quizFontBar.getProgress();
      // Asks the expandable list to rebind its rows now that the sizes have changed.
      this.activity.expandableAdapter.notifyDataSetChanged();
      dialog.dismiss();
   }
}
