/*
 * Hosts one quiz level. It reads the level's category, number, title, font type, screen name and
 * coin values from the launching intent. It styles the title and description from the shared quiz
 * font size and starts loading a full-screen interstitial ad. On first creation it adds a
 * QuizPlayFragment carrying the same values as arguments. Back first pops fragments, then shows
 * the ad if one is ready, and otherwise asks for confirmation in a dialog.
 */
package melneLor;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.QuizQuestion;

import com.valrelix.AppDataStore;
import com.valrelix.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

public class QuizPlay extends FragmentActivity implements QuizPlayFragment.QuizListener {

	String fontType;

	LinePageIndicator progressIndicator;
	Typeface bhashaFont, lohitFont,bogstandFont;
	public InterstitialAd interstitialAd;

	@Override
	public void onBackPressed() {
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
		} else {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}else {
				// With no fragment tagged "myFragmentScore", the quiz is still in progress, and
				// the dialog uses the quiz-play message.
				if (getSupportFragmentManager().findFragmentByTag("myFragmentScore") == null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(QuizPlay.this);
					LayoutInflater inflater = getLayoutInflater();
					View promptView = inflater.inflate(R.layout.dialog_quiz_onback_press, null);
					TextView title = (TextView) promptView.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
					title.setText(R.string.dialog_title_valrelixApp);
					TextView messageText = (TextView) promptView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
					messageText.setText(R.string.dialog_Quiz_play_onBackClick);
					messageText.setTypeface(lohitFont);
					title.setTypeface(bogstandFont);
					builder.setView(promptView);
					// Yes goes to ShowAdAndFinishListener2 and No to QuizPlayCloseDialogListener.
					// The score-screen dialog below uses other listeners.
					builder.setPositiveButton(" Yes ", new ShowAdAndFinishListener2(QuizPlay.this));
					builder.setNegativeButton(" No ", new QuizPlayCloseDialogListener(QuizPlay.this));
					builder.create().show();
				} else {
					// When the score fragment exists, a dialog appears only while it is visible;
					// otherwise back does nothing.
					if (getSupportFragmentManager().findFragmentByTag("myFragmentScore").isVisible()) {
						AlertDialog.Builder builder = new AlertDialog.Builder(QuizPlay.this);
						LayoutInflater inflater = getLayoutInflater();
						View promptView = inflater.inflate(R.layout.dialog_quiz_onback_press, null);
						TextView title = (TextView) promptView.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
						title.setText(R.string.dialog_title_valrelixApp);
						TextView messageText = (TextView) promptView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
						messageText.setText("Are You Sure..??");
						messageText.setTypeface(lohitFont);
						title.setTypeface(bogstandFont);
						builder.setView(promptView);
						builder.setPositiveButton(" Yes ", new ShowAdAndFinishListener(QuizPlay.this));
						builder.setNegativeButton(" No ", new QuizPlayDismissListener(QuizPlay.this));
						AlertDialog dialog = builder.create();
						dialog.show();
					}
				}
			}
		}
	}

	String categoryName;
	String levelNo, levelTitle, screenName;

	TextView descriptionView, titleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// FLAG_SECURE is set before super.onCreate, so the window is protected from the start.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz_play_frgment_main);

		// Each string extra must be present, because trim is called on it directly; the two int
		// extras default to 0 when missing.
		categoryName = getIntent().getExtras().getString("categoryNm").trim();
		levelNo = getIntent().getExtras().getString("levelNo").trim();
		levelTitle = getIntent().getExtras().getString("levelTitle").trim();
		saveUserCoin = getIntent().getExtras().getInt("levelSaveUserCoin");
		ansCoin = getIntent().getExtras().getInt("AnsCoin");
		screenName = getIntent().getExtras().getString("ScreenNm").trim();
		fontType = getIntent().getExtras().getString("fontType").trim();

		descriptionView = (TextView) findViewById(R.id.txt_Discription_quizPlayFraNew);
		progressIndicator = (LinePageIndicator)findViewById(R.id.indicator_quizPlayFraNew);
		progressIndicator.setIndicatorSize(1);
		titleView = (TextView)findViewById(R.id.txt_title_quizPlayFraNew);
		// The title and description scale with the font size chosen in the QuizLevel dialog; for
		// example, a size of 16 gives a 20 sp title and an 18 sp description.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDataStore.getInstance().quizFontSize+4);
		descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDataStore.getInstance().quizFontSize+2);
		bhashaFont = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.typeface_bhashaBharti));
		lohitFont = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.typeface_Lohit));
		bogstandFont = Typeface.createFromAsset(getAssets(), "BOGSTAND.TTF");
		// Only fontType "2" (any case) uses the Bhasha Bharti face for the title; every other
		// value uses Lohit.
		if (fontType.equalsIgnoreCase("2")) {
			titleView.setTypeface(bhashaFont);
			titleView.setText(levelTitle);
		} else {
			titleView.setTypeface(lohitFont);
			titleView.setText(levelTitle);
		}
		descriptionView.setTypeface(lohitFont);

		// The ad starts loading at creation, so onBackPressed can show it once isLoaded is true.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.Fullscreen_ad_unit_id_quiz));
		loadInterstitialAd();

		// The fragment is added only on a fresh start; after recreation the FragmentManager
		// restores the existing "myFragment", so it is not added twice.
		if (savedInstanceState == null) {
			Fragment frag = new QuizPlayFragment();
			Bundle args = new Bundle();
			args.putString("categoryNm", categoryName);
			args.putString("levelNo", levelNo);
			args.putString("levelTitle", levelTitle);
			args.putString("fontType", fontType);
			args.putString("ScreenNm", screenName);
			args.putInt("levelSaveUserCoin", saveUserCoin);
			args.putInt("AnsCoin", ansCoin);
			frag.setArguments(args);
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.rel_quizPlayFraNew, frag, "myFragment");
			fragmentTransaction.commit();
		} else {
			getSupportFragmentManager().findFragmentByTag("myFragment");
		}
	}
	private void loadInterstitialAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}
	ArrayList<QuizQuestion>questions = new ArrayList<QuizQuestion>();
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * ansCoin and saveUserCoin are overwritten from the intent in onCreate; the other counters
	 * start at zero and the flags at false.
	 */
	int questionIndex = 0,correctCount=0, wrongCount = 0,ansCoin = 0,saveUserCoin = 0,score = 0;
	boolean answered = false;
	boolean hintUsed = false;
	boolean locked = false;
	boolean finished = false;
	Random random = new Random();
	boolean adShown = false;
	private boolean backPressedOnce = false;
}
