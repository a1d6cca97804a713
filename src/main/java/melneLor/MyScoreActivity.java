/*
 * Shows the player's coin summary. onCreate binds the views, sets their labels from string
 * resources in the Lohit typeface, then sums coins in the quiz database and writes the totals. The
 * final total is the level win coins plus the "win" and "Login" coin records, minus the "Expend"
 * records. The login sum is split between the login bonus and refer bonus views. shareLink sends
 * the app's share text together with the stored referral link through a chooser.
 */
package melneLor;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.api.PreferenceStore;

import com.valrelix.R;

public final class MyScoreActivity extends AppCompatActivity {
    TextView quizScoreLabel;
    TextView loginBonusLabel;
    TextView referBonusLabel;
    TextView finalUserGetCoinText;
    TextView loginBonusText;
    TextView totalScoreText;
    TextView referBonusText;
    TextView scoreDescriptionText;
    TextView coinExplainText;
    TextView levelPurchaseLabel;
    Button inviteButton;
    Typeface lohitTypeface;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_score_activity_screen);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setTitle("My Score Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        quizScoreLabel = findViewById(R.id.txttemp1_quizUserScore);
        loginBonusLabel = findViewById(R.id.txttemp2_quizUserScore);
        referBonusLabel = findViewById(R.id.txttemp3_quizUserScore);
        levelPurchaseLabel = findViewById(R.id.txttemp4_quizUserScore);
        totalScoreText = findViewById(R.id.txtTotalScore_quizUserScore);
        loginBonusText = findViewById(R.id.txtUserGetScore_quizUserScore);
        referBonusText = findViewById(R.id.txtUserBestScore_quizUserScore);
        scoreDescriptionText = findViewById(R.id.txtUserScoreDescription_quizUserScore);
        coinExplainText = findViewById(R.id.txtUserCoinExpain_quizUserScore);
        inviteButton = findViewById(R.id.btnReplay_quizUserScore);
        finalUserGetCoinText = findViewById(R.id.txtFinalUserGetCoin_quizUserScore);
        // The font asset path comes from a string resource; createFromAsset throws if no asset
        // exists at that path.
        lohitTypeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.typeface_Lohit));
        quizScoreLabel.setText(getResources().getString(R.string.myScoreActivity_QuizGameScore));
        loginBonusLabel.setText(getResources().getString(R.string.myScoreActivity_loginCoinBonus));
        referBonusLabel.setText(getResources().getString(R.string.myScoreActivity_referCoinBonus));
        levelPurchaseLabel.setText(getResources().getString(R.string.myScoreActivity_LevelPurchage));
        scoreDescriptionText.setText(getResources().getString(R.string.myScoreActivity_descToInviteFriend));
        inviteButton.setText(getResources().getString(R.string.myScoreActivity_inviteFriend));
        quizScoreLabel.setTypeface(lohitTypeface);
        loginBonusLabel.setTypeface(lohitTypeface);
        referBonusLabel.setTypeface(lohitTypeface);
        levelPurchaseLabel.setTypeface(lohitTypeface);
        scoreDescriptionText.setTypeface(lohitTypeface);
        inviteButton.setTypeface(lohitTypeface);
        // The invite listener is given this activity, so it can reach its public members such as
        // shareLink.
        inviteButton.setOnClickListener(new InviteFriendClickListener(this));
        final SQLiteOpenHelper dbHelper = new QuizDbHelper(this);
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        // A SUM query always returns one row, so moveToFirst succeeds. Over no rows the SUM is
        // NULL, which Android's SQLite cursor reads as 0.
        final Cursor getTotalWinCoin = db.rawQuery("SELECT SUM(winCoin) FROM AllLevelData  ORDER BY id  ", null);
        getTotalWinCoin.moveToFirst();
        final Cursor getTotalExpendCoin = db.rawQuery("SELECT SUM(Coin) FROM AllCoinDetail where type='Expend'   ORDER BY id  ", null);
        // Each total starts at 0 and is overwritten only when its cursor has a first row.
        int totalExpendCoin = 0;
        if (getTotalExpendCoin.moveToFirst()) {
            totalExpendCoin = getTotalExpendCoin.getInt(0);
        }
        final Cursor getTotalWinTypeCoin = db.rawQuery("SELECT SUM(Coin) FROM AllCoinDetail where type='win'  ORDER BY id  ", null);
        int totalWinTypeCoin = 0;
        if (getTotalWinTypeCoin.moveToFirst()) {
            totalWinTypeCoin = getTotalWinTypeCoin.getInt(0);
        }
        final Cursor getTotalLoginCoin = db.rawQuery("SELECT SUM(Coin) FROM AllCoinDetail where type='Login'  ORDER BY id  ", null);
        int totalLoginCoin = 0;
        if (getTotalLoginCoin.moveToFirst()) {
            totalLoginCoin = getTotalLoginCoin.getInt(0);
        }
        // Coins earned from levels, wins and logins, minus coins spent
        final int total_userCoin = (getTotalWinCoin.getInt(0) + totalWinTypeCoin + totalLoginCoin) - totalExpendCoin;
        // The score excludes login coins and spending. For example, 120 level coins, 30 win, 50
        // login and 40 spent show 150 here and 160 as the final total.
        totalScoreText.setText(getTotalWinCoin.getInt(0) + totalWinTypeCoin + "");
        // getTotalWinCoin is read twice above, so it is closed only after both reads. All cursors
        // are closed before the database and its helper.
        getTotalExpendCoin.close();
        getTotalWinTypeCoin.close();
        getTotalWinCoin.close();
        getTotalLoginCoin.close();
        db.close();
        dbHelper.close();
        finalUserGetCoinText.setText(total_userCoin + "");
        // Spending is shown as a deduction; 40 spent shows "( - )  40".
        coinExplainText.setText("( - )  " + totalExpendCoin);
        // Login coins are split into the first 100 and the remainder. For example, 250 shows "100"
        // and "150", and 40 shows "40" and "0".
        if (totalLoginCoin >= 100) {
            loginBonusText.setText("100");
            referBonusText.setText((totalLoginCoin - 100) + "");
        } else if (totalLoginCoin == 0) {
            loginBonusText.setText("0");
            referBonusText.setText("0");
        } else {
            loginBonusText.setText(totalLoginCoin + "");
            referBonusText.setText("0");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The menu comes from a resource named for having no items; returning true lets the menu
        // be displayed.
        getMenuInflater().inflate(R.menu.menu_no_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow acts like the Back key, and the event is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void shareLink() {
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The shared text is the share post string, a blank line, then the value stored under
        // REF_LINK.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.appShare_fullPost) + "\n \n" + PreferenceStore.getString2(this, "REF_LINK"));
        startActivity(Intent.createChooser(sendIntent, "Share Link"));
    }
}
