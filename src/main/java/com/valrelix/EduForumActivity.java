/*
 * Shows the question-answer forum screen: a toolbar with up navigation, three tabs kept in step
 * with a ViewPager, a floating button for asking a question, a banner ad and a request for one
 * native ad. onCreate wires the views and listeners and starts both ad loads. onPause, onResume
 * and onDestroy pass lifecycle events on to the banner, and the banner is hidden whenever no
 * connected network is found. Pressing back opens an exit confirmation dialog, which embeds the
 * native ad when the nativeAd field holds one.
 */
package com.valrelix;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.LinkedList;

import app.Question;

public class EduForumActivity extends AppCompatActivity {


    AdView adView;
    AdLoader adLoader;
    Boolean isQuestionLiked = false;
    LinkedList<Question> questions = new LinkedList<>();
    Boolean isQuestionSaved = false;
    Boolean isQuestionShared = false;
    FloatingActionButton fab;
    CoordinatorLayout coordinatorLayout;
    Toolbar toolbar;
    private boolean isAdShown = false;
    /**
     * Native ad for the exit dialog. It starts null and no code in this class assigns it, so
     * onBackPressed binds an ad only after other code has set it; onDestroy releases it when
     * present.
     */
    UnifiedNativeAd nativeAd = null;

    /**
     * Returns true only when an active network exists and reports itself connected.
     * getActiveNetworkInfo returns null when there is no default network, and that case yields
     * false rather than throwing.
     */
    private boolean isNetworkConnected(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edu_forum);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Relies on setSupportActionBar having just installed the toolbar as the action bar; the
        // title and up arrow are applied to that toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Question-Answer");
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        //create tab layout of Education-Forum
        TabLayout tabLayout = ((TabLayout) findViewById(R.id.tabs));
        // The pager adapter below is built from getTabCount, so the three tabs added here also set
        // the number of pages; adding or removing a tab changes the page count.
        tabLayout.addTab(tabLayout.newTab().setText("All"));
        tabLayout.addTab(tabLayout.newTab().setText("Category"));
        tabLayout.addTab(tabLayout.newTab().setText("My Section"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        //set page adapter in view pager and set in tab layout
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        final ForumTabPagerAdapter adapter = new ForumTabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        //banner ad, shown only when online
        adView = (AdView) findViewById(R.id.adView);
        // Visibility is the only thing the connectivity check controls. The banner request below
        // is sent either way, and onResume re-checks the network so the banner can reappear after
        // a reconnect.
        if (isNetworkConnected()){
            adView.setVisibility(View.VISIBLE);
        }else {
            adView.setVisibility(View.GONE);
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Starts the native ad request; what happens on success or failure is left to the listener
        // objects handed to the builder inside loadNativeAds.
        loadNativeAds();
        //keep tabs and pager in sync
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new ForumTabSelectListener(this,viewPager));
        fab = (FloatingActionButton) findViewById(R.id.fab);

        fab.setOnClickListener(new AskQuestionClickListener(this));
    }
    @Override
    public void onDestroy() {
        // Both ads are released before super.onDestroy. The null checks cover a banner that was
        // never found and a native ad that never arrived.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        // Asks the framework to rebuild the options menu the next time it is shown.
        invalidateOptionsMenu();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Connectivity is checked again on every resume, so the banner's visibility matches the
        // network at that moment rather than at creation.
        if (isNetworkConnected()){
            adView.setVisibility(View.VISIBLE);
        }else {
            adView.setVisibility(View.GONE);
        }
        if (adView != null) {
            adView.resume();
        }
    }
    private void loadNativeAds() {

        // The ad unit id comes from a string resource, and the count of 1 passed to loadAds asks
        // for a single native ad.
        AdLoader.Builder builder = new AdLoader.Builder(EduForumActivity.this, getString(R.string.ad_unit_id_Google));
        adLoader = builder.forUnifiedNativeAd(
                new NativeAdLoadedListener3(this))
                .withAdListener(new NativeAdLoadFailListener(this))
                .build();
        adLoader.loadAds(new AdRequest.Builder().build(), 1);
    }
    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour. super.onBackPressed is never called, so the screen
        // only closes through whatever the dialog's positive-button listener does.
        AlertDialog.Builder builder = new AlertDialog.Builder(EduForumActivity.this);

        // Inflated with a null root because the dialog supplies the parent when setView runs
        // below.
        final View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_quiz_onback_press, null);
        TextView messageView = (TextView) dialogLayout.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
        TextView titleView = (TextView) dialogLayout.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
        titleView.setText(" Exit !!");
        messageView.setText("Are You Sure..??");
        messageView.setTextColor(ContextCompat.getColor(this, R.color.caldroid_black));
        // With no native ad, the placeholder stays as inflated and the dialog shows only the
        // title, the message and the buttons.
        if (nativeAd != null) {
            // Populate a NativeAdView with the ad's details and media.
            FrameLayout adPlaceholder = (FrameLayout)dialogLayout.findViewById(R.id.ad_placeholder);
            // The placeholder is cleared here and again before addView, so it never holds more
            // than the one ad view.
            adPlaceholder.removeAllViews();
            UnifiedNativeAdView adView = (UnifiedNativeAdView) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.ad_unified_viewpager, null);

            // Set the media view.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

            // Set other ad assets.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            // Optional assets are hidden when missing.
            NativeAd.Image icon = nativeAd.getIcon();

            // Missing optional assets are set INVISIBLE rather than GONE, so their space in the
            // layout is kept and the other views do not shift.
            if (icon == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Register the populated view with the native ad.
            adView.setNativeAd(nativeAd);

            // Place the AdView into the parent.
            adPlaceholder.removeAllViews();
            adPlaceholder.addView(adView);
        }
        builder.setView(dialogLayout);
        // Yes and No are each handled by a listener object that receives this activity; the dialog
        // itself closes nothing.
        builder.setPositiveButton(" Yes ",new EduForumCloseDialogListener(this));
        builder.setNegativeButton(" No ",new DialogDismissListener4(this));
        // Create and show the exit dialog
        AlertDialog alertOnBack = builder.create();
        alertOnBack.show();
    }
}
