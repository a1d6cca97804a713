/*
 * Reads one level's questions from the AllQuestionData table into QuizQuestion objects and shows
 * them in a ListView through UserAnswerListAdapter. Arguments are read in onCreate. The query runs
 * in onCreateView before the adapter is built, and the adapter receives the same list object the
 * query filled.
 */
package melneLor;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.QuizQuestion;

import com.valrelix.R;

import java.util.ArrayList;

/**
 * Lists the questions of one level with the first answer the user gave and the right answer
 * (option A). Arguments: categoryNm, levelNo and fontType.
 */
public class UserAnswerFragment extends Fragment {

    String categoryName, levelNo, fontType;
    ArrayList<QuizQuestion> questions = new ArrayList<>();
    ListView answerList;
    TextView emptyText;
    UserAnswerListAdapter answerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments are trimmed to match the TRIM used in the query; a missing font type
            // defaults to "1".
            categoryName = getArguments().getString("categoryNm", "").trim();
            levelNo = getArguments().getString("levelNo", "").trim();
            fontType = getArguments().getString("fontType", "1").trim();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quiz_user_answer_fragment, container, false);
        answerList = (ListView) view.findViewById(R.id.listView_QuizUserAnswer);
        emptyText = (TextView) view.findViewById(R.id.txtEmpty_QuizUserAnswer);
        // The empty text shows in place of the list when the level has no stored questions.
        answerList.setEmptyView(emptyText);
        loadAnswers();
        answerAdapter = new UserAnswerListAdapter(getActivity(), questions, fontType);
        answerList.setAdapter(answerAdapter);
        return view;
    }

    /**
     * Reads the level's questions in id order. A question never answered keeps a null user answer,
     * so the adapter shows the question alone.
     */
    private void loadAnswers() {
        // The list is cleared first, so a recreated view does not append a second copy of the
        // rows.
        questions.clear();
        QuizDbHelper helper = new QuizDbHelper(getActivity());
        SQLiteDatabase db = helper.getReadableDatabase();
        // Both columns are trimmed in SQL, so stored values with stray spaces still match the
        // trimmed arguments.
        Cursor cursor = db.rawQuery("SELECT id, category, title, opt_A, userAnsGiven FROM AllQuestionData WHERE TRIM(category) = ? AND TRIM(level) = ? ORDER BY id",
                new String[]{categoryName, levelNo});
        while (cursor.moveToNext()) {
            QuizQuestion question = new QuizQuestion();
            question.setId(cursor.getInt(0));
            question.setCategory(cursor.getString(1));
            question.setQuestion(cursor.getString(2));
            // A missing option A becomes an empty string, so the right answer is never null.
            question.setRightAnswer(cursor.isNull(3) ? "" : cursor.getString(3));
            question.setUserAnswer(cursor.isNull(4) ? null : cursor.getString(4));
            questions.add(question);
        }
        // Cursor, database and helper are all closed here; the adapter afterwards reads only the
        // QuizQuestion objects.
        cursor.close();
        db.close();
        helper.close();
    }
}
