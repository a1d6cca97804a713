/*
 * Plays one quiz level. It reads the level's rows from the local AllQuestionData SQLite table, and
 * if there are none it downloads them once with LoadQuestionsTask and reads again. An intro screen
 * comes first, then each question in turn, with its options shuffled onto up to four cards, and
 * finally a UserScoreFragment with the totals. currentIndex drives the whole flow: 0 is the intro,
 * and n shows questionList entry n-1. The Continue button advances it, card taps go to
 * checkAnswer, and a Handler/Runnable pair shared by several methods runs an idle animation while
 * a question waits for an answer.
 */
package melneLor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.JsonRequest;
import app.QuizQuestion;
import app.api.ApiClient;
import app.api.PreferenceStore;
import app.common.AppConstants;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.valrelix.AppDataStore;
import com.valrelix.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.RequestParams;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host activity must implement QuizListener, which onAttach enforces, and the fragment's
 * arguments must supply the category, level, coin and font values that onCreate reads.
 */
public class QuizPlayFragment extends Fragment implements View.OnClickListener {


    Typeface bhashaBhartiTypeface, lohitTypeface;

    /**
     * categoryName, levelNo, levelTitle, screenName and fontType come from the fragment arguments
     * and are passed on to the score screen; the four mistake strings start as null.
     */
    String categoryName, levelNo, levelTitle, screenName, fontType, questionMistake = null, languageMistake = null, answerMistake = null, otherMistake = null;
    /**
     * correctAnswer is the trimmed option A of the current question, and userAnswer is the trimmed
     * text of the card last tapped; the two are compared as text, not by card position.
     */
    String correctAnswer, userAnswer,emailId;
    /**
     * Coins already banked for this level, taken from the arguments and compared with
     * levelTotalCoin to pick the intro message.
     */
    int savedCoin = 0;
    /**
     * levelTotalCoin is the count of rows with a non-empty opt_A multiplied by answerCoin.
     * answerMissed is 0 until a wrong tap on the current question and 1 after it. userCoinEarned
     * is the running total for this play.
     */
    int levelTotalCoin = 0, answerMissed = 0, unusedCount = 0, userCoinEarned = 0, answerCoin = 0;
    /**
     * 0 means the intro screen; any value n from 1 to questionList.size() means question n is on
     * screen at list index n-1. It is saved and restored across recreation.
     */
    int currentIndex;

    /**
     * fromRetry becomes true after a download finishes, so a second empty load shows a toast
     * instead of downloading again; quizFinished is set once the score screen has been added.
     */
    boolean fromRetry=false, waitingForAnswer = false,quizFinished = false;
    
    ScrollView scroll_main_TempTxt_quizplay, quizScroll;
    View card1, card2, card3, card4;
    RadioButton radioCard1, radioCard2, radioCard3, radioCard4;
    TextView txtQuestion_quizPlay, txtFullpageDetail_quizPlay, txtCoinWinMsg_quizPlay, optionText1, optionText2, optionText3, optionText4, txtQuestionRightAnsDescrption_quizPlay;
    LinePageIndicator indicator_placeholderFrg;

    Button btnContinue_quizplayRow, btnFav_quizPlay, btnWinMsg_quizPlay, button_bugReport_quizplayRow;
    ImageView cardImage1, cardImage2, cardImage3, cardImage4;
    Animation rightOutAnimation,leftOutAnimation;
    AdView adView;
    /**
     * handler and runnable are shared by startIdleTimer, checkAnswer and onDestroy; the handler is
     * created on the first idle-timer start.
     */
    Handler handler;
    Runnable runnable;
    UserScoreFragment scoreFragment;

    /**
     * Rows of the current level in id order, rebuilt by each loadQuestions call.
     */
    ArrayList<QuizQuestion> questionList = new ArrayList<QuizQuestion>();
    QuizQuestion currentQuestion;
    /**
     * Non-empty options of the current question after shuffling; position i goes to card i+1.
     */
    ArrayList<String> optionList = new ArrayList<String>();
    Random random = new Random();

    private String argOne;
    private String argTwo;

    private QuizListener listener;


    /**
     * These four database fields are shared by loadQuestions and LoadQuestionsTask, which each
     * replace them before use.
     */
    private QuizDbHelper dbHelper;
    private SQLiteDatabase database;
    private ContentValues contentValues;
    /**
     * Dismissed once a bug report succeeds, so it has to be assigned before sendBugReport or
     * onBugReportResponse runs.
     */
    androidx.appcompat.app.AlertDialog dialog;
    private Cursor cursor;

    private boolean isNetworkAvailable() {
        // Needs an attached activity; the network counts as available only when an active network
        // exists and reports itself connected.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    // Posts the idle runnable after 12 seconds, creating the handler on first use
    private void startIdleTimer() {
        if (handler == null) {
            handler = new Handler();
        }
        // A new runnable replaces the field on each start, so a later removeCallbacks cancels only
        // the most recently posted instance.
        runnable = new TadaLoopRunnable(this);
        handler.postDelayed(runnable, 12000);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Stops the idle animation loop, which otherwise reposts itself after the screen is gone.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference keeps the detached activity from being reached through this
        // fragment.
        listener = null;
    }

    @Override
    public void onPause() {
        // Pause the AdView.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connectivity is checked again on every resume, so the banner hides or shows to match the
        // current network rather than the state at creation.
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
        // Resume the AdView.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are read back in onCreateView before loadQuestions runs, which resumes play
        // at the same question with the same coin total.
        outState.putInt("currentNum", (currentIndex));
        outState.putInt("userGetCoin", (userCoinEarned));
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        // Every card and radio button is disabled before the tap is handled, so one answer is
        // processed at a time; the wrong-answer branch of checkAnswer and the next showQuestion
        // enable them again.
        card1.setClickable(false);
        card2.setClickable(false);
        card3.setClickable(false);
        card4.setClickable(false);
        radioCard1.setClickable(false);
        radioCard2.setClickable(false);
        radioCard3.setClickable(false);
        radioCard4.setClickable(false);

        // Cards are matched by id but radio buttons by reference, because all four radio buttons
        // share the id text_card_radio_button inside their cards.
        if (viewId == R.id.card_1 || v == radioCard1) {
            userAnswer = optionText1.getText().toString().trim();
            // The field itself is passed in, so checkAnswer keeps the current miss state: 0 on the
            // first tap of a question, 1 after any wrong tap.
            checkAnswer(card1, answerMissed, cardImage1);
            radioCard1.setChecked(true);
        } else if (viewId == R.id.card_2 || v == radioCard2) {
            userAnswer = optionText2.getText().toString().trim();
            checkAnswer(card2, answerMissed, cardImage2);
            radioCard2.setChecked(true);
        } else if (viewId == R.id.card_3 || v == radioCard3) {
            userAnswer = optionText3.getText().toString().trim();
            checkAnswer(card3, answerMissed, cardImage3);
            radioCard3.setChecked(true);
        }else if (viewId == R.id.card_4 || v == radioCard4) {
            userAnswer = optionText4.getText().toString().trim();
            checkAnswer(card4, answerMissed, cardImage4);
            radioCard4.setChecked(true);
        }
        if (viewId == R.id.btnContinue_quizplayRow) {
            // When currentIndex equals the list size, the last question has been answered. For
            // example, with 5 questions currentIndex is 5 after the fifth, 5 >= 5, and the score
            // screen opens.
            if (currentIndex >= questionList.size()) {
                indicator_placeholderFrg.setVisibility(View.GONE);
                btnFav_quizPlay.setVisibility(View.GONE);
                card1.setVisibility(View.GONE);
                card2.setVisibility(View.GONE);
                card3.setVisibility(View.GONE);
                card4.setVisibility(View.GONE);
                txtQuestion_quizPlay.setVisibility(View.GONE);
                txtFullpageDetail_quizPlay.setVisibility(View.GONE);
                txtQuestionRightAnsDescrption_quizPlay.setVisibility(View.GONE);

                // These keys are what UserScoreFragment receives: the level total, the coins
                // earned in this play, and the names needed to go on from the score screen.
                Bundle bundle = new Bundle();
                bundle.putInt("levelTotalCoin", levelTotalCoin);
                bundle.putInt("UserGetCoinInLevel", userCoinEarned);
                bundle.putString("levelTitle", levelTitle);
                bundle.putString("strCategoryName", categoryName);
                bundle.putString("strlevelNo", levelNo);
                bundle.putString("strScreenName", screenName);
                bundle.putString("fonttype", fontType);

                scoreFragment = new UserScoreFragment();
                FragmentTransaction transaction1 = getActivity().getSupportFragmentManager().beginTransaction();
                transaction1.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out, R.anim.abc_popup_enter, R.anim.abc_popup_exit);
                scoreFragment.setArguments(bundle);
                // add is used rather than replace, so this fragment stays underneath, with its
                // question views already hidden above.
                transaction1.add(R.id.rel_quizPlayFraNew, scoreFragment, "myFragmentScore");
                transaction1.commit();
                // The indicator has size+2 slots: 0 for the intro, 1 to size for the questions,
                // and size+1 for the score. With 5 questions it has 7 slots, and this marks slot
                // 6.
                indicator_placeholderFrg.setCurrentItem(currentIndex+1);
                quizFinished = true;
            } else {

                // Moving from the intro (0) to 1 shows list entry 0. Any argument other than
                // "firstTime" forces the question branch of showQuestion.
                currentIndex += 1;
                quizScroll.setVisibility(View.GONE);
               showQuestion("MoreThenOne");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each string argument is trimmed, so categoryNm, levelNo, levelTitle, ScreenNm and
        // fontType must all be present when arguments are given.
        if (getArguments() != null) {
            argOne = getArguments().getString("param1");
            argTwo = getArguments().getString("param2");
            categoryName = getArguments().getString("categoryNm").trim();
            levelNo = getArguments().getString("levelNo").trim();
            levelTitle = getArguments().getString("levelTitle").trim();
            savedCoin = getArguments().getInt("levelSaveUserCoin");
            answerCoin = getArguments().getInt("AnsCoin");
            screenName = getArguments().getString("ScreenNm").trim();
            fontType = getArguments().getString("fontType").trim();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_placeholder, container, false);
        bhashaBhartiTypeface = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.typeface_bhashaBharti));
        lohitTypeface = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.typeface_Lohit));
        leftOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.left_out);
        rightOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.right_out);
        leftOutAnimation.setDuration(1000);
        rightOutAnimation.setDuration(1000);
        indicator_placeholderFrg = (LinePageIndicator) view.findViewById(R.id.indicator_placeholderFrg);
        indicator_placeholderFrg.setIndicatorSize(1);
        card1 = view.findViewById(R.id.card_1);
        card2 = view.findViewById(R.id.card_2);
        card3 = view.findViewById(R.id.card_3);
        card4 = view.findViewById(R.id.card_4);
        txtQuestion_quizPlay = (TextView) view.findViewById(R.id.txtQuestion_quizPlay);
        txtFullpageDetail_quizPlay = (TextView) view.findViewById(R.id.txtFullpageDetail_quizPlay);
        txtCoinWinMsg_quizPlay = (TextView) view.findViewById(R.id.txtCoinWinMsg_quizPlay);
        btnContinue_quizplayRow = (Button) view.findViewById(R.id.btnContinue_quizplayRow);
        btnFav_quizPlay = (Button) view.findViewById(R.id.btnFav_quizPlay);
        btnWinMsg_quizPlay = (Button) view.findViewById(R.id.btnWinMsg_quizPlay);
        button_bugReport_quizplayRow = (Button) view.findViewById(R.id.button_bugReport_quizplayRow);
        quizScroll = (ScrollView) view.findViewById(R.id.scroll_main_quizplay);
        scroll_main_TempTxt_quizplay = (ScrollView) view.findViewById(R.id.scroll_main_TempTxt_quizplay);

        optionText1 = (TextView) card1.findViewById(R.id.text_card_text);
        optionText2 = (TextView) card2.findViewById(R.id.text_card_text);
        optionText3 = (TextView) card3.findViewById(R.id.text_card_text);
        optionText4 = (TextView) card4.findViewById(R.id.text_card_text);
        txtQuestionRightAnsDescrption_quizPlay = (TextView)view.findViewById(R.id.txtQuestionRightAnsDescrption_quizPlay);
        radioCard1 = (RadioButton) card1.findViewById(R.id.text_card_radio_button);
        radioCard2 = (RadioButton) card2.findViewById(R.id.text_card_radio_button);
        radioCard3 = (RadioButton) card3.findViewById(R.id.text_card_radio_button);
        radioCard4 = (RadioButton) card4.findViewById(R.id.text_card_radio_button);
        cardImage1 = (ImageView) card1.findViewById(R.id.RadioImage_right_wrong);
        cardImage2 = (ImageView) card2.findViewById(R.id.RadioImage_right_wrong);
        cardImage3 = (ImageView) card3.findViewById(R.id.RadioImage_right_wrong);
        cardImage4 = (ImageView) card4.findViewById(R.id.RadioImage_right_wrong);
        adView = (AdView) view.findViewById(R.id.adView);
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        // Font type "2" puts the question, options and texts in the bhashaBharti typeface; every
        // other value uses Lohit. The coin message always uses Lohit.
        if(fontType.equalsIgnoreCase("2")){
            optionText1.setTypeface(bhashaBhartiTypeface);
            optionText2.setTypeface(bhashaBhartiTypeface);
            optionText3.setTypeface(bhashaBhartiTypeface);
            optionText4.setTypeface(bhashaBhartiTypeface);
            txtQuestion_quizPlay.setTypeface(bhashaBhartiTypeface);
            txtFullpageDetail_quizPlay.setTypeface(bhashaBhartiTypeface);
            txtCoinWinMsg_quizPlay.setTypeface(lohitTypeface);
            txtQuestionRightAnsDescrption_quizPlay.setTypeface(bhashaBhartiTypeface);
        }else {
            optionText1.setTypeface(lohitTypeface);
            optionText2.setTypeface(lohitTypeface);
            optionText3.setTypeface(lohitTypeface);
            optionText4.setTypeface(lohitTypeface);
            txtQuestion_quizPlay.setTypeface(lohitTypeface);
            txtFullpageDetail_quizPlay.setTypeface(lohitTypeface);
            txtCoinWinMsg_quizPlay.setTypeface(lohitTypeface);
            txtQuestionRightAnsDescrption_quizPlay.setTypeface(lohitTypeface);
        }

        // Sizes are offsets from AppDataStore quizFontSize. At 16 that gives options 14 sp, question
        // 18, full-page text 22, description 24 and coin message 31.
        optionText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDataStore.getInstance().quizFontSize - 2);
        optionText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDataStore.getInstance().quizFontSize - 2);
        optionText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDataStore.getInstance().quizFontSize - 2);
        optionText4.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDataStore.getInstance().quizFontSize - 2);
        txtQuestion_quizPlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDataStore.getInstance().quizFontSize + 2);
        txtFullpageDetail_quizPlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDataStore.getInstance().quizFontSize + 6);
        txtCoinWinMsg_quizPlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDataStore.getInstance().quizFontSize + 15);
        txtQuestionRightAnsDescrption_quizPlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDataStore.getInstance().quizFontSize + 8);

        card1.setOnClickListener(this);
        card2.setOnClickListener(this);
        card3.setOnClickListener(this);
        card4.setOnClickListener(this);
        radioCard1.setOnClickListener(this);
        radioCard2.setOnClickListener(this);
        radioCard3.setOnClickListener(this);
        radioCard4.setOnClickListener(this);
        btnContinue_quizplayRow.setOnClickListener(this);
        btnContinue_quizplayRow.setVisibility(View.GONE);
        txtCoinWinMsg_quizPlay.setVisibility(View.GONE);
        btnWinMsg_quizPlay.setVisibility(View.GONE);
        txtQuestionRightAnsDescrption_quizPlay.setVisibility(View.GONE);
        // Restoring currentIndex before loadQuestions matters: showQuestion("firstTime") shows the
        // intro only when the index is 0, so a restored fragment goes straight back to its saved
        // question.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("currentNum");
            Log.i("SavState", "state Not Null :" + savedInstanceState.getInt("currentNum"));
            userCoinEarned = savedInstanceState.getInt("userGetCoin");
        }
        loadQuestions(categoryName, levelNo);
        indicator_placeholderFrg.setVisibility(View.VISIBLE);

        // The bug-report button opens its dialog through a listener that holds this fragment.
        button_bugReport_quizplayRow.setOnClickListener(new BugReportDialogClickListener(this));
        // From API 16 on, the quiz text views are excluded from accessibility services.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            txtQuestion_quizPlay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            optionText1.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            optionText2.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            optionText3.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            optionText4.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            txtFullpageDetail_quizPlay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            txtQuestionRightAnsDescrption_quizPlay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        return view;
    }

    /**
     * Has two modes. "firstTime" with currentIndex 0 shows the intro with a Start button; every
     * other call resets the cards and shows question currentIndex-1, so currentIndex must be at
     * least 1 in that mode.
     */
    public void showQuestion(String strShowQuestionCallLocation) {
        btnContinue_quizplayRow.clearAnimation();
        btnContinue_quizplayRow.setClickable(false);
        txtQuestionRightAnsDescrption_quizPlay.setVisibility(View.GONE);
        txtQuestionRightAnsDescrption_quizPlay.clearAnimation();
        txtCoinWinMsg_quizPlay.clearAnimation();
        if(strShowQuestionCallLocation.equalsIgnoreCase("firstTime") && currentIndex == 0) {
            btnFav_quizPlay.setVisibility(View.GONE);
            card1.setVisibility(View.GONE);
            card2.setVisibility(View.GONE);
            card3.setVisibility(View.GONE);
            card4.setVisibility(View.GONE);
            txtQuestion_quizPlay.setVisibility(View.GONE);
            txtFullpageDetail_quizPlay.setVisibility(View.VISIBLE);
            txtFullpageDetail_quizPlay.setText("Under Process...");
            // Chooses among three intro texts: all coins already won, none won yet, or some won.
            // With a total of 50 and 20 saved, the third text is formatted with 20 and the
            // remaining 30.
            if (levelTotalCoin == savedCoin) {
                String tempString = formatCoinMessage(savedCoin, 0, getResources().getString(R.string.QuizPlayFirstScreen_AllCoinWin));
                txtFullpageDetail_quizPlay.setText(tempString);
            } else {
                if (savedCoin == 0) {
                    // With nothing saved, the level total is passed as the first value, so the
                    // text gets one argument; when that total is 0 the raw string is shown.
                    String tempString = formatCoinMessage(levelTotalCoin, 0, getResources().getString(R.string.QuizPlayFirstScreen_firstTimePlay));
                    txtFullpageDetail_quizPlay.setText(tempString);
                } else {
                    String tempString = formatCoinMessage(savedCoin, levelTotalCoin - savedCoin, getResources().getString(R.string.QuizPlayFirstScreen_someCoinWin));
                    txtFullpageDetail_quizPlay.setText(tempString);
                }
            }
            btnContinue_quizplayRow.setVisibility(View.VISIBLE);
            // The Start button gets the continue_button animation and is the only clickable
            // control until it is tapped, which calls onClick with currentIndex 0.
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.continue_button);
            btnContinue_quizplayRow.setAnimation(animation);
            indicator_placeholderFrg.setCurrentItem(0);
            btnContinue_quizplayRow.setClickable(true);
            btnContinue_quizplayRow.setText("    Start   ");
        }else{
            // Each per-question control is reset here: check marks, texts, right/wrong icons and
            // card backgrounds, because the same four cards are reused for every question.
            waitingForAnswer = true;
            quizScroll.setVisibility(View.VISIBLE);
            btnContinue_quizplayRow.setVisibility(View.GONE);
            btnFav_quizPlay.setVisibility(View.GONE);
            txtCoinWinMsg_quizPlay.setVisibility(View.GONE);
            btnWinMsg_quizPlay.setVisibility(View.GONE);
            txtFullpageDetail_quizPlay.setVisibility(View.GONE);
            txtQuestionRightAnsDescrption_quizPlay.setVisibility(View.GONE);
            btnContinue_quizplayRow.setText("      Next     ");
            txtQuestion_quizPlay.setVisibility(View.VISIBLE);
            card1.clearAnimation();
            card2.clearAnimation();
            card3.clearAnimation();
            card4.clearAnimation();
            card1.setClickable(true);
            card2.setClickable(true);
            card3.setClickable(true);
            card4.setClickable(true);
            radioCard1.setClickable(true);
            radioCard2.setClickable(true);
            radioCard3.setClickable(true);
            radioCard4.setClickable(true);
            radioCard1.setChecked(false);
            radioCard2.setChecked(false);
            radioCard3.setChecked(false);
            radioCard4.setChecked(false);
            optionText1.setText(null);
            optionText2.setText(null);
            optionText3.setText(null);
            optionText4.setText(null);
            txtQuestion_quizPlay.setText(null);
            cardImage1.setBackgroundResource(0);
            cardImage2.setBackgroundResource(0);
            cardImage3.setBackgroundResource(0);
            cardImage4.setBackgroundResource(0);
            // The stored favourite flag chooses the star image: 0 shows the off drawable, and any
            // other value shows the on drawable.
            int like = questionList.get(currentIndex - 1).getFavourite();
            if (like == 0) {
                btnFav_quizPlay.setBackgroundResource(R.drawable.a_btn_fav_off);
            } else {
                btnFav_quizPlay.setBackgroundResource(R.drawable.a_btn1_star_big_on);
            }
            card1.setBackgroundResource(R.drawable.quiz_text_card);
            card2.setBackgroundResource(R.drawable.quiz_text_card);
            card3.setBackgroundResource(R.drawable.quiz_text_card);
            card4.setBackgroundResource(R.drawable.quiz_text_card);
            // answerMissed returns to 0 so the first tap on the new question can still earn coins.
            correctAnswer = "";
            userAnswer = "";
            optionList.clear();
            answerMissed = 0;
            // option A holds the correct answer
            if (!questionList.get(currentIndex - 1).getOptionA().isEmpty()) {
                optionList.add(questionList.get(currentIndex - 1).getOptionA());
                correctAnswer = questionList.get(currentIndex - 1).getOptionA().trim();
            }
            if (!questionList.get(currentIndex - 1).getOptionB().isEmpty()) {
                optionList.add(questionList.get(currentIndex - 1).getOptionB());
            }
            if (!questionList.get(currentIndex - 1).getOptionC().isEmpty()) {
                optionList.add(questionList.get(currentIndex - 1).getOptionC());
            }
            if (!questionList.get(currentIndex - 1).getOptionD().isEmpty()) {
                optionList.add(questionList.get(currentIndex - 1).getOptionD());
            }
            // Shuffling changes which card holds the correct answer, but checking compares text,
            // so the card order does not affect scoring.
            Collections.shuffle(optionList);
            txtQuestion_quizPlay.setText(questionList.get(currentIndex - 1).getQuestion());
            // The number of visible cards matches the number of options. For example, three
            // options show cards 1 to 3 and hide card 4.
            if (optionList.size() == 1) {
                card1.setVisibility(View.VISIBLE);
                card2.setVisibility(View.GONE);
                card3.setVisibility(View.GONE);
                card4.setVisibility(View.GONE);
                optionText1.setText(optionList.get(0));
            } else if (optionList.size() == 2) {
                card1.setVisibility(View.VISIBLE);
                card2.setVisibility(View.VISIBLE);
                card3.setVisibility(View.GONE);
                card4.setVisibility(View.GONE);
                optionText1.setText(optionList.get(0));
                optionText2.setText(optionList.get(1));
            } else if(optionList.size() == 3){
                card1.setVisibility(View.VISIBLE);
                card2.setVisibility(View.VISIBLE);
                card3.setVisibility(View.VISIBLE);
                card4.setVisibility(View.GONE);
                optionText1.setText(optionList.get(0));
                optionText2.setText(optionList.get(1));
                optionText3.setText(optionList.get(2));
            } else if (optionList.size() == 4) {
                card1.setVisibility(View.VISIBLE);
                card2.setVisibility(View.VISIBLE);
                card3.setVisibility(View.VISIBLE);
                card4.setVisibility(View.VISIBLE);
                optionText1.setText(optionList.get(0));
                optionText2.setText(optionList.get(1));
                optionText3.setText(optionList.get(2));
                optionText4.setText(optionList.get(3));
            }else{
                card1.setVisibility(View.GONE);
                card2.setVisibility(View.GONE);
                card3.setVisibility(View.GONE);
                card4.setVisibility(View.GONE);
                btnFav_quizPlay.setVisibility(View.GONE);
                txtQuestion_quizPlay.setVisibility(View.GONE);
                txtFullpageDetail_quizPlay.setVisibility(View.VISIBLE);
                txtFullpageDetail_quizPlay.setText(questionList.get(currentIndex - 1).getQuestion());
                final Handler handler = new Handler();
                handler.postDelayed(new ContinueButtonRunnable(this), 800);
            }
            // The favourite listener is attached again for each question, so it works on the
            // current index.
            btnFav_quizPlay.setOnClickListener(new FavouriteToggleListener(this));
            indicator_placeholderFrg.setCurrentItem(currentIndex);
            // The idle animation timer starts only when there are cards to tap.
            if (optionList.size() > 0) {
                startIdleTimer();
            }
            // Whichever container is showing zooms in from 10% through 47.5% to full size while
            // fading in and sliding from its width, through its height, to 0. Before layout,
            // getWidth and getHeight are 0.
            if(txtFullpageDetail_quizPlay.getVisibility() == View.VISIBLE){
                AnimatorSet animation = new AnimatorSet();
                animation.playTogether(
                        ObjectAnimator.ofFloat(scroll_main_TempTxt_quizplay, "scaleX",0.1f, 0.475f, 1),
                        ObjectAnimator.ofFloat(scroll_main_TempTxt_quizplay, "scaleY",0.1f, 0.475f, 1),
                        ObjectAnimator.ofFloat(scroll_main_TempTxt_quizplay, "translationX", scroll_main_TempTxt_quizplay.getWidth(),scroll_main_TempTxt_quizplay.getHeight(), 0),
                        ObjectAnimator.ofFloat(scroll_main_TempTxt_quizplay, "alpha", 0,1,1)
                );
                animation.start();
            }else{
                AnimatorSet animation = new AnimatorSet();
                animation.playTogether(
                        ObjectAnimator.ofFloat(quizScroll, "scaleX",0.1f, 0.475f, 1),
                        ObjectAnimator.ofFloat(quizScroll, "scaleY",0.1f, 0.475f, 1),
                        ObjectAnimator.ofFloat(quizScroll, "translationX", quizScroll.getWidth(),quizScroll.getHeight(), 0),
                        ObjectAnimator.ofFloat(quizScroll, "alpha", 0,1,1)
                );
                animation.start();
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast below depends on this check, and attaching to a host that lacks the interface
        // fails at once.
        if (!(context instanceof QuizListener))
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        listener = (QuizListener) context;
    }

    public void loadQuestions(String categoryNm, String levelNo) {
        dbHelper = new QuizDbHelper(getActivity());
        database = dbHelper.getReadableDatabase();
        questionList.clear();
        // COUNT covers only rows with a non-empty opt_A, the ones that can be answered, and binds
        // the categoryName field. For example, 8 such rows at 5 coins each give a levelTotalCoin
        // of 40.
        Cursor c = dbHelper.getReadableDatabase().rawQuery("SELECT COUNT(id) FROM AllQuestionData WHERE TRIM(category) = ? AND level=? AND opt_A !='' ORDER BY id  ",
                new String[]{String.valueOf(categoryName), String.valueOf(levelNo)});

        c.moveToFirst();
        levelTotalCoin = c.getInt(0) * answerCoin;
        c.close();

        // Every row of the level is loaded in id order, including rows without options, which are
        // shown as full-page text.
        cursor = database.rawQuery("SELECT * FROM AllQuestionData  WHERE TRIM(category) = ? AND level=? ORDER BY id  ",
                new String[]{String.valueOf(categoryNm), String.valueOf(levelNo)});
        if ((cursor.getCount()!= 0) && (cursor!=null)) {
            // Columns are read by position: 0 id, 1 category, 3 question, 4 to 7 options, 8
            // description, 10 favourite, 11 important, 12 date. This depends on the table's column
            // order.
            while (cursor.moveToNext()) {
                currentQuestion = new QuizQuestion();
                currentQuestion.setId(cursor.getInt(0));
                currentQuestion.setCategory(cursor.getString(1));
                currentQuestion.setTitle(cursor.getString(2));
                currentQuestion.setQuestion(cursor.getString(3));
                currentQuestion.setOptionA(cursor.getString(4));
                currentQuestion.setOptionB(cursor.getString(5));
                currentQuestion.setOptionC(cursor.getString(6));
                currentQuestion.setOptionD(cursor.getString(7));
                currentQuestion.setDescription(cursor.getString(8));
                currentQuestion.setLevel(cursor.getString(2));
                currentQuestion.setImportant(cursor.getInt(11));
                currentQuestion.setFavourite(cursor.getInt(10));
                currentQuestion.setDate(cursor.getString(12));

                questionList.add(currentQuestion);
            }
            cursor.close();
            database.close();
            dbHelper.close();
            // code for line page indicator's gaping count
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;

            // Indicator spacing is banded on size+2, using integer division. For example, a width
            // of 1080 with 6 questions gives 8 <= 10, a line width of 1080/14 = 77 and a gap of
            // 1080/6/5 = 36. size is at least 1 here because the cursor had rows.
            if ((questionList.size()) + 2 <= 10) {
                indicator_placeholderFrg.setLineWidth(width / (questionList.size() + 8));
                indicator_placeholderFrg.setGapWidth(width / questionList.size() / 5);
                indicator_placeholderFrg.setStrokeWidth(20);
            } else if ((questionList.size()) + 2 <= 20) {
                indicator_placeholderFrg.setLineWidth(width / (questionList.size() + 8));
                indicator_placeholderFrg.setGapWidth(width / questionList.size() / 6);
                indicator_placeholderFrg.setStrokeWidth(20);
            } else if ((questionList.size()) + 2 <= 30) {
                indicator_placeholderFrg.setLineWidth(width / (questionList.size() + 10));
                indicator_placeholderFrg.setGapWidth(width / questionList.size() / 5);
                indicator_placeholderFrg.setStrokeWidth(20);
            }else {
                indicator_placeholderFrg.setLineWidth(width / (questionList.size() + 20));
                indicator_placeholderFrg.setGapWidth(width / questionList.size() / 4);
                indicator_placeholderFrg.setStrokeWidth(20);
            }
            // The slots are intro, questions and score, so there are two more than the number of
            // questions.
            indicator_placeholderFrg.setIndicatorSize(questionList.size() + 2);
            // The list and indicator are ready only at this point, so the first screen is drawn
            // last.
            showQuestion("firstTime");
        }else{


            // With no rows, the first pass starts a download from question number 0. After that
            // download, fromRetry is true, so a second empty result only shows a toast.
            cursor.close();
            database.close();
            dbHelper.close();
            if(!fromRetry) {
                new LoadQuestionsTask().execute(0);
            }else{
                Toast.makeText(getActivity(), "Not Found Question Retrive again....!!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void checkAnswer(View view, int answerMissed, ImageView iconImage) {
        this.answerMissed = answerMissed;
        card1.clearAnimation();
        card2.clearAnimation();
        card3.clearAnimation();
        card4.clearAnimation();
        // handler exists here because cards are visible only when options exist, and that is also
        // when startIdleTimer ran. The idle loop is stopped while the tap is judged.
        handler.removeCallbacks(runnable);
        // store in db
        if (this.answerMissed == 0) {
            SQLiteOpenHelper db = new QuizDbHelper(getActivity());
            SQLiteDatabase dbWrite = db.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("userAnsGiven", userAnswer);
            dbWrite.update("AllQuestionData", values, "id=" + questionList.get(currentIndex - 1).getId()
                    + " and category like ?", new String[]{String.valueOf(questionList.get(currentIndex - 1).getCategory())});
            dbWrite.close();
            db.close();
        }

        if (userAnswer.trim().equals(correctAnswer.trim())) {
            // Coins are given only when no earlier tap on this question missed. With answerCoin 5,
            // a correct first tap adds 5, while a miss followed by a correct tap adds nothing.
            if (this.answerMissed == 0) {

                String arrAns[] = getResources().getStringArray(R.array.QuizPlay_RightAnsMsg);
                // One of the QuizPlay_RightAnsMsg strings is picked at random for the zooming coin
                // message.
                int arrRandom = random.nextInt(arrAns.length);
                btnWinMsg_quizPlay.setText("" + answerCoin);
                btnWinMsg_quizPlay.setVisibility(View.VISIBLE);
                txtCoinWinMsg_quizPlay.setText(arrAns[arrRandom]);
                userCoinEarned += answerCoin;
                YoYo.with(Techniques.ZoomIn)
                        .duration(1200)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .withListener(new CoinZoomAnimListener(this))
                        .playOn(txtCoinWinMsg_quizPlay);
                Animation translateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.quiz_coin_translate);
                btnWinMsg_quizPlay.setAnimation(translateAnim);
                translateAnim.setAnimationListener(new CoinTranslateAnimListener(this));

            }

            // Every correct tap pulses the card, whether or not coins were won; the listener
            // receives the card and its icon view.
            YoYo.with(Techniques.Pulse)
                    .duration(2000)
                    .delay(200)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new AnswerAnimationListener(this,view, iconImage))
                    .playOn(view);

            SQLiteOpenHelper db1 = new QuizDbHelper(getActivity());
            SQLiteDatabase dbWrite1 = db1.getWritableDatabase();
            // A row is marked read only once it has been answered correctly.
            dbWrite1.execSQL("update AllQuestionData set read=1 where id=" + questionList.get(currentIndex - 1).getId()
                    + " and category like ?", new Object[]{String.valueOf(questionList.get(currentIndex - 1).getCategory())});
            dbWrite1.close();
            db1.close();
            waitingForAnswer = false;
            // Continue becomes clickable only after a correct answer, so a question cannot be
            // skipped.
            btnContinue_quizplayRow.setClickable(true);


        } else {
            // removeCallbacks above cleared the idle loop, so it is posted again with a 10-second
            // delay, and the cards are enabled again for another try.
            handler.postDelayed(runnable, 10000);
            // The miss flag stays at 1 until showQuestion resets it for the next question, so
            // later correct taps earn no coins.
            this.answerMissed = 1;
            YoYo.with(Techniques.Shake)
                    .duration(1200)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new WrongAnswerAnimListener(this,view, iconImage))
                    .playOn(view);

            card1.setClickable(true);
            card2.setClickable(true);
            card3.setClickable(true);
            card4.setClickable(true);
            radioCard1.setClickable(true);
            radioCard2.setClickable(true);
            radioCard3.setClickable(true);
            radioCard4.setClickable(true);
        }
    }

    /**
     * Downloads the category's questions into AllQuestionData behind a horizontal progress dialog,
     * then runs loadQuestions again if the fragment is still on its screen.
     */
    public class LoadQuestionsTask extends AsyncTask<Integer, Integer, JSONObject> {
        ProgressDialog progressDialog;
        /**
         * The endpoint URL is built from AppConstants pieces; doInBackground appends the
         * URL-encoded category and the lastnum value to it.
         */
        String hostUrl = AppConstants.HTTP_PREFIX + AppConstants.DOMAIN + AppConstants.SLASH;
        String appPath = AppConstants.ANDROID_APP_PATH + AppConstants.SLASH
                + AppConstants.VERSION_3 + AppConstants.SLASH
                + AppConstants.QUIZ_PATH + AppConstants.SLASH;
        String endpointPath = AppConstants.UPLOAD_IMG_PATH + AppConstants.SLASH
                + AppConstants.QUIZ_QUESTION_ENDPOINT + AppConstants.PHP_EXTENSION
                + AppConstants.EQID_QUERY;
        String apiUrl = hostUrl.trim() + appPath.trim() + endpointPath.trim();

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is the percentage computed in doInBackground, on the dialog's scale of 0
            // to 100.
            progressDialog.setProgress(values[0]); // Updating ProgressDialog with progress
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait");
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();

        }

        @Override
        protected JSONObject doInBackground(Integer... params) {
            // Runs off the main thread but replaces the shared database fields, which
            // onPostExecute closes again.
            dbHelper = new QuizDbHelper(getActivity());
            database = dbHelper.getWritableDatabase();
            contentValues = new ContentValues();
            try {
                // Building JSON request object
                // The category can contain spaces, so it is URL-encoded.
                String url = apiUrl + URLEncoder.encode(categoryName, "UTF-8") + "&lastnum=" + params[0];
                JsonRequest jsonParser = new JsonRequest(url);
                jsonParser.fetch();
                JSONObject jsonObject = jsonParser.getJson();
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Rows are inserted only while connected; otherwise the database is closed and
                // nothing is stored.
                if (isNetworkAvailable()) {
                    if (jsonObject.isNull("data")) {
                    } else {
                        for (int x = 0; x < jsonArray.length(); x++) {
                            JSONObject questionJson = jsonArray.getJSONObject(x);
                            jsonArray.length();

                            // Adding data to database insert the data in SQLite
                            contentValues.put("id", questionJson.getString("id"));
                            contentValues.put("category", questionJson.getString("categoryId"));
                            contentValues.put("title", questionJson.getString("question"));
                            contentValues.put("opt_A", questionJson.getString("optA"));
                            contentValues.put("opt_B", questionJson.getString("optB"));
                            contentValues.put("opt_C", questionJson.getString("optC"));
                            contentValues.put("opt_D", questionJson.getString("optD"));
                            contentValues.put("description", questionJson.getString("desc"));
                            contentValues.put("level", questionJson.getString("level"));
                            contentValues.put("date", questionJson.getString("date"));

                            contentValues.put("favourite", 0);
                            contentValues.put("read", 0);


                            database.insert("AllQuestionData", null, contentValues);
                            // The percentage is computed before this row counts. With 4 rows it
                            // reports 0, 25, 50 and 75, never 100.
                            publishProgress((x * 100) / (jsonArray.length()));
                        }
                    }
                } else {
                    contentValues.clear();
                    database.close();
                    dbHelper.close();
                }
                contentValues.clear();
                database.close();
                dbHelper.close();
            } catch (Exception ex) {
            }

            // The result is always null; onPostExecute does not use it.
            return null;
        }


        @Override
        protected void onPostExecute(JSONObject result) {

            super.onPostExecute(result);
            // A fragment that left its screen during the download (rotation, back) has no window to
            // dismiss the dialog from and no context to reload with; a new screen loads by itself.
            if (progressDialog != null && getActivity() != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            contentValues.clear();
            database.close();
            dbHelper.close();
            if (getActivity() == null) {
                return;
            }
            // Setting fromRetry before reloading limits the download to one attempt per empty
            // load.
            fromRetry=true;
             loadQuestions(categoryName, levelNo);
        }
    }


    /**
     * The number of format arguments depends on which values are non-zero. (20, 30) fills two
     * placeholders, (50, 0) fills one, and a first value of 0 returns the text unchanged.
     */
    private String formatCoinMessage(int savedCoin, int coinWin, String strReceived) {
        if (savedCoin != 0 && coinWin != 0) {
            return String.format(Locale.US, strReceived, savedCoin, coinWin);
        }
        if (savedCoin != 0 && coinWin == 0) {
            return String.format(Locale.US, strReceived, savedCoin);
        }
        return strReceived;
    }

    public void sendBugReport(String emailId, String categoryName,
                              String levelNo, String answerMistake, String languageMistake, String otherMistake, String questionMistake) {

        // On the intro screen there is no current question, so no request is built and the success
        // toast is shown at once.
        if ((currentIndex == 0)) {
            Toast.makeText(getActivity(), "Successfully Send ", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        } else {
            // The report goes through ApiClient, which is given this fragment and a waiting
            // message, with each mistake category sent as its own form field.
            ApiClient api = new ApiClient(56,this,"Please Wait...");

            RequestParams bParams = new RequestParams();
            bParams.put("question_mistake",questionMistake);
            bParams.put("UserEmail",PreferenceStore.getString2(getActivity(),AppConstants.USER_EMAIL_KEY));
            bParams.put("ans_mistake",answerMistake);
            bParams.put("language_mistake",languageMistake);
            bParams.put("other_mistake",otherMistake);
            bParams.put("categoryNm",""+categoryName);
            bParams.put("levelNo",""+levelNo);
            // The report identifies the question on screen by its row id at list index
            // currentIndex-1.
            bParams.put("questionNo",""+questionList.get((currentIndex-1)).getId());
            api.post("submit_bugReport.php",bParams);
        }

    }

    public void onBugReportResponse(JSONObject response){

        try{
            // Only success == 1 shows the toast and closes the dialog; any other value, or a
            // missing key, leaves the dialog open.
            int success = response.getInt("success");
            if (success == 1 ) {
                Toast.makeText(getActivity(), "Successfully Send ", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

        }catch (Exception e) {

        }

    }

    /**
     * Has no methods; onAttach uses it only to require that the host activity implements it.
     */
    public interface QuizListener {
    }
}
