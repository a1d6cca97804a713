/*
 * Swipe-to-refresh handler for the quiz main activity. When offline it shows a styled long toast
 * and stops the spinner; when online it announces the check and calls requestServerUpdate.
 */
package melneLor;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valrelix.R;

class QuizRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final QuizMainActivity activity;

    QuizRefreshListener(QuizMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!activity.isNetworkAvailable()) {
            // The custom TextView toast uses the shrutiii.ttf asset and the tos_NetNotConnect
            // string, with white 18 sp text on a dark grey background.
            Toast toast = new Toast(activity.getApplicationContext());
            TextView tv = new TextView(activity.getApplicationContext());
            tv.setBackgroundColor(Color.DKGRAY);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(18);
            Typeface type = Typeface.createFromAsset(activity.getApplicationContext().getAssets(), "shrutiii.ttf");
            tv.setTypeface(type);
            tv.setPadding(10, 10, 10, 10);
            tv.setText(R.string.tos_NetNotConnect);
            toast.setView(tv);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
            // SwipeRefreshLayout keeps spinning until told to stop, and no update starts on this
            // path.
            activity.swipeRefreshLayout.setRefreshing(false);
        } else {
            Toast.makeText(activity, "New Data Checking...!!!", Toast.LENGTH_LONG).show();
            // The spinner is not stopped here on this path.
            activity.requestServerUpdate();
        }
    }
}
