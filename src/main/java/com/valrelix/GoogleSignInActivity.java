/*
 * Signs the user in with a Google account, links it to Firebase, and syncs the profile and coin
 * points with a remote server. startGoogleSignIn launches the picker, and the result returns
 * through onActivityResult into firebaseAuthWithGoogle and then updateUi, which toggles the
 * sign-in buttons and broadcasts LOGIN_COMPLETE. storeUserDetails posts the profile.
 * handleLoginResponse stores the returned user id and, depending on the success code, calls
 * fetchPoints or closes the screen. handlePointsResponse writes the point total into the local
 * AllCoinDetail table and then always starts BackupScoreTask, which downloads the score history.
 */
package com.valrelix;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import app.JsonRequest;
import app.api.ApiClient;
import app.api.PreferenceStore;
import app.common.AppConstants;
import melneLor.QuizDbHelper;

public class GoogleSignInActivity extends BaseActivity implements
        GoogleApiClient.OnConnectionFailedListener,
        View.OnClickListener {

    /**
     * Ties the intent started in startGoogleSignIn to its result in onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;
    EditText nameField, emailField, phoneField;
    Spinner genderSpinner;
    ImageView iconImage;
    RelativeLayout userImageLayout;
    Button submitButton;
    /**
     * Spinner entries. Position 0 is the "Select Gender" prompt rather than a choice.
     */
    String[] genderOptions = {"Select Gender", "Male", "female"};
    FirebaseAuth auth;
    int selectedGenderIndex = 0;
    /**
     * Loaded in onCreate and applied to the description text of BackupScoreTask's completion
     * dialog.
     */
    Typeface typeface;
    /**
     * 1 after a first login through AuthStateChangeHandler, 2 after a restore from stored
     * preferences.
     */
    int loginStatus = 0;
    /**
     * Reset to 0 by SignInSaveClickListener once a save has been handed off.
     */
    int retried = 0;
    /**
     * Built in onCreate with an ID-token request, which firebaseAuthWithGoogle needs to make a
     * Firebase credential.
     */
    private GoogleSignInClient signInClient;
    /**
     * Created at the end of onCreate and registered with FirebaseAuth only between onStart and
     * onStop.
     */
    private FirebaseAuth.AuthStateListener authListener;

    /**
     * Called from the sign-in button and from onCreate. When offline it shows a toast instead of
     * the account picker, and no result arrives.
     */
    final void startGoogleSignIn() {
        if (!isNetworkConnected()) {
            Toast.makeText(GoogleSignInActivity.this, "Please Connect Internet. And Retrieve  Again ", Toast.LENGTH_SHORT).show();
        } else {
            Intent signInIntent = signInClient.getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }

    }

    private void signOut() {

        // Firebase is signed out at once, while the Google client signs out asynchronously and
        // SignOutCompleteListener runs when it finishes.
        auth.signOut();
        signInClient.signOut().addOnCompleteListener(this, new SignOutCompleteListener(this));
    }

    private void runBackupTask() {
        // The argument 1 is passed to doInBackground, which does not read it.
        new BackupScoreTask().execute(1);
    }

    final boolean isNetworkConnected() {
        // getActiveNetworkInfo returns null when there is no active network, and that case counts
        // as disconnected.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        } else {
            return false;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for any other request code only reach the superclass.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when no account could be obtained. That path
                // resets the UI to the signed-out state and still broadcasts LOGIN_COMPLETE.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {

                Log.w("GoogleActivity", "Google sign in failed", e);
                updateUi(null);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Leaving by Back sends the same LOGIN_COMPLETE broadcast as a finished login, so a
        // receiver hears of the exit whether or not a login happened.
        Intent intent = new Intent("LOGIN_COMPLETE");
        intent.putExtra("aa", "a");
        LocalBroadcastManager.getInstance(GoogleSignInActivity.this).sendBroadcast(intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.sign_in_button) {
            startGoogleSignIn();
        } else if (i == R.id.sign_out_button) {
            signOut();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_sign_in);


        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        nameField = findViewById(R.id.edt_Name_googleLogin);
        emailField = findViewById(R.id.edt_Email_googleLogin);
        phoneField = findViewById(R.id.edt_PhoneNumber_googleLogin);
        genderSpinner = findViewById(R.id.spinner_MaleFemale_googleLogin);
        iconImage = findViewById(R.id.google_icon);
        userImageLayout = findViewById(R.id.googleLogin_rel_userImage);
        submitButton = findViewById(R.id.submit_button_googleSignIn);

        // The asset path of the font is taken from a string resource.
        typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.typeface_Lohit));

        // init Th UI to Gettig Data
        findViewById(R.id.sign_in_button).setOnClickListener(this);
        findViewById(R.id.sign_out_button).setOnClickListener(this);


        // let to Gender Spinner
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(GoogleSignInActivity.this,
                android.R.layout.simple_spinner_item, genderOptions);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(arrayAdapter);
        // The email field is read-only for the user.
        emailField.setEnabled(false);

        // Bind image change View
        userImageLayout.setOnClickListener(new GoogleSignInClickListener(this));

        // Requesting an ID token for the web client id is what lets acct.getIdToken() produce a
        // token for GoogleAuthProvider.
        GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        gsoBuilder.requestIdToken(getString(R.string.default_web_client_id));
        gsoBuilder.requestEmail();
        signInClient = GoogleSignIn.getClient(this, gsoBuilder.build());

        auth = FirebaseAuth.getInstance();


        // put the saved Phone no if Present
        if (!PreferenceStore.getString2(GoogleSignInActivity.this, AppConstants.USER_PHONE_KEY).isEmpty()) {
            phoneField.setText(PreferenceStore.getString2(GoogleSignInActivity.this, AppConstants.USER_PHONE_KEY));
        }

        // SaveData On Remote Server
        submitButton.setOnClickListener(new SignInSaveClickListener(this));

        // start the sign in if no Email is saved
        if (PreferenceStore.getString2(GoogleSignInActivity.this, AppConstants.USER_EMAIL_KEY).isEmpty()) {
            startGoogleSignIn();
        }

        // Registered in onStart, which runs after onCreate, so the listener exists before it is
        // added.
        authListener = new AuthStateChangeHandler(this);

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar Up arrow behaves like Back, including the LOGIN_COMPLETE broadcast.
        if (id == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Adding here and removing in onStop limits auth callbacks to the time the activity is
        // visible.
        auth.addAuthStateListener(authListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (authListener != null) {
            auth.removeAuthStateListener(authListener);
        }

    }

    /**
     * Does nothing when no email is stored. The email goes onto the query string URL-encoded.
     */
    public void fetchPoints() {

        String url = "getPoint.php?email=";
        if (!PreferenceStore.getString2(GoogleSignInActivity.this, AppConstants.USER_EMAIL_KEY).isEmpty()) {


            ApiClient client = new ApiClient(55, this, "Getting Points");
            client.requestPoints(url + Uri.encode(PreferenceStore.getString2(GoogleSignInActivity.this, AppConstants.USER_EMAIL_KEY)));
        }
    }


    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {

        showProgressDialog();
        // Only the ID token is used, and the access-token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        auth.signInWithCredential(credential)
                .addOnCompleteListener(this, new GoogleSignInResultListener(this));

    }

    void updateUi(FirebaseUser user) {

        // Also reached from the sign-in failure path, where firebaseAuthWithGoogle never opened
        // the dialog.
        dismissProgressDialog();
        // A null user means signed out: the sign-in button is shown and the sign-out button is
        // hidden.
        if (user != null) {
            findViewById(R.id.sign_in_button).setVisibility(View.GONE);
            findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
            findViewById(R.id.sign_out_button).setVisibility(View.GONE);
        }

        // Sent on success and failure alike.
        Intent intent = new Intent("LOGIN_COMPLETE");
        intent.putExtra("aa", "a");
        LocalBroadcastManager.getInstance(GoogleSignInActivity.this).sendBroadcast(intent);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("GoogleActivity", "onConnectionFailed:" + connectionResult);
        Toast.makeText(this, "Google Play Services error.", Toast.LENGTH_SHORT).show();
    }

    public void storeUserDetails(String displayName, String email, String phoneNumber, String birthday, String photoUrl, String googleType) {

        String url = "Submit_loginDetail.php";
        // The email is passed to ApiClient and is also sent below as UserEmail.
        ApiClient client = new ApiClient(50, this, "Please Wait Store Data...", email);
        RequestParams params = new RequestParams();
        params.put("UserNm", displayName);
        params.put("UserEmail", email);
        params.put("UserPhno", phoneNumber);
        params.put("UserBirthday", birthday);
        params.put("UserPhotoUrl", photoUrl);
        params.put("Type", googleType);
        // The stored FCM registration id travels with the profile.
        params.put("FcmKey", PreferenceStore.getString2(GoogleSignInActivity.this, AppConstants.FCM_REG_ID_KEY));

        client.submitLoginDetails(url, params);

    }

    public void handleLoginResponse(JSONObject response, String email) {

        try {
            // Broadcast before the response is parsed, so it goes out even if reading the fields
            // below throws.
            Intent intent = new Intent("LOGIN_COMPLETE");
            intent.putExtra("aa", "a");
            LocalBroadcastManager.getInstance(GoogleSignInActivity.this).sendBroadcast(intent);

            // Code 1 stores the user id, shows the stored name and fetches points. Codes 2 and 3
            // are handled below, and any other code only produces the broadcast.
            if (response.getInt("success") == 1) {
                JSONArray dataArray = response.getJSONArray("data");
                // Each entry overwrites USER_ID_KEY. With three entries the third userId is kept,
                // and an empty array leaves the old id in place.
                for (int j = 0; j < dataArray.length(); j++) {
                    JSONObject userObject = dataArray.getJSONObject(j);
                    PreferenceStore.setString(GoogleSignInActivity.this, AppConstants.USER_ID_KEY, userObject.getString("userId"));
                }

                nameField.setText("" + PreferenceStore.getString2(GoogleSignInActivity.this, AppConstants.USER_NAME_KEY));
                Toast.makeText(GoogleSignInActivity.this, "Login Successfully", Toast.LENGTH_SHORT).show();
                fetchPoints();
            } else if (response.getInt("success") == 2) {

                JSONArray dataArray = response.getJSONArray("data");
                for (int k = 0; k < dataArray.length(); k++) {
                    JSONObject userObject = dataArray.getJSONObject(k);
                    PreferenceStore.setString(GoogleSignInActivity.this, AppConstants.USER_ID_KEY, userObject.getString("userId"));
                    if (!userObject.getString("userNm").trim().isEmpty()) {
                        PreferenceStore.setString(GoogleSignInActivity.this, AppConstants.USER_NAME_KEY, userObject.getString("userNm"));

                    }
                    // A phone of "0000" or a blank phone is treated as no phone, and the stored
                    // one stays unchanged.
                    if (!userObject.getString("userPhNo").trim().equals("0000") && !userObject.getString("userPhNo").trim().isEmpty()) {
                        PreferenceStore.setString(GoogleSignInActivity.this, AppConstants.USER_PHONE_KEY, userObject.getString("userPhNo"));
                    }

                }

                nameField.setText(PreferenceStore.getString2(GoogleSignInActivity.this, AppConstants.USER_NAME_KEY));
                Toast.makeText(GoogleSignInActivity.this, "Update Login Details Successfully", Toast.LENGTH_SHORT).show();

                // BackupScoreTask sets FIRST_TIME_KEY to 1 after its first successful run. From then
                // on this screen closes instead of fetching points again.
                if (PreferenceStore.getInt(GoogleSignInActivity.this, AppConstants.FIRST_TIME_KEY) == 0) {
                    fetchPoints();

                } else {
                    finish();
                }

            } else if (response.getInt("success") == 3) {
                JSONArray dataArray = response.getJSONArray("data");
                for (int j = 0; j < dataArray.length(); j++) {
                    JSONObject userObject = dataArray.getJSONObject(j);
                    PreferenceStore.setString(GoogleSignInActivity.this, AppConstants.USER_ID_KEY, userObject.getString("userId"));
                }
                Toast.makeText(GoogleSignInActivity.this, "Update Details Successfully", Toast.LENGTH_SHORT).show();
                if (PreferenceStore.getInt(GoogleSignInActivity.this, AppConstants.FIRST_TIME_KEY) == 0) {
                    Toast.makeText(GoogleSignInActivity.this, "Login Successfully ", Toast.LENGTH_SHORT).show();
                    fetchPoints();
                } else {
                    finish();
                }
            }
        } catch (Exception e) {

        }

    }

    public void handlePointsResponse(JSONObject response) {

        try {
            // status is compared as the string "1". Any other value skips the database step, and
            // the backup below still starts.
            if (response.getString("status").equals("1")) {

                SQLiteOpenHelper dbHelper;
                dbHelper = new QuizDbHelper(GoogleSignInActivity.this);
                SQLiteDatabase db = dbHelper.getReadableDatabase();

                String type = "Login";
                String category = "getPoint";
                String levelNo = "getPoint";
                // A non-numeric point throws NumberFormatException. The catch below absorbs it, no
                // row is written, and the backup still starts.
                int point = Integer.parseInt(response.getString("point"));
                String description = "get from QuizHub";
                String date = "date";


                // Whether any row has the trimmed type Login decides between updating the Coin
                // value and inserting a new row.
                String query = "SELECT * FROM AllCoinDetail WHERE TRIM(type) = '" + type + "' ";
                Cursor cursor = db.rawQuery(query, null);
                if (cursor.getCount() != 0 && cursor != null) { // update

                    ContentValues newValues = new ContentValues();
                    newValues.put("Coin", point);
                    db.update("AllCoinDetail", newValues, "category= ? AND levelNo= ?", new String[]{category, category});
                    cursor.close();
                    newValues.clear();
                    db.close();
                    dbHelper.close();


                    Log.i("DataInset", "Sucess");
                } else {

                    // First time: this inserts one Login row whose category and levelNo are both
                    // getPoint and which holds the server's point total.
                    ContentValues newValues = new ContentValues();
                    newValues.put("category", category);
                    newValues.put("levelNo", levelNo);
                    newValues.put("description", description);
                    newValues.put("Coin", point);
                    newValues.put("type", type);
                    newValues.put("date", date);

                    if (db.insert("AllCoinDetail", null, newValues) != -1) {
                        Log.i("DataInset", "Sucess");
                    }

                    newValues.clear();
                    cursor.close();
                    db.close();
                    dbHelper.close();

                }
            }
        } catch (Exception e) {

        }

        // Runs after the points step whatever its outcome, including a thrown exception or a
        // status other than "1".
        runBackupTask();


    }

    /**
     * Downloads the user's score history and inserts each entry not yet stored into AllCoinDetail.
     * When that succeeds, it marks first-time data as fetched and shows a completion dialog. The
     * progress dialog cannot be cancelled, so the screen is blocked until the task ends.
     */
    public class BackupScoreTask extends AsyncTask<Integer, Integer, JSONObject> {

        final GoogleSignInActivity activity = GoogleSignInActivity.this;
        ProgressDialog progressDialog;
        QuizDbHelper dbHelper;
        SQLiteDatabase database;
        ContentValues values;


        /**
         * The backup URL is assembled from AppConstants in three parts. Each part is trimmed
         * before joining, so stray whitespace in a constant does not end up inside the URL.
         */
        String urlPartOne = AppConstants.HTTP_PREFIX + AppConstants.DOMAIN + AppConstants.SLASH;
        String urlPartTwo = AppConstants.ANDROID_APP_PATH + AppConstants.SLASH + AppConstants.VERSION_3 + AppConstants.SLASH + AppConstants.QUIZ_PATH + AppConstants.SLASH;
        String urlPartThree = AppConstants.UPLOAD_IMG_PATH + AppConstants.SLASH + AppConstants.USER_SCORE_ENDPOINT + AppConstants.PHP_EXTENSION;
        String backupUrl = urlPartOne.trim() + urlPartTwo.trim() + urlPartThree.trim();

        @Override
        protected JSONObject doInBackground(Integer... params) {

            // Read on the worker thread, just before the request is built.
            String email = PreferenceStore.getString2(GoogleSignInActivity.this, AppConstants.USER_EMAIL_KEY);
            dbHelper = new QuizDbHelper(GoogleSignInActivity.this);
            // Kept in fields so that onPostExecute can close the same database and helper after
            // this method returns.
            database = dbHelper.getWritableDatabase();
            values = new ContentValues();

            try {
                // Eid carries the trimmed, URL-encoded email.
                JsonRequest request = new JsonRequest(backupUrl + "?Eid=" + Uri.encode(email.trim()));
                request.execute();
                JSONObject response = request.getJsonObject();

                // A missing or non-array data field throws here, so the task returns null and
                // counts as failed.
                JSONArray backupArray = response.getJSONArray("data");
                // Connectivity is checked after the download. If offline at this point nothing is
                // inserted and null is returned, so the backup counts as failed.
                if (isNetworkConnected()) {
                    if (!response.isNull("data")) {

                        for (int i = 0; i < backupArray.length(); i++) {
                            JSONObject jsonObject = backupArray.getJSONObject(i);
                            String type = jsonObject.getString("u_type");
                            String category = jsonObject.getString("u_catId");
                            String levelNo = jsonObject.getString("u_levelNo");
                            // A non-numeric u_score throws and ends the loop with a null result.
                            // Entries already inserted stay in the table.
                            int point = Integer.parseInt(jsonObject.getString("u_score"));
                            String description = "get From Server Backup";
                            String date = jsonObject.getString("u_date");

                            // One ContentValues is reused for every entry. All six keys are
                            // overwritten each time, so no value carries over from the previous
                            // entry.
                            values.put("type", type);
                            values.put("category", category);
                            values.put("levelNo", levelNo);
                            values.put("Coin", point);
                            values.put("description", description);
                            values.put("date", date);
                            // An entry already stored by an earlier run is skipped, so a run after a
                            // failed one adds only the entries still missing.
                            Cursor stored = database.rawQuery("SELECT id FROM AllCoinDetail WHERE type = ? AND category = ? AND levelNo = ? AND Coin = ? AND date = ?",
                                    new String[]{type, category, levelNo, String.valueOf(point), date});
                            // The duplicate test matches all five stored fields, so an entry
                            // differing only in date is inserted as a new row.
                            boolean present = stored.getCount() != 0;
                            stored.close();
                            if (!present && database.insert("AllCoinDetail", null, values) != -1) {
                                Log.i("DataInset", "Sucess inseert :" + i);
                            }

                        }

                    }

                } else {
                    values.clear();
                    database.close();
                    dbHelper.close();
                    return null;
                }
                // On success the resources are closed here, and onPostExecute closes them again.
                values.clear();
                database.close();
                dbHelper.close();
                return response;

            } catch (Exception e) {
                e.getMessage();

            }

            // Reached when the backup failed: null tells onPostExecute to leave it for a retry.
            return null;
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground starts.
            progressDialog = new ProgressDialog(GoogleSignInActivity.this);
            progressDialog.setMessage("Please Wait Score Update...!");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {

            super.onPostExecute(jsonObject);

            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            // Runs whether the backup succeeded or not, after the progress dialog is gone.
            values.clear();
            database.close();
            dbHelper.close();

            // A failed backup is not marked as fetched, so the next login runs it again.
            if (jsonObject == null) {
                Toast.makeText(GoogleSignInActivity.this, "Score Update Failed. Please Try Again", Toast.LENGTH_SHORT).show();
                return;
            }

            // Both flags are set only on success. FIRST_TIME_KEY = 1 makes handleLoginResponse
            // close the screen for codes 2 and 3 instead of fetching points.
            PreferenceStore.setString(GoogleSignInActivity.this, AppConstants.FIRST_TIME_DATA_GET_KEY, "yes");
            PreferenceStore.setInt(GoogleSignInActivity.this, AppConstants.FIRST_TIME_KEY, 1);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(GoogleSignInActivity.this);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_quiz_onback_press, null);
            TextView title = dialogView.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
            title.setText(R.string.dialog_title_valrelixApp);
            TextView description = dialogView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
            description.setText(R.string.login_Descrption_AfterLoginSucess);
            description.setTypeface(typeface);

            dialogBuilder.setView(dialogView);
            // The listener is given this task, not the activity.
            dialogBuilder.setPositiveButton(" OK ", new ExitDialogClickListener(this));
            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
        }


    }
}
