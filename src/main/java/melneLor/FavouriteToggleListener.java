/*
 * Toggles the favourite flag of the question shown on the quiz screen. The new flag is written to
 * the AllQuestionData row that matches the question's id and category, then copied into the
 * in-memory question. The favourite button's icon is updated, and a toast with a custom dark gray
 * text view reports the result.
 */
package melneLor;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valrelix.R;

class FavouriteToggleListener implements View.OnClickListener {
   final QuizPlayFragment owner;

   FavouriteToggleListener(QuizPlayFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      Toast toast = new Toast(this.owner.getActivity());
      final TextView messageView = new TextView(this.owner.getActivity());
      messageView.setBackgroundColor(Color.DKGRAY);
      messageView.setTextColor(Color.WHITE);
      messageView.setTextSize(18.0F);
      messageView.setTypeface(Typeface.createFromAsset(this.owner.getActivity().getAssets(), "gujarati_lohit.ttf"));
      messageView.setPadding(10, 10, 10, 10);
      int favourite;
      // The current question sits at currentIndex - 1, so currentIndex counts from one here, and a
      // value of 0 throws IndexOutOfBoundsException. Only a stored 0 becomes 1; any other value,
      // such as 2, becomes 0.
      if(this.owner.questionList.get(this.owner.currentIndex - 1).getFavourite() == 0) {
         favourite = 1;
      } else {
         favourite = 0;
      }
      SQLiteOpenHelper helper = new QuizDbHelper(this.owner.getActivity());
      SQLiteDatabase database = helper.getWritableDatabase();
      int questionId = this.owner.questionList.get(this.owner.currentIndex - 1).getId();
      // The category is matched with LIKE, so any % or _ in it acts as a wildcard rather than a
      // literal character.
      database.execSQL("update AllQuestionData set favourite=? where id=? and category like ?",
            new Object[]{favourite, questionId, this.owner.questionList.get(this.owner.currentIndex - 1).getCategory()});
      this.owner.questionList.get(this.owner.currentIndex - 1).setFavourite(favourite);
      int backgroundRes;
      if(favourite == 0) {
         backgroundRes = R.drawable.a_btn_fav_off;
      } else {
         backgroundRes = R.drawable.a_btn1_star_big_on;
      }
      this.owner.btnFav_quizPlay.setBackgroundResource(backgroundRes);
      database.close();
      helper.close();
      if(favourite == 1) {
         messageView.setText("Favourite Add Sucessfull");
         toast.setView(messageView);
         toast.show();
      } else {
         messageView.setText("Favourite Remove");
         toast.setView(messageView);
         toast.show();
      }
   }
}
