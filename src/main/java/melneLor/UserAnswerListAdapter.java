/*
 * Binds each question in items to a recycled row. The row shows the question and, once it has been
 * answered, the right answer, plus the user's answer when it differs. Rows are looked up by
 * position in items only; getItem returns null and getItemId returns 0 for every position. Text
 * sizes come from AppDataStore each time a row is bound. fontType chooses between two typefaces
 * loaded once in the constructor.
 */
package melneLor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valrelix.AppDataStore;
import com.valrelix.R;

import app.QuizQuestion;

import java.util.ArrayList;

/**
 * Lists questions with the user's answer beside the right one. Text sizes follow
 * AppDataStore.quizFontSize, which is set from the quiz font bar.
 */
public class UserAnswerListAdapter extends BaseAdapter {
   final Context context;
   ArrayList<QuizQuestion> items = new ArrayList<>();
   LayoutInflater inflater;
   Typeface lohitFont;
   Typeface bhashaBhartiFont;
   int counter = 0;
   private int blackColor = Color.parseColor("#3B0B0B");
   private int tealColor = Color.parseColor("#0B615E");
   String fontType;

   public UserAnswerListAdapter(Context context, ArrayList<QuizQuestion> items, String fontType) {
      this.context = context;
      // The caller's list reference is stored without copying, so later changes to it appear once
      // the adapter is told to refresh.
      this.items = items;
      this.fontType = fontType;
      // Both fonts are loaded once here, from asset names held in string resources, and shared by
      // every row instead of being reloaded on each bind.
      this.bhashaBhartiFont = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.typeface_bhashaBharti));
      this.lohitFont = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.typeface_Lohit));
   }

   @Override
   public int getCount() {
      return this.items.size();
   }

   @Override 
   public Object getItem(int position) { return null; }

   @Override 
   public long getItemId(int position) { return 0L; }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      UserAnswerListAdapter.ViewHolder holder;
      // A row is inflated only when no recycled view is offered. Its view lookups are cached in a
      // ViewHolder stored as the view's tag, and a recycled view hands that holder back.
      if(convertView == null) {
         holder = new UserAnswerListAdapter.ViewHolder();
         this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         // Inflating with a null parent means the layout parameters on the row's root element in
         // XML are not applied.
         convertView = this.inflater.inflate(R.layout.quiz_user_ans_list_row, null);
         holder.questionText = (TextView)convertView.findViewById(R.id.txtQuestion_QuizUserAnsListRow);
         holder.userGivenAns = (TextView)convertView.findViewById(R.id.txtUserGivenAns_QuizUserAnsListRow);
         holder.rightAns = (TextView)convertView.findViewById(R.id.txtRightAns__QuizUserAnsListRow);
         holder.correctAnsButton = (Button)convertView.findViewById(R.id.btnRightAns_QuizUserAnsListRow);
         holder.wrongAnsButton = (Button)convertView.findViewById(R.id.btnUserGiveAns_QuizUserAnsListRow);
         // On API 16 and later, the three text views are marked not important for accessibility;
         // earlier versions lack this call.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            holder.questionText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            holder.userGivenAns.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            holder.rightAns.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
         }

         convertView.setTag(holder);
      } else {
         holder = (UserAnswerListAdapter.ViewHolder)convertView.getTag();
      }

      holder.questionText.setText(this.items.get(position).getQuestion());
      // Answer lines are 4 dp smaller than the question; for example, quizFontSize 18 gives 18 dp
      // and 14 dp.
      holder.questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().quizFontSize);
      holder.rightAns.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().quizFontSize - 4);
      holder.userGivenAns.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().quizFontSize - 4);
      // Every branch sets all four visibilities because a recycled row keeps the previous row's
      // state. A null answer hides all four views. Otherwise the answers are compared trimmed and
      // ignoring case, so " Paris" matches "paris ". A match shows only the right answer and its
      // button, while a mismatch shows both answers. getRightAnswer must not be null once a user
      // answer is present.
      if(this.items.get(position).getUserAnswer() != null) {
         if(this.items.get(position).getUserAnswer().trim().equalsIgnoreCase(this.items.get(position).getRightAnswer().trim())) {
            holder.userGivenAns.setVisibility(View.GONE);
            holder.wrongAnsButton.setVisibility(View.GONE);
            holder.rightAns.setVisibility(View.VISIBLE);
            holder.correctAnsButton.setVisibility(View.VISIBLE);
            holder.rightAns.setText(this.items.get(position).getRightAnswer());
         } else {
            holder.wrongAnsButton.setVisibility(View.VISIBLE);
            holder.userGivenAns.setVisibility(View.VISIBLE);
            holder.rightAns.setVisibility(View.VISIBLE);
            holder.correctAnsButton.setVisibility(View.VISIBLE);
            holder.userGivenAns.setText(this.items.get(position).getUserAnswer());
            holder.rightAns.setText(this.items.get(position).getRightAnswer());
         }
      } else {
         holder.userGivenAns.setVisibility(View.GONE);
         holder.wrongAnsButton.setVisibility(View.GONE);
         holder.rightAns.setVisibility(View.GONE);
         holder.correctAnsButton.setVisibility(View.GONE);
      }

      // Font type "2" selects the Bhasha Bharti font; any other type selects Lohit.
      // fontType must not be null.
      if(this.fontType.equalsIgnoreCase("2")) {
         holder.questionText.setTypeface(this.bhashaBhartiFont);
         holder.userGivenAns.setTypeface(this.bhashaBhartiFont);
         holder.rightAns.setTypeface(this.bhashaBhartiFont);
      } else {
         holder.questionText.setTypeface(this.lohitFont);
         holder.userGivenAns.setTypeface(this.lohitFont);
         holder.rightAns.setTypeface(this.lohitFont);
      }

      return convertView;
   }

   public class ViewHolder {
      Button correctAnsButton;
      Button wrongAnsButton;
      TextView questionText;
      TextView rightAns;
      TextView userGivenAns;
   }
}
