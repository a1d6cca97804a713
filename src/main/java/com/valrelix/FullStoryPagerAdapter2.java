/*
 * Pages through the shared full-screen feed list in AppDataStore and builds one page per feed
 * item. Each page shows the story split at its first "<br />", the title, a reformatted time, this
 * user's like state read from the local eduMsgLike table, and up to five related-message links
 * looked up in AllMsg. instantiateItem inflates and fills a page and wires click listeners that
 * receive this adapter plus the position or item; destroyItem saves the page's view state so a
 * page rebuilt at that position restores it. The related-message view fields are shared instance
 * state: instantiateItem reassigns them on every call and then has loadRelatedMessages write into
 * them. Link taps in the story text come back through openLink, which tries a custom tab and falls
 * back to a browser chooser.
 */
package com.valrelix;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.text.HtmlCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.FeedItem;
import app.api.LinkMovementHandler;
import app.api.PreferenceStore;
import app.common.AppConstants;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The lint check is suppressed because every SimpleDateFormat here is built from a pattern alone,
 * using the default locale.
 */
@SuppressLint("SimpleDateFormat")
public class FullStoryPagerAdapter2 extends PagerAdapter implements AdapterView.OnItemSelectedListener, LinkMovementHandler.OnLinkTapListener{
	Context context; 
	LayoutInflater inflater; 
	int openedRelatedId;
	boolean firstLoad;
	/**
	 * serverStatus is 1 from the constructor on and is written into each like row that saveLike
	 * stores.
	 */
	int serverStatus,unlikedStatus;
	
	/**
	 * One state array per page position, keyed by view id. destroyItem writes a page's array and
	 * instantiateItem reads the array of the same position, so no page gets another page's state.
	 */
	private SparseArray<SparseArray<Parcelable>> savedViewStates = new SparseArray<SparseArray<Parcelable>>();
	ViewPager viewPager;
	/**
	 * Loaded once from assets in the constructor and reused for the story, title and related texts
	 * of every page.
	 */
	Typeface typeface;
	
	/**
	 * These always point at the views of the most recently instantiated page, so
	 * loadRelatedMessages must run only after instantiateItem has assigned them for the page it is
	 * filling.
	 */
	TextView relatedHeader,relatedText1,relatedText2,relatedText3,relatedText4,relatedText5;	
	View relatedLine1,relatedLine2,relatedLine3,relatedLine4,relatedDivider;
	/**
	 * Related message ids copied from the current item; 0 means the item has no related message in
	 * that slot.
	 */
	int relatedMsgId1,relatedMsgId2,relatedMsgId3,relatedMsgId4,relatedMsgId5;
	
	/**
	 * The context must supply the layout inflater service, the assets and the font path string
	 * resource; the inflater and typeface are fetched once here and shared by all pages.
	 */
	public FullStoryPagerAdapter2 (ViewPager viewPager,Context context) {
		this.firstLoad = true;	
		this.serverStatus = 1;
		this.unlikedStatus = 0;
		this.context=context;
		this.viewPager=viewPager;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.typeface_Lohit));
	}
	
	
	/**
	 * Stores a liked row (likeStatues "1") for the item at position in the shared list, with the
	 * user's name, photo and id from preferences and the current local time, opening and closing
	 * its own database helper on each call.
	 */
	void saveLike(int position)
	{	    
		ValreLixDatabase dbHelper = new ValreLixDatabase(context);
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();	
		ContentValues contentValues = new ContentValues();
		
	    Calendar calendar = Calendar.getInstance();
	    // Same pattern that instantiateItem parses from item times, so stored and received times
	    // share one format.
	    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    String strTime = simpleDateFormat.format(calendar.getTime());
	    
	    // position must be inside the shared list and that entry must be a FeedItem, or this
	    // throws before anything is written.
	    FeedItem item =(FeedItem) AppDataStore.getInstance().fullScreenItems.get(position);
	   		
		contentValues.put("userName", PreferenceStore.getString2(context,AppConstants.USER_NAME_KEY));
		contentValues.put("userPhoto", PreferenceStore.getString2(context,AppConstants.USER_IMAGE_KEY));
		contentValues.put("msgId", item.getMsgId());
		contentValues.put("category", item.getMsgName());
		contentValues.put("userId",  PreferenceStore.getString2(context,AppConstants.USER_ID_KEY));
		contentValues.put("likeStatues", "1");
		contentValues.put("serverStatus",  serverStatus);	
		contentValues.put("time", strTime);
		
		// insert returns -1 on failure, so the connectivity check runs only after a row was
		// stored.
		if(sqLiteDatabase.insert("eduMsgLike", null, contentValues) != -1)
		{				
			isNetworkConnected();
		}
		contentValues.clear();
		sqLiteDatabase.close();
		dbHelper.close();		  
	}
	
	/**
	 * True only when an active network exists and reports itself connected; a null active network,
	 * as with no connection, gives false.
	 */
	final boolean isNetworkConnected() 
	{
		      ConnectivityManager cm = (ConnectivityManager) context
		                .getSystemService(Context.CONNECTIVITY_SERVICE);
		      NetworkInfo ni = cm.getActiveNetworkInfo();
		   	   	return  null != ni && ni.isConnected();	      		      
	}
	
	private void loadRelatedMessages()
	{		
		ValreLixDatabase dbHelper;
		dbHelper = new ValreLixDatabase(context);
		SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
		if(relatedMsgId1!=0)
		{
		// MsgId is trimmed before comparing with the id as a string, so a stored value with
		// surrounding spaces still matches. Column index 5 in the loop below depends on the column
		// order of AllMsg, since the query selects every column.
		Cursor cursor =	sqLiteDatabase.rawQuery("SELECT * FROM AllMsg WHERE TRIM(MsgId) = ? ",new String[]{String.valueOf(relatedMsgId1)});					
		if(cursor.getCount() != 0 && cursor != null)
		{
			while(cursor.moveToNext()) 
			{
				// If several rows match, each overwrites the text and the last row read is the one
				// shown.
				relatedText1.setText(HtmlCompat.fromHtml(cursor.getString(5), HtmlCompat.FROM_HTML_MODE_LEGACY));					
			}
		}
		else 
		{
			relatedText1.setVisibility(View.GONE);
			relatedLine1.setVisibility(View.GONE);
		}
		cursor.close();	
		}
		if(relatedMsgId2!=0)
		{
		Cursor cursor =	sqLiteDatabase.rawQuery("SELECT * FROM AllMsg WHERE TRIM(MsgId) = ? ",new String[]{String.valueOf(relatedMsgId2)});					
		if(cursor.getCount() != 0 && cursor != null)
		{
			while(cursor.moveToNext()) 
			{
				relatedText2.setText("Cu Work");
				relatedText2.setText(HtmlCompat.fromHtml(cursor.getString(5), HtmlCompat.FROM_HTML_MODE_LEGACY));					
			}
		}
		else 
		{
			relatedText2.setVisibility(View.GONE);
			relatedLine2.setVisibility(View.GONE);	
			relatedLine1.setVisibility(View.GONE);
		}
		cursor.close();		
		}
		if(relatedMsgId3!=0)
		{
		Cursor cursor =	sqLiteDatabase.rawQuery("SELECT * FROM AllMsg WHERE TRIM(MsgId) = ? ",new String[]{String.valueOf(relatedMsgId3)});					
		if(cursor.getCount() != 0 && cursor != null)
		{
			while(cursor.moveToNext()) 
			{
				relatedText3.setText(HtmlCompat.fromHtml(cursor.getString(5), HtmlCompat.FROM_HTML_MODE_LEGACY));					
			}
		}
		else 
		{
			relatedText3.setVisibility(View.GONE);
			relatedLine3.setVisibility(View.GONE);
			relatedLine2.setVisibility(View.GONE);
		}
		cursor.close();	
		}
		if(relatedMsgId4!=0)
		{
		Cursor cursor =	sqLiteDatabase.rawQuery("SELECT * FROM AllMsg WHERE TRIM(MsgId) = ? ",new String[]{String.valueOf(relatedMsgId4)});					
		if(cursor.getCount() != 0 && cursor != null)
		{
			while(cursor.moveToNext()) 
			{
				relatedText4.setText(HtmlCompat.fromHtml(cursor.getString(5), HtmlCompat.FROM_HTML_MODE_LEGACY));					
			}
		}
		else 
		{
			relatedText4.setVisibility(View.GONE);
			relatedLine4.setVisibility(View.GONE);
			relatedLine3.setVisibility(View.GONE);
		}
		cursor.close();		
		}
		if(relatedMsgId5!=0)
		{
		Cursor cursor =	sqLiteDatabase.rawQuery("SELECT * FROM AllMsg WHERE TRIM(MsgId) = ? ",new String[]{String.valueOf(relatedMsgId5)});					
		if(cursor.getCount() != 0 && cursor != null)
		{
			while(cursor.moveToNext()) 
			{
				relatedText5.setText("Cu Work");
				relatedText5.setText(HtmlCompat.fromHtml(cursor.getString(5), HtmlCompat.FROM_HTML_MODE_LEGACY));					
			}
		}
		else 
		{
			relatedText5.setVisibility(View.GONE);
			relatedLine4.setVisibility(View.GONE);
		}
		cursor.close();			  
		}
		sqLiteDatabase.close();
		dbHelper.close();
	}
	
	@Override
	public int getCount() {
		// The page count follows the shared list; after that list changes the pager must be
		// notified before it is used again.
		return AppDataStore.getInstance().fullScreenItems.size();
	}


	@Override
	public boolean isViewFromObject(View view, Object object) {		
		// A page is identified by its root view, because instantiateItem returns that view as the
		// page object.
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {	
		// Inflated without attaching; the view is added to the container only at the end, once it
		// is filled.
		View itemView = inflater.inflate(R.layout.viewpager_item, container, false);
		
		TextView storyText = itemView.findViewById(R.id.txt_fullStory1);
		TextView storyText2 = itemView.findViewById(R.id.txt_fullStory);
		TextView titleText = itemView.findViewById(R.id.txt_fullStoryTitle);
		TextView storyTime =itemView.findViewById(R.id.txt_fullStoryTime);
		
		TextView txtLikeCount =itemView.findViewById(R.id.txt_like_count_fullscreen_viewItem);
		TextView txtCommentCount =itemView.findViewById(R.id.txt_comment_count_fullscreen_viewItem);
		ImageView imgLike =itemView.findViewById(R.id.imageView_like_fullscreen_viewItem);
		ImageView imgComment =itemView.findViewById(R.id.imageView_Comment_fullscreen_viewItem);
		ImageView imgSubmitComment = itemView.findViewById(R.id.imgSendComment_viewpagerItem);
		EditText commentInput =itemView.findViewById(R.id.commentText_viewpagerItem);
		LinearLayout answer =itemView.findViewById(R.id.answer_box_viewItem);
		
		ScrollView scroll = itemView.findViewById(R.id.scrollView1);
		
		Button btnVideo = itemView.findViewById(R.id.btnVideo_fullscreen_row);
		Button btnQuiz = itemView.findViewById(R.id.btnQuiz_fullscreen_row);
		Button btnQuizPlay = itemView.findViewById(R.id.btn_quizPlay_fullscreen_row);
		
		// These assignments replace the shared related-view fields with this page's views, which
		// is what loadRelatedMessages later writes into.
		relatedHeader= itemView.findViewById(R.id.textView1_viewpagerTempRelatedheader);
		relatedText1 = itemView.findViewById(R.id.txt_FullViewpager_Related1);
		relatedText2= itemView.findViewById(R.id.txt_FullViewpager_Related2);
		relatedText3 = itemView.findViewById(R.id.txt_FullViewpager_Related3);
		relatedText4 = itemView.findViewById(R.id.txt_FullViewpager_Related4);
		relatedText5 = itemView.findViewById(R.id.txt_FullViewpager_Related5);	
		relatedDivider = itemView.findViewById(R.id.viewpager_ViewLineRelatedMainText);
		relatedLine1= itemView.findViewById(R.id.viewpager_ViewLineRelated1);
		relatedLine2= itemView.findViewById(R.id.viewpager_ViewLineRelated2);
		relatedLine3= itemView.findViewById(R.id.viewpager_ViewLineRelated3);
		relatedLine4= itemView.findViewById(R.id.viewpager_ViewLineRelated4);
		
		// Uses the state saved for this position by destroyItem, or an empty array when the
		// position has never been destroyed.
		itemView.restoreHierarchyState(savedViewStates.get(position, new SparseArray<Parcelable>()));	
		
		// Video and quiz buttons start hidden on every page; of the three buttons only quiz-play
		// is shown, depending on the quiz id below.
		btnVideo.setVisibility(View.GONE);
		btnQuiz.setVisibility(View.GONE);	
		
		btnVideo.setOnClickListener(new NoOpClickListener(this));
		
		// Each listener captures this page's position, so a tap acts on the item that was at that
		// position when the page was built.
		btnQuiz.setOnClickListener(new QuizStartClickListener(this, position) );	
		imgComment.setOnClickListener(new ShowMessageDialogClickListener(this, position));
		txtCommentCount.setOnClickListener(new MessageDialogOpenListener(this, position));
		
		
		btnQuizPlay.setOnClickListener(new QuizPlayClickListener(this, position) );
		
		//Font
		storyText.setTypeface(typeface);
		storyText2.setTypeface(typeface);
		titleText.setTypeface(typeface, Typeface.BOLD);
		relatedText1.setTypeface(typeface, Typeface.BOLD);
		relatedText2.setTypeface(typeface, Typeface.BOLD);
		relatedText3.setTypeface(typeface, Typeface.BOLD);
		relatedText4.setTypeface(typeface, Typeface.BOLD);
		relatedText5.setTypeface(typeface, Typeface.BOLD);
		
		//TextSize
		relatedHeader.setTextSize(TypedValue.COMPLEX_UNIT_DIP,AppDataStore.getInstance().contentFontSize+2);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,AppDataStore.getInstance().contentFontSize);
		storyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,AppDataStore.getInstance().contentFontSize-2);
		storyText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,AppDataStore.getInstance().contentFontSize-2);
		storyTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP,AppDataStore.getInstance().contentFontSize-8);
		relatedText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,AppDataStore.getInstance().contentFontSize-3);
		relatedText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,AppDataStore.getInstance().contentFontSize-3);
		relatedText3.setTextSize(TypedValue.COMPLEX_UNIT_DIP,AppDataStore.getInstance().contentFontSize-3);
		relatedText4.setTextSize(TypedValue.COMPLEX_UNIT_DIP,AppDataStore.getInstance().contentFontSize-3);
		relatedText5.setTextSize(TypedValue.COMPLEX_UNIT_DIP,AppDataStore.getInstance().contentFontSize-3);
		
		ValreLixDatabase dbHelper = new ValreLixDatabase(context);
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		
		FeedItem item=(FeedItem) AppDataStore.getInstance().fullScreenItems.get(position);
		// Quiz-play is shown only for a quiz id that is non-null, non-empty and not "0".
		if(item.getQuizId() != null && !item.getQuizId().isEmpty() && !item.getQuizId().equals("0") )
		{
		 btnQuizPlay.setVisibility(View.VISIBLE);
		}
		else
		{ 
			btnQuizPlay.setVisibility(View.GONE);
		}
		// Looks up this user's like row for the item; the like icon below depends only on this
		// local table, not on the item's like count.
		Cursor cursor =	sqLiteDatabase.rawQuery("SELECT Id,likeStatues FROM eduMsgLike WHERE msgId= ?  AND userId= ?  ", new String[]{String.valueOf(item.getMsgId()), String.valueOf(PreferenceStore.getString2(context,AppConstants.USER_ID_KEY))});
		if(cursor.getCount() != 0 && cursor != null)
		{		 		
			 while(cursor.moveToNext()) 
			 {
			  // A likeStatues of "0" shows the normal icon and any other value the pressed icon;
			  // with several rows the last one decides, and no row at all shows the normal icon.
			  if(cursor.getString(1).trim().equals("0"))
			  {
				  imgLike.setBackgroundResource(R.drawable.like_normal_icon); 
			  }
			  else
			  { 
				  imgLike.setBackgroundResource(R.drawable.like_press_icon);
			  }				
			 }					
		}
		else
		{ 
			imgLike.setBackgroundResource(R.drawable.like_normal_icon);
		}
	    cursor.close();
	    sqLiteDatabase.close();
		dbHelper.close();
		
		String delims;
		String[] storyParts;
		// split takes a regular expression, but this delimiter holds no special characters and so
		// matches literally; a limit of 2 leaves any later "<br />" inside the second part.
		delims = "<br />";
		scroll.setSmoothScrollingEnabled(true);
		
		
		
		txtLikeCount.setText(item.getLikeCount()+"");
		// The comment count is followed by an inline coloured label, so the whole line is parsed
		// as HTML.
		txtCommentCount.setText(HtmlCompat.fromHtml(item.getCommentCount()+"<t><font color=\"#ff0069\"> Comment Here </font>",HtmlCompat.FROM_HTML_MODE_LEGACY));	
		// The like listener receives the icon, count view and position so it can update this page
		// in place.
		imgLike.setOnClickListener(new LikeClickListener2(this, commentInput, item, imgLike, txtLikeCount, position));
		
		// Each related text gets its own listener class, each given the whole item rather than a
		// single related id.
		relatedText1.setOnClickListener(new RelatedScreenClickListener(this, item));		
		relatedText2.setOnClickListener(new RelatedMsgIdClickListener(this, item));								
		relatedText3.setOnClickListener(new RelatedAltIdClickListener(this, item));						
		relatedText4.setOnClickListener(new RelatedItemOpenListener(this, item));				
		relatedText5.setOnClickListener(new RelatedItemOpenSecondListener(this, item));
		
		// split the story into the first line and the rest
		storyParts = item.getStory().split(delims, 2);
		
		// fromHtml collapses raw line breaks, so each CRLF, LFCR, CR or LF becomes one "<br />";
		// for example "a\r\nb" becomes "a<br />b" and shows on two lines.
		storyText.setText(HtmlCompat.fromHtml(storyParts[0].replaceAll("(\r\n|\n\r|\r|\n)", "<br />"),HtmlCompat.FROM_HTML_MODE_LEGACY));
		// Only a story that has a second part also requests a native ad for this page; single-part
		// stories load no ad.
		if (storyParts.length >= 2 )
		{
			storyText2.setVisibility(View.VISIBLE);
			storyText2.setText(HtmlCompat.fromHtml(storyParts[1].replaceAll("(\r\n|\n\r|\r|\n)", "<br />"),HtmlCompat.FROM_HTML_MODE_LEGACY));
			// The ad unit id comes from a string resource, and UnifiedAdLoadedListener receives
			// this page's view to place the ad into.
			AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.ad_unit_id_Google));
			builder.forUnifiedNativeAd(new UnifiedAdLoadedListener(this, itemView));
						
			
			AdLoader adLoader = builder.withAdListener(new AdFailureListener(this)).build();	
			adLoader.loadAd(new AdRequest.Builder().build());
		}
		else
		{
			storyText2.setVisibility(View.GONE);
		}
		titleText.setText(HtmlCompat.fromHtml(item.getTitle().replaceAll("(\r\n|\n\r|\r|\n)", "<br />"),HtmlCompat.FROM_HTML_MODE_LEGACY));
		
		// Each story text gets its own handler, and both report taps back to openLink or
		// onEmptyLink on this adapter.
		storyText.setMovementMethod(new LinkMovementHandler(this,context));
		storyText2.setMovementMethod(new LinkMovementHandler(this,context));
		
			// The item time is parsed as yyyy-MM-dd HH:mm:ss and shown as dd/MM/yyyy hh:mm a, a
			// 12-hour clock with an AM/PM marker, so 14:05 is shown as 02:05 PM. If parsing fails
			// the trace is printed and the time view keeps its layout text.
			String serverDate = item.getTime();
			
				try 
				{
					SimpleDateFormat dfServerTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
	
					Date serverTime = dfServerTime.parse(serverDate);				
					dfServerTime.applyPattern("dd/MM/yyyy hh:mm a");
	
					String displayTime = dfServerTime.format(serverTime);
	
					storyTime.setText(displayTime);
			}
				catch (ParseException e) 
				{					
						e.printStackTrace();
			}			
			
			// Copied into fields because loadRelatedMessages reads the ids from there rather than
			// from the item.
			relatedMsgId1=item.getRelatedMsgId1();
			relatedMsgId2=item.getRelatedMsgId2();
			relatedMsgId3=item.getRelatedMsgId3();
			relatedMsgId4=item.getRelatedMsgId4();
			relatedMsgId5=item.getRelatedMsgId5();
			if(relatedMsgId1== 0)
			{
				relatedText1.setVisibility(View.GONE);
				relatedLine1.setVisibility(View.GONE);
			}
			else
			{
				relatedText1.setVisibility(View.VISIBLE);
				relatedLine1.setVisibility(View.VISIBLE);
			}
			if(relatedMsgId2== 0)
			{
				relatedText2.setVisibility(View.GONE);
				relatedLine2.setVisibility(View.GONE);
				relatedLine1.setVisibility(View.GONE);
			}
			else
			{
				relatedText2.setVisibility(View.VISIBLE);
				relatedLine2.setVisibility(View.VISIBLE);
			}
			if(relatedMsgId3== 0)
			{
				relatedText3.setVisibility(View.GONE);
				relatedLine3.setVisibility(View.GONE);
				relatedLine2.setVisibility(View.GONE);
			}
			else
			{
				relatedText3.setVisibility(View.VISIBLE);   
				relatedLine3.setVisibility(View.VISIBLE);   
			}
			if(relatedMsgId4== 0)
			{
				relatedText4.setVisibility(View.GONE);
				relatedLine4.setVisibility(View.GONE);
				relatedLine3.setVisibility(View.GONE);
			}
			else
			{
				relatedText4.setVisibility(View.VISIBLE);
				relatedLine4.setVisibility(View.VISIBLE);
			}
			if(relatedMsgId5 == 0)
			{
				relatedText5.setVisibility(View.GONE);
				relatedLine4.setVisibility(View.GONE);
			}
			else
			{
				relatedText5.setVisibility(View.VISIBLE);						
			}
			// The database is queried only when at least one slot has an id, and that lookup can
			// hide further slots whose ids have no stored message.
			if(relatedMsgId1 != 0  ||  relatedMsgId2 != 0
			|| relatedMsgId3 != 0 || relatedMsgId4 != 0 || relatedMsgId5 != 0)
			{
				loadRelatedMessages();
			}
			// The header and divider appear only if at least one related text is still visible
			// after the lookup.
			if(relatedText1.getVisibility() == View.VISIBLE || relatedText2.getVisibility() == View.VISIBLE || 
			   relatedText3.getVisibility() == View.VISIBLE || relatedText3.getVisibility() == View.VISIBLE || 
			   relatedText4.getVisibility() == View.VISIBLE || relatedText5.getVisibility() == View.VISIBLE)
			{
				relatedHeader.setVisibility(View.VISIBLE);
				relatedDivider.setVisibility(View.VISIBLE);
			}
			else
			{
				relatedHeader.setVisibility(View.GONE);
				relatedDivider.setVisibility(View.GONE);
			}
			// The story texts are excluded from accessibility only on API 16 and later, where this
			// method exists.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) 
			{
			  storyText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			  storyText2.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			}
			// The position is stored as the view's tag.
			itemView.setTag(position);
			// Applies the saved state a second time, after all text and visibility changes above,
			// so the last state applied to the page is the saved one.
			itemView.restoreHierarchyState(savedViewStates.get(position, new SparseArray<Parcelable>()));
			// The page is added only after it is filled, and at index 0 of the container.
			container.addView(itemView, 0);	
			
		return itemView;
	}
	
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) 
	{
		 View itemView = (View) object;
		 // Saves this page's state under its position before removal, so a later
		 // instantiateItem of that position can restore it.
		 SparseArray<Parcelable> pageState = new SparseArray<Parcelable>();
		 itemView.saveHierarchyState(pageState);
		 savedViewStates.put(position, pageState);
		 container.removeView(itemView);
	}
	
	
	@Override
	public int getItemPosition(Object object) 
	{
		// Every notifyDataSetChanged destroys and rebuilds all pages. Saved state is keyed by
		// position, not by item, so after the list is reordered a page gets the state saved for
		// its position.
		return POSITION_NONE;
	}

	/**
	 * Selection callbacks are required by OnItemSelectedListener; a selection changes nothing
	 * here.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) 
	{
	}

	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	
	@Override
	public void openLink(String url, LinkMovementHandler.LinkAction action) {
		
		 // A NONE action opens nothing; any other action tries the link.
		 if (action != LinkMovementHandler.LinkAction.NONE) 
		 {
			try 
			{
				// Opens the link in a custom tab whose toolbar uses the app's primary colour.
				CustomTabsIntent.Builder tabsBuilder = new CustomTabsIntent.Builder();
				tabsBuilder.setToolbarColor(context.getResources().getColor(R.color.colorPrimary));			
				CustomTabsIntent ctIntent = tabsBuilder.build();
				ctIntent.launchUrl(context, Uri.parse(url)); 
				
			} 
			catch (ActivityNotFoundException e) 
			{								
				if (!url.startsWith("http://") && !url.startsWith("https://"))
				{
					url = "http://" + url;				
				}
		           Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		           // The fallback asks for a browsable text/html viewer, and the chooser is
		           // started only if some activity resolves; otherwise a toast is shown.
		           intent.setDataAndType(Uri.parse(url), "text/html");
		           intent.addCategory(Intent.CATEGORY_BROWSABLE);
		           Intent chooser = null;
		           PackageManager packageManager = context.getPackageManager();
		           if (intent.resolveActivity(packageManager) != null)
		           {
		               chooser = Intent.createChooser(intent, "Choose Your Browser");
		               context.startActivity(chooser);
		           }
		           else
		           {
		               // No Activity Found to handle Intent
		        	   Toast.makeText(context, "Not Found Any Browser to open this link", Toast.LENGTH_SHORT).show();
		           }								
			}
			catch (Exception e) 
			{
		           // Any other failure gets the same scheme fix and uses a plain VIEW intent
		           // without a MIME type, again starting the chooser only if an activity resolves.
		           if (!url.startsWith("http://") && !url.startsWith("https://"))
		           {
		        	   url = "http://" + url;
		           }		          
		           Intent intent = new Intent(Intent.ACTION_VIEW);
		           intent.setData(Uri.parse(url));
		           Intent chooser = Intent.createChooser(intent, "Choose Your Browser");			           
		            PackageManager packageManager = context.getPackageManager();
		           if (intent.resolveActivity(packageManager) != null)
		           {
		               context.startActivity(chooser);
		           }
		           else
		           {
		               // No Activity Found to handle Intent
		        	   Toast.makeText(context, "Not Found Any Browser to open this link", Toast.LENGTH_SHORT).show();
		           }
			}
		 }
	}
     
	/**
	 * Taps on links with no target are ignored.
	 */
	@Override
	public void onEmptyLink(String url) {
		
	}	 

}
