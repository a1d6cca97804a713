/*
 * Looks up the Level at the pager's current index. Unless its lock status is "l", it starts
 * QuizPlay with the level's number, title, saved coins, answer coins and font type, plus the
 * screen name "LevelGame".
 */
package melneLor;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.Level;

/**
 * "Play Quiz" / "Replay Quiz" on the level pager: starts QuizPlay for the level on the current
 * page, with the same extras as the level list uses. A locked level only shows a toast; the lock
 * overlay of the page is the way to unlock it.
 */
class StartQuizClickListener2 implements View.OnClickListener {

    final QuizLevel level;

    StartQuizClickListener2(QuizLevel level) {
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        // The pager index is used as a list index, so levels must hold the pages in pager order.
        Level current = level.levels.get(level.pager.getCurrentItem());
        // The lock status must be non-null here; the comparison ignores case.
        if (current.getLockStatus().equalsIgnoreCase("l")) {
            Toast.makeText(level, "Level Lock", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(level, QuizPlay.class);
        intent.putExtra("categoryNm", level.categoryName);
        intent.putExtra("levelNo", current.getLevelNo());
        intent.putExtra("levelTitle", current.getTitle());
        intent.putExtra("levelSaveUserCoin", current.getSaveUserCoin());
        intent.putExtra("AnsCoin", current.getAnsCoin());
        intent.putExtra("ScreenNm", "LevelGame");
        intent.putExtra("fontType", current.getFontType());
        level.startActivity(intent);
    }
}
