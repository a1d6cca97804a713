/*
 * Fills a ViewPager with one page per entry of a shared list, and picks each page's layout by the
 * entry's runtime type: full stories with like, comment, quiz and related-message controls, or
 * quiz notification rows. Building a story page reads the user's like state from a local SQLite
 * table and splits the message into two HTML text blocks. It requests a native ad when there is a
 * second block, and fills up to five related-message links from a second table. Clicks go to
 * separate listener classes that are given this adapter, and saveLike writes a like row and then
 * refreshes. View state is saved by position when a page is destroyed and restored when it is
 * rebuilt, and getItemPosition makes every notifyDataSetChanged rebuild all pages.
 */
package com.valrelix;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Spanned;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.text.HtmlCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import app.FeedItem;
import app.QuizSubCategoryItem;
import app.api.LinkMovementHandler;
import app.api.PreferenceStore;
import app.common.AppConstants;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * Suppresses the lint warning for SimpleDateFormat instances built without an explicit Locale,
 * which this class creates in instantiateItem and saveLike.
 */
@SuppressLint("SimpleDateFormat")
public class FullStoryPagerAdapter extends PagerAdapter implements LinkMovementHandler.LinkListener {
	/**
	 * Used for inflating, loading the typeface, opening the database, reading preferences and
	 * starting activities.
	 */
	Context context;
	int pageLimit = 10;
	LayoutInflater inflater;

	/**
	 * The constructors replace this empty list with their argument, so the adapter reads the
	 * caller's list itself rather than a copy.
	 */
	LinkedList<Object> items = new LinkedList<Object>();
	Typeface typeface;
	/**
	 * Reassigned on every story page build to that page's views, so refreshRelatedMessages and the
	 * visibility steps act on whichever page was built last.
	 */
	TextView relatedText1, relatedText2, relatedText3, relatedText4, relatedText5, relatedHeaderText;
	/**
	 * Related message ids of the page built last; 0 marks an empty slot, which hides its text and
	 * neighbouring dividers.
	 */
	int relatedMsgId1, relatedMsgId2, relatedMsgId3, relatedMsgId4, relatedMsgId5;
	/**
	 * Stored in the serverStatus column of each like row that saveLike inserts.
	 */
	int serverStatus = 1;
	int unlikedStatus = 0;
	/**
	 * Line N sits between related texts N and N+1, so the steps below hide it when either
	 * neighbour is missing; text 5 has no line of its own.
	 */
	View relatedHeaderLine, relatedLine1, relatedLine2, relatedLine3, relatedLine4;

	/**
	 * One state container per page position, keyed by view id. All pages inflate layouts with the
	 * same ids, so each page saves into and restores from the container of its own position only.
	 */
	private SparseArray<SparseArray<Parcelable>> viewStates = new SparseArray<SparseArray<Parcelable>>();
	String categoryName;
	int openedRelatedId;
	/**
	 * Set only by the four-argument constructor; it stays null when the three-argument one is
	 * used.
	 */
	IntSelectionListener callback;

	/**
	 * Creates the inflater and loads the typeface from assets once, so every page shares one
	 * Typeface instance.
	 */
	public FullStoryPagerAdapter(Context context, LinkedList<Object> items, String categoryName) {

		this.context = context;
		this.items = items;
		this.categoryName = categoryName;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		typeface = Typeface.createFromAsset(this.context.getAssets(), context.getResources().getString(R.string.typeface_Lohit));

	}

	/**
	 * Same setup as the three-argument constructor, plus the selection callback.
	 */
	public FullStoryPagerAdapter(Context context, LinkedList<Object> items, String categoryName, IntSelectionListener callback) {

		this.context = context;
		this.items = items;
		this.categoryName = categoryName;
		this.callback = callback;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		typeface = Typeface.createFromAsset(this.context.getAssets(), context.getResources().getString(R.string.typeface_Lohit));

	}

	@Override
	public int getCount() {
		// Counts every entry, including null or unrecognised ones, so the pager also asks for
		// pages at those positions.
		return items.size();
	}

	// to_obtain the page/screen
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		// Pages are built from items, the list getCount reports on. An empty list yields no page
		// for any position.
		if (items.size() >= 1) {
			// A position at or past the end yields no page; for example, position 3 with 3 items
			// returns null.
			if (items.size() <= position) {
				return null;
			}

			Object obj = items.get(position);
			if (obj == null) {
				return null;
			}
			// A FeedItem gives a full story page, a QuizSubCategoryItem gives a quiz row, and any
			// other non-null entry gives an unfilled quiz row.
			if (obj instanceof FeedItem) {

				final FeedItem feedItem = (FeedItem) items.get(position);

				View itemView = inflater.inflate(R.layout.viewpager_item, container, false);

				TextView storyText = itemView.findViewById(R.id.txt_fullStory1);
				TextView storyText2 = itemView.findViewById(R.id.txt_fullStory);
				TextView titleText = itemView.findViewById(R.id.txt_fullStoryTitle);
				TextView txtFullTime = itemView.findViewById(R.id.txt_fullStoryTime);
				TextView txtLikeCount = itemView.findViewById(R.id.txt_like_count_fullscreen_viewItem);
				TextView txtCommentCount = itemView.findViewById(R.id.txt_comment_count_fullscreen_viewItem);
				ImageView imgLike = itemView.findViewById(R.id.imageView_like_fullscreen_viewItem);
				ImageView imgComment = itemView.findViewById(R.id.imageView_Comment_fullscreen_viewItem);
				ImageView imgSendComment = itemView.findViewById(R.id.imgSendComment_viewpagerItem);
				final EditText txtWriteComment = itemView.findViewById(R.id.commentText_viewpagerItem);
				ScrollView scrollView = itemView.findViewById(R.id.scrollView1);
				Button btnQuizPlay = itemView.findViewById(R.id.btn_quizPlay_fullscreen_row);
				// These shared fields now point at this page's views, and the steps below style
				// and fill them.
				relatedHeaderText = itemView.findViewById(R.id.textView1_viewpagerTempRelatedheader);
				relatedText1 = itemView.findViewById(R.id.txt_FullViewpager_Related1);
				relatedText2 = itemView.findViewById(R.id.txt_FullViewpager_Related2);
				relatedText3 = itemView.findViewById(R.id.txt_FullViewpager_Related3);
				relatedText4 = itemView.findViewById(R.id.txt_FullViewpager_Related4);
				relatedText5 = itemView.findViewById(R.id.txt_FullViewpager_Related5);
				relatedHeaderLine = itemView.findViewById(R.id.viewpager_ViewLineRelatedMainText);
				relatedLine1 = itemView.findViewById(R.id.viewpager_ViewLineRelated1);
				relatedLine2 = itemView.findViewById(R.id.viewpager_ViewLineRelated2);
				relatedLine3 = itemView.findViewById(R.id.viewpager_ViewLineRelated3);
				relatedLine4 = itemView.findViewById(R.id.viewpager_ViewLineRelated4);
				// get returns a new empty container when no state was saved for this position, so
				// a first build restores nothing; the same restore runs again once all content is
				// set.
				itemView.restoreHierarchyState(viewStates.get(position, new SparseArray<Parcelable>()));

				// Each click handler is given this adapter and the item; the comment handlers also
				// receive the position.
				imgComment.setOnClickListener(new CommentDialogClickListener(this, feedItem, position));
				txtCommentCount.setOnClickListener(new MessageDetailClickListener(this, feedItem, position));
				btnQuizPlay.setOnClickListener(new PlayQuizClickListener(this, feedItem));

				storyText.setTypeface(typeface);
				storyText2.setTypeface(typeface);
				titleText.setTypeface(typeface, Typeface.BOLD);
				relatedText1.setTypeface(typeface, Typeface.BOLD);
				relatedText2.setTypeface(typeface, Typeface.BOLD);
				relatedText3.setTypeface(typeface, Typeface.BOLD);
				relatedText4.setTypeface(typeface, Typeface.BOLD);
				relatedText5.setTypeface(typeface, Typeface.BOLD);

				// Every size comes from the app-wide content font size, in dip; with 18, the
				// header is 20, the title 18, the story 16, the related links 15 and the time 10.
				relatedHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().contentFontSize + 2);
				titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().contentFontSize);
				storyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().contentFontSize - 2);
				storyText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().contentFontSize - 2);
				txtFullTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().contentFontSize - 8);
				relatedText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().contentFontSize - 3);
				relatedText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().contentFontSize - 3);
				relatedText3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().contentFontSize - 3);
				relatedText4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().contentFontSize - 3);
				relatedText5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().contentFontSize - 3);

				// like state of the current user for this message
				ValreLixDatabase dbHelper = new ValreLixDatabase(context);
				SQLiteDatabase database = dbHelper.getWritableDatabase();

				// The user id comes from preferences under the same key saveLike writes, so the
				// rows this lookup reads are the ones saveLike inserts for this user.
				Cursor likeCursor = database.rawQuery("SELECT Id,likeStatues FROM eduMsgLike WHERE msgId= ?  AND userId= ?  ",
						new String[] { String.valueOf(feedItem.getMsgId()),
								String.valueOf(PreferenceStore.getString2(context, AppConstants.USER_ID_KEY)) });

				if (likeCursor.getCount() == 0 || likeCursor == null) {
					imgLike.setBackgroundResource(R.drawable.like_normal_icon);

				} else {
					// With several rows, the last row's status decides; a trimmed "0" shows the
					// normal icon, and any other value shows the pressed one.
					while (likeCursor.moveToNext()) {

						if (likeCursor.getString(1).trim().equals("0")) {
							imgLike.setBackgroundResource(R.drawable.like_normal_icon);
						} else {
							imgLike.setBackgroundResource(R.drawable.like_press_icon);
						}
					}
				}

				if (!likeCursor.isClosed()) {
					likeCursor.close();
				}
				database.close();
				dbHelper.close();
				scrollView.setSmoothScrollingEnabled(true);

				// The quiz button shows only for a non-null, non-empty id other than "0".
				if (feedItem.getQuizId() == null || feedItem.getQuizId().isEmpty() || feedItem.getQuizId().equals("0")) {

					btnQuizPlay.setVisibility(View.GONE);

				} else {

					btnQuizPlay.setVisibility(View.VISIBLE);
				}

				relatedText1.setOnClickListener(new RelatedFirstClickListener(this, feedItem));
				relatedText2.setOnClickListener(new RelatedSecondClickListener(this, feedItem));
				relatedText3.setOnClickListener(new RelatedThirdClickListener(this, feedItem));
				relatedText4.setOnClickListener(new RelatedFourthClickListener(this, feedItem));
				relatedText5.setOnClickListener(new RelatedFifthClickListener(this, feedItem));

				txtLikeCount.setText(feedItem.getLikeCount() + "");
				// The count is followed by a colored label, parsed as HTML, so the view shows the
				// number and then the label.
				String commentHtmlPart = feedItem.getCommentCount() + "<t><font color=\"#ff0069\"> Comment Here </font>";
				Spanned commentCount = HtmlCompat.fromHtml(commentHtmlPart, 0);
				txtCommentCount.setText(commentCount);
				imgLike.setOnClickListener(new LikeClickListener(this, txtWriteComment, feedItem, imgLike, txtLikeCount, position));

				String message = feedItem.getMessage();

				// The limit of 2 splits only at the first "<br />"; "A<br />B<br />C" gives "A"
				// and "B<br />C".
				String parts[] = message.split("<br />", 2);

				// Raw line breaks of every style become <br /> tags, because HTML parsing would
				// otherwise fold them into spaces.
				Spanned firstPart = HtmlCompat.fromHtml(parts[0].replaceAll("(\r\n|\n\r|\r|\n)", "<br />"), 0);
				storyText.setText(firstPart);

				if (parts.length >= 2) {
					storyText2.setVisibility(View.VISIBLE);
					// The split removed the separator, so it is put back to keep the break at the
					// start of the second block.
					String secondPartHtml = "<br />" + parts[1];

					secondPartHtml = secondPartHtml.replaceAll("(\r\n|\n\r|\r|\n)", "<br />");
					Spanned secondPart = HtmlCompat.fromHtml(secondPartHtml, 0);
					storyText2.setText(secondPart);

					// Load Ad Mob

					AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.ad_unit_id_Google));

					// OnUnifiedNativeAdLoadedListener listener return unified
					// native ad view
					builder.forUnifiedNativeAd(new UnifiedNativeAdListener(this, itemView));

					// Set ad listener to recognize loading state changes.
					builder.withAdListener(new NativeAdListener(this));

					AdLoader adLoader = builder.build();

					AdRequest adRequest = new AdRequest.Builder().build();

					adLoader.loadAd(adRequest);
				} else {
					storyText2.setVisibility(View.GONE);

				}

				titleText.setText(HtmlCompat.fromHtml(feedItem.getTitle().replaceAll("(\r\n|\n\r|\r|\n)", "<br />"), 0));

				// Each text view gets its own link movement handler, with this adapter as its
				// LinkListener.
				storyText.setMovementMethod(new LinkMovementHandler(this, this.context));
				storyText2.setMovementMethod(new LinkMovementHandler(this, this.context));

				String dateInString = feedItem.getTimestamp();
				Date date = null;

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {

					// Timestamps are read as "yyyy-MM-dd HH:mm:ss" and shown day first with
					// 12-hour time; if parsing fails, only the stack trace is printed and the time
					// view keeps its inflated text.
					date = sdf.parse(dateInString);
					DateFormat displayFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");

					String dateString = displayFormat.format(date);

					txtFullTime.setText(dateString);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// Copies the item's related ids into the shared fields that refreshRelatedMessages
				// reads.
				relatedMsgId1 = feedItem.getRelatedId1();
				relatedMsgId2 = feedItem.getRelatedId2();
				relatedMsgId3 = feedItem.getRelatedId3();
				relatedMsgId4 = feedItem.getRelatedId4();
				relatedMsgId5 = feedItem.getRelatedId5();

				// Each non-zero id shows its slot and calls refreshRelatedMessages, which queries
				// every non-zero slot on each call; with all five ids set, that is five calls and
				// twenty-five queries.
				if (relatedMsgId1 == 0) {
					relatedText1.setVisibility(View.GONE);
					relatedLine1.setVisibility(View.GONE);
				} else {
					relatedText1.setVisibility(View.VISIBLE);
					relatedLine1.setVisibility(View.VISIBLE);
					refreshRelatedMessages();
				}

				if (relatedMsgId2 == 0) {
					relatedText2.setVisibility(View.GONE);
					relatedLine2.setVisibility(View.GONE);
					relatedLine1.setVisibility(View.GONE);
				} else {
					relatedText2.setVisibility(View.VISIBLE);
					relatedLine2.setVisibility(View.VISIBLE);
					refreshRelatedMessages();
				}

				if (relatedMsgId3 == 0) {
					relatedText3.setVisibility(View.GONE);
					relatedLine3.setVisibility(View.GONE);
					relatedLine2.setVisibility(View.GONE);
				} else {
					relatedText3.setVisibility(View.VISIBLE);
					relatedLine3.setVisibility(View.VISIBLE);
					refreshRelatedMessages();
				}

				if (relatedMsgId4 == 0) {
					relatedText4.setVisibility(View.GONE);
					relatedLine4.setVisibility(View.GONE);
					relatedLine3.setVisibility(View.GONE);
				} else {
					relatedText4.setVisibility(View.VISIBLE);
					relatedLine4.setVisibility(View.VISIBLE);
					refreshRelatedMessages();
				}

				if (relatedMsgId5 == 0) {
					relatedText5.setVisibility(View.GONE);
					relatedLine4.setVisibility(View.GONE);
				} else {
					relatedText5.setVisibility(View.VISIBLE);
					refreshRelatedMessages();
				}

				// This check runs after the refreshes, so slots hidden for ids with no stored
				// message count as hidden; if every slot is hidden, the header and its line go
				// too.
				if (relatedText1.getVisibility() == View.VISIBLE || relatedText2.getVisibility() == View.VISIBLE || relatedText3.getVisibility() == View.VISIBLE
						|| relatedText3.getVisibility() == View.VISIBLE || relatedText4.getVisibility() == View.VISIBLE || relatedText5.getVisibility() == View.VISIBLE) {

					relatedHeaderText.setVisibility(View.VISIBLE);
					relatedHeaderLine.setVisibility(View.VISIBLE);

				} else {
					relatedHeaderText.setVisibility(View.GONE);
					relatedHeaderLine.setVisibility(View.GONE);
				}

				itemView.restoreHierarchyState(viewStates.get(position, new SparseArray<Parcelable>()));
				// The page is added at index 0 and returned itself as the key, which
				// isViewFromObject compares by identity.
				container.addView(itemView, 0);

				return itemView;
			} else if (obj instanceof QuizSubCategoryItem) {

				View itemView = inflater.inflate(R.layout.row_notification_reciver_quiz_data, container, false);

				QuizSubCategoryItem quizItem = (QuizSubCategoryItem) items.get(position);

				TextView txtMainCat = itemView.findViewById(R.id.txt_mainNm_quizNotificationRow);
				TextView txtSubCat = itemView.findViewById(R.id.txt_subNm_quizNotificationRow);
				Button btnPlay = itemView.findViewById(R.id.btn_play_quizNotificationRow);

				txtMainCat.setText(quizItem.getMainName());
				txtSubCat.setText(quizItem.getSubName());
				// This button's handler gets the position instead of the item, so it reads the
				// entry from the list when clicked.
				btnPlay.setOnClickListener(new PlayGameClickListener(this, position));

				itemView.restoreHierarchyState(viewStates.get(position, new SparseArray<Parcelable>()));
				container.addView(itemView, 0);
				return itemView;
			} else {

				// Other entry types get the quiz row layout with its texts and button left as
				// inflated.
				View itemView = inflater.inflate(R.layout.row_notification_reciver_quiz_data, container, false);

				itemView.restoreHierarchyState(viewStates.get(position, new SparseArray<Parcelable>()));
				container.addView(itemView, 0);
				return itemView;
			}
		} else {
			// An empty list yields no page at any position.
			return null;
		}

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Saves the page's view state under its position before removing it, so the next build at
		// that position restores it; a later save for the same position replaces the earlier one.
		View view = (View) object;
		SparseArray<Parcelable> pageState = new SparseArray<Parcelable>();
		view.saveHierarchyState(pageState);
		viewStates.put(position, pageState);
		container.removeView(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by their root view, which is exactly what instantiateItem returns.
		return view == object;
	}

	/**
	 * Inserts a like row with status "1" and the current local time for the entry at position,
	 * then rebuilds the pages so the icon is read again; the entry must be a FeedItem, because its
	 * id and category fill the row.
	 */
	void saveLike(int position) {

		FeedItem feedItem = null;

		if (items.get(position) instanceof FeedItem) {
			feedItem = (FeedItem) items.get(position);
		}

		ValreLixDatabase dbHelper = new ValreLixDatabase(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();

		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String formattedDate = df.format(c.getTime());

		values.put("userName", PreferenceStore.getString2(context, AppConstants.USER_NAME_KEY));
		values.put("userPhoto", PreferenceStore.getString2(context, AppConstants.USER_IMAGE_KEY));
		values.put("msgId", feedItem.getMsgId());
		values.put("category", feedItem.getCategory());
		values.put("userId", PreferenceStore.getString2(context, AppConstants.USER_ID_KEY));
		values.put("likeStatues", "1");
		values.put("serverStatus", serverStatus);
		values.put("time", formattedDate);

		// insert returns the new row id, or -1 on failure; only a success is logged.
		long rowInserted = database.insert("eduMsgLike", null, values);

		if (rowInserted != -1) {

			Log.i("DataInset", "Success");
		}

		notifyDataSetChanged();

		values.clear();
		database.close();
		dbHelper.close();

	}

	/**
	 * Returns true only when there is an active network and it reports being connected.
	 */
	final boolean isNetworkAvailable() {

		ConnectivityManager connection = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = connection.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}

	/**
	 * Looks up each non-zero related id in AllMsg by the trimmed MsgId column and puts column
	 * index 5 of the found row, as HTML, into the matching shared text view; an id with no row
	 * hides its text and dividers, using the same pairing as instantiateItem.
	 */
	private void refreshRelatedMessages() {

		ValreLixDatabase dbHelper = new ValreLixDatabase(context);
		SQLiteDatabase database = dbHelper.getReadableDatabase();

		if (relatedMsgId1 != 0) {
			Cursor curRelated1 = database.rawQuery("SELECT * FROM AllMsg WHERE TRIM(MsgId) = "
					+ "'" + relatedMsgId1 + "' ", null);
			if (curRelated1.getCount() == 0 || curRelated1 == null) {

				relatedText1.setVisibility(View.GONE);
				relatedLine1.setVisibility(View.GONE);

			} else {
				// When several rows match, the text of the last row is the one left in the view.
				while (curRelated1.moveToNext()) {
					relatedText1.setText(HtmlCompat.fromHtml(curRelated1.getString(5), 0));

				}
			}
			curRelated1.close();
		}

		if (relatedMsgId2 != 0) {
			Cursor curRelated2 = database.rawQuery("SELECT * FROM AllMsg WHERE TRIM(MsgId) = "
					+ "'" + relatedMsgId2 + "' ", null);
			if (curRelated2.getCount() == 0 || curRelated2 == null) {

				relatedText2.setVisibility(View.GONE);
				relatedLine2.setVisibility(View.GONE);
				relatedLine1.setVisibility(View.GONE);

			} else {
				while (curRelated2.moveToNext()) {
					relatedText2.setText("Cu Work");

					relatedText2.setText(HtmlCompat.fromHtml(curRelated2.getString(5), 0));
				}
			}

			curRelated2.close();
		}

		if (relatedMsgId3 != 0) {
			Cursor curRelated3 = database.rawQuery("SELECT * FROM AllMsg WHERE TRIM(MsgId) = "
					+ "'" + relatedMsgId3 + "' ", null);
			if (curRelated3.getCount() == 0 || curRelated3 == null) {

				relatedText3.setVisibility(View.GONE);
				relatedLine3.setVisibility(View.GONE);
				relatedLine2.setVisibility(View.GONE);

			} else {
				while (curRelated3.moveToNext()) {
					relatedText3.setText(HtmlCompat.fromHtml(curRelated3.getString(5), 0));

				}
			}

			curRelated3.close();
		}

		if (relatedMsgId4 != 0) {
			Cursor curRelated4 = database.rawQuery("SELECT * FROM AllMsg WHERE TRIM(MsgId) = "
					+ "'" + relatedMsgId4 + "' ", null);
			if (curRelated4.getCount() == 0 || curRelated4 == null) {

				relatedText4.setVisibility(View.GONE);
				relatedLine4.setVisibility(View.GONE);
				relatedLine3.setVisibility(View.GONE);

			} else {
				while (curRelated4.moveToNext()) {
					relatedText4.setText(HtmlCompat.fromHtml(curRelated4.getString(5), 0));

				}
			}

			curRelated4.close();
		}

		if (relatedMsgId5 != 0) {
			Cursor curRelated5 = database.rawQuery("SELECT * FROM AllMsg WHERE TRIM(MsgId) = "
					+ "'" + relatedMsgId5 + "' ", null);
			if (curRelated5.getCount() == 0 || curRelated5 == null) {

				relatedText5.setVisibility(View.GONE);
				relatedLine4.setVisibility(View.GONE);

			} else {
				while (curRelated5.moveToNext()) {
					relatedText5.setText("Cu Work");

					relatedText5.setText(HtmlCompat.fromHtml(curRelated5.getString(5), 0));

				}
			}

			curRelated5.close();
		}

		// The database is closed only after all five lookups, and each cursor is closed inside its
		// own branch.
		database.close();

		dbHelper.close();

	}

	@Override
	public void openLink(String url, LinkMovementHandler.LinkMode linkMode) {

		// LinkMode.NONE opens nothing; any other mode first tries a Custom Tab colored with the
		// app's primary color.
		if (linkMode != LinkMovementHandler.LinkMode.NONE) {
			try {
				CustomTabsIntent.Builder tabsBuilder = new CustomTabsIntent.Builder();
				tabsBuilder.setToolbarColor(context.getResources().getColor(R.color.colorPrimary));
				CustomTabsIntent customTabsIntent = tabsBuilder.build();

				customTabsIntent.launchUrl(context, Uri.parse(url));
			} catch (ActivityNotFoundException e) {

				String fullUrl = url;
				if (!fullUrl.startsWith("http://") && !fullUrl.startsWith("https://")) {
					fullUrl = "http://" + fullUrl;
				}

				Intent browserIntent = new Intent(Intent.ACTION_VIEW);
				// The text/html type and the browsable category narrow the chooser to apps that
				// can view web pages.
				browserIntent.setDataAndType(Uri.parse(fullUrl), "text/html");
				browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);

				// resolveActivity checks the plain intent, not the chooser, so the toast appears
				// when no installed app can view the link.
				if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
					context.startActivity(Intent.createChooser(browserIntent, "Choose Your Browser"));
				} else {
					Toast.makeText(context, "Not Found Any Browser to open this link", Toast.LENGTH_SHORT).show();
				}
			}

			catch (Exception e) {
				// Any other failure takes the same route, but the intent carries no MIME type or
				// category.
				String fullUrl = url;
				if (!fullUrl.startsWith("http://") && !fullUrl.startsWith("https://")) {
					fullUrl = "http://" + fullUrl;
				}

				Intent browserIntent = new Intent(Intent.ACTION_VIEW);

				browserIntent.setData(Uri.parse(fullUrl));
				Intent chooser = Intent.createChooser(browserIntent, "Choose Your Browser");

				if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
					context.startActivity(chooser);
				} else {
					Toast.makeText(context, "Not Found Any Browser to open this link", Toast.LENGTH_SHORT).show();
				}
			}

		}

	}

	@Override
	public void onLinkTapped(String linkText) {

	}

	/**
	 * Rebuilds the pages so each one re-reads its like state.
	 */
	void refreshView() {
		notifyDataSetChanged();
	}

	/**
	 * Since every page is destroyed and rebuilt, destroyItem saves each page's view state first so
	 * the rebuilt page can restore it.
	 */
	@Override
	public int getItemPosition(Object object) {
		// forces the pager to recreate pages on notifyDataSetChanged
		return POSITION_NONE;
	}

}
