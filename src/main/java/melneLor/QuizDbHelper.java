/*
 * Opens MelneLor.db at version 10, creating eight tables on first open and rebuilding them on any
 * upgrade. Questions, levels, coin entries, main categories, sub-categories, game types, test
 * questions and test scores each get their own table. An upgrade keeps no data: every table is
 * dropped and onCreate runs again, so raising DATABASE_VERSION wipes all local rows.
 */
package melneLor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the local MelneLor.db schema of eight tables. No table declares foreign keys, so the
 * creation order below has no dependency constraint.
 */
public class QuizDbHelper extends SQLiteOpenHelper {
	/**
	 * SQLiteOpenHelper compares this value with the version stored in the file to choose between
	 * onCreate, onUpgrade or doing nothing.
	 */
	static final int DATABASE_VERSION = 10;

	public QuizDbHelper(Context context) {
		super(context, "MelneLor.db", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The id column has no PRIMARY KEY, so it accepts duplicate and null values. NUMBER is not
		// a SQLite type keyword and gets NUMERIC affinity.
		String AllQuestionData_TABLE = "create table AllQuestionData(" + "id  NUMBER ," + "category TEXT ,"
				+ "level TEXT ," + "title TEXT ," + "opt_A TEXT ," + "opt_B TEXT ," + "opt_C TEXT ,"
				+ "opt_D TEXT ," + "description TEXT ," + "userAnsGiven TEXT ," + "favourite  NUMBER ,"
				+ "read NUMBER ," + "date TEXT )";

		// Like AllQuestionData, this table has a non-key id, so rows are told apart only by the
		// values that callers write.
		String AllLevelData_TABLE = "create table AllLevelData(" + "id  NUMBER ," + "category TEXT ,"
				+ "fontType TEXT ," + "levelNo TEXT ," + "title TEXT ," + "description TEXT ," + "AnsGetCoin NUMBER ,"
				+ "LockStatues TEXT ," + "unlockCoin NUMBER ," + "winCoin NUMBER ," + "winCoinBackup TEXT ,"
				+ "date TEXT" + ")";

		// SQLite assigns AUTOINCREMENT ids and never reuses them, even after rows are deleted.
		String AllCoinDetail_TABLE = "create table AllCoinDetail(" + "id  INTEGER PRIMARY KEY  AUTOINCREMENT ,"
				+ "category TEXT ," + "levelNo TEXT ," + "type TEXT ," + "description TEXT ," + "Coin NUMBER ,"
				+ "backupStatus TEXT ," + "date TEXT )";

		String MelneLorMainCat_TABLE = "create table MelneLorMainCat(" + "MelneLorMainCategoryId  INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "MelneLorMainCategoryType TEXT ,"
				+ "MelneLorMainCategoryName TEXT ," + "MelneLorMainCategoryFontType TEXT ,"
				+ "MelneLorMainCategoryImgUrl TEXT ,"
				+ "MelneLorMainCategoryDate TEXT,"
				+ "MelneLorMainCategoryUpdateDate TEXT)";

		String MelneLorSubCat_TABLE = "create table MelneLorSubCat(" + "MelneLorSubCategoryId  INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "MelneLorSubCategoryMainCatNm TEXT ,"
				+ "MelneLorSubCategoryFontType TEXT ," + "MelneLorSubCategoryName TEXT ,"
				+ "MelneLorSubCategoryDescrption TEXT ," + "MelneLorSubCategoryMinute NUMBER,"
				+ "MelneLorSubCategoryDate TEXT," + "MelneLorSubCategoryRead NUMBER,"
				+ "MelneLorSubCategoryUpdateDate TEXT)";

		// date and upDateTime sit in one string literal but are two separate columns.
		String QuizGameType_TABLE = "create table QuizGameType(" + "Id INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "name TEXT ," + "imgUrl TEXT ," + "date TEXT,upDateTime TEXT )";

		String QuizTestQuestionData_TABLE = "create table QuizTestQuestionData(" + "id  INTEGER PRIMARY KEY  AUTOINCREMENT ,"
				+ "CatId TEXT ," + "videoId NUMBER ," + "title TEXT ," + "opt_A TEXT ," + "opt_B TEXT ,"
				+ "opt_C TEXT ," + "opt_D TEXT ," + "description TEXT ," + "userAnsGiven TEXT ,"
				+ "favourite  NUMBER ," + "read NUMBER ," + "date TEXT ," + "status NUMBER ,"
				+ "updateTime TEXT,"
				+ "RightAnsMark NUMBER )";

		// userScore is INTEGER and backupStatus is NUMBER; both get numeric affinity.
		String QuizTestUserScore_TABLE = "create table QuizTestUserScore(" + "id INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "categoryId TEXT ," + "userScore INTEGER ," + "finishTime TEXT ," + "date TEXT ,"
				+ "backupStatus NUMBER )";

		// These run inside the transaction that SQLiteOpenHelper opens around onCreate, so a
		// failure in any one statement leaves no tables behind.
		db.execSQL(AllQuestionData_TABLE);
		db.execSQL(AllLevelData_TABLE);
		db.execSQL(AllCoinDetail_TABLE);
		db.execSQL(MelneLorMainCat_TABLE);
		db.execSQL(MelneLorSubCat_TABLE);
		db.execSQL(QuizGameType_TABLE);
		db.execSQL(QuizTestQuestionData_TABLE);
		db.execSQL(QuizTestUserScore_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF EXISTS lets each drop succeed even when the old schema never had that table.
		db.execSQL("DROP TABLE IF EXISTS " + "AllQuestionData");
		db.execSQL("DROP TABLE IF EXISTS " + "AllLevelData");
		db.execSQL("DROP TABLE IF EXISTS " + "AllCoinDetail");
		db.execSQL("DROP TABLE IF EXISTS " + "MelneLorMainCat");
		db.execSQL("DROP TABLE IF EXISTS " + "MelneLorSubCat");
		db.execSQL("DROP TABLE IF EXISTS " + "QuizGameType");
		db.execSQL("DROP TABLE IF EXISTS " + "QuizTestQuestionData");
		db.execSQL("DROP TABLE IF EXISTS " + "QuizTestUserScore");

		// Rebuilding through onCreate makes the upgraded schema identical to that of a fresh
		// install.
		onCreate(db);
	}
}
