/*
 * Shows one category's quiz questions, read from the local quiz database, in a vertical
 * RecyclerView for review. onCreate reads the category id from the intent and builds the toolbar
 * and list. It gives the adapter the same questions list that loadQuestions clears and refills.
 * The adapter shows the new rows only after the notifyDataSetChanged call at the end of
 * loadQuestions. The load-more listener is attached only after the first load has run.
 */
package com.valrelix;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melneLor.QuizDbHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.LinkedList;

import app.IntentExtras;
import app.QuizQuestion;

public class QuizTestReviewActivity extends AppCompatActivity {
    QuizTestReviewAdapter adapter;
    /**
     * Stays empty when the intent lacks the category extra, so the query then matches only rows
     * whose CatId is also empty.
     */
    String categoryId = "";
    RecyclerView recyclerView;
    boolean isLoaded = false;
    LinkedList<QuizQuestion> questions = new LinkedList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE blocks screenshots and screen recording of this window; it is set before the
        // content view is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_test_review);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Quiz Test Review");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent().hasExtra(IntentExtras.CATEGORY_ID)) {
            categoryId = getIntent().getExtras().getString(IntentExtras.CATEGORY_ID);
        }

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new SnackbarClickListener(this));
        fab.hide();
        recyclerView = (RecyclerView) findViewById(R.id.recycle_mcq_review);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(QuizTestReviewActivity.this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new QuizTestReviewAdapter(QuizTestReviewActivity.this, questions, recyclerView);
        recyclerView.setAdapter(adapter);

        // 1000 is the row cap passed into the query's LIMIT.
        loadQuestions(categoryId, 1000);

        adapter.setListener(new QuizTestReviewLoadMoreListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edu_safar_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home calls onBackPressed and then still falls through to the superclass handler.
        if (id == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the shared list, then reads rows with status 0 for catId in random order, up to range
     * rows. Columns are read by index, so the table's column order must match these indexes.
     * Columns 4 and 9 are trimmed and must be non-null. Rows whose right answer in column 4 is
     * empty are skipped, and every loaded question starts with answered set to "no".
     */
    void loadQuestions(String catId, int range) {
        QuizDbHelper quizDbHelper = new QuizDbHelper(QuizTestReviewActivity.this);
        SQLiteDatabase readDatabase = quizDbHelper.getReadableDatabase();
        questions.clear();
        Cursor cursor = null;
        // catId is bound as a parameter; only range is joined into the SQL text.
        cursor = readDatabase.rawQuery("SELECT * FROM QuizTestQuestionData WHERE status = 0 AND CatId=? ORDER BY RANDOM() ASC LIMIT 0,'" + range + "'", new String[]{String.valueOf(catId)});
        if (cursor != null && cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                QuizQuestion question = new QuizQuestion();
                question.setId(cursor.getInt(0));
                question.setServerId(cursor.getString(1));
                question.setQuestion(cursor.getString(3));
                question.setExplanation(cursor.getString(3));
                question.setDescription(cursor.getString(8));
                question.setUserAnswer(cursor.getString(9).trim());
                question.setTop(cursor.getInt(10));
                question.setImageHeight(cursor.getInt(11));
                question.setSubCategory(cursor.getString(12));
                question.setAnswered("no");
                question.setRightAnswer(cursor.getString(4).trim());
                question.setOptionA(cursor.getString(5));
                question.setOptionB(cursor.getString(6));
                question.setOptionC(cursor.getString(7));

                if (!cursor.getString(4).isEmpty())
                    questions.add(question);
            }
        }

        cursor.close();
        readDatabase.close();
        quizDbHelper.close();
        // notifyDataSetChanged fits here because the whole list was replaced rather than edited in
        // place.
        adapter.notifyDataSetChanged();
    }
}
