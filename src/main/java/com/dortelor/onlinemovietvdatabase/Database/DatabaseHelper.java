/*
 * Stores a catalogue of titles in one SQLite database file as 35 tables. They fall into five
 * groups of seven, and all share the same text columns, except the TV drama tables, which add
 * SEASON and EPISODE. Every method takes the target table's name as a string, so one set of
 * insert, update, lookup, delete and count routines serves every table; callers pass one of the
 * TABLE_ constants. Rows are matched by the autoincrement ID for update, delete and single
 * lookups, and by case-insensitive TITLE for duplicate checks. Cursors go back to the caller; the
 * single-row lookups first move theirs to the first row, while the list queries leave the cursor
 * before the first row.
 */
package com.dortelor.onlinemovietvdatabase.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opening, creating and caching the database connection is left to SQLiteOpenHelper, so every
 * method can call getWritableDatabase or getReadableDatabase without managing the connection
 * itself.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * File name passed to SQLiteOpenHelper, which keeps the file in the app's database directory;
     * changing it starts a new, empty database rather than renaming the existing one.
     */
    public static final String DATABASE_NAME = "onlinemovietvdatabase.db";

    /**
     * Each constant's value equals its name and is used verbatim as the SQL table name, both in
     * onCreate and in every query method that concatenates the table argument into its SQL.
     */
    public static final String TABLE_HOLLYWOOD_WATCHED = "TABLE_HOLLYWOOD_WATCHED";
    public static final String TABLE_HOLLYWOOD_WATCH = "TABLE_HOLLYWOOD_WATCH";
    public static final String TABLE_HOLLYWOOD_IGNORE = "TABLE_HOLLYWOOD_IGNORE";
    public static final String TABLE_HOLLYWOOD_PURCHASED = "TABLE_HOLLYWOOD_PURCHASED";
    public static final String TABLE_HOLLYWOOD_SAVED = "TABLE_HOLLYWOOD_SAVED";
    public static final String TABLE_HOLLYWOOD_BUY = "TABLE_HOLLYWOOD_BUY";
    public static final String TABLE_HOLLYWOOD_FAVOURITES = "TABLE_HOLLYWOOD_FAVOURITES";

    /**
     * Second group of seven lists, created with the same 17-column layout as the first.
     */
    public static final String TABLE_INDIAN_WATCHED = "TABLE_INDIAN_WATCHED";
    public static final String TABLE_INDIAN_WATCH = "TABLE_INDIAN_WATCH";
    public static final String TABLE_INDIAN_IGNORE = "TABLE_INDIAN_IGNORE";
    public static final String TABLE_INDIAN_PURCHASED = "TABLE_INDIAN_PURCHASED";
    public static final String TABLE_INDIAN_SAVED = "TABLE_INDIAN_SAVED";
    public static final String TABLE_INDIAN_BUY = "TABLE_INDIAN_BUY";
    public static final String TABLE_INDIAN_FAVOURITES = "TABLE_INDIAN_FAVOURITES";

    /**
     * Third group of seven lists, again with the 17-column layout, so addMovie and updateMovie
     * apply to it.
     */
    public static final String TABLE_OTHERS_WATCHED = "TABLE_OTHERS_WATCHED";
    public static final String TABLE_OTHERS_WATCH = "TABLE_OTHERS_WATCH";
    public static final String TABLE_OTHERS_IGNORE = "TABLE_OTHERS_IGNORE";
    public static final String TABLE_OTHERS_PURCHASED = "TABLE_OTHERS_PURCHASED";
    public static final String TABLE_OTHERS_SAVED = "TABLE_OTHERS_SAVED";
    public static final String TABLE_OTHERS_BUY = "TABLE_OTHERS_BUY";
    public static final String TABLE_OTHERS_FAVOURITES = "TABLE_OTHERS_FAVOURITES";

    /**
     * These seven tables are the only ones created with the extra SEASON and EPISODE columns, so
     * checkDrama, addDrama and updateDrama work only when given one of them.
     */
    public static final String TABLE_TV_DRAMA_WATCHED = "TABLE_TV_DRAMA_WATCHED";
    public static final String TABLE_TV_DRAMA_WATCH = "TABLE_TV_DRAMA_WATCH";
    public static final String TABLE_TV_DRAMA_IGNORE = "TABLE_TV_DRAMA_IGNORE";
    public static final String TABLE_TV_DRAMA_PURCHASED = "TABLE_TV_DRAMA_PURCHASED";
    public static final String TABLE_TV_DRAMA_SAVED = "TABLE_TV_DRAMA_SAVED";
    public static final String TABLE_TV_DRAMA_BUY = "TABLE_TV_DRAMA_BUY";
    public static final String TABLE_TV_DRAMA_FAVOURITES = "TABLE_TV_DRAMA_FAVOURITES";

    /**
     * Fifth group of seven lists, sharing the 17-column layout rather than the drama one.
     */
    public static final String TABLE_DOCUMENTARIES_WATCHED = "TABLE_DOCUMENTARIES_WATCHED";
    public static final String TABLE_DOCUMENTARIES_WATCH = "TABLE_DOCUMENTARIES_WATCH";
    public static final String TABLE_DOCUMENTARIES_IGNORE = "TABLE_DOCUMENTARIES_IGNORE";
    public static final String TABLE_DOCUMENTARIES_PURCHASED = "TABLE_DOCUMENTARIES_PURCHASED";
    public static final String TABLE_DOCUMENTARIES_SAVED = "TABLE_DOCUMENTARIES_SAVED";
    public static final String TABLE_DOCUMENTARIES_BUY = "TABLE_DOCUMENTARIES_BUY";
    public static final String TABLE_DOCUMENTARIES_FAVOURITES = "TABLE_DOCUMENTARIES_FAVOURITES";


    /**
     * Column names used in ContentValues keys, projections and ORDER BY; the CREATE statements
     * spell the same names as literals, so renaming a constant without editing onCreate breaks
     * every query that uses it.
     */
    public static final String COL_1 = "ID";
    public static final String COL_2 = "TITLE";
    public static final String COL_3 = "PATH";
    public static final String COL_4 = "RELEASED";
    public static final String COL_5 = "RUNTIME";
    public static final String COL_6 = "GENRES";
    public static final String COL_7 = "WATCHED_IN";
    public static final String COL_8 = "PRICE";
    public static final String COL_9 = "CURRENCY";
    public static final String COL_10 = "STORAGE";
    public static final String COL_11 = "COUNTRY";
    public static final String COL_12 = "LANGUAGE";
    public static final String COL_13 = "RATING";
    public static final String COL_14 = "PLOT";
    public static final String COL_15 = "NOTES";
    public static final String COL_16 = "DATE";
    public static final String COL_17 = "TIME";

    /**
     * SEASON and EPISODE exist only in the TV drama tables, so referencing these two constants
     * against any other table makes SQLite report an unknown column.
     */
    public static final String COL_18 = "SEASON";
    public static final String COL_19 = "EPISODE";

    /**
     * Passes schema version 1; SQLiteOpenHelper runs onCreate only when the database file does not
     * yet exist. Raising the number makes it call onUpgrade on existing installs instead, so any
     * schema change has to be carried out there.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    /**
     * Runs once, on the first getWritableDatabase or getReadableDatabase call when the file does
     * not exist; SQLiteOpenHelper wraps it in a transaction, so if one CREATE fails none of the 35
     * tables is kept.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // ID is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns each new row an id larger
        // than any ever used in that table, and ids of deleted rows are not handed out again.
        // Every other column is TEXT, so price, runtime and rating are stored and compared as
        // strings.
        db.execSQL("create table " + TABLE_HOLLYWOOD_WATCHED + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_HOLLYWOOD_WATCH + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_HOLLYWOOD_IGNORE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_HOLLYWOOD_PURCHASED + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_HOLLYWOOD_SAVED + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_HOLLYWOOD_BUY + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_HOLLYWOOD_FAVOURITES + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");

        db.execSQL("create table " + TABLE_INDIAN_WATCHED + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_INDIAN_WATCH + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_INDIAN_IGNORE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_INDIAN_PURCHASED + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_INDIAN_SAVED + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_INDIAN_BUY + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_INDIAN_FAVOURITES + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");

        db.execSQL("create table " + TABLE_OTHERS_WATCHED + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_OTHERS_WATCH + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_OTHERS_IGNORE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_OTHERS_PURCHASED + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_OTHERS_SAVED + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_OTHERS_BUY + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_OTHERS_FAVOURITES + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");

        // SEASON and EPISODE come after TIME, so columns 0 to 16 sit at the same positions as in
        // the movie-style tables and only indexes 17 and 18 are drama-specific.
        db.execSQL("create table " + TABLE_TV_DRAMA_WATCHED + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT, SEASON TEXT, EPISODE TEXT);");
        db.execSQL("create table " + TABLE_TV_DRAMA_WATCH + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT, SEASON TEXT, EPISODE TEXT);");
        db.execSQL("create table " + TABLE_TV_DRAMA_IGNORE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT, SEASON TEXT, EPISODE TEXT);");
        db.execSQL("create table " + TABLE_TV_DRAMA_PURCHASED + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT, SEASON TEXT, EPISODE TEXT);");
        db.execSQL("create table " + TABLE_TV_DRAMA_SAVED + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT, SEASON TEXT, EPISODE TEXT);");
        db.execSQL("create table " + TABLE_TV_DRAMA_BUY + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT, SEASON TEXT, EPISODE TEXT);");
        db.execSQL("create table " + TABLE_TV_DRAMA_FAVOURITES + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT, SEASON TEXT, EPISODE TEXT);");

        // Same 17-column layout as the first three groups, with no SEASON or EPISODE, so addDrama
        // and updateDrama fail on these tables.
        db.execSQL("create table " + TABLE_DOCUMENTARIES_WATCHED + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_DOCUMENTARIES_WATCH + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_DOCUMENTARIES_IGNORE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_DOCUMENTARIES_PURCHASED + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_DOCUMENTARIES_SAVED + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_DOCUMENTARIES_BUY + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
        db.execSQL("create table " + TABLE_DOCUMENTARIES_FAVOURITES + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, PATH TEXT, RELEASED TEXT, RUNTIME TEXT, GENRES TEXT, WATCHED_IN TEXT, PRICE TEXT, CURRENCY TEXT, STORAGE TEXT, COUNTRY TEXT, LANGUAGE TEXT, RATING TEXT, PLOT TEXT, NOTES TEXT, DATE TEXT, TIME TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // this method is used for adding and checking duplicates movies
    public Cursor checkMovie(String title, String table) throws SQLException {
        // Although this method only reads, it opens the database through getWritableDatabase.
        SQLiteDatabase db = this.getWritableDatabase();
        // Projects ID and TITLE and compares TITLE under COLLATE NOCASE, which in SQLite folds
        // ASCII letters only: "Inception" matches a stored "inception", but accented letters must
        // match exactly. The title is bound as a parameter, so quotes in it need no escaping.
        Cursor mCursor = db.query(true, table, new String[]{COL_1, COL_2}, COL_2 + " = ? COLLATE NOCASE", new String[]{title}, null, null, null, null);
        if (mCursor != null) {
            // Positions the cursor on the first match, so the caller can read it directly; on no
            // match moveToFirst returns false and getCount is 0, which is how a caller can tell
            // that the title is new.
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    // this method is used for adding and checking duplicates tv dramas
    public Cursor checkDrama(String title, String table) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same case-insensitive title match as checkMovie, but also projects SEASON and EPISODE,
        // so the caller can compare those for an existing entry. The projection makes the query
        // fail on any table other than the TV drama ones.
        Cursor mCursor = db.query(true, table, new String[]{COL_1, COL_2, COL_18, COL_19}, COL_2 + " = ? COLLATE NOCASE", new String[]{title}, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    // this method is used to get all titles of a table
    public Cursor getAllTitles(String table) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Selects every column and row with no ORDER BY, so row order is whatever SQLite returns.
        // The cursor starts before the first row, and the caller iterates with moveToNext.
        Cursor res = db.rawQuery("select * from " + table, null);
        return res;
    }

    // this method is used to get all titles of a table ordered by name
    // with ascending/descending
    public Cursor getAllTitles(String table, String order) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The order argument is appended after the collation as written. For example, order "DESC"
        // on TABLE_HOLLYWOOD_WATCHED gives "select * from TABLE_HOLLYWOOD_WATCHED order by TITLE
        // COLLATE NOCASE DESC", so "apple" and "Apple" sort together.
        Cursor res = db.rawQuery("select * from " + table + " order by " + COL_2 + " COLLATE NOCASE " + order, null);
        return res;
    }

    // this method is used to get the title with a particular id
    public Cursor getTitleWithID(String id, String table) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        // The lowercase "id" still matches the ID column because SQLite column names are
        // case-insensitive. The id is bound as text, and SQLite applies the column's INTEGER
        // affinity to it, so "5" matches row 5. Because ID is the primary key, the cursor holds at
        // most one row.
        Cursor mCursor = db.rawQuery("SELECT * FROM " + table + " WHERE id = ?", new String[]{String.valueOf(id)});
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Returns true when the row was inserted and false when SQLiteDatabase.insert reports failure
     * with -1. It fills the 16 shared columns, so it fits every table, and on a TV drama table
     * SEASON and EPISODE stay NULL.
     */
    public boolean addMovie(String title, String path, String released, String runtime,
                       String genres, String watchedin, String price, String currency,
                       String storagetype, String country, String language, String rating,
                       String plot, String notes, String date, String time, String table) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // ID is deliberately not put, so AUTOINCREMENT chooses it. A null argument is stored as
        // SQL NULL in its column.
        contentValues.put(COL_2, title);
        contentValues.put(COL_3, path);
        contentValues.put(COL_4, released);
        contentValues.put(COL_5, runtime);
        contentValues.put(COL_6, genres);
        contentValues.put(COL_7, watchedin);
        contentValues.put(COL_8, price);
        contentValues.put(COL_9, currency);
        contentValues.put(COL_10, storagetype);
        contentValues.put(COL_11, country);
        contentValues.put(COL_12, language);
        contentValues.put(COL_13, rating);
        contentValues.put(COL_14, plot);
        contentValues.put(COL_15, notes);
        contentValues.put(COL_16, date);
        contentValues.put(COL_17, time);
        // insert catches SQL errors itself and signals them as -1 instead of throwing, so a bad
        // table name or a constraint failure surfaces only as a false return.
        long result = db.insert(table, null, contentValues);
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same as addMovie plus SEASON and EPISODE. Against a table without those columns the insert
     * fails, and the method returns false rather than throwing.
     */
    public boolean addDrama(String title, String path, String released, String runtime,
                            String genres, String watchedin, String price, String currency,
                            String storagetype, String country, String language, String rating,
                            String plot, String notes, String date, String time,
                            String season, String episode, String table) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, title);
        contentValues.put(COL_3, path);
        contentValues.put(COL_4, released);
        contentValues.put(COL_5, runtime);
        contentValues.put(COL_6, genres);
        contentValues.put(COL_7, watchedin);
        contentValues.put(COL_8, price);
        contentValues.put(COL_9, currency);
        contentValues.put(COL_10, storagetype);
        contentValues.put(COL_11, country);
        contentValues.put(COL_12, language);
        contentValues.put(COL_13, rating);
        contentValues.put(COL_14, plot);
        contentValues.put(COL_15, notes);
        contentValues.put(COL_16, date);
        contentValues.put(COL_17, time);
        contentValues.put(COL_18, season);
        contentValues.put(COL_19, episode);
        long result = db.insert(table, null, contentValues);
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Overwrites all 16 shared columns of the row whose ID equals id, including writing NULL for
     * any null argument, so callers must pass every current value, not only the changed ones.
     * Returns the number of rows changed: 1 when the id exists and 0 when it does not, since ID is
     * unique.
     */
    public int updateMovie(String id, String title, String path, String released, String runtime,
                        String genres, String watchedin, String price, String currency,
                        String storagetype, String country, String language, String rating,
                        String plot, String notes, String date, String time, String table) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, title);
        contentValues.put(COL_3, path);
        contentValues.put(COL_4, released);
        contentValues.put(COL_5, runtime);
        contentValues.put(COL_6, genres);
        contentValues.put(COL_7, watchedin);
        contentValues.put(COL_8, price);
        contentValues.put(COL_9, currency);
        contentValues.put(COL_10, storagetype);
        contentValues.put(COL_11, country);
        contentValues.put(COL_12, language);
        contentValues.put(COL_13, rating);
        contentValues.put(COL_14, plot);
        contentValues.put(COL_15, notes);
        contentValues.put(COL_16, date);
        contentValues.put(COL_17, time);
        // update, unlike insert, does not swallow SQL errors, so an unknown table name throws
        // SQLiteException here.
        return db.update(table, contentValues, "ID = ?", new String[] {id});
    }

    /**
     * Full-row overwrite like updateMovie, with SEASON and EPISODE included. Because both columns
     * are written, it throws on any table other than the TV drama ones.
     */
    public int updateDrama(String id, String title, String path, String released, String runtime,
                           String genres, String watchedin, String price, String currency,
                           String storagetype, String country, String language, String rating,
                           String plot, String notes, String date, String time,
                           String season, String episode, String table) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, title);
        contentValues.put(COL_3, path);
        contentValues.put(COL_4, released);
        contentValues.put(COL_5, runtime);
        contentValues.put(COL_6, genres);
        contentValues.put(COL_7, watchedin);
        contentValues.put(COL_8, price);
        contentValues.put(COL_9, currency);
        contentValues.put(COL_10, storagetype);
        contentValues.put(COL_11, country);
        contentValues.put(COL_12, language);
        contentValues.put(COL_13, rating);
        contentValues.put(COL_14, plot);
        contentValues.put(COL_15, notes);
        contentValues.put(COL_16, date);
        contentValues.put(COL_17, time);
        contentValues.put(COL_18, season);
        contentValues.put(COL_19, episode);
        return db.update(table, contentValues, "ID = ?", new String[] {id});
    }

    // this method is used for renaming any title
    public int renameTitle(String id, String title, String table) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, title);
        return db.update(table, contentValues, "ID = ?", new String[] {id});
    }

    // this method is used to populate details while updating any title
    public Cursor getDetails(String id, String table) throws SQLException {
        // Runs the same id lookup as getTitleWithID and also leaves the cursor on its single row,
        // so a form can read each column straight away to prefill its fields.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor mCursor = db.rawQuery("SELECT * FROM " + table + " WHERE id = ?", new String[]{String.valueOf(id)});
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    // this method is used to get the paths of all titles of a table
    public Cursor getPaths(String table) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns one row per title with only the PATH column, including rows whose PATH is NULL.
        // The cursor is not moved, so the caller must advance it before reading.
        Cursor mCursor = db.rawQuery("SELECT PATH FROM " + table, null);
        return mCursor;
    }

    //Delete a particular title
    public Integer deleteID(String id, String table) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as a parameter and compared against the INTEGER primary key, which gets
        // the same text-to-integer affinity conversion as in getTitleWithID.
        return db.delete(table, "ID=?", new String[]{id});
    }

    /**
     * A null where clause removes every row of the table. With AUTOINCREMENT the table's id
     * counter is not reset, so titles added afterwards continue numbering above the deleted ones.
     */
    public int deleteAllTitles(String table) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(table,null,null);
    }

    /**
     * queryNumEntries runs a COUNT over the whole table and returns it as a long, so an empty
     * table gives 0. It uses the readable connection, which SQLiteOpenHelper normally backs with
     * the same database as the writable one.
     */
    public long countTitles(String table) {
        return DatabaseUtils.queryNumEntries(this.getReadableDatabase(), table);
    }


}
