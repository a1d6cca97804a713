/*
 * Lets a signed-in user pick a question category, type a forum question and confirm before it is
 * sent. Categories are read from the local EduForumQuestionCategories table into the list that
 * backs the spinner's adapter. On its first call, loadCategories also asks the server for
 * categories past the highest stored Id, and saveCategories writes a returned JSON array into that
 * table and reloads the list. submitQuestion checks sign-in, category and text before showing a
 * confirmation dialog, and handleSubmitResponse reacts to the server's reply. The database helper
 * and connection fields are reopened and closed on each load and save.
 */
package com.valrelix;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.loopj.android.http.RequestParams;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.Category;
import app.api.ApiClient;
import app.api.PreferenceStore;
import app.common.AppConstants;

public class EduForumAskQuestion extends AppCompatActivity {

	/**
	 * Backs categoryAdapter directly, so loadCategories edits it in place and then notifies the
	 * adapter. When rows exist, position 0 holds the placeholder entry.
	 */
	LinkedList<Category> categories = new LinkedList<>();
	private SQLiteDatabase database;
	private ValreLixDatabase dbHelper;
	Category category;
	QuestionCategoryAdapter categoryAdapter;
	EditText questionInput;
	Spinner spinnerCategory;

	Typeface typeface;
	/**
	 * Set on the first loadCategories call, so the server category request is sent at most once
	 * per activity instance.
	 */
	Boolean categoriesRequested=false;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edu_forum_ask_question);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The up arrow arrives as android.R.id.home in onOptionsItemSelected.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
   questionInput=(EditText)findViewById(R.id.editText_askForumQuestion);

		fab.setOnClickListener(new AskQuestionClickListener2(this));
		spinnerCategory=(Spinner)findViewById(R.id.spinner_category_askForumQuestion);
		
 // Loaded once here and applied to the description text of every dialog this activity builds.
 typeface = Typeface.createFromAsset(getAssets(),getResources().getString(R.string.typeface_Lohit));
		
		
// The adapter is attached before loadCategories runs, so its notifyDataSetChanged reaches the
// spinner.
categoryAdapter=new QuestionCategoryAdapter(this,categories);
spinnerCategory.setAdapter(categoryAdapter);
loadCategories();
	}
	
	private void loadCategories(){
       dbHelper=new ValreLixDatabase(this);
       database=dbHelper.getReadableDatabase();
       // Cleared first so that a reload after saveCategories does not duplicate entries.
       categories.clear();
     
       // Column 0 is read as the id and column 1 as the name, so this relies on the table's column
       // order.
       Cursor cursor=database.rawQuery("SELECT * FROM EduForumQuestionCategories ORDER BY Id ASC ", null);
       // With no stored rows the spinner stays empty. When online, a toast asks the user to retry;
       // otherwise a dialog reports no connection. The server request below still runs on the
       // first call.
       if(cursor.getCount() == 0 || cursor == null)
		{ 
			
		
			cursor.close();
			database.close();
			dbHelper.close();
			
			if(isNetworkAvailable()) {
				Toast.makeText(this, "Not Found Retry again....!!!", Toast.LENGTH_LONG).show();
			}else{

				AlertDialog.Builder builder =new AlertDialog.Builder(this); 
				LayoutInflater inflater = getLayoutInflater();
				View dialogView = inflater.inflate(R.layout.dialog_quiz_onback_press, null);
				TextView title=(TextView) dialogView.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
				TextView description=(TextView) dialogView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
				title.setText(R.string.dialog_title_valrelixApp);
				description.setText(getResources().getString(R.string.dialog_NetNotConnect));
				description.setTypeface(typeface);
				builder.setView(dialogView);
				builder.setPositiveButton(" Ok ",new AskQuestionDismissListener(this));	                                   
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		} 
       else {
       // Placeholder with id 0 at position 0, which submitQuestion rejects as a selection.
       category= new Category();
		category.setId(0);
		category.setName("Select Question Category");
		categories.add(category);
		while(cursor.moveToNext()) 
		{
		category= new Category();
		category.setId(cursor.getInt(0));
		category.setName(cursor.getString(1));
		categories.add(category);	
		}
       cursor.close();
       database.close();
       dbHelper.close();
       categoryAdapter.notifyDataSetChanged();
        }
		
		// This block sits outside the if/else, so an empty table also triggers the first fetch.
		if(!categoriesRequested){
			categoriesRequested=true;
			ValreLixDatabase dbHelper=new ValreLixDatabase(this);
			SQLiteDatabase	 database=dbHelper.getReadableDatabase();
			int lastCategoryID=0;

			// lastCategoryID stays 0 when the table is empty. With stored ids 1 to 7, the request
			// sends forumLid=7, the highest Id.
			Cursor   lastIdCursor=database.rawQuery("SELECT Id FROM EduForumQuestionCategories ORDER BY Id DESC LIMIT 1 ", null);
			if(lastIdCursor.getCount()!= 0 && lastIdCursor != null)
			{ lastIdCursor.moveToFirst();
			lastCategoryID=lastIdCursor.getInt(0);	
			}
			lastIdCursor.close();
			database.close();
			dbHelper.close();
			// The client gets this activity and a progress message; the first argument is passed
			// as it stands.
			ApiClient client = new ApiClient(68, this,"Please Wait...");
			RequestParams param=new RequestParams();
			param.put("forumLid", lastCategoryID);
			String url="edu-forum-question-category.php";
			client.requestForumCategories(url,param);
		}
        }
	
/**
 * Returns true only when an active network exists and reports itself connected.
 * getActiveNetworkInfo gives null when there is no active network.
 */
private boolean isNetworkAvailable() {
	
	ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo netInfo = conMan.getActiveNetworkInfo();
	if (netInfo != null && netInfo.isConnected())
		return true;
	else
		return false;
}
	
/**
 * Writes each object's ForumAskQuestion_cat_id, _cat_name and _cat_time fields into the Id, name
 * and time columns, then reloads the spinner. A missing or mistyped field makes getInt or
 * getString throw JSONException to the caller.
 */
public void saveCategories(JSONArray categoryArray) throws JSONException{
	dbHelper=new ValreLixDatabase(this);
	database=dbHelper.getWritableDatabase();
	
	
	// One ContentValues is reused for every row; each row puts the same three keys, overwriting
	// the previous row's values.
	ContentValues content = new ContentValues();
	
	int i = 0;

	while (i < categoryArray.length()) {

		JSONObject json = categoryArray.getJSONObject(i);
		
		content.put("Id", json.getInt("ForumAskQuestion_cat_id"));
		content.put("name",json.getString("ForumAskQuestion_cat_name"));
		content.put("time",json.getString("ForumAskQuestion_cat_time"));
	    // With CONFLICT_IGNORE, a row that breaks a table constraint is skipped and -1 is
	    // returned. That case is logged as a conflict and the loop goes on.
	    long rowId = database.insertWithOnConflict("EduForumQuestionCategories",
					null, content,SQLiteDatabase.CONFLICT_IGNORE);

if(rowId != -1){
	Log.i("DataInsetComment", "Success");
	}
else
	Log.i("DataInsetComment", "Confilict");
		i++;
	}
	
  content.clear();
  database.close();
  dbHelper.close();
  // This reload does not request again, because categoriesRequested is already true by now.
  loadCategories();
}
	
	
@Override
public boolean onCreateOptionsMenu(Menu menu) {
	getMenuInflater().inflate(R.menu.menu_edu_ask_question, menu);
	return super.onCreateOptionsMenu(menu);
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {

	int id = item.getItemId();
	// The two ids are checked separately, and the superclass result is always returned.
	if (id == android.R.id.home) {
		onBackPressed();
	}
	if (id == R.id.action_submit) {
		submitQuestion();
	}
	return super.onOptionsItemSelected(item);
}

/**
 * Checks run in order: sign-in, then a real category, then non-blank text. The first failure shows
 * a dialog or toast and stops.
 */
public void submitQuestion(){
	
	// An empty stored email is treated as not signed in.
	String email=PreferenceStore.getString2(this, AppConstants.USER_EMAIL_KEY);
	 	 
	if(email.isEmpty()){

			AlertDialog.Builder builder =new AlertDialog.Builder(this); 
			LayoutInflater inflater = getLayoutInflater();
			View dialogView = inflater.inflate(R.layout.dialog_quiz_onback_press, null);
			TextView title=(TextView) dialogView.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
			title.setText(getResources().getString(R.string.dialog_title_valrelixApp));
			TextView description=(TextView) dialogView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
			description.setText(getResources().getString(R.string.dialog_forumLoginRequried));
			description.setTypeface(typeface);
			builder.setView(dialogView);
	
			// OK and No are handled by separate listeners that each receive this activity.
			builder.setPositiveButton(" Ok ",new AskQuestionSignInDialogListener(this));	                                   
			builder.setNegativeButton(" No ",new AskQuestionCancelListener(this));

			AlertDialog dialog = builder.create();
			dialog.show();
			
		} else{
			  
			int spinnerCatPosition=spinnerCategory.getSelectedItemPosition();
			
			 // Position 0 is the placeholder entry, and -1 means the list is empty.
			 if(spinnerCatPosition<=0){
				 Toast.makeText(this, "Please Select Categories", Toast.LENGTH_SHORT).show();
					return;
					
				}
			 
				 // Trimmed, so a question made only of spaces counts as empty.
				 String questionText = questionInput.getText().toString().trim();
			 	if(questionText.length() == 0){
			 		Toast.makeText(this, "Please Write Your Question", Toast.LENGTH_SHORT).show();
					return;
					
				}
			 	
			 	
			 	// Nothing is sent here; confirming with OK hands off to
			 	// SendQuestionDialogListener.
			 	AlertDialog.Builder builder =new AlertDialog.Builder(this); 
				LayoutInflater inflater = getLayoutInflater();
				View dialogView = inflater.inflate(R.layout.dialog_quiz_onback_press, null);
				TextView title=(TextView) dialogView.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
				title.setText(R.string.dialog_title_valrelixApp);
				TextView description=(TextView) dialogView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
				description.setText(getResources().getString(R.string.dialog_forumAskQuestionSend));
				description.setTypeface(typeface);
				builder.setView(dialogView);
		
	
				builder.setPositiveButton(" Ok ",new SendQuestionDialogListener(this));	                                   
				builder.setNegativeButton(" No ",new ConfirmDismissListener(this));
				
				AlertDialog dialog = builder.create();
				dialog.show();
		}
	}
	
	/**
	 * Handles the server reply. A success value of 1 clears the form and returns to the forum, and
	 * 3 shows a not-approved message. Any other value, a missing or non-integer "success", or an
	 * error while handling the reply shows a generic failure.
	 */
	public void handleSubmitResponse(JSONObject response){
		
		try {
				
			int success = response.getInt("success");
			if(success == 1){
				// Clears the text and moves the spinner back to the placeholder at position 0.
				questionInput.setText(null);
				spinnerCategory.setSelection(0);
				// A custom toast view lets the success message use the same typeface; the typeface
				// field is reloaded through the application context.
				Toast toast = new Toast(this.getApplicationContext());
				TextView textView = new TextView(this.getApplicationContext());
				textView.setBackgroundColor(Color.DKGRAY);
				textView.setTextColor(Color.WHITE);
				textView.setTextSize(18);
				typeface = Typeface.createFromAsset(this.getApplicationContext().getAssets(),this.getApplicationContext().getResources().getString(R.string.typeface_Lohit));
				textView.setTypeface(typeface);
				textView.setPadding(10, 10, 10, 10);
				textView.setText(R.string.User_ForumAsk_sucessFull);
				toast.setView(textView);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.show();
				Intent intent = new Intent(this,EduForumActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
				// EduForumActivity in the task, including this one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);	
			}else if(success == 3){
				Toast toast = Toast.makeText(this.getApplicationContext(), "Your Question Not Approve. \n More Detail Contact Brightleaf Team." , Toast.LENGTH_LONG);
				toast.show();

			}else{
				Toast toast = Toast.makeText(this.getApplicationContext(), " Failed to Send Please Try again to send", Toast.LENGTH_LONG);
				toast.show();
			}
						
		} catch (Exception e) {
			Toast.makeText(this.getApplicationContext(), " Failed to Send Please Try again to send", Toast.LENGTH_LONG).show();
		}

	}	
	
}
