/*
 * Shows the result of a finished quiz as a half pie chart of right and wrong answers, and records
 * and uploads the score. onCreate reads the category, elapsed time, review flag and sub-category
 * from the arguments. onCreateView sets up the chart, ad and action buttons, then calls
 * saveAndShowScore. That method counts answers in QuizDbHelper's database, stores the score unless
 * in review mode, posts every score row still pending backup, and fills the chart.
 * markBackupStatus takes a server reply array and updates the backupStatus of the matching score
 * rows.
 */
package com.valrelix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.IntentExtras;
import app.api.ApiClient;
import app.api.PreferenceStore;
import app.common.AppConstants;
import app.common.NetworkUtil;
import melneLor.QuizDbHelper;

public class ScoreFragment extends Fragment
{

	/**
	 * These are color resource ids, not color values; setColors resolves them with the activity as
	 * context. Index 0 colors the right-answers slice and index 1 the wrong one.
	 */
	public int[] sliceColors = { R.color.ca_green, R.color.ca_red };
	protected String[] sliceLabels  =  {"Right", "Wrong"};
	PieChart chart;
	int  totalAnswers= 0;
	AppCompatButton btnTest1,btnTest2, btnTest3;
	FloatingActionButton reviewFab, replayFab,topUserFab;
	String catId = "";
	String subCatId = "";
	String catName = "";
	int timeLimitMinutes;
	/**
	 * Quiz duration in milliseconds; saveAndShowScore stores it divided by 1000, as seconds.
	 */
	Long finishTime;
	AdView adView;
	/**
	 * When true, the score is only shown, and the read flag and stored score are left untouched.
	 */
	Boolean isReviewMode;

	private OnFragmentInteractionListener listener;

	/**
	 * The AdView receives the fragment's destroy, pause and resume, so it stops and restarts with
	 * the screen.
	 */
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final  View  rootView  =  inflater.inflate(R.layout.fragment_user_score,  container,  false);


		chart  =  rootView.findViewById(R.id.chartPie);
		btnTest1 = rootView.findViewById(R.id.btn1_Test_user_score);
		btnTest2  = rootView.findViewById(R.id.btn2_Test_user_score);
		btnTest3  = rootView.findViewById(R.id.btn3_Test_user_score);
		reviewFab = rootView.findViewById(R.id.fab_review_quiz);
		replayFab = rootView.findViewById(R.id.fab_replay_quiz);
		topUserFab = rootView.findViewById(R.id.fab_top_user);



		chart.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
		adjustChartMargin();
		adView = rootView.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		reviewFab.setOnClickListener(new ReviewQuizClickListener(this));
		replayFab.setOnClickListener(new StartQuizClickListener(this));
		topUserFab.setOnClickListener(new TopUserListClickListener(this));

		chart.setUsePercentValues(false);
		chart.getDescription().setEnabled(false);

		chart.setCenterText(buildCenterText());

		chart.setDrawHoleEnabled(true);
		chart.setHoleColor(Color.WHITE);

		chart.setTransparentCircleColor(Color.WHITE);
		chart.setTransparentCircleAlpha(110);

		chart.setHoleRadius(58f);
		chart.setTransparentCircleRadius(61f);

		chart.setDrawCenterText(true);

		chart.setRotationEnabled(false);
		chart.setHighlightPerTapEnabled(true);

		// Starting the 180-degree arc at rotation 180 places it across the top, so the center text
		// is offset by -20 on y to sit in the drawn half.
		chart.setMaxAngle(180f); // HALF CHART
		chart.setRotationAngle(180f);
		chart.setCenterTextOffset(0, -20);


		// Runs before animateY so the animation has data to play; catId comes from the arguments
		// read in onCreate.
		saveAndShowScore(catId);

		chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);


		Legend legend = chart.getLegend();
		legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
		legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
		legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
		legend.setDrawInside(false);
		legend.setXEntrySpace(7f);
		legend.setYEntrySpace(0f);
		legend.setYOffset(0f);


		chart.setEntryLabelColor(Color.WHITE);
		chart.setEntryLabelTextSize(12f);


		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing arguments fall back to finishTime 0, review mode off and a time limit of 2.
		if (getArguments() != null) {
			catId = getArguments().getString(IntentExtras.CATEGORY_KEY);
			finishTime = getArguments().getLong(IntentExtras.ELAPSED_MILLIS, 0);
			isReviewMode = getArguments().getBoolean(IntentExtras.IS_RESUMED, false);
			timeLimitMinutes = getArguments().getInt(IntentExtras.TIME_LIMIT_MINUTES, 2);
			subCatId = getArguments().getString(IntentExtras.SUB_CATEGORY_ID);
			catName = getArguments().getString(IntentExtras.CATEGORY_NAME);
		}

	}

	/**
	 * The text is 32 characters long. The first 10, the title and its newline, are enlarged 1.7
	 * times; characters 10 to 22 get normal style; the last 10, from 22 to 32, are italic, 1.6
	 * times larger and holo blue.
	 */
	private SpannableString buildCenterText() {
		SpannableString s = new SpannableString("Quiz Test\ndeveloped by Studyhub ");
		s.setSpan(new RelativeSizeSpan(1.7f), 0, 10, 0);
		s.setSpan(new StyleSpan(Typeface.NORMAL), 10, s.length() - 10, 0);
		s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 10, s.length(), 0);
		s.setSpan(new RelativeSizeSpan(1.6f), s.length() - 10, s.length(), 0);
		s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 10, s.length(), 0);
		return s;
	}

	/**
	 * Gives the chart a negative bottom margin of 65 percent of the screen height, so it extends
	 * below its parent's bottom edge. For a screen 2000 pixels tall, the margin is -1300.
	 */
	private void adjustChartMargin(){
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int screenHeight = size.y;
		double offsetY =  ((screenHeight*0.65));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)chart.getLayoutParams();
		params.setMargins(0,0,0, -(int)offsetY);
		chart.setLayoutParams(params);
	}

	/**
	 * Both cursors and the database are opened here and are closed before the chart is filled from
	 * the counts.
	 */
	private void saveAndShowScore(String categoryId) {

		SQLiteOpenHelper quizDbHelper = new QuizDbHelper(getActivity());
		SQLiteDatabase quizDatabase = quizDbHelper.getWritableDatabase();

		// Only rows with status 0 count. Column 1 is the user's answer and column 2, opt_A, is the
		// value it must equal, ignoring case; column 3 is the mark added to the score when it
		// does.
		String query = "SELECT id,userAnsGiven,opt_A,RightAnsMark FROM QuizTestQuestionData WHERE status = 0 AND CatId=? ORDER BY id";
		Cursor scoreCursor = quizDatabase.rawQuery(query, new String[]{String.valueOf(categoryId)});

		float totalRightAnswers=0, totalWrongAnswers=0;
		int userScore = 0;
		// An empty result leaves both counts and the score at 0, and that score is still saved
		// below when not in review mode.
		if(scoreCursor==null || scoreCursor.getCount()==0) {

		}else{
			while (scoreCursor.moveToNext()){
				String userAnswer = scoreCursor.getString(1);
				String correctAnswer= scoreCursor.getString(2);
				// Example: answers A, b, C against a, B, D with marks 2, 2, 3 give 2 right, 1
				// wrong and a score of 4.
				if (userAnswer.equalsIgnoreCase(correctAnswer))
				{
					totalRightAnswers++;
					userScore += scoreCursor.getInt(3);
				}
				else{
					totalWrongAnswers++;
				}
			}
		}
		if(!isReviewMode)
		{
			ContentValues readValues  = new ContentValues();
			readValues.put("MelneLorSubCategoryRead", 1);
			quizDatabase.update("MelneLorSubCat",readValues,"MelneLorSubCategoryId=?",new String[]{String.valueOf(subCatId)});
			readValues.clear();

			ContentValues updateValues  = new ContentValues();
			updateValues.put("userScore", userScore);
			updateValues.put("categoryId", categoryId);
			updateValues.put("finishTime", finishTime/1000);
			// This is an update-or-insert keyed by categoryId. An existing row is overwritten in
			// place and keeps its backupStatus, while a first score is inserted with backupStatus
			// 0 so the upload below picks it up. Example: an elapsed time of 95000 ms is stored as
			// 95.
			int updatedRows = quizDatabase.update("QuizTestUserScore",updateValues,"categoryId=?",new String[]{String.valueOf(categoryId)});
			if(updatedRows==0){
				updateValues.put("backupStatus", 0);
				quizDatabase.insertWithOnConflict("QuizTestUserScore", null, updateValues, SQLiteDatabase.CONFLICT_IGNORE);
			}
			updateValues.clear();

		}

		// Every row still at backupStatus 0 is sent, not just the score saved above, so scores
		// saved earlier without a connection go out with this one.
		String pendingScoresQuery = "SELECT userScore,categoryId,finishTime,backupStatus FROM QuizTestUserScore WHERE backupStatus = 0  "+" ORDER BY id";
		Cursor pendingScoresCursor = quizDatabase.rawQuery(pendingScoresQuery, null);
		JSONObject scoreObject;
		JSONArray scoreArray = new JSONArray();
		if(pendingScoresCursor==null || pendingScoresCursor.getCount()==0) {
		}else{
			while (pendingScoresCursor.moveToNext()){
				try {
					String userEmail = PreferenceStore.getString2(getActivity(), AppConstants.USER_EMAIL_KEY);
					if (userEmail.isEmpty()) {
						Log.i("quizscore","Score Email NoT:");
						scoreObject = new JSONObject();
						scoreObject.put("UserEmail" ,"noEmail@gmail.com"+"");								//User email
						scoreObject.put("UserTestScore" ,""+pendingScoresCursor.getString(0));				//User test score id
						scoreObject.put("UserTestCategoryId" ,""+pendingScoresCursor.getString(1));			//User test cat id
						scoreObject.put("UserTestFinishTime" ,""+pendingScoresCursor.getString(2));			//USER test finish time
						scoreObject.put("UserTestUserId" ,"0");
					}else {
						scoreObject = new JSONObject();
						scoreObject.put("UserEmail" ,""+PreferenceStore.getString2(getActivity(), AppConstants.USER_EMAIL_KEY));					//User email
						scoreObject.put("UserTestScore" ,""+pendingScoresCursor.getString(0));				//User test score id
						scoreObject.put("UserTestCategoryId" ,""+pendingScoresCursor.getString(1));			//User test cat id
						scoreObject.put("UserTestFinishTime" ,""+pendingScoresCursor.getString(2));			//USER test finish time
						scoreObject.put("UserTestUserId" ,""+ PreferenceStore.getString2(getActivity(), AppConstants.USER_ID_KEY));				//user_Id

						scoreArray.put(scoreObject);
					}
				}catch (Exception e){

				}
			}
			// The post is made only when online and logged in. Otherwise, the rows stay at
			// backupStatus 0 and are picked up again by the next call.
			if (NetworkUtil.isNetworkAvailable(getActivity())) {
				if (PreferenceStore.getString2(getActivity(), AppConstants.USER_EMAIL_KEY).isEmpty()) {
					Toast.makeText(getActivity(), "Login Requirements To save Score", Toast.LENGTH_SHORT).show();
				}else {
					ApiClient client = new ApiClient(87, this, getActivity(), "Please Wait...");
					com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
					params.put("quizTestUserScore", scoreArray);
					client.post(AppConstants.QUIZ_PATH + AppConstants.SLASH + AppConstants.SUBMIT_TEST_SCORE_ENDPOINT + AppConstants.PHP_EXTENSION, params);
				}
			}

		}
		pendingScoresCursor.close();
		scoreCursor.close();
		quizDatabase.close();
		quizDbHelper.close();

		// NOW CONFIGURE PIE CHART
		ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
		// The modulo keeps the label index in range: 0 % 2 is 0 for Right, and 1 % 2 is 1 for
		// Wrong.
		entries.add(new PieEntry(totalRightAnswers, sliceLabels[0 % sliceLabels.length]));
		entries.add(new PieEntry(totalWrongAnswers, sliceLabels[1 % sliceLabels.length]));


		PieDataSet dataSet = new PieDataSet(entries, "");
		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(5f);
		dataSet.setColors(sliceColors, getActivity());

		PieData data = new PieData(dataSet);
		// Zero decimal digits, so a count of 7 shows as 7 rather than 7.0.
		data.setValueFormatter(new DefaultValueFormatter(0));

		data.setValueTextSize(11f);
		data.setValueTextColor(Color.WHITE);
		chart.setData(data);

		// A bottom extra offset of -150 cuts the space below the semicircle, alongside the
		// negative margin set by adjustChartMargin.
		chart.setExtraOffsets(0,0,0,-150);
		chart.invalidate();

	}


	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// Throws if the host does not implement the interface, so listener is non-null from attach
		// until detach.
		if (context instanceof OnFragmentInteractionListener)
		{
			listener = (OnFragmentInteractionListener) context;
		}
		else
		{
			throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
		}
	}



	/**
	 * Reads each reply's serverResponse. For 1 or 2, it writes that value as backupStatus on the
	 * QuizTestUserScore rows with the reply's categoryId, which takes them out of the backupStatus
	 * 0 set that saveAndShowScore uploads. Any other value leaves the row pending, so it is sent
	 * again.
	 */
	public  void markBackupStatus(JSONArray jsonArray) throws JSONException {

		SQLiteOpenHelper quizDbHelper = new QuizDbHelper(getActivity());
		SQLiteDatabase db = quizDbHelper.getWritableDatabase();
		try {
			for (int i=0;i<jsonArray.length();i++)
			{
				JSONObject reply = jsonArray.getJSONObject(i);
				// Example: a reply with serverResponse 2 and categoryId 14 sets backupStatus 2 on
				// category 14's row; a serverResponse of 0 changes nothing.
				if(reply.getInt("serverResponse")==1||reply.getInt("serverResponse")==2) {
					ContentValues updateValues = new ContentValues();
					updateValues.put("backupStatus", reply.getInt("serverResponse"));
					db.update("QuizTestUserScore", updateValues, "categoryId=?", new String[]{reply.getString("categoryId")});
				}
				jsonArray.length();
			}
			db.close();
			quizDbHelper.close();
		} finally {
			// A missing key throws before the closes above; the helper closes its database.
			quizDbHelper.close();
		}

	}


	public interface OnFragmentInteractionListener{
	}
}
