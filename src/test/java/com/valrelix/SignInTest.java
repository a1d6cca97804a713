/*
 * Exercises the sign-in screen and the screens next to it under Robolectric, against a local test
 * server started fresh in each setUp. Each test places account details in static fields and builds
 * the screen with openSignIn. returnFromPicker then delivers the picker's result, and the screen
 * goes on as it would after a real account choice. Tests poll with TestServer.waitFor until a
 * stored preference, a toast or a form field shows the background work has finished. They then
 * check preferences, server rows, the quiz database and started activities. The screen controller
 * and the static account fields are reset around every test, so no test sees another test's
 * signed-in state.
 */
package com.valrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.api.PreferenceStore;
import app.common.AppConstants;
import melneLor.QuizDbHelper;
import stubserver.StubServer;
import stubserver.TestServer;

/** Issue 12: sign-in and profile through the stand-ins, login points, and the suggestion form. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Server started in setUp; tests read its recorded rows by table name, such as loginDetails,
     * users and suggestions, to see what the app sent and what the seed already held.
     */
    StubServer server;
    /**
     * Application context shared by the PreferenceStore calls and QuizDbHelper; JUnit builds a new
     * test instance for each test, so this field is read again every time.
     */
    Context app = RuntimeEnvironment.getApplication();

    /**
     * Set only by openSignIn. Tests that never open the sign-in screen leave it null, which is why
     * tearDown checks it before walking the lifecycle.
     */
    ActivityController<GoogleSignInActivity> screen;

    /** The sign-in screen, started as the app starts it; stopped after the test as the system would. */
    GoogleSignInActivity openSignIn() {
        // setup() runs create, start, post-create, resume and visible. The screen's start-up work,
        // such as filling the form from a stored profile, has therefore begun before the test
        // touches it.
        screen = Robolectric.buildActivity(GoogleSignInActivity.class).setup();
        return screen.get();
    }

    @After
    public void tearDown() {
        // Finishes the lifecycle so that anything the screen registered is released before the
        // next test; the null check covers tests that built only other activities.
        if (screen != null) screen.pause().stop().destroy();
        // The signed-in account and email are static and outlive the test instance, so they are
        // cleared after the test as well as before it.
        FirebaseAuth.setSignedInAccount(null, null, null);
        GoogleSignIn.email = null;
    }

    @Before
    public void setUp() throws Exception {
        // A new server per test, so every test starts from the same seed rows; the server's id,
        // name and phone for the first test's email come from that seed.
        server = TestServer.start();
        FirebaseAuth.setSignedInAccount(null, null, null);
        GoogleSignIn.email = null;
        // Name and photo are cleared only here, which still leaves each test starting without them
        // whatever the test order.
        GoogleSignIn.name = null;
        GoogleSignIn.photoUrl = null;
    }

    /** Answers the account picker that the screen opened, as the system would. */
    static void returnFromPicker(GoogleSignInActivity activity, int resultCode) {
        // getNextStartedActivityForResult takes the pending launch off the queue, so each call
        // answers exactly one picker request; if none is pending it returns null and the next line
        // throws.
        ShadowActivity shadow = shadowOf(activity);
        // An empty result intent is passed; the success and cancel tests differ only in the result
        // code.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, new Intent());
    }

    @Test
    public void signInStoresProfileUploadsItAndAddsLoginPointsAndScores() throws Exception {
        GoogleSignIn.email = "asha@example.org";
        GoogleSignIn.name = "Asha";
        // The photo address points at the test server, so fetching it is answered locally; the
        // same string is later expected unchanged in USER_IMAGE_KEY.
        GoogleSignIn.photoUrl = System.getProperty("valrelix.baseUrl") + "asha.png";
        // Stored before sign-in so the login upload carries it as FcmKey.
        PreferenceStore.setString(app, AppConstants.FCM_REG_ID_KEY, "fcm-key-1");
        List<Intent> broadcasts = new ArrayList<>();
        // Collects every LOGIN_COMPLETE local broadcast sent during this test, so their number can
        // be checked after sign-in ends.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("LOGIN_COMPLETE"));

        GoogleSignInActivity activity = openSignIn();
        returnFromPicker(activity, Activity.RESULT_OK);
        // FIRST_TIME_KEY becoming 1 is the last step of a successful sign-in; the next test shows
        // it stays 0 when the score backup fails. Waiting up to 15 seconds for it means storage,
        // upload and backup have all finished before the checks.
        assertTrue(TestServer.waitFor(() -> PreferenceStore.getInt(app, AppConstants.FIRST_TIME_KEY) == 1, 15000));

        assertEquals("asha@example.org", PreferenceStore.getString2(app, AppConstants.USER_EMAIL_KEY));
        // The server knows this email: its id, name and phone replace the account's.
        assertEquals("1", PreferenceStore.getString2(app, AppConstants.USER_ID_KEY));
        assertEquals("Asha Verma", PreferenceStore.getString2(app, AppConstants.USER_NAME_KEY));
        assertEquals("9876500001", PreferenceStore.getString2(app, AppConstants.USER_PHONE_KEY));
        // Unlike the id, name and phone, the picture comes from the account, not from the server's
        // record.
        assertEquals(GoogleSignIn.photoUrl, PreferenceStore.getString2(app, AppConstants.USER_IMAGE_KEY));
        assertEquals("asha@example.org", activity.emailField.getText().toString());
        // The server's loginDetails table starts empty, as the cancel test confirms, so row 0 is
        // this sign-in's upload.
        JSONObject upload = server.rows("loginDetails").getJSONObject(0);
        assertEquals("Login", upload.getString("Type"));
        assertEquals("fcm-key-1", upload.getString("FcmKey"));
        // At least two broadcasts are expected, so completion is announced more than once during
        // one sign-in; the exact count is left open.
        assertTrue(broadcasts.size() >= 2);

        SQLiteDatabase db = new QuizDbHelper(app).getReadableDatabase();
        // Sums every Login-type coin row; 40 is the points this single sign-in adds.
        Cursor login = db.rawQuery("SELECT SUM(Coin) FROM AllCoinDetail WHERE type = ?", new String[]{"Login"});
        login.moveToFirst();
        assertEquals(40, login.getInt(0));
        // The win rows restored from the server's scores for this email total 20. That is its two
        // scored seed entries, 12 and 8, as the next test's 12 + 8 + 4 confirms.
        Cursor won = db.rawQuery("SELECT SUM(Coin) FROM AllCoinDetail WHERE type = ?", new String[]{"win"});
        won.moveToFirst();
        assertEquals(20, won.getInt(0));
        login.close();
        won.close();
        db.close();

        // A fresh main screen fills the drawer header from the stored profile, so it shows the
        // server's name rather than the account's.
        ValreLixMainActivity main = Robolectric.buildActivity(ValreLixMainActivity.class).setup().get();
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Asha Verma", ((TextView) header.findViewById(R.id.nav_header_textName)).getText().toString());
    }

    /** Issue 22: a backup that breaks off is not shown as done; its retry stores each entry once. */
    @Test
    public void brokenOffBackupIsRetriedAndStoresEachEntryOnce() throws Exception {
        // Asha's last entry on the server has no score yet, so the backup stops after two entries.
        JSONObject unscored = new JSONObject(server.rows("userScores").getJSONObject(1).toString())
                .put("u_score", "").put("u_date", "2020-02-04 10:00:00");
        // The copy of seed row 1 with an empty score and a later date is appended, so it becomes
        // the newest entry and the backup breaks off on it.
        server.rows("userScores").put(unscored);
        GoogleSignIn.email = "asha@example.org";
        GoogleSignIn.name = "Asha";
        GoogleSignInActivity activity = openSignIn();
        returnFromPicker(activity, Activity.RESULT_OK);
        // The failure toast shows the backup stopped; FIRST_TIME_KEY staying 0 then shows sign-in
        // was not marked complete.
        assertTrue(TestServer.waitFor(() -> ShadowToast.showedToast("Score Update Failed. Please Try Again"), 15000));
        assertEquals(0, PreferenceStore.getInt(app, AppConstants.FIRST_TIME_KEY));

        // Once the server holds the score, saving the profile runs the backup again.
        unscored.put("u_score", "4");
        // org.json keeps the object itself in the array, so setting the score above changed the
        // server's row without adding a second one. The submit then runs the backup again.
        activity.submitButton.performClick();
        assertTrue(TestServer.waitFor(() -> PreferenceStore.getInt(app, AppConstants.FIRST_TIME_KEY) == 1, 15000));
        SQLiteDatabase db = new QuizDbHelper(app).getReadableDatabase();
        Cursor won = db.rawQuery("SELECT SUM(Coin) FROM AllCoinDetail WHERE type = ?", new String[]{"win"});
        won.moveToFirst();
        // The entries are 12, 8 and the 4 just fixed; a total of 24 rather than 44 shows the retry
        // stored each entry once, even though the broken-off run had already stored the first two.
        assertEquals(12 + 8 + 4, won.getInt(0));
        won.close();
        db.close();
    }

    @Test
    public void failedSignInOffersTheSignInButtonAgain() throws Exception {
        GoogleSignInActivity activity = openSignIn();
        returnFromPicker(activity, Activity.RESULT_CANCELED);
        // A condition that is never true makes waitFor a 300 ms pause, giving background work time
        // to run before checking that nothing happened.
        TestServer.waitFor(() -> false, 300);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals("", PreferenceStore.getString2(app, AppConstants.USER_EMAIL_KEY));
        // A cancelled picker must not send any login upload.
        assertEquals(0, server.rows("loginDetails").length());
    }

    /**
     * Sets up an earlier sign-in: the signed-in account plus the stored email and name, with an
     * empty photo value.
     */
    static void signedIn(Context app, String email, String name) {
        FirebaseAuth.setSignedInAccount(email, name, "");
        PreferenceStore.setString(app, AppConstants.USER_EMAIL_KEY, email);
        PreferenceStore.setString(app, AppConstants.USER_NAME_KEY, name);
    }

    @Test
    public void profileFormUpdatesTheServersUser() throws Exception {
        signedIn(app, "ravi@example.org", "Ravi Kumar");
        GoogleSignInActivity activity = openSignIn();
        // The form is filled in the background after start, so the test waits for the name before
        // editing; edits made earlier could be overwritten.
        assertTrue(TestServer.waitFor(() -> activity.nameField.getText().toString().equals("Ravi Kumar"), 5000));
        activity.nameField.setText("Ravi K");
        activity.phoneField.setText("9000000002");
        activity.submitButton.performClick();
        assertTrue(TestServer.waitFor(() -> ShadowToast.showedToast("Update Details Successfully"), 10000));
        // Row 1 is the seed user for this email. The update changes it in place rather than adding
        // a row, and the stored user id becomes that row's id, 2.
        JSONObject user = server.rows("users").getJSONObject(1);
        assertEquals("Ravi K", user.getString("userNm"));
        assertEquals("9000000002", user.getString("userPhNo"));
        assertEquals("2", PreferenceStore.getString2(app, AppConstants.USER_ID_KEY));
        assertEquals("9000000002", PreferenceStore.getString2(app, AppConstants.USER_PHONE_KEY));
    }

    @Test
    public void signOutClearsTheStoredProfile() throws Exception {
        signedIn(app, "ravi@example.org", "Ravi Kumar");
        GoogleSignInActivity activity = openSignIn();
        TestServer.waitFor(() -> false, 300);
        // Sign-out must empty the stored email and name and show the sign-in button again.
        activity.findViewById(R.id.sign_out_button).performClick();
        TestServer.waitFor(() -> false, 300);
        assertEquals("", PreferenceStore.getString2(app, AppConstants.USER_EMAIL_KEY));
        assertEquals("", PreferenceStore.getString2(app, AppConstants.USER_NAME_KEY));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sign_in_button).getVisibility());
    }

    @Test
    public void askingWithoutSignInPromptsAndOpensTheSignInScreen() throws Exception {
        // Built with nobody signed in, so tapping the ask button brings up a sign-in prompt
        // instead of the question form.
        EduForumAskQuestion ask = Robolectric.buildActivity(EduForumAskQuestion.class).setup().get();
        ask.findViewById(R.id.fab).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog's positive click posted before checking which activity was
        // started.
        ShadowLooper.idleMainLooper();
        assertEquals(GoogleSignInActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void suggestionReachesTheServerAndIsConfirmed() throws Exception {
        // The categories extra is what the server receives as UserMsgType.
        Intent intent = new Intent(app, UserSuggestion.class).putExtra("categories", "Suggestion");
        UserSuggestion form = Robolectric.buildActivity(UserSuggestion.class, intent).setup().get();
        form.nameInput.setText("Meera");
        form.emailInput.setText("meera@example.org");
        form.phoneInput.setText("9000000003");
        form.messageInput.setText("Please add more science quizzes.");
        form.submitButton.performClick();
        // The form empties its message field once the server has answered, so an empty message
        // marks the send as done.
        assertTrue(TestServer.waitFor(() -> form.messageInput.getText().length() == 0, 10000));
        JSONObject sent = server.rows("suggestions").getJSONObject(0);
        assertEquals("Suggestion", sent.getString("UserMsgType"));
        assertEquals("Meera", sent.getString("UserNm"));
        assertEquals("Please add more science quizzes.", sent.getString("UserMessage"));
        // A confirmation dialog is still on screen after the send.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void suggestionWithoutNameIsRefusedWithTheCodesMessage() throws Exception {
        Intent intent = new Intent(app, UserSuggestion.class).putExtra("categories", "Ask");
        UserSuggestion form = Robolectric.buildActivity(UserSuggestion.class, intent).setup().get();
        form.messageInput.setText("How do I reset my score?");
        form.submitButton.performClick();
        // The toast text, leading space included, is read right after the click, before any
        // sending could happen.
        assertEquals(" Give Your Name", ShadowToast.getTextOfLatestToast());
        TestServer.waitFor(() -> false, 300);
        // Nothing reached the server during the pause.
        assertEquals(0, server.rows("suggestions").length());
    }
}
