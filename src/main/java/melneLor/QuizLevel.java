/*
 * Shows the quiz levels of one category, passed in as the "categoryNm" extra, as pages in a
 * ViewPager, with two DiscreteSeekBars tied to the page position. onResume calls loadLevels, which
 * reads the category's rows from the local AllLevelData table into the levels list. When that
 * table has no rows, loadLevels starts FetchLevelsTask, which downloads the levels as JSON,
 * inserts them, and calls loadLevels again. Once levels are loaded, updateLevelSelection moves the
 * bars and pager to the first level whose saved user coin is zero. For the current page,
 * positionTipArrow lines a tip arrow up with the bar thumb and bindLevelClicks attaches the task
 * listeners. The action bar menu opens a font-size dialog or the score screen.
 */
package melneLor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.JsonRequest;
import app.Level;
import app.api.PreferenceStore;
import app.common.AppConstants;

import com.valrelix.AppDataStore;
import com.valrelix.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import model.discreteseekbar.DiscreteSeekBar;
import org.json.JSONArray;
import org.json.JSONObject;

public class QuizLevel extends AppCompatActivity {

	String categoryName, fontType;
	ViewPager pager; 
	LevelPagerAdapter pagerAdapter;
	DiscreteSeekBar seekBar;
	model.discreteseekbar.DiscreteSeekBar tempSeekBar;
	Typeface lohitFont,bhashaFont;
	boolean backPressed;
	Boolean restorePosition = false;
	ArrayList<Level> levels = new ArrayList<Level>();

	private QuizDbHelper databaseHelper;
	private SQLiteDatabase database;
	ContentValues values;
	private Cursor cursor;
	Level level;
	AdView adView;

	/**
	 * Copies the stored book and quiz font sizes from PreferenceStore into the AppDataStore
	 * singleton, where QuizPlay also reads quizFontSize. It then opens a dialog with two seek bars
	 * (0–40) and two preview texts drawn at those sizes in sp. OK passes both seek bars to
	 * FontSettingsDialogListener, and No only dismisses.
	 */
	public void showFontSettingsDialog(){
		AppDataStore.getInstance().contentFontSize = PreferenceStore.getInt(QuizLevel.this, AppConstants.VALRELIX_FONT_KEY);
		AppDataStore.getInstance().quizFontSize = PreferenceStore.getInt(QuizLevel.this, AppConstants.QUIZ_GAME_FONT_KEY);

		AlertDialog.Builder fontSetting = new AlertDialog.Builder(QuizLevel.this);
		LayoutInflater inflater = getLayoutInflater();
		View promptView = inflater.inflate(R.layout.dialog_font_setting,null);
		TextView bookTxt = (TextView) promptView.findViewById(R.id.txt_dialog_Content_fontSetting);
		TextView quizTxt = (TextView) promptView.findViewById(R.id.txt_dialog_quiz_Content_fontSetting);
		SeekBar textSizeSeek = (SeekBar) promptView.findViewById(R.id.seekBar_FontSetting);
		SeekBar quizTextSizeSeek = (SeekBar) promptView.findViewById(R.id.seekBar_quiz_FontSetting);
		bookTxt.setText(R.string.tos_AppFontChange_content);
		quizTxt.setText(R.string.tos_AppFontChange_content_quiz);
		bookTxt.setTypeface(lohitFont);
		quizTxt.setTypeface(lohitFont);
		bookTxt.setTextColor(Color.BLUE);
		quizTxt.setTypeface(lohitFont);
		quizTxt.setTextColor(Color.BLUE);
		fontSetting.setView(promptView);

		textSizeSeek.setMax(40);
		quizTextSizeSeek.setMax(40);

		textSizeSeek.setProgress(AppDataStore.getInstance().contentFontSize);
		quizTextSizeSeek.setProgress(AppDataStore.getInstance().quizFontSize);
		bookTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDataStore.getInstance().contentFontSize);
		quizTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDataStore.getInstance().quizFontSize);

		// Each seek bar listener gets the activity and the preview TextView it belongs to.
		textSizeSeek.setOnSeekBarChangeListener(new TextSizeSeekListener(QuizLevel.this,bookTxt));
		quizTextSizeSeek.setOnSeekBarChangeListener(new QuizTextSizeSeekListener(QuizLevel.this,quizTxt));

		fontSetting.setPositiveButton("OK Change It", new FontSettingsDialogListener(QuizLevel.this,textSizeSeek,quizTextSizeSeek));
		fontSetting.setNegativeButton("No", new DismissDialogListener2(QuizLevel.this));
		AlertDialog dialog = fontSetting.create();
		dialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE stops screenshots and screen recording of this screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.quiz_level_mainscreen);
		// Both extras must be present, because trim is called on them directly.
		categoryName = getIntent().getExtras().getString("categoryNm").trim();
		fontType = getIntent().getExtras().getString("fontType").trim();
		
		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(" Quiz Level");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		adView  = (AdView)findViewById(R.id.adView);
		// The ad is always requested, and the network check only decides whether its view is
		// shown.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		if (isNetworkConnected()) {
			adView.setVisibility(View.VISIBLE);
		}else {
			adView.setVisibility(View.GONE);
		}

		pager = (ViewPager) findViewById(R.id.pager_Level);
		// The adapter starts with the empty levels list, and loadLevels later refills that list
		// and calls notifyDataSetChanged on this adapter.
		pagerAdapter = new LevelPagerAdapter(this,levels,fontType);
		pager.setAdapter(pagerAdapter);

		seekBar = (DiscreteSeekBar) findViewById(R.id.DiscreateSeek1_Level);
		tempSeekBar = (model.discreteseekbar.DiscreteSeekBar) findViewById(R.id.DiscreateSeek1_temp_level);
		lohitFont = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.typeface_Lohit));
		bhashaFont = Typeface.createFromAsset(getAssets(),  getResources().getString(R.string.typeface_bhashaBharti));

		// seekBar shows the value popup and tempSeekBar hides it; onBackPressed and
		// positionTipArrow restore this same pairing.
		tempSeekBar.setIndicatorPopupEnabled(false);
		seekBar.setIndicatorPopupEnabled(true);

		tempSeekBar.setPressed(true);
		tempSeekBar.setOnProgressChangeListener(new LevelSeekBarListener(QuizLevel.this));

		pager.addOnPageChangeListener(new LevelPageChangeListener(QuizLevel.this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.quiz_level, menu);
		return true;
	}

	@Override
	 public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// None of these branches returns early, so each selected item still goes on to
		// super.onOptionsItemSelected.
		if (id == android.R.id.home) {
			onBackPressed();
		}
		if (id == R.id.action_seting_main) {
			showFontSettingsDialog();
		}
		if (id == R.id.action_myScore_main) {
			Intent myNewScore = new Intent(QuizLevel.this, MyScoreActivity.class);
			startActivity(myNewScore);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
	    if (adView != null) {
	        adView.pause();
	    }
	    super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Levels are read again from the database on every resume. restorePosition is set only
		// after this call, so on the first resume updateLevelSelection still sees false and does
		// not jump to tempSeekBar's position.
		loadLevels(categoryName);
        restorePosition = true;
        if (isNetworkConnected()) {
			adView.setVisibility(View.VISIBLE);
		}else {
			adView.setVisibility(View.GONE);
		}        
	    if (adView != null) {
	        adView.resume();
	    }
	}

	@Override
	public void onBackPressed() {
		// When a fragment is on the back stack, back pops it instead of leaving the activity and
		// resets the two seek bars. backPressed = true then stops positionTipArrow from resetting
		// them a second time.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
			seekBar.setIndicatorPopupEnabled(true);
			tempSeekBar.setIndicatorPopupEnabled(false);
			tempSeekBar.setPressed(true);
			backPressed = true;
			restorePosition = true;
		} else {
			backPressed = false;
			super.onBackPressed();
		}
	}

	View tipArrowView,levelView;
	int pendingPosition = 0;
	
	/**
	 * For example, with saved coins [5, 3, 0, 7], index 0 sets progress 2 and index 1 sets
	 * progress 3. Index 2 marks lockedFound, and index 3 is skipped. On the first run the pager
	 * ends on item 2, the 0-based position of the first zero level. If every level is non-zero,
	 * for example three levels, the last index sets progress to size (3), and the bar never goes
	 * past its max. If the first level is zero, nothing moves.
	 */
	public void updateLevelSelection()
	{
		// Move the seek bar past the leading run of levels with a non-zero value
		boolean lockedFound = false;
		for (int i = 0; i < levels.size(); i++) {
			if (levels.get(i).getSaveUserCoin() == 0) {
				lockedFound = true;
				continue;
			}
			if (lockedFound) continue;
			if (levels.size() > i + 1) {
				seekBar.setProgress(i + 2);
			} else {
				seekBar.setProgress(i + 1);
			}
			// The pager follows the leading levels only on the first call; seekReady becomes true
			// at the end, so later reloads keep the page the user is on.
			if (!seekReady) {
				pager.setCurrentItem( i + 1);
			}
			
		}
		// Seek bar progress is 1-based and pager items are 0-based, hence progress − 1. The
		// current page's views are found by the tags "tipAroww"+index and "level"+index.
		if (restorePosition) {
			pager.setCurrentItem(tempSeekBar.getProgress() - 1);
			tipArrowView = pager.findViewWithTag("tipAroww" + (tempSeekBar.getProgress() - 1));
			levelView = pager.findViewWithTag("level" + (tempSeekBar.getProgress() - 1));
			positionTipArrow(tipArrowView, (tempSeekBar.getProgress() - 1));
			bindLevelClicks(levelView, tempSeekBar.getProgress() - 1);
		}
		seekReady = true;
		tempSeekBar.setPressed(true);
		tempSeekBar.setEnabled(true);
	}
	
	@SuppressLint("SimpleDateFormat")
	public void bindLevelClicks(View inflatedLayout,int currentitem)
	{
		View linear_fist_task = inflatedLayout.findViewById(R.id.task_1);
		View  task2 = inflatedLayout.findViewById(R.id.task_2);
		View task3 = inflatedLayout.findViewById(R.id.task_3);
		View locked_linear = inflatedLayout.findViewById(R.id.locked_layout);
		locked_linear.setOnClickListener(new UnlockLevelClickListener(QuizLevel.this,currentitem));
		linear_fist_task.setOnClickListener(new StartQuizClickListener2(QuizLevel.this));
		task2.setOnClickListener(new UserAnswerClickListener(QuizLevel.this));
		task3.setOnClickListener(new LevelListClickListener(QuizLevel.this));
	}

	/**
	 * Sets the arrow's left margin to tempSeekBar's thumb position so it sits above the thumb. The
	 * view's layout params must be LinearLayout.LayoutParams, or the cast fails.
	 */
	public void positionTipArrow(View inflatedLayout,int currentitem)
	{
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) inflatedLayout.getLayoutParams();
		params.leftMargin = tempSeekBar.getThumPos();
		inflatedLayout.requestLayout();

		if (!backPressed) {
			tempSeekBar.setIndicatorPopupEnabled(false);
			seekBar.setIndicatorPopupEnabled(true);
			tempSeekBar.setPressed(true);
		}
	}

	void loadLevels(String category) {
		databaseHelper = new QuizDbHelper(QuizLevel.this);
		database = databaseHelper.getReadableDatabase();
		levels.clear();
		// TRIM on the column matches the category whether or not the stored value has spaces;
		// ordering by id gives the page order.
		cursor =  database.rawQuery("SELECT * FROM AllLevelData  WHERE TRIM(category) = ? ORDER BY id ASC ", new String[]{category});
		if (cursor.getCount() == 0 || cursor == null) {
			if (isNetworkConnected()) {
				cursor.close();
				database.close();
				databaseHelper.close();
				// levelsFetched allows one download per activity: if the table is still empty
				// after FetchLevelsTask reloads, a toast is shown instead of another fetch.
				if (!levelsFetched) {
					new FetchLevelsTask().execute(0);
				}else {
					Toast.makeText(QuizLevel.this,"Not Found Level Retrive again....!!!", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(QuizLevel.this,"Plz Connect Internet.", Toast.LENGTH_LONG).show();
			}
			cursor.close();
			database.close();
			databaseHelper.close();
		} else {
			// Columns are read by position. Index 6 is the answer coin and 7 the lock status, and
			// index 10 is the status and 11 the date.
			while (cursor.moveToNext()) {
				level = new Level();
				level.setId(cursor.getInt(0));
				level.setCategory(cursor.getString(1));
				level.setFontType(cursor.getString(2));
				level.setLevelNo(cursor.getString(3));
				level.setTitle(cursor.getString(4));
				level.setDescription(cursor.getString(5));
				level.setLockStatus(cursor.getString(7));
				level.setAnsGetCoin(cursor.getString(6));
				level.setUnlockCoin(cursor.getInt(8));
				level.setSaveUserCoin(cursor.getInt(9));
				level.setDate(cursor.getString(11));
				level.setStatus(cursor.getString(10));
				levels.add(level);
			}
			cursor.close();
			database.close();
			databaseHelper.close();
			// Both bars get max = number of levels, so progress 1..size maps to pager items
			// 0..size−1.
			pagerAdapter.notifyDataSetChanged();
			seekBar.setMax(levels.size());
			tempSeekBar.setMax(levels.size());
			updateLevelSelection();
		}
	}
	
	UserAnswerFragment userAnswerFragment;
	QuizLevelListFragment levelListFragment;

	/**
	 * Downloads the category's levels on a background thread and shows a horizontal 0–100 progress
	 * dialog meanwhile. It then reloads the screen from the database in onPostExecute.
	 */
	public class FetchLevelsTask extends AsyncTask<Integer, Integer, JSONObject> {
		ProgressDialog progressDialog;
		private int lastLevelId;
		String urlHead = AppConstants.HTTP_PREFIX + AppConstants.DOMAIN + AppConstants.SLASH;
		String urlMiddle = AppConstants.ANDROID_APP_PATH + AppConstants.SLASH + AppConstants.VERSION_3 + AppConstants.SLASH + AppConstants.QUIZ_PATH + AppConstants.SLASH;
		/**
		 * The URL ends in a query prefix from AppConstants, and doInBackground appends the
		 * category and lastnum to it.
		 */
		String urlTail = AppConstants.UPLOAD_IMG_PATH + AppConstants.SLASH + AppConstants.QUIZ_QUESTION_ENDPOINT + AppConstants.PHP_EXTENSION + AppConstants.ELID_QUERY;        String apiUrl =  urlHead.trim() + urlMiddle.trim() + urlTail.trim() ;

		@Override
		protected JSONObject doInBackground(Integer... params) {
			// Its own helper and database: loadLevels closes the activity's fields after starting
			// this task, which would close a shared database under the inserts.
			QuizDbHelper databaseHelper = new QuizDbHelper(QuizLevel.this);
			SQLiteDatabase database = databaseHelper.getWritableDatabase();

			// This ContentValues is the activity's field, reused for every row; each put replaces
			// the same key, so no row keeps values from the row before it.
			values = new ContentValues();
			JSONObject response;
			try {
				// Called with 0 from loadLevels, so lastnum=0 is sent. The category name is
				// URL-encoded (it can contain spaces) and appended after the constant query prefix.
				JsonRequest req = new JsonRequest(apiUrl+ URLEncoder.encode(categoryName.trim(), "UTF-8")+"&lastnum="+params[0]);
				req.connect();
				 response =  req.getJsonObject();
				 // getJSONArray throws when "data" is missing. The catch then swallows it, and
				 // onPostExecute still runs and reloads.
				 JSONArray levelArray = response.getJSONArray("data");

				if (isNetworkConnected()) {
					if (!response.isNull("data")) {
						for (int i = 0; i < levelArray.length(); i++) {
							JSONObject levelJson = levelArray.getJSONObject(i);
							if (i == (levelArray.length()-1)) {
								// Only the final array element sets lastLevelId, so it holds the
								// id of the last level received.
								lastLevelId = Integer.parseInt(levelJson.getString("id"));
							}
							values.put("id", levelJson.getString("id"));
							values.put("category", levelJson.getString("categoryId"));
							values.put("fontType", levelJson.getString("fontType"));
							values.put("levelNo", levelJson.getString("levelNo"));
							values.put("title", levelJson.getString("Title"));
							values.put("description", levelJson.getString("Desc"));
							values.put("LockStatues", levelJson.getString("Lock"));
							values.put("AnsGetCoin", levelJson.getString("AnsGetCoin"));
							values.put("unlockCoin", levelJson.getString("UnlockCoin"));
							values.put("date", levelJson.getString("date"));
							database.insert("AllLevelData", null,values);
							// Progress is reported before the next row, so for 4 rows it goes 0,
							// 25, 50, 75 and never reaches 100 before the dialog is dismissed.
							publishProgress((i * 100) / levelArray.length());
						}
					}
				} else {
					values.clear();
					database.close();
					databaseHelper.close();
				}
				values.clear();
				database.close();
				databaseHelper.close();
			} catch (Exception e) {
				// Every path returns null, so onPostExecute never uses its result.
				e.getMessage();
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			progressDialog.setProgress(progress[0]);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(QuizLevel.this);
			progressDialog.setMessage("Please Wait");
			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(false);
			progressDialog.setMax(100);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}

			// These names refer to the activity's fields, not to the locals in doInBackground.
			values.clear();
			database.close();
			databaseHelper.close();
			// Setting levelsFetched before the reload sends an empty result to the toast branch
			// instead of a new download.
			levelsFetched = true;
			loadLevels(categoryName);
		}
	}

	Boolean seekBarJumped = false;
	int expendCoin = 0;
	int loginCoin = 0;
	int winCoin = 0;
    boolean levelsFetched = false;
	/**
	 * True only when there is an active network and it reports itself connected.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Fills the format string with only the non-zero counts. For example, with "%d left, %d done",
	 * 3 and 2 give "3 left, 2 done", and 3 and 0 pass only remain. When remain is 0 the template
	 * comes back unformatted, even if completed is non-zero. Locale.US keeps the digits ASCII.
	 */
	public String formatCount(int remain,int completed,String string)
	{
		if ((remain != 0)&& (completed != 0)) {
			return String.format(Locale.US, string, remain, completed);
		} else  if ((remain != 0)&& (completed == 0)) {
			return String.format(Locale.US, string, remain);
		}else {
			return string;
		}
	}
	
	/**
	 * False until the first updateLevelSelection finishes, and true after that.
	 */
	boolean seekReady = false;
}
