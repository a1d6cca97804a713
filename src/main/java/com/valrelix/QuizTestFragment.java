/*
 * Option-selection page of a timed multiple-choice quiz. newInstance stores the question index and
 * a time-up flag as arguments, and onAttach requires the host context to be a ValueCallback.
 * onCreateView binds the four option cards, points questions at the shared store, builds an entry
 * animation and calls showQuestion, which marks a saved answer a to d and fills in the texts. A
 * click cancels the pending timeout, reports the view id to the host and, for an option, updates
 * both the in-memory question and its database row. When time is up, the option listeners are
 * removed so the page can only be read.
 */
package com.valrelix;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedList;

import app.QuizQuestion;
import melneLor.QuizDbHelper;

/**
 * Shows one multiple-choice question of the shared quizTestQuestions, at the index given in its
 * arguments. A tap on a card or its radio button stores the letter a to d on the question, and the
 * chosen option's text in QuizTestQuestionData. The host activity must implement QuestionListener.
 */
public class QuizTestFragment extends Fragment implements View.OnClickListener{

    /**
     * Question title, explanation and info texts; infoText takes the title's place when a question
     * has no options at all.
     */
    TextView titleText, descriptionText, infoText;
    /**
     * Option cards in order a to d; a card's place here must match the letter written in onClick
     * and read back in showQuestion.
     */
    View card1, card2, card3, card4;
    TextView card1Text, card2Text, card3Text, card4Text;
    AppCompatRadioButton radio1, radio2, radio3, radio4;
    /**
     * Hidden in both onCreateView and showQuestion; it is registered for clicks, but no onClick
     * branch matches its id, so a tap only clears animations, cancels the timeout and reports the
     * id to the host.
     */
    Button continueButton;
    String selectedOption;

    /**
     * Packs the index under pos and the flag under timeUp; onCreateView reads both back. The
     * Boolean is unboxed by putBoolean, so a null flag throws here.
     */
    public static QuizTestFragment newInstance(int position, Boolean timeUp){
        Bundle bundle=new Bundle();
        bundle.putInt("pos", position);
        bundle.putBoolean("timeUp",timeUp);
        QuizTestFragment quizTestFragment=new QuizTestFragment();
        quizTestFragment.setArguments(bundle);

        return quizTestFragment;
    }
    /**
     * True disconnects every option in onCreateView; it is always taken from the arguments, even
     * after a restore.
     */
    Boolean timeUp;
    /**
     * Index into questions of the question shown; pos 3 shows the fourth stored question. It must
     * be a valid index of the store's list, or each questions.get throws.
     */
    int position = 0;
    /**
     * Starts as an empty list and is replaced in onCreateView by the store's list, so it has no
     * questions before that call.
     */
    LinkedList<QuizQuestion> questions = new LinkedList<>();
    Typeface typeface;
    /**
     * Built once per view in onCreateView and started at the end of the reset in showQuestion.
     */
    AnimatorSet entryAnimator;
    /**
     * Set in onAttach; every click handled here passes its view id to it before any answer is
     * stored.
     */
    ValueCallback host;
    ArrayList<String> answers=new ArrayList<>();
    RelativeLayout mainLayout;
    /**
     * Created on the first startTimeout call and null until then, which is why each removal checks
     * it first.
     */
    Handler timerHandler;
    Runnable timeoutRunnable;
    /**
     * Posts a RepeatingTadaRunnable to run 12000 ms (12 s) later on a handler made only once per
     * fragment. The new runnable is kept in timeoutRunnable, the one that onClick, onDestroyView
     * and the time-up path remove.
     */
    private void startTimeout() {
        if (timerHandler == null) {
            timerHandler = new Handler();
            timerHandler.sendEmptyMessage(position);
        }
        timeoutRunnable = new RepeatingTadaRunnable(this);
        timerHandler.postDelayed(timeoutRunnable, 12000);
    }
    /**
     * Saves the index, the time-up flag and optUserClick; on restore onCreateView reads pos from
     * this bundle but takes timeUp from the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("pos",position);
        bundle.putString("optUserClick", selectedOption);
        bundle.putBoolean("timeUp",timeUp);
    }
    /**
     * Every click first stops all running view animations and the pending timeout, then reports
     * the id. A card and its own radio button pick the same option, so both are matched for each
     * letter. Each option branch writes that option's text to userAnsGiven of the
     * QuizTestQuestionData row whose id matches the question, then marks only the chosen card as
     * selected and checks only its radio.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        card1.clearAnimation();
        card2.clearAnimation();
        card3.clearAnimation();
        card4.clearAnimation();
        mainLayout.clearAnimation();
        descriptionText.clearAnimation();
        continueButton.clearAnimation();
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timeoutRunnable);
        }
        host.onValue(id);
        // The same object the shared store holds, so setUserAnswer is what showQuestion finds when
        // this page is built again.
        QuizQuestion question=questions.get(position);
        // Store the chosen option and highlight its card.
        if (id == R.id.card_1 || v == radio1) {
            // Letter a maps back to card 1 in showQuestion; the four letters must stay in step
            // between the two methods.
            question.setUserAnswer("a");
            // The helper and database are opened and closed around a single update on every option
            // click.
            QuizDbHelper quizDbHelper = new QuizDbHelper(getActivity());
            SQLiteDatabase db = quizDbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("userAnsGiven", questions.get(position).getOption1());
            // The where clause is built by joining the question id into the text, for example
            // id=42, with no selection arguments.
            db.update("QuizTestQuestionData", cv, "id=" + questions.get(position).getId(), null);
            db.close();
            quizDbHelper.close();
            cv.clear();
            // All four texts get the same color here; only the background marks the choice,
            // whereas showQuestion also colors the restored card's text with eduTestOptionBg.
            card1Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionTxtBg));
            card2Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionTxtBg));
            card3Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionTxtBg));
            card4Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionTxtBg));
            card1.setBackgroundResource(R.drawable.quiz_test_btn_select);
            card2.setBackgroundResource(R.drawable.quiz_test_btn_normal);
            card3.setBackgroundResource(R.drawable.quiz_test_btn_normal);
            card4.setBackgroundResource(R.drawable.quiz_test_btn_normal);
            // Each card holds its own radio, so the other three are unchecked here one by one.
            radio1.setChecked(true);
            radio2.setChecked(false);
            radio3.setChecked(false);
            radio4.setChecked(false);
        } else if (id == R.id.card_2 || v == radio2) {
            question.setUserAnswer("b");
            QuizDbHelper quizDbHelper = new QuizDbHelper(getActivity());
            SQLiteDatabase db = quizDbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("userAnsGiven", questions.get(position).getOption2());
            db.update("QuizTestQuestionData", cv, "id=" + questions.get(position).getId(), null);
            db.close();
            quizDbHelper.close();
            cv.clear();
            card1Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionTxtBg));
            card2Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionTxtBg));
            card3Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionTxtBg));
            card4Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionTxtBg));
            card1.setBackgroundResource(R.drawable.quiz_test_btn_normal);
            card2.setBackgroundResource(R.drawable.quiz_test_btn_select);
            card3.setBackgroundResource(R.drawable.quiz_test_btn_normal);
            card4.setBackgroundResource(R.drawable.quiz_test_btn_normal);
            radio1.setChecked(false);
            radio2.setChecked(true);
            radio3.setChecked(false);
            radio4.setChecked(false);
        } else if (id == R.id.card_3 || v == radio3) {
            question.setUserAnswer("c");
            QuizDbHelper quizDbHelper = new QuizDbHelper(getActivity());
            SQLiteDatabase db = quizDbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("userAnsGiven", questions.get(position).getOption3());
            db.update("QuizTestQuestionData", cv, "id=" + questions.get(position).getId(), null);
            db.close();
            quizDbHelper.close();
            cv.clear();
            radio1.setChecked(false);
            radio2.setChecked(false);
            radio3.setChecked(true);
            radio4.setChecked(false);
            card1Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionTxtBg));
            card2Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionTxtBg));
            card3Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionTxtBg));
            card4Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionTxtBg));
            card1.setBackgroundResource(R.drawable.quiz_test_btn_normal);
            card2.setBackgroundResource(R.drawable.quiz_test_btn_normal);
            card3.setBackgroundResource(R.drawable.quiz_test_btn_select);
            card4.setBackgroundResource(R.drawable.quiz_test_btn_normal);
        } else if (id == R.id.card_4|| v == radio4) {
            question.setUserAnswer("d");
            QuizDbHelper quizDbHelper = new QuizDbHelper(getActivity());
            SQLiteDatabase db = quizDbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("userAnsGiven", questions.get(position).getOption4());
            db.update("QuizTestQuestionData", cv, "id=" + questions.get(position).getId(), null);
            db.close();
            quizDbHelper.close();
            cv.clear();
            radio1.setChecked(false);
            radio2.setChecked(false);
            radio3.setChecked(false);
            radio4.setChecked(true);
            card1Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionTxtBg));
            card2Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionTxtBg));
            card3Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionTxtBg));
            card4Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionTxtBg));
            card1.setBackgroundResource(R.drawable.quiz_test_btn_normal);
            card2.setBackgroundResource(R.drawable.quiz_test_btn_normal);
            card3.setBackgroundResource(R.drawable.quiz_test_btn_normal);
            card4.setBackgroundResource(R.drawable.quiz_test_btn_select);
        }
    }
    @Override
    public void onDestroyView() {
        // The idle tada loop reposts itself, so it is removed with the view it animates.
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timeoutRunnable);
        }
        super.onDestroyView();
    }
    /**
     * Binds host to the attaching context. A context that is not a ValueCallback throws
     * ClassCastException with the context's text followed by the app name, so the fragment can
     * only be attached to such a host.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        if (activity instanceof ValueCallback) {
            host = (ValueCallback) activity;
        } else {
            throw new ClassCastException(activity.toString() + getResources().getString(R.string.app_name));
        }
    }
    /**
     * Calls super.onCreate with the saved state and keeps the instance across configuration
     * changes. The index comes from the arguments on first creation and from the saved bundle
     * after a restore; timeUp comes from the arguments in both cases.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        /* Typeface applied for the text in the cards and the title; the current question position is restored from the bundle. */
        typeface= Typeface.createFromAsset(getActivity().getAssets(), getActivity().getResources().getString(R.string.typeface_Lohit));
        if(savedInstanceState==null){
            position=getArguments().getInt("pos");
            timeUp= getArguments().getBoolean("timeUp");
        }else{
            newInstance(savedInstanceState.getInt("pos"),getArguments().getBoolean("timeUp"));
            position=savedInstanceState.getInt("pos");
            timeUp= getArguments().getBoolean("timeUp");

        }
        // Each card reuses the child ids text_card_text and text_card_radio_button, so every text
        // and radio is looked up inside its own card.
        View view = inflater.inflate(R.layout.row_fragment_quiz_test, container, false);
        titleText = (TextView) view.findViewById(R.id.txtTitle_level_mcq_Test);
        descriptionText =(TextView) view.findViewById(R.id.txt_Description_level_mcq_Test);
        infoText =(TextView) view.findViewById(R.id.txtInfo_level_mcq_Test);
        card1 = view.findViewById(R.id.card_1);
        card2 = view.findViewById(R.id.card_2);
        card3 = view.findViewById(R.id.card_3);
        card4 = view.findViewById(R.id.card_4);
        card1Text =(TextView)card1.findViewById(R.id.text_card_text);
        card2Text =(TextView)card2.findViewById(R.id.text_card_text);
        card3Text =(TextView)card3.findViewById(R.id.text_card_text);
        card4Text =(TextView)card4.findViewById(R.id.text_card_text);
        radio1=card1.findViewById(R.id.text_card_radio_button);
        radio2=card2.findViewById(R.id.text_card_radio_button);
        radio3=card3.findViewById(R.id.text_card_radio_button);
        radio4=card4.findViewById(R.id.text_card_radio_button);
        continueButton =(Button) view.findViewById(R.id.btnContinue_level_mcq_Test);
        mainLayout = (RelativeLayout) view.findViewById(R.id.rel_main_level_mcq_Test);
        // Description and continue start hidden, and showQuestion hides them again on each call.
        descriptionText.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);
        titleText.setTypeface(typeface, Typeface.BOLD);
        card1Text.setTypeface(typeface);
        card2Text.setTypeface(typeface);
        card3Text.setTypeface(typeface);
        card4Text.setTypeface(typeface);
        descriptionText.setTypeface(typeface, Typeface.BOLD);
        infoText.setTypeface(typeface, Typeface.BOLD);
        continueButton.setTypeface(typeface);

        // Question data from the shared store.
        // questions now refers to the store's own list, so answers set through it are seen by
        // anything else reading quizTestQuestions.
        questions=AppDataStore.getInstance().quizTestQuestions;
        // Besides the scaling, the main layout's alpha runs 0, 1, 1 and translationX runs from its
        // width through its height to 0. Width and height are read from a view not yet laid out,
        // when both are 0, so the x offset stays at 0.
        entryAnimator =new AnimatorSet();
        entryAnimator.playTogether(// Scaling, moving and fading in.
                ObjectAnimator.ofFloat(mainLayout, "scaleX", 0.100f, 0.475f,1.000f), // Scaling from 0.100 to 0.475 and finally to normal size 1.000.
                ObjectAnimator.ofFloat(mainLayout, "scaleY", 0.100f, 0.475f, 1.000f),
                ObjectAnimator.ofFloat(mainLayout, "translationX", mainLayout.getWidth(),
                        mainLayout.getHeight(),0f),
                ObjectAnimator.ofFloat(mainLayout, "alpha", 0f, 1f, 1f));
        // Must follow the assignment of questions and the building of entryAnimator, since
        // showQuestion reads both.
        showQuestion(position,savedInstanceState);
        // Listeners are set on all options first and removed just below when time is up.
        card1.setOnClickListener(this);
        card2.setOnClickListener(this);
        card3.setOnClickListener(this);
        card4.setOnClickListener(this);
        radio1.setOnClickListener(this);
        radio2.setOnClickListener(this);
        radio3.setOnClickListener(this);
        radio4.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        // With time up, listeners are removed and the radios made unclickable so the shown answer
        // can't change; the pending timeout is cancelled too.
        if (timeUp){

            card1.setOnClickListener(null);// Lock the options when time is up.
            card2.setOnClickListener(null);
            card3.setOnClickListener(null);
            card4.setOnClickListener(null);
            radio1.setOnClickListener(null);
            radio2.setOnClickListener(null);
            radio3.setOnClickListener(null);
            radio4.setOnClickListener(null);
            continueButton.setOnClickListener(null);
            radio1.setClickable(false);
            radio2.setClickable(false);
            radio3.setClickable(false);
            radio4.setClickable(false);
            card1.clearAnimation();
            card2.clearAnimation();
            card3.clearAnimation();
            card4.clearAnimation();
            mainLayout.clearAnimation();
            descriptionText.clearAnimation();
            continueButton.clearAnimation();
            // showQuestion above may already have scheduled the timeout, so it is removed here.
            if (timerHandler != null) {
                timerHandler.removeCallbacks(timeoutRunnable);
            }
        }

        // Title, option and description texts are hidden from accessibility services on API 16 and
        // later, where setImportantForAccessibility exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            card1Text.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            card2Text.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            card3Text.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            card4Text.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            descriptionText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        return view;
    }

    /**
     * Resets the cards to unchecked, restores a saved answer, shows the cards, starts the entry
     * animation and fills the texts. The saved answer and the texts use the field this.position,
     * while the empty-option checks at the end use the parameter; onCreateView passes the field,
     * so both name the same question.
     */
    private void showQuestion(int position, Bundle outState) {
        card1.clearAnimation();
        card2.clearAnimation();
        card3.clearAnimation();
        card4.clearAnimation();
        mainLayout.clearAnimation();
        descriptionText.clearAnimation();
        continueButton.clearAnimation();
        card1.setClickable(true);
        card2.setClickable(true);
        card3.setClickable(true);
        card4.setClickable(true);
        continueButton.setClickable(true);
        card1Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionTxtBg));
        card2Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionTxtBg));
        card3Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionTxtBg));
        card4Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionTxtBg));
        radio1.setChecked(false);
        radio2.setChecked(false);
        radio3.setChecked(false);
        radio4.setChecked(false);
        // An empty answer skips the restore and does not start the timeout. A letter a to d, in
        // either case, reselects its card with the eduTestOptionBg text color; only a non-empty
        // value outside a to d reaches startTimeout.
        if (!(questions.get(this.position).getUserAnswer().isEmpty() || questions.get(this.position).getUserAnswer()==null)){// Show the saved user answer on its card.
            if (questions.get(this.position).getUserAnswer().equalsIgnoreCase("a")) {
                card1.setBackgroundResource(R.drawable.quiz_test_btn_select);
                card1Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionBg));
                radio1.setChecked(true);
            } else if (questions.get(this.position).getUserAnswer().equalsIgnoreCase("b")) {
                card2.setBackgroundResource(R.drawable.quiz_test_btn_select);
                card2Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionBg));
                radio2.setChecked(true);
            } else if (questions.get(this.position).getUserAnswer().equalsIgnoreCase("c")) {
                card3.setBackgroundResource(R.drawable.quiz_test_btn_select);
                card3Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionBg));
                radio3.setChecked(true);
            } else if (questions.get(this.position).getUserAnswer().equalsIgnoreCase("d")) {
                card4.setBackgroundResource(R.drawable.quiz_test_btn_select);
                card4Text.setTextColor(getActivity().getResources().getColor(R.color.eduTestOptionBg));
                radio4.setChecked(true);
            }else{
                startTimeout();
            }
        }

        // All cards are shown first, and any with empty option text is hidden again below.
        card1.setVisibility(View.VISIBLE);
        card2.setVisibility(View.VISIBLE);
        card3.setVisibility(View.VISIBLE);
        card4.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        descriptionText.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);
        infoText.setVisibility(View.GONE);
        entryAnimator.start();

        // Line breaks and paragraph tags are removed before HTML parsing, so "<p>What is
        // 2+2?</p>\n" becomes "What is 2+2?".
        this.titleText.setText(Html.fromHtml(questions.get(this.position).getQuestionText().replaceAll("(\r\n|\n\r|\r|\n|<p>|</p>)", "")));
        this.card1Text.setText(Html.fromHtml(questions.get(this.position).getOption1()));
        this.card2Text.setText(Html.fromHtml(questions.get(this.position).getOption2()));
        this.card3Text.setText(Html.fromHtml(questions.get(this.position).getOption3()));
        this.card4Text.setText(Html.fromHtml(questions.get(this.position).getOption4()));

        // A question with no options at all is shown as info text, with the same breaks and tags
        // turned into <br/>, so "A\nB" renders on two lines and the title is hidden.
        if (questions.get(position).getOption1().isEmpty() && questions.get(position).getOption2().isEmpty() && questions.get(position).getOption3().isEmpty() && questions.get(position).getOption4().isEmpty()){
            infoText.setText(Html.fromHtml(questions.get(this.position).getQuestionText().replaceAll("(\r\n|\n\r|\r|\n|<p>|</p>)", "<br/>")));
            titleText.setVisibility(View.GONE);
            infoText.setVisibility(View.VISIBLE);
        }
        // Each empty option hides only its own card; a question with only options 1 and 2 filled
        // shows just cards 1 and 2.
        if (questions.get(position).getOption1().isEmpty() ){
            card1.setVisibility(View.GONE);
        }
        if (questions.get(position).getOption2().isEmpty() ){
            card2.setVisibility(View.GONE);
        }
        if (questions.get(position).getOption3().isEmpty() ){
            card3.setVisibility(View.GONE);
        }
        if (questions.get(position).getOption4().isEmpty() ){
            card4.setVisibility(View.GONE);
        }
    }

}
