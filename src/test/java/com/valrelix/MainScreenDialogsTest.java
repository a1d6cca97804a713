/*
 * Tests the startup dialogs of the main activity under Robolectric, with MessagingTopicsShadow
 * installed. It covers an important message stored in preferences, a version dialog built from
 * push intent extras, the periodic notification-preferences prompt and exiting with a double back
 * press. Several dialogs can be shown at once, so the helpers pick one out by its text, and each
 * test then clicks a button and checks the started intent or the stored preference.
 */
package com.valrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.api.PreferenceStore;
import app.common.AppConstants;
import stubserver.TestServer;

/** Issue 3: the main screen's stored dialogs, the preferences prompt and the back handling. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MessagingTopicsShadow.class)
public class MainScreenDialogsTest {
    /**
     * The same application context that the activity and PreferenceStore use, so values set here
     * are seen at launch.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Idles the looper after setup so that dialogs posted during startup are shown before the test
     * looks for them.
     */
    private ValreLixMainActivity launch() {
        ValreLixMainActivity activity = Robolectric.buildActivity(ValreLixMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The shown dialog (dialog_quiz_onback_press layout) whose text is the given stored message. */
    private static AlertDialog storedDialogSaying(String text) {
        // Searches every dialog shown so far, closed ones too, and matches the description text
        // exactly. It returns null if none matches.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView desc = d.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
            if (desc != null && desc.getText().toString().equals(text)) return (AlertDialog) d;
        }
        return null;
    }

    @Test
    public void importantMessageOkOpensItsTargetAndIsNotShownAgain() throws Exception {
        TestServer.start();
        PreferenceStore.setString(app, AppConstants.DIALOG_IMPORTANT_TITLE_KEY, "Exam notice");
        PreferenceStore.setString(app, AppConstants.DIALOG_IMPORTANT_MSG_KEY, "Forms close on Friday");
        // The stored OK value "37" is what leads to the started activity's "CCC" categories extra
        // asserted below.
        PreferenceStore.setString(app, AppConstants.DIALOG_IMPORTANT_OK_EDU_KEY, "37");
        ValreLixMainActivity activity = launch();
        AlertDialog important = storedDialogSaying("Forms close on Friday");
        important.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("CCC", shadowOf(activity).getNextStartedActivity().getStringExtra("categories"));
        // The message key is emptied after OK, which is what keeps the dialog from showing on the
        // next launch.
        assertEquals("", PreferenceStore.getString2(app, AppConstants.DIALOG_IMPORTANT_MSG_KEY));
    }

    @Test
    public void versionChangePushShowsItsDialogWhoseOkOpensTheLinkAndExits() throws Exception {
        TestServer.start();
        Intent push = new Intent(app, ValreLixMainActivity.class).putExtra("edu", "0000").putExtra("dVer", "19")
                .putExtra("dTitle", "New version").putExtra("dMsg", "Version 20 brings quizzes").putExtra("dOk", "https://example.com/update");
        // The dVer, dTitle, dMsg and dOk extras are what make the version dialog appear.
        ValreLixMainActivity activity = Robolectric.buildActivity(ValreLixMainActivity.class, push).setup().get();
        AlertDialog versionDialog = storedDialogSaying("Version 20 brings quizzes");
        versionDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("https://example.com/update", shadowOf(activity).getNextStartedActivity().getDataString());
        // OK both opens the dOk link as the intent's data and finishes the activity.
        assertTrue(activity.isFinishing());
    }

    private AlertDialog preferencesPrompt() {
        // Unlike storedDialogSaying, this one only takes dialogs still showing, so a prompt
        // already dismissed does not count.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(android.R.id.message);
            if (d.isShowing() && message != null && message.getText().toString().equals(app.getString(R.string.dialog_NotificationPref))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void preferencesPromptComesEveryFourthLaunchAndOpensSettings() throws Exception {
        TestServer.start();
        // The counter starts at 3. The first launch shows no prompt, the second does, and the
        // counter ends at 5 after the two launches.
        PreferenceStore.setInt(app, "isNotifPref", 3);
        launch();
        assertNull(preferencesPrompt());

        ValreLixMainActivity activity = launch();
        preferencesPrompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(NotificationSettingTemp.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(5, PreferenceStore.getInt(app, "isNotifPref"));
    }

    @Test
    public void backExitsOnlyOnASecondPressWithinTwoSeconds() throws Exception {
        TestServer.start();
        ValreLixMainActivity activity = launch();
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);

        activity.onBackPressed();
        // Moves the clock two seconds forward, so the next press counts as a new first press and
        // does not finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Comes right after the previous press, within the window, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
