/*
 * Activity for a contact form that sends either a suggestion or a question. The "categories" extra
 * picks the toolbar title and intro text when the screen is created. A warning toast appears when
 * there is no network, but the form stays usable. Text watchers and the submit listener are
 * attached to the inputs. submitForm posts the trimmed type, name, email, phone and message
 * through ApiClient, and handleSubmitResponse reads the JSON reply, clearing the inputs and
 * showing a dialog on success or a toast otherwise.
 */
package com.valrelix;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.api.ApiClient;
import app.common.AppConstants;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class UserSuggestion extends AppCompatActivity {

	/**
	 * Inputs read on submit and cleared after a successful reply.
	 */
	EditText nameInput,emailInput,phoneInput ,messageInput;
	/**
	 * Values sent by submitForm; it trims each one, so all must be non-null by then. This class
	 * never assigns the first four.
	 */
	String userName,userEmail,userPhone,userMessage,suggestionType;
	Button submitButton;
	TextView displayMessage;
	// Flag for current network connectivity status
	int nwStatusFlag = 0;
	/**
	 * Loaded once in onCreate and reused for the intro text and the success dialogs.
	 */
	Typeface typeface;
	//-------------user define method for connection -----------------------\\
	@SuppressWarnings("deprecation")
	final boolean isNetworkConnected(){
		// Returns false when there is no active network, or when the active one is not connected.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		android.net.NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggestion);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
		// Enabling Up / Back navigation
		actionBar.setDisplayHomeAsUpEnabled(true);

		nameInput = findViewById(R.id.editText_Name);
		emailInput = findViewById(R.id.editText_Email);
		phoneInput = findViewById(R.id.editText_phone);
		displayMessage = findViewById(R.id.txtDisplayMessage);
		messageInput = findViewById(R.id.editText_message);
		submitButton = findViewById(R.id.btn_user_submit);
		Context context = getApplicationContext();
		typeface = Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.typeface_Lohit));
		// The intent must carry a non-null "categories" extra; any value other than "Suggestion",
		// including "Ask", gets the Ask title and text.
		suggestionType = getIntent().getExtras().getString("categories");
		if (suggestionType.equals("Suggestion")) {
			getSupportActionBar().setTitle("Suggestion Form");
			displayMessage.setText(getApplicationContext().getResources().getString(R.string.User_Suggestion));
			displayMessage.setTypeface(typeface);

		} else {
			getSupportActionBar().setTitle("Ask Form");
			displayMessage.setText(getApplicationContext().getResources().getString(R.string.User_Ask));
			displayMessage.setTypeface(typeface);

		}
			
		// Connectivity is checked only at creation; the toast warns but does not disable
		// submitting.
		if(!isNetworkConnected()){
			Toast toast = new Toast(getApplicationContext());
			TextView textView = new TextView(getApplicationContext());
			textView.setBackgroundColor(Color.DKGRAY);
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(18f);
			// The toast uses its own asset font, not the Lohit typeface loaded above.
			Typeface toastFont = Typeface.createFromAsset(getApplicationContext().getAssets(),"shrutiii.ttf"); // custom font
			textView.setTypeface(toastFont);
			textView.setPadding(10,10,10,10);
			textView.setText(R.string.tos_NetConnectionRequird);
			toast.setView(textView);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();
		}

		nameInput.addTextChangedListener(new NameInputWatcher(this));
		messageInput.addTextChangedListener(new MessageInputWatcher(this));
		// Submission is started from this listener, not from this class.
		submitButton.setOnClickListener(new SuggestionSubmitListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sugestion, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == android.R.id.home) {
			// The toolbar's up arrow behaves like the back key.
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	 // HTTP Network call to submit Sugestion/Ask
	
	public void submitForm() {
		ApiClient client = new ApiClient(59,this, "Please Wait...");
        RequestParams params = new RequestParams();
        params.put("UserMsgType", suggestionType.trim()); // Suggestion | Ask
        // Trimming means whitespace-only input is sent as an empty string.
        params.put("UserNm", userName.trim());
        params.put("UserEmail", userEmail.trim());
        params.put("UserPhno", userPhone.trim());
        params.put("UserMessage", userMessage.trim());

        // The endpoint is the constant path joined with the extension constant.
        client.submitUserMessage(AppConstants.SUBMIT_USER_MESSAGE_ENDPOINT + AppConstants.PHP_EXTENSION,params);

	}

	public void handleSubmitResponse(JSONObject responseObject) {
		try {
			// Parsing json object response
			int success = responseObject.getInt("success");				
			// Only a success value of exactly 1 counts; 0 or any other number shows the failure
			// toast.
			if (success == 1) {
				// Clearing EditText Fields 
				nameInput.setText(null);
				// setText(null) leaves each field empty.
				emailInput.setText(null);
				phoneInput.setText(null);
				messageInput.setText(null);
						
				// The success text depends on the form type in the same way the intro text does in
				// onCreate.
				if (suggestionType.equals("Suggestion")) {
							
				AlertDialog.Builder builder = new AlertDialog.Builder(UserSuggestion.this);
				TextView textView = new TextView(UserSuggestion.this);
				textView.setBackgroundColor(Color.TRANSPARENT);
				textView.setTextColor(Color.BLUE);
				textView.setTextSize(18f);
				textView.setTypeface(typeface); // custom font
				textView.setPadding(10, 10, 10, 10);
				textView.setText(R.string.User_Suggestion_sucessfull);
				builder.setView(textView);
				// --Positive Button --
				builder.setPositiveButton("OK", null);
				// The OK button has no listener, so pressing it only closes the dialog.
				AlertDialog dialog = builder.create();
				dialog.show();
					}else {
							
						AlertDialog.Builder builder = new AlertDialog.Builder(UserSuggestion.this);
						TextView textView = new TextView(UserSuggestion.this);
						textView.setBackgroundColor(Color.TRANSPARENT);
						textView.setTextColor(Color.BLUE);
						textView.setTextSize(18f);
						textView.setTypeface(typeface); // custom font
						textView.setPadding(10, 10, 10, 10);
						textView.setText(R.string.User_Ask_sucessFull);
						builder.setView(textView);
						// --Positive Button --
						builder.setPositiveButton("OK", null);
						AlertDialog dialog = builder.create();
						dialog.show();
							}
						} else { // Else Toast
							// Shown when the reply parses but success is not 1.
							Toast.makeText(getApplicationContext(), " Failed TO Send", Toast.LENGTH_LONG).show();
							}				
		}catch(Exception e) {
			// A reply without a numeric success field is a failure too.
			Toast.makeText(getApplicationContext(), " Failed TO Send", Toast.LENGTH_LONG).show();
		}
	}
}
