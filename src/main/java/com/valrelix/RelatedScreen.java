/*
 * Shows the messages related to one message id in a swipeable pager. onCreate reads the id and a
 * screen name from the launching intent, loadMessages fills the messages list from the local
 * AllMsg table, and FullStoryPagerAdapter is then built on that list. Back and the toolbar home
 * button both open a non-cancelable navigation dialog instead of closing the screen. A push
 * receiver is registered in onResume and unregistered in onPause, and the banner ad is visible
 * only while a network is connected and follows the activity's pause, resume and destroy.
 */
package com.valrelix;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.LinkedList;

import app.FeedItem;

public class RelatedScreen extends AppCompatActivity {

	/**
	 * Created in onCreate, registered for two local broadcast actions in onResume and unregistered
	 * in onPause.
	 */
	BroadcastReceiver pushReceiver;
	AdView adView;
	ViewPager viewPager;
	PagerAdapter pagerAdapter;
	int lastPos=0;
	int selectedPos = 0;
	String sharedCategory;
	int msgRelatedId;
	String screenName;
	Button nextButton;
	Button previousButton;
	Button shareButton;
	Button copyButton;
	Button whatsappButton;
	/**
	 * Backing list for the pager; loadMessages runs before the adapter is created, so the pager
	 * starts with the loaded rows.
	 */
	LinkedList<Object> messages=new LinkedList<>();

	/**
	 * Returns false when there is no active network (null info) or when the active one is not
	 * connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
				= (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	/**
	 * Builds an untitled dialog with a transparent background over the dialog_fullscreen layout,
	 * whose close icon and three rows each get their own listener, plus a key listener.
	 */
	private void showFullScreenDialog() {
		final Dialog navigationDialog = new Dialog(this);
		navigationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		navigationDialog.setContentView(R.layout.dialog_fullscreen);
		navigationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Not cancelable, so outside taps do not close it; it is closed through the listeners
		// attached below.
		navigationDialog.setCancelable(false);
		navigationDialog.show();

		// The font path comes from a string resource and is applied in bold to the three row
		// labels.
		Typeface typeface = Typeface.createFromAsset(getAssets(),getResources().getString(R.string.typeface_Lohit));

		TextView homeText = navigationDialog.findViewById(R.id.txt_dialog_HomeBack);
		TextView mainPostText = navigationDialog.findViewById(R.id.txt_dialog_MainPostBack);
		TextView singlePostText = navigationDialog.findViewById(R.id.txt_dialog_singleGoBack);
		RelativeLayout goHomeButton = navigationDialog.findViewById(R.id.rel_dialog_firstRow);
		RelativeLayout mainPostButton = navigationDialog.findViewById(R.id.rel_dialog_secoundRow);
		RelativeLayout singlePostButton = navigationDialog.findViewById(R.id.rel_dialog_ThredRow);

		homeText.setTypeface(typeface, Typeface.BOLD);
		mainPostText.setTypeface(typeface, Typeface.BOLD);
		singlePostText.setTypeface(typeface, Typeface.BOLD);
		ImageView closeButton = navigationDialog.findViewById(R.id.imageView_close);
		closeButton.setOnClickListener(new RelatedDialogDismissListener(this,navigationDialog));

		navigationDialog.setOnKeyListener(new BackKeyDismissListener(this));

		goHomeButton.setOnClickListener(new RelatedHomeRedirectListener(this,navigationDialog));

		mainPostButton.setOnClickListener(new FullScreenChoiceListener(this,navigationDialog));
		singlePostButton.setOnClickListener(new DismissAndFinishListener(this,navigationDialog));
	}
	/**
	 * Replaces the contents of messages with the matching rows. The list ends empty when nothing
	 * matches. Columns are read by position, so the AllMsg column order must keep these indices;
	 * columns 16 to 20 and 22 are not read.
	 */
	public void loadMessages(int msgRelatedId){
		ValreLixDatabase dbHelper = new ValreLixDatabase(this);
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		// The int id is concatenated into the SQL, and MsgId is trimmed before comparison, so
		// stored ids with surrounding spaces still match.
		String query= "SELECT * FROM AllMsg WHERE TRIM(MsgId) = '"+msgRelatedId+"' ";
		Cursor cursor=database.rawQuery(query,null);
		messages.clear();
		if (cursor.getCount()!=0&&cursor!=null) {
			while(cursor.moveToNext()){
				FeedItem feedItem = ListViewData.readMessage(cursor);
				messages.add(feedItem);
			}
		}
		// Cursor, database and helper are closed in that order once all rows have been read.
		cursor.close();
		database.close();
		dbHelper.close();
	}
	@Override
	public void onBackPressed() {
		// Back opens the navigation dialog rather than finishing; the dialog's rows decide where
		// the user goes.
		showFullScreenDialog();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.related_screen);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Related Post");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		nextButton = findViewById(R.id.btnNext);
		previousButton= findViewById(R.id.btnPrevious);
		nextButton.setVisibility(View.VISIBLE);
		previousButton.setVisibility(View.GONE);

		FirebaseAnalytics mFirebaseAnalytics=FirebaseAnalytics.getInstance(this);
		mFirebaseAnalytics.setCurrentScreen(this, "RelatedScreenDispaly",null);

		shareButton = findViewById(R.id.btn_Share);
		copyButton = findViewById(R.id.btn_Copy);
		whatsappButton = findViewById(R.id.btn_whatsapp);

		sharedCategory=null;
		// getExtras() is dereferenced directly, so the launching intent must carry extras; a
		// missing msgRelatedId reads as 0.
		msgRelatedId=getIntent().getExtras().getInt("msgRelatedId",0);
		screenName=getIntent().getExtras().getString("msgRelatedScreenNm");
		loadMessages(msgRelatedId);
		adView = findViewById(R.id.adView);
		// The ad view is hidden when offline, but the ad request below is still made in both
		// cases.
		if (isNetworkAvailable()) {
			adView.setVisibility(View.VISIBLE);
		} else {
			adView.setVisibility(View.GONE);
		}
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		viewPager = findViewById(R.id.Related_viewpager);
		pagerAdapter = new FullStoryPagerAdapter(this,messages,screenName);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new RelatedScreenPageListener(this));
		nextButton.setOnClickListener(new RelatedScreenBackListener(this));

		// Created here but only registered in onResume.
		pushReceiver = new PushNotificationReceiver2(this);

		shareButton.setOnClickListener(new ShareClickListener(this));
		copyButton.setOnClickListener(new CopyRelatedTextClickListener(this));
		whatsappButton.setOnClickListener(new WhatsappShareClickListener(this));
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_related_screen, menu);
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
		if (id == android.R.id.home) {
			// The toolbar home button goes through onBackPressed, so it also opens the navigation
			// dialog.
			onBackPressed();
		}
		if(id==R.id.action_related_home){
			Intent intent = new Intent(this, ValreLixMainActivity.class);
			// NEW_TASK with CLEAR_TOP brings the main activity to the front and clears any
			// activities above it in its task; this screen then finishes itself.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("loginStatus", 0);
			startActivity(intent);
			finish();
		}
		// Returns true for every item, so the menu event is consumed even for ids not handled
		// here.
		return true;
	}
	@Override
	protected void onPause() {
		// Unregistered on every pause to pair with the registrations made on every resume.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The network check runs again on resume, so ad visibility follows connectivity changes
		// made while the screen was paused.
		if (isNetworkAvailable()) {
			adView.setVisibility(View.VISIBLE);
		} else {
			adView.setVisibility(View.GONE);
		}
		if (adView != null) {
			adView.resume();
		}
		// Two registrations on the same receiver, one filter each, so broadcasts for either action
		// reach it.
		LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("pushNotificationAlarm"));
		LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("pushNotificationAlarmLikeData"));
	}
}
