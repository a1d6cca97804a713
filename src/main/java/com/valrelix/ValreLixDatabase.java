package com.valrelix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's SQLite file and owns its schema; every table is created and rebuilt here, not by
 * callers.
 */
public class ValreLixDatabase extends SQLiteOpenHelper {
    public ValreLixDatabase(Context context) {
        // Schema version 11. Raising it makes SQLiteOpenHelper call onUpgrade on the next open,
        // which wipes all local tables.
        super(context, "Valrelix.db", null, 11);
    }
    /**
     * Runs only when the database file does not exist yet. onUpgrade also relies on it to rebuild,
     * so every table the app reads must be created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //                                                Msg Start
        db.execSQL("create table AllMsg" +
                "(MsgId  INTEGER PRIMARY KEY AUTOINCREMENT " +
                ",Msgfavourite  NUMBER " +
                ",MsgName TEXT " +
                ",MsgDicription TEXT " +
                ",MsgRead NUMBER " +
                ",MsgTitle TEXT " +
                ",MsgRelated1 INTEGER " +
                ",MsgRelated2 INTEGER " +
                ",MsgRelated3 INTEGER " +
                ",MsgRelated4 INTEGER " +
                ",MsgRelated5 INTEGER " +
                ",MsgTime TEXT " +
                ",MsgTitleNotification TEXT " +
                ",MsgYouLike NUMBER " +
                ",MsgCountLike INTEGER " +
                ",MsgCountComment INTEGER " +
                ",MsgCountLikeTime TEXT " +
                ",MsgYouLikeServerStatues NUMBER " +
                ",MsgFontType TEXT" +
                ",MsgVideoId INTEGER" +
                ",MsgIsQuiz INTEGER " +
                " ,MsgQuizId TEXT " +
                ",MsgUpdatedTIme TEXT" +
                ")");
        db.execSQL("create table AllNotification" +
                "(NotifId INTEGER PRIMARY KEY AUTOINCREMENT " +
                ",NotifName TEXT " +
                ",NotifCategory TEXT " +
                ",NotifCategoryNm TEXT " +
                ",Ver6 TEXT " +
                ")");
        db.execSQL("create table AllNotificationSetting" +
                "(Id INTEGER PRIMARY KEY AUTOINCREMENT " +
                ",NotifyId TEXT " +
                ",CateId TEXT " +
                ",categoryNm TEXT " +
                ",categoryNmEnglish TEXT " +
                ",Status TEXT " +
                ")");
        // In this table the autoincrement key is uId; NotifId and Id are plain values with no
        // uniqueness rule.
        db.execSQL("create table valrelixSubCategory" +
                "(NotifId NUMBER " +
                ",Id NUMBER " +
                ",mainCatId TEXT " +
                ",name TEXT " +
                ",nameEnglish TEXT " +
                ",description TEXT " +
                ",img_url TEXT " +
                ",date TEXT " +
                ",Status TEXT " +
                ",uId INTEGER PRIMARY KEY AUTOINCREMENT " +
                ")");
        db.execSQL("create table eduMsgComment" +
                "(Id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ",msgId INTEGER " +
                ",userId INTEGER " +
                ",userName TEXT " +
                ",userPhoto TEXT " +
                ",category TEXT " +
                ",comment TEXT " +
                ",time TEXT " +
                ",isApprove TEXT " +
                ",updateTime TEXT " +
                ",serverStatus NUMBER " +
                ")");

        db.execSQL("create table EduForumQuestionCategories" +
                "(Id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ",name TEXT " +
                ",time TEXT  " +
                ")");

        db.execSQL("create table EduForumQuestion" +
                "(Id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ",userId INTEGER " +
                ",catId INTEGER " +
                ",userName TEXT " +
                ",userPhoto TEXT " +
                ",question TEXT " +
                ",isApprove NUMBER " +
                ",time TEXT " +
                ",updateTime TEXT" +
                ",ansTotal INTEGER " +
                ")");
        db.execSQL("create table EduForumAnswer" +
                "(Id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ",questionId INTEGER " +
                ",userId INTEGER " +
                ",username TEXT " +
                ",userPhoto TEXT " +
                ",answer TEXT " +
                ",isApprove TEXT " +
                ",time TEXT " +
                ",updateTime TEXT " +
                ")");
        // This table has no primary key, so the same like row can be stored more than once.
        db.execSQL("create table eduMsgLike" +
                "(Id INTEGER " +
                ",msgId INTEGER " +
                ",userId INTEGER " +
                ",userName TEXT " +
                ",userPhoto TEXT " +
                ",category TEXT " +
                ",likeStatues TEXT " +
                ",time TEXT " +
                ",serverStatus NUMBER " +
                ")");

        db.execSQL("create table videoDetail" +
                "(Id INTEGER PRIMARY KEY AUTOINCREMENT " +
                ",CatId TEXT " +
                ",title TEXT " +
                ",url TEXT " +
                ",date TEXT " +
                ",isPrivate INTEGER " +
                ",videoRead INTEGER " +
                ")");
    }


    /**
     * Drops every table and recreates it for any version change, whatever oldversion was. All
     * cached messages, comments, likes and videos are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
        db.execSQL("DROP TABLE IF EXISTS AllMsg");
        db.execSQL("DROP TABLE IF EXISTS AllNotification");
        db.execSQL("DROP TABLE IF EXISTS AllNotificationSetting");
        db.execSQL("DROP TABLE IF EXISTS valrelixSubCategory");
        db.execSQL("DROP TABLE IF EXISTS eduMsgComment");
        db.execSQL("DROP TABLE IF EXISTS eduMsgLike");
        db.execSQL("DROP TABLE IF EXISTS EduForumQuestionCategories");
        db.execSQL("DROP TABLE IF EXISTS EduForumQuestion");
        db.execSQL("DROP TABLE IF EXISTS EduForumAnswer");
        db.execSQL("DROP TABLE IF EXISTS videoDetail");
        // Must run after the drops. The plain create statements would throw if the tables still
        // existed.
        onCreate(db);
    }

}
