/*
 * Shows the quiz game types as a grid read from the QuizGameType table. onCreateView builds the
 * grid, an adapter over the categoryItems and gameTypes lists, the click listener and the refresh
 * receiver. onResume registers that receiver and loads the table, and onPause unregisters it. Each
 * "pushNotificationAlarm" broadcast received while resumed reloads the table. Taps go to
 * CategoryItemClickListener, which reads gameTypes by grid position.
 */
package melneLor;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.Category;
import app.CategoryItem;
import com.valrelix.R;

import java.util.ArrayList;
import java.util.LinkedList;

public class QuizCategoryFragment extends Fragment {
	private SQLiteDatabase database;
	private QuizDbHelper dbHelper;
	Category currentGameType;
	LinkedList<Category> gameTypes = new LinkedList<>();
	ArrayList<CategoryItem> categoryItems = new ArrayList<>();
	GridView categoryGrid;
	Typeface typeface;
	private BroadcastReceiver refreshReceiver;
	CategoryGridAdapter categoryAdapter;

	public QuizCategoryFragment() {
		// Declares that this fragment contributes items to its activity's options menu.
		this.setHasOptionsMenu(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Passes back the same refreshReceiver instance that onResume() passes along with its filter.
	 */
	@Override
	public void onPause() {
		LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.refreshReceiver);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(this.refreshReceiver, new IntentFilter("pushNotificationAlarm"));
		this.loadGameTypes();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.quiz_main_category_fragment, container, false);
		this.categoryGrid = (GridView) rootView.findViewById(R.id.gridView1_quizMainCategory);
		this.typeface = Typeface.createFromAsset(this.getActivity().getAssets(), this.getResources().getString(R.string.typeface_Lohit));
		this.categoryItems.clear();
		// A single placeholder entry is added so categoryItems is not empty before loadGameTypes
		// runs in onResume.
		this.categoryItems.add(new CategoryItem("hello1", "NONew", 0));
		this.categoryAdapter = new CategoryGridAdapter(this.getActivity(), R.layout.row_grid, this.categoryItems, this.gameTypes);
		this.categoryGrid.setAdapter(categoryAdapter);
		this.categoryGrid.setOnItemClickListener(new CategoryItemClickListener(this));
		// onPause() and onResume() both use this instance; they would see null if run before this
		// method.
		this.refreshReceiver = new CategoryRefreshReceiver(this);
		return rootView;
	}

	/**
	 * Rebuilds gameTypes from QuizGameType, then calls notifyDataSetChanged so the adapter built
	 * with these lists redraws. A new helper and database are opened on each call and closed
	 * before it returns.
	 */
	public void loadGameTypes() {
		this.gameTypes.clear();
		this.dbHelper = new QuizDbHelper(this.getActivity());
		this.database = this.dbHelper.getReadableDatabase();
		Cursor cursor = this.database.rawQuery("SELECT * FROM QuizGameType ORDER BY Id ASC", null);
		// When the table has rows, a demo entry with id 1 goes first, followed by one entry per
		// row, and categoryItems gets one placeholder per entry. For example, 3 rows give 4
		// entries in each list, and index 0 is the demo entry that the click listener maps to game
		// type "G". With no rows, gameTypes ends empty while categoryItems keeps its earlier
		// entries.
		if (cursor.getCount() != 0 && cursor != null) {
			this.categoryItems.clear();
			this.currentGameType = new Category();
			this.currentGameType.setId(1);
			this.currentGameType.setName("demo");
			this.currentGameType.setImage("a");
			this.gameTypes.add(this.currentGameType);
			this.categoryItems.add(new CategoryItem("hello1", "NONew", 0));

			// Columns are read by position as id, name, image and date; reordering the
			// table's columns changes this mapping.
			while (cursor.moveToNext()) {
				this.currentGameType = new Category();
				this.currentGameType.setId(cursor.getInt(0));
				this.currentGameType.setName(cursor.getString(1));
				this.currentGameType.setImage(cursor.getString(2));
				this.currentGameType.setDate(cursor.getString(3));
				this.gameTypes.add(this.currentGameType);
				this.categoryItems.add(new CategoryItem("hello1", "NONew", 0));
			}
		}

		cursor.close();
		this.database.close();
		this.dbHelper.close();
		this.categoryAdapter.notifyDataSetChanged();
	}
}
