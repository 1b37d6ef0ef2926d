/*
 * Gives the list screens one entry point to the movie lists stored in the database. Most public
 * methods turn a list_id (0 to 4) and a table_id (0 to 6) into a table name with getTableName,
 * open a new DatabaseHelper, run one query or change, and close the cursor and helper before
 * returning. Read methods build ObjectMovie items from cursor rows by fixed column positions,
 * reading columns 17 and 18 (season, episode) for list 3 only. getAllList and doSearch follow a
 * sort choice kept per list in the SORTING preferences. Column 2 of each row holds the path of a
 * poster image file, and the file work keeps those files in step with the rows: deletes remove the
 * file, copyTitle duplicates it under a new name, and moveTitle parks it in a temporary file while
 * the old row is deleted. copyTitle and moveTitle are built from addMovie or addDrama, and
 * moveTitle then calls deleteID.
 */
package com.dortelor.onlinemovietvdatabase.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Environment;

import com.dortelor.onlinemovietvdatabase.CardView.ObjectMovie;
import com.dortelor.onlinemovietvdatabase.Database.DatabaseHelper;
import com.dortelor.onlinemovietvdatabase.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds no state besides the Context, so an instance costs little to create, and deleteID makes a
 * second one just for a lookup.
 */
public class PerformActions {

    /**
     * Opens each DatabaseHelper and reads the SORTING preferences and the string resources;
     * nothing else is kept between calls.
     */
    private Context context;

    /**
     * The context must stay usable for as long as the instance is used, because every method
     * reaches the database, preferences or resources through it.
     */
    public PerformActions(Context context){
        this.context = context;
    }

    //Iterate through list for various List ID and tables
    // Get all movies from database
    public ArrayList getAllList(int list_id, int table_id){

        // Starts at 1 (A to Z), so a list_id outside 0 to 4 still gets an ascending cursor. A
        // stored value of 0 means unsorted and 2 means Z to A.
        int sort = 1;

        //Get current sort action for list
        SharedPreferences settings = context.getSharedPreferences("SORTING", Context.MODE_PRIVATE);
        // Each of the five lists keeps its own sort choice, keyed by list_id: 0 hollywood, 1
        // indian, 2 others, 3 tv_drama, 4 documentaries. A key that was never written reads as 1.
        if(list_id == 0){
            sort = settings.getInt("sort_hollywood", 1);
        }
        else if(list_id == 1){
            sort = settings.getInt("sort_indian", 1);
        }
        else if(list_id == 2){
            sort = settings.getInt("sort_others", 1);
        }
        else if(list_id == 3){
            sort = settings.getInt("sort_tv_drama", 1);
        }
        else if(list_id == 4){
            sort = settings.getInt("sort_documentaries", 1);
        }

        // A new helper is opened for each call and closed on both return paths below, so no
        // connection outlives the method.
        DatabaseHelper db  = new DatabaseHelper(context);
        String tableName = getTableName(list_id, table_id);
        Cursor cursor = null;

        //Unsorted titles
        if(sort == 0){
            cursor = db.getAllTitles(tableName);
        }
        //Sort AZ titles
        else if(sort == 1){
            cursor = db.getAllTitles(tableName, "asc");
        }
        //Sort ZA titles
        else if(sort == 2){
            cursor = db.getAllTitles(tableName, "desc");
        }

        // An empty table returns null rather than an empty list, so callers must check for null.
        // For example, a watch list that has no rows yet gives null.
        if(cursor.moveToFirst()){

            ArrayList arrayList = new ArrayList();
            do{
                // Columns are read by position: 0 ID, 1 title, 2 poster path, 3 released, 4 run
                // time, 5 genres, 6 watched in, 7 price, 8 currency, 9 storage, 10 country, 11
                // language, 12 rating, 13 plot, 14 notes, 15 date, 16 time. Changing the table
                // layout means changing these indices here and in every method below that reads
                // rows.
                ObjectMovie data = new ObjectMovie();
                data.setID(cursor.getString(0));
                data.setTitle(cursor.getString(1));
                data.setPath(cursor.getString(2));
                data.setReleased(cursor.getString(3));
                data.setRunTime(cursor.getString(4));
                data.setGenres(cursor.getString(5));
                data.setWatchedIn(cursor.getString(6));
                data.setPrice(cursor.getString(7));
                data.setCurrency(cursor.getString(8));
                data.setStorage(cursor.getString(9));
                data.setCountry(cursor.getString(10));
                data.setLanguage(cursor.getString(11));
                data.setRating(cursor.getString(12));
                data.setPlot(cursor.getString(13));
                data.setNotes(cursor.getString(14));
                data.setDate(cursor.getString(15));
                data.setTime(cursor.getString(16));
                // Only the TV drama list (list_id 3) reads columns 17 and 18 as season and
                // episode. Items from the other lists leave those two fields unset.
                if(list_id == 3){
                    data.setSeason(cursor.getString(17));
                    data.setEpisode(cursor.getString(18));
                }
                arrayList.add(data);
            }while(cursor.moveToNext());

            cursor.close();
            db.close();
            return arrayList;
        }
        else{
            cursor.close();
            db.close();
            return null;
        }
    }

    //Search list for query
    public ArrayList doSearch(String query, int list_id, int table_id){

        // Replaced by the stored choice for list_id 0 to 4, reading 1 (A to Z) when nothing is
        // stored.
        int sort = -1;

        //Get current sort action for list
        SharedPreferences settings = context.getSharedPreferences("SORTING", Context.MODE_PRIVATE);
        if(list_id == 0){
            sort = settings.getInt("sort_hollywood", 1);
        }
        else if(list_id == 1){
            sort = settings.getInt("sort_indian", 1);
        }
        else if(list_id == 2){
            sort = settings.getInt("sort_others", 1);
        }
        else if(list_id == 3){
            sort = settings.getInt("sort_tv_drama", 1);
        }
        else if(list_id == 4){
            sort = settings.getInt("sort_documentaries", 1);
        }

        // The whole table is loaded in the current sort order and filtered in Java, so search
        // results come out in the same order as the full list.
        DatabaseHelper db  = new DatabaseHelper(context);
        String tableName = getTableName(list_id, table_id);
        Cursor cursor = null;

        //Unsorted titles
        if(sort == 0){
            cursor = db.getAllTitles(tableName);
        }
        //Sort AZ titles
        else if(sort == 1){
            cursor = db.getAllTitles(tableName, "asc");
        }
        //Sort ZA titles
        else if(sort == 2){
            cursor = db.getAllTitles(tableName, "desc");
        }

        // null comes back only when the table has no rows. A table with rows but no matches gives
        // an empty list instead.
        if(cursor.moveToFirst()){

            ArrayList arrayList = new ArrayList();
            do{
                // Objects.toString turns a null column into "" before lower-casing, so a row with
                // missing fields can still match on its other fields. Path, watched in, price,
                // currency, storage, plot, notes, date and time are not searched.
                String title = Objects.toString(cursor.getString(1), "").toLowerCase();
                String released = Objects.toString(cursor.getString(3), "").toLowerCase();
                String runTime = Objects.toString(cursor.getString(4), "").toLowerCase();
                String genres = Objects.toString(cursor.getString(5), "").toLowerCase();
                String country = Objects.toString(cursor.getString(10), "").toLowerCase();
                String language = Objects.toString(cursor.getString(11), "").toLowerCase();
                String rating = Objects.toString(cursor.getString(12), "").toLowerCase();
                // These stay empty for lists other than 3, so they can go through the same checks
                // as the other fields without reading columns 17 and 18.
                String season = "";
                String episode = "";
                if (list_id == 3){
                    season = Objects.toString(cursor.getString(17), "").toLowerCase();
                    episode = Objects.toString(cursor.getString(18), "").toLowerCase();
                }

                if(title == null || title.equals("")){
                    title = "";
                }
                if(released == null || released.equals("")){
                    released = "";
                }
                if(runTime == null || runTime.equals("")){
                    runTime = "";
                }
                if(genres == null || genres.equals("")){
                    genres = "";
                }
                if(country == null || country.equals("")){
                    country = "";
                }
                if(language == null || language.equals("")){
                    language = "";
                }
                if(rating == null || rating.equals("")){
                    rating = "";
                }
                if(season == null || season.equals("")){
                    season = "";
                }
                if(episode == null || episode.equals("")){
                    episode = "";
                }

                ObjectMovie data = new ObjectMovie();
                // Lists 0, 1, 2 and 4 match on seven fields. Every other list_id falls to the else
                // branch, which also matches on season and episode and reads columns 17 and 18.
                // The test is a lower-case substring match: the query "DRAMA" becomes "drama" and
                // matches the genres "Drama, Crime". An empty query matches every row, because any
                // string contains "".
                if(list_id == 0 || list_id == 1 || list_id == 2 || list_id == 4){
                    if (title.contains(query.toLowerCase())||
                            released.contains(query.toLowerCase()) ||
                            runTime.contains(query.toLowerCase()) ||
                            genres.contains(query.toLowerCase()) ||
                            country.contains(query.toLowerCase()) ||
                            language.contains(query.toLowerCase()) ||
                            rating.contains(query.toLowerCase())){

                        // A matching row is copied in full, the same way getAllList builds each
                        // item, so search results can be opened like ordinary list items.
                        data.setID(cursor.getString(0));
                        data.setTitle(cursor.getString(1));
                        data.setPath(cursor.getString(2));
                        data.setReleased(cursor.getString(3));
                        data.setRunTime(cursor.getString(4));
                        data.setGenres(cursor.getString(5));
                        data.setWatchedIn(cursor.getString(6));
                        data.setPrice(cursor.getString(7));
                        data.setCurrency(cursor.getString(8));
                        data.setStorage(cursor.getString(9));
                        data.setCountry(cursor.getString(10));
                        data.setLanguage(cursor.getString(11));
                        data.setRating(cursor.getString(12));
                        data.setPlot(cursor.getString(13));
                        data.setNotes(cursor.getString(14));
                        data.setDate(cursor.getString(15));
                        data.setTime(cursor.getString(16));

                        arrayList.add(data);
                    }
                }
                else{
                    if (title.contains(query.toLowerCase())||
                            released.contains(query.toLowerCase()) ||
                            runTime.contains(query.toLowerCase()) ||
                            genres.contains(query.toLowerCase()) ||
                            country.contains(query.toLowerCase()) ||
                            language.contains(query.toLowerCase()) ||
                            rating.contains(query.toLowerCase()) ||
                            season.contains(query.toLowerCase()) ||
                            episode.contains(query.toLowerCase())){

                        data.setID(cursor.getString(0));
                        data.setTitle(cursor.getString(1));
                        data.setPath(cursor.getString(2));
                        data.setReleased(cursor.getString(3));
                        data.setRunTime(cursor.getString(4));
                        data.setGenres(cursor.getString(5));
                        data.setWatchedIn(cursor.getString(6));
                        data.setPrice(cursor.getString(7));
                        data.setCurrency(cursor.getString(8));
                        data.setStorage(cursor.getString(9));
                        data.setCountry(cursor.getString(10));
                        data.setLanguage(cursor.getString(11));
                        data.setRating(cursor.getString(12));
                        data.setPlot(cursor.getString(13));
                        data.setNotes(cursor.getString(14));
                        data.setDate(cursor.getString(15));
                        data.setTime(cursor.getString(16));
                        data.setSeason(cursor.getString(17));
                        data.setEpisode(cursor.getString(18));

                        arrayList.add(data);
                    }
                }
            }while(cursor.moveToNext());

            //Close the cursor and database
            cursor.close();
            db.close();

            //Return Array to collect search results
            return arrayList;
        }
        else{
            cursor.close();
            db.close();
            return null;
        }
    }

    //Iterate through list for various List ID and tables
    // Get all Search Delete
    public ArrayList searchDelete(String query, int list_id, int table_id){

        // Unlike doSearch, this always reads the table A to Z, ignoring the stored sort choice,
        // and tests the query against the title alone.
        String tableName = getTableName(list_id, table_id);
        Cursor cursor = null;

        DatabaseHelper db  = new DatabaseHelper(context);
        cursor = db.getAllTitles(tableName, "asc");

        if(cursor.moveToFirst()){

            ArrayList arrayList = new ArrayList();
            do{
                String title = cursor.getString(1).toLowerCase();

                if(title == null || title.equals("")){
                    title = "";
                }

                ObjectMovie data = new ObjectMovie();

                // For example, the query "STAR" matches both "Star Wars" and "Lone Star" after
                // lower-casing. Each hit carries only its ID and title, which is enough to choose
                // rows to delete by ID; the other fields stay unset.
                if (title.contains(query.toLowerCase())){
                    data.setID(cursor.getString(0));
                    data.setTitle(cursor.getString(1));
                    arrayList.add(data);
                }
            }while(cursor.moveToNext());

            cursor.close();
            db.close();

            return arrayList;
        }
        else{
            cursor.close();
            db.close();
            return null;
        }
    }

    //Get specific column depending upon given value (ID)
    public String getTitleWithID(String id, int list_id, int table_id, int col_id){

        // Stays null when no row has this id, so the caller gets null rather than a value.
        String column = null;
        String tableName = getTableName(list_id, table_id);
        DatabaseHelper db  = new DatabaseHelper(context);
        Cursor cursor = db.getTitleWithID(id, tableName);

        if(cursor.moveToFirst()){

            // Only the first row is read. col_id uses the same positions as getAllList, for
            // example 1 for the title or 2 for the poster path that deleteID asks for.
            column= cursor.getString(col_id);
        }

        cursor.close();
        db.close();

        //Return title under list
        return column;
    }

    //check if movie is found in specific list
    public boolean checkMovie(String title, int list_id, int table_id){
        // Every row returned by db.checkMovie is compared against the title, and the result is
        // true if any row matches exactly, ignoring case. So "Heat" matches "HEAT" but not "Heat
        // 2".
        boolean exists = false;
        String tableName = getTableName(list_id, table_id);
        DatabaseHelper db = new DatabaseHelper(context);
        Cursor cursor = db.checkMovie(title, tableName);

        if(cursor.moveToFirst()){
            do{
                // Column 1 of this cursor is the title. The loop keeps going after a match, which
                // leaves the result unchanged.
                if(title.equalsIgnoreCase(cursor.getString(1))){
                    exists = true;
                }
            }while(cursor.moveToNext());
        }
        // close cursor and db
        cursor.close();
        db.close();

        return exists;
    }

    //check if drama is found in specific list
    public boolean checkDrama(String title, String season, String episode, int list_id, int table_id){
        // A drama counts as present only when title, season and episode all match, ignoring case.
        // The same title with a different episode value is not treated as present.
        boolean exists = false;
        String tableName = getTableName(list_id, table_id);
        DatabaseHelper db = new DatabaseHelper(context);
        Cursor cursor = db.checkDrama(title, tableName);
        // In this cursor, columns 2 and 3 are compared with season and episode. Its layout
        // therefore differs from the full row read by getAllList, where column 2 is the poster
        // path.
        if(cursor.moveToFirst()){
            do{
                if(title.equalsIgnoreCase(cursor.getString(1)) &&
                        season.equalsIgnoreCase(cursor.getString(2)) &&
                            episode.equalsIgnoreCase(cursor.getString(3))){
                    exists = true;
                }
            }while(cursor.moveToNext());
        }
        // close cursor and db
        cursor.close();
        db.close();

        return exists;
    }

    //Add new movie to database
    public boolean addMovie(String title, String path, String released, String runTime, String genres,
                            String watchedIn, String economic, String currency, String store, String country,
                            String language, String rating, String plot, String notes, String DBdate, String time, int list_id, int table_id){
        // Passes every field unchanged to the table chosen by list_id and table_id and returns
        // whatever flag DatabaseHelper.addMovie reports. copyTitle and moveTitle use it to write
        // into the destination list.
        String tableName = getTableName(list_id, table_id);
        DatabaseHelper db  = new DatabaseHelper(context);
        boolean status = db.addMovie(title, path, released, runTime, genres, watchedIn, economic, currency, store, country,
                language, rating, plot, notes, DBdate, time, tableName);

        db.close();
        return status;
    }

    /**
     * Same as addMovie with season and episode added. copyTitle and moveTitle choose it when the
     * source list is not 0, 1, 2 or 4, which in practice means the drama list 3.
     */
    public boolean addDrama(String title, String path, String released, String runTime, String genres,
                            String watchedIn, String economic, String currency, String store, String country,
                            String language, String rating, String plot, String notes, String DBdate, String time,
                            String season, String episode, int list_id, int table_id){
        String tableName = getTableName(list_id, table_id);
        DatabaseHelper db  = new DatabaseHelper(context);
        boolean status = db.addDrama(title, path, released, runTime, genres, watchedIn, economic, currency, store, country,
                language, rating, plot, notes, DBdate, time, season, episode, tableName);

        db.close();
        return status;
    }

    //Updating specific values in database
    public int updateMovie(String id, String title, String path, String released, String runTime, String genres,
                           String watchedIn, String economic, String currency, String store, String country, String language,
                           String rating, String plot, String notes, String DBdate, String time, int list_id, int table_id){
        // id picks the row to change, and the int from DatabaseHelper.updateMovie is returned
        // unchanged.
        String tableName = getTableName(list_id, table_id);
        DatabaseHelper db  = new DatabaseHelper(context);
        int status = db.updateMovie(id, title, path, released, runTime, genres, watchedIn, economic, currency, store, country,
                language, rating, plot, notes, DBdate, time, tableName);

        db.close();
        return status;
    }

    //Updating specific values in database
    public int updateDrama(String id, String title, String path, String released, String runTime, String genres,
                           String watchedIn, String economic, String currency, String store, String country, String language,
                           String rating, String plot, String notes, String DBdate, String time, String season, String episode,
                           int list_id, int table_id){
        // Works like updateMovie but also writes season and episode, so it suits the rows of the
        // drama list.
        String tableName = getTableName(list_id, table_id);
        DatabaseHelper db  = new DatabaseHelper(context);
        int status = db.updateDrama(id, title, path, released, runTime, genres, watchedIn, economic, currency, store, country,
                language, rating, plot, notes, DBdate, time, season, episode, tableName);

        db.close();
        return status;
    }

    //Rename title in list database
    public int renameTitle(String id, String title, int list_id, int table_id){
        // Changes only the title of the row with this id. A poster file whose name came from the
        // old title in copyImage keeps that name.
        String tableName = getTableName(list_id, table_id);
        DatabaseHelper db  = new DatabaseHelper(context);
        int status = db.renameTitle(id, title, tableName);

        db.close();
        return status;
    }

    /**
     * Reads the row with this id from the source list (list_id_select, table_id_select) and adds
     * it to the destination list (list_id, table_id). The source row stays where it is.
     */
    public boolean copyTitle(String id, int list_id_select, int table_id_select, int list_id, int table_id){

        DatabaseHelper db  = new DatabaseHelper(context);
        String tableName = getTableName(list_id_select, table_id_select);
        Cursor cursor = db.getTitleWithID(id, tableName);
        boolean status = false;
        // Every field starts null, so when no source row has this id the add below receives null
        // values.
        String title = null, path = null, released = null, runTime = null, genres = null, watchedIn = null, economic = null,
                currency = null, store = null, country = null, language = null, rating = null, plot = null, notes = null,
                DBdate = null, time = null, season = null, episode = null;

        if(cursor.moveToFirst()){
            title = cursor.getString(1);
            path = cursor.getString(2);
            released = cursor.getString(3);
            runTime = cursor.getString(4);
            genres = cursor.getString(5);
            watchedIn = cursor.getString(6);
            economic = cursor.getString(7);
            currency = cursor.getString(8);
            store = cursor.getString(9);
            country = cursor.getString(10);
            language = cursor.getString(11);
            rating = cursor.getString(12);
            plot = cursor.getString(13);
            notes = cursor.getString(14);
            DBdate = cursor.getString(15);
            time = cursor.getString(16);
            // Season and episode are taken from the drama list only. For any other source they
            // stay null.
            if(list_id_select == 3) {
                season = cursor.getString(17);
                episode = cursor.getString(18);
            }
        }

        //Create copy of poster image and save it as another path
        String copy_path = copyImage(title, path);

        // The copy gets its own poster file through copyImage, so that deleting either entry
        // later, which removes the file at its stored path, leaves the other entry's poster in
        // place. The add method follows the source list: a drama copied from list 3 goes through
        // addDrama into the destination list_id and table_id.
        if(list_id_select == 0 || list_id_select == 1 || list_id_select == 2 || list_id_select == 4) {
            status = addMovie(title, copy_path, released, runTime, genres, watchedIn, economic, currency, store, country,
                    language, rating, plot, notes, DBdate, time, list_id, table_id);
        }
        else{
            status = addDrama(title, copy_path, released, runTime, genres, watchedIn, economic, currency, store, country,
                    language, rating, plot, notes, DBdate, time, season, episode, list_id, table_id);
        }
        // Closing here is possible because every value was already copied into local strings
        // before the add.
        cursor.close();
        db.close();

        return status;
    }

    /**
     * Moves a row by adding it to the destination and then deleting the source by id. Unlike
     * copyTitle, the new row keeps the same poster path, so the file has to survive the delete of
     * the old row.
     */
    public boolean moveTitle(String id, int list_id_select, int table_id_select, int list_id, int table_id){

        DatabaseHelper db  = new DatabaseHelper(context);
        String tableName = getTableName(list_id_select, table_id_select);
        Cursor cursor = db.getTitleWithID(id, tableName);
        boolean status = false;
        // Stays -1 when the add fails. The delete is then skipped, the source row remains, and the
        // method returns false.
        int check_id = -1;
        String title = null, path = null, released = null, runTime = null, genres = null, watchedIn = null, economic = null,
                currency = null, store = null, country = null, language = null, rating = null, plot = null, notes = null,
                DBdate = null, time = null, season = null, episode = null;

        if(cursor.moveToFirst()){
            title = cursor.getString(1);
            path = cursor.getString(2);
            released = cursor.getString(3);
            runTime = cursor.getString(4);
            genres = cursor.getString(5);
            watchedIn = cursor.getString(6);
            economic = cursor.getString(7);
            currency = cursor.getString(8);
            store = cursor.getString(9);
            country = cursor.getString(10);
            language = cursor.getString(11);
            rating = cursor.getString(12);
            plot = cursor.getString(13);
            notes = cursor.getString(14);
            DBdate = cursor.getString(15);
            time = cursor.getString(16);
            if(list_id_select == 3) {
                season = cursor.getString(17);
                episode = cursor.getString(18);
            }
        }

        if(list_id_select == 0 || list_id_select == 1 || list_id_select == 2 || list_id_select == 4) {
            status = addMovie(title, path, released, runTime, genres, watchedIn, economic, currency, store, country,
                    language, rating, plot, notes, DBdate, time, list_id, table_id);
        }
        else{
            status = addDrama(title, path, released, runTime, genres, watchedIn, economic, currency, store, country,
                    language, rating, plot, notes, DBdate, time, season, episode, list_id, table_id);
        }
        // move poster file aside temporarily so deleting the old entry keeps it
        File root = new File(Environment.getExternalStorageDirectory() + "/OMTV Database/");
        if (!root.exists()) {
            root.mkdirs();
        }
        // Picks the first free name among temp.jpg, temp1.jpg, temp2.jpg and so on. With temp.jpg
        // and temp1.jpg already present, the loop tries temp1 and then temp2, and the poster goes
        // to temp2.jpg.
        File temp = new File(root, "temp.jpg");
        if (temp.exists()){
            int i=1;
            while (temp.exists()){
                temp = new File(root, "temp" + i + ".jpg");
                i++;
            }
        }
        // After this rename nothing exists at the stored path, so the exists check inside deleteID
        // finds no file and only the row is removed.
        File file = new File(path);
        file.renameTo(temp);

        // delete given title from current list if the move was successful
        if(status) {
            // deleteID still reads the path column of the old row, but that path now points at no
            // file.
            check_id = deleteID(id, list_id_select, table_id_select);
        }
        // restore the poster file at its original path
        temp.renameTo(file);

        boolean moved = false;
        // A result of -1 (add failed) or 0 from deleteID counts as not moved; any other value
        // counts as moved.
        if(check_id != -1 && check_id != 0){
            moved = true;
        }

        cursor.close();
        db.close();

        return moved;
    }

    //Copy current poster image and save it under a new path named after the title
    private String copyImage(String title, String oldPath){

        // Uses the same folder on external storage as moveTitle's temporary files and creates it
        // on first use.
        File root = new File(Environment.getExternalStorageDirectory() + "/OMTV Database/");
        if (!root.exists()) {
            root.mkdirs();
        }

        // Picks title.jpg or, if that name is taken, title1.jpg, title2.jpg and so on. For the
        // title "Up" with Up.jpg and Up1.jpg present, the copy becomes Up2.jpg.
        File file = new File(root, title + ".jpg");
        if (file.exists()){
            int i=1;
            while (file.exists()){
                file = new File(root, title + i + ".jpg");
                i++;
            }
        }

        // When opening or copying fails "" is returned, so the copy stores no poster.
        String newPath = file.getAbsolutePath();
        FileChannel src = null;
        FileChannel dst = null;
        try {
            // The source is opened first, so a missing original throws before any destination file
            // is created.
            src = new FileInputStream(oldPath).getChannel();
            dst = new FileOutputStream(newPath).getChannel();

            if(dst != null && src != null) {
                // transferFrom asks for src.size() bytes to be written into dst starting at
                // position 0, giving a byte-for-byte copy of the poster.
                dst.transferFrom(src, 0, src.size());
            }

        } catch(FileNotFoundException e){
            e.printStackTrace();
            newPath = "";
        } catch(IOException e){
            e.printStackTrace();
            newPath = "";
        } finally {
            // Both channels are closed whether or not the copy worked. A failure while closing
            // also sets the result to "".
            try {
                if(src != null){
                    src.close();
                }
                if(dst != null){
                    dst.close();
                }
            } catch(IOException e){
                e.printStackTrace();
                newPath = "";
            }
        }

        return newPath;
    }

    //Get specific movie details from database
    public ObjectMovie getDetails(String id, int list_id, int table_id){

        String tableName = getTableName(list_id, table_id);
        DatabaseHelper db  = new DatabaseHelper(context);
        Cursor cursor = db.getDetails(id, tableName);
        // A fresh ObjectMovie is returned even when no row has this id, so callers get an object
        // with unset fields instead of null.
        ObjectMovie objectMovie = new ObjectMovie();

        if(cursor.moveToFirst()){
            // ID, plot (13) and notes (14) are not copied into the result. The other columns use
            // the same positions as getAllList.
            objectMovie.setTitle(cursor.getString(1));
            objectMovie.setPath(cursor.getString(2));
            objectMovie.setReleased(cursor.getString(3));
            objectMovie.setRunTime(cursor.getString(4));
            objectMovie.setGenres(cursor.getString(5));
            objectMovie.setWatchedIn(cursor.getString(6));
            objectMovie.setPrice(cursor.getString(7));
            objectMovie.setCurrency(cursor.getString(8));
            objectMovie.setStorage(cursor.getString(9));
            objectMovie.setCountry(cursor.getString(10));
            objectMovie.setLanguage(cursor.getString(11));
            objectMovie.setRating(cursor.getString(12));
            objectMovie.setDate(cursor.getString(15));
            objectMovie.setTime(cursor.getString(16));
            if(list_id == 3){
                objectMovie.setSeason(cursor.getString(17));
                objectMovie.setEpisode(cursor.getString(18));
            }
        }

        cursor.close();
        db.close();

        return objectMovie;
    }

    // Delete the title of given ID and Table Name
    public int deleteID(String id, Integer list_id, int table_id){
        int val;
        // The poster path (column 2) is looked up before the row is deleted, because once the row
        // is gone the lookup would find nothing. A second instance with the same context does the
        // lookup.
        PerformActions pa = new PerformActions(context);
        String path = pa.getTitleWithID(id, list_id, table_id, 2);
        // delete poster file first
        File file = new File(path);
        // The poster goes first. The exists check skips a file that is already gone, as in
        // moveTitle, where it has been renamed away.
        if (file.exists()){
            file.delete();
        }
        DatabaseHelper db = new DatabaseHelper(context);
        String tableName = getTableName(list_id, table_id);
        // Returns DatabaseHelper.deleteID's int unchanged. moveTitle treats 0 and -1 as failure.
        val = db.deleteID(id, tableName);
        db.close();

        return val;

    }

    // Delete All Titles and Table Name
    public Integer deleteAllTitles(int list_id, int table_id){
        int val;
        DatabaseHelper db = new DatabaseHelper(context);
        String tableName = getTableName(list_id, table_id);
        // Poster paths are collected from db.getPaths before any row is deleted, because the paths
        // are stored only in those rows.
        Cursor cursor = db.getPaths(tableName);

        List<String> Paths = new ArrayList<>();

        if(cursor.moveToFirst()){
            do{
                String path = cursor.getString(0);
                Paths.add(path);
            }while(cursor.moveToNext());
        }
        // The cursor is closed before the files are deleted. The helper stays open for the row
        // delete below.
        cursor.close();
        // delete all poster files of the list
        for(int i=0; i<Paths.size(); i++){

            // Each stored path is checked for existence, so rows whose poster file is already
            // missing are passed over.
            File file = new File(Paths.get(i));
            if (file.exists()){
                file.delete();
            }
        }

        // Delete all rows of the table
        val = db.deleteAllTitles(tableName);
        db.close();

        return val;
    }

    //Count titles in the list
    public Long countTitles(int list_id, int table_id){
        // Returns the Long from DatabaseHelper.countTitles for the table chosen by list_id and
        // table_id.
        Long titleCount = null;
        DatabaseHelper db = new DatabaseHelper(context);
        String tableName = getTableName(list_id, table_id);
        titleCount = db.countTitles(tableName);

        db.close();
        return titleCount;
    }

    // Get the name of list
    public String getListName(int list_id, int table_id){
        // Maps the same 5 by 7 grid as getTableName to a display string. list_id 0 is Hollywood, 1
        // Indian, 2 Others, 3 TV Drama, 4 Documentaries; table_id 0 is Watched, 1 Watch, 2 Ignore,
        // 3 Purchased, 4 Saved, 5 Buy, 6 Favourites. Any other pair gives null.
        String listName = null;
        Resources res = context.getResources();

        // & on two booleans evaluates both sides but gives the same result as && here, since both
        // sides are plain comparisons.
        if(list_id == 0 & table_id == 0){
            listName = res.getString(R.string.Hollywood_Watched_List);
        }
        else if(list_id == 0 & table_id == 1){
            listName = res.getString(R.string.Hollywood_Watch_List);
        }
        else if(list_id == 0 & table_id == 2){
            listName = res.getString(R.string.Hollywood_Ignore_List);
        }
        else if(list_id == 0 & table_id == 3){
            listName = res.getString(R.string.Hollywood_Purchased_List);
        }
        else if(list_id == 0 & table_id == 4){
            listName = res.getString(R.string.Hollywood_Saved_List);
        }
        else if(list_id == 0 & table_id == 5){
            listName = res.getString(R.string.Hollywood_Buy_List);
        }
        else if(list_id == 0 & table_id == 6){
            listName = res.getString(R.string.Hollywood_Favourites_List);
        }
        else if(list_id == 1 & table_id == 0){
            listName = res.getString(R.string.Indian_Watched_List);
        }
        else if(list_id == 1 & table_id == 1){
            listName = res.getString(R.string.Indian_Watch_List);
        }
        else if(list_id == 1 & table_id == 2){
            listName = res.getString(R.string.Indian_Ignore_List);
        }
        else if(list_id == 1 & table_id == 3){
            listName = res.getString(R.string.Indian_Purchased_List);
        }
        else if(list_id == 1 & table_id == 4){
            listName = res.getString(R.string.Indian_Saved_List);
        }
        else if(list_id == 1 & table_id == 5){
            listName = res.getString(R.string.Indian_Buy_List);
        }
        else if(list_id == 1 & table_id == 6){
            listName = res.getString(R.string.Indian_Favourites_List);
        }
        else if(list_id == 2 & table_id == 0){
            listName = res.getString(R.string.Others_Watched_List);
        }
        else if(list_id == 2 & table_id == 1){
            listName = res.getString(R.string.Others_Watch_List);
        }
        else if(list_id == 2 & table_id == 2){
            listName = res.getString(R.string.Others_Ignore_List);
        }
        else if(list_id == 2 & table_id == 3){
            listName = res.getString(R.string.Others_Purchased_List);
        }
        else if(list_id == 2 & table_id == 4){
            listName = res.getString(R.string.Others_Saved_List);
        }
        else if(list_id == 2 & table_id == 5){
            listName = res.getString(R.string.Others_Buy_List);
        }
        else if(list_id == 2 & table_id == 6){
            listName = res.getString(R.string.Others_Favourites_List);
        }
        else if(list_id == 3 & table_id == 0){
            listName = res.getString(R.string.TV_Drama_Watched_List);
        }
        else if(list_id == 3 & table_id == 1){
            listName = res.getString(R.string.TV_Drama_Watch_List);
        }
        else if(list_id == 3 & table_id == 2){
            listName = res.getString(R.string.TV_Drama_Ignore_List);
        }
        else if(list_id == 3 & table_id == 3){
            listName = res.getString(R.string.TV_Drama_Purchased_List);
        }
        else if(list_id == 3 & table_id == 4){
            listName = res.getString(R.string.TV_Drama_Saved_List);
        }
        else if(list_id == 3 & table_id == 5){
            listName = res.getString(R.string.TV_Drama_Buy_List);
        }
        else if(list_id == 3 & table_id == 6){
            listName = res.getString(R.string.TV_Drama_Favourites_List);
        }
        else if(list_id == 4 & table_id == 0){
            listName = res.getString(R.string.Documentaries_Watched_List);
        }
        else if(list_id == 4 & table_id == 1){
            listName = res.getString(R.string.Documentaries_Watch_List);
        }
        else if(list_id == 4 & table_id == 2){
            listName = res.getString(R.string.Documentaries_Ignore_List);
        }
        else if(list_id == 4 & table_id == 3){
            listName = res.getString(R.string.Documentaries_Purchased_List);
        }
        else if(list_id == 4 & table_id == 4){
            listName = res.getString(R.string.Documentaries_Saved_List);
        }
        else if(list_id == 4 & table_id == 5){
            listName = res.getString(R.string.Documentaries_Buy_List);
        }
        else if(list_id == 4 & table_id == 6){
            listName = res.getString(R.string.Documentaries_Favourites_List);
        }
        return listName;
    }

    // Get the Database Table Name (String) depending upon ListID and TableID
    public String getTableName(int list_id, int table_id){
        // Every database method in this class goes through here. A pair outside 0 to 4 by 0 to 6
        // leaves the name null, and that null is what the DatabaseHelper call then receives. For
        // example, (3, 6) gives TABLE_TV_DRAMA_FAVOURITES. A new list or table needs a branch
        // here, a matching one in getListName, and updates to the list_id checks in the other
        // methods.
        String tableName = null;

        if(list_id == 0 & table_id == 0){
            tableName = "TABLE_HOLLYWOOD_WATCHED";
        }
        else if(list_id == 0 & table_id == 1){
            tableName = "TABLE_HOLLYWOOD_WATCH";
        }
        else if(list_id == 0 & table_id == 2){
            tableName = "TABLE_HOLLYWOOD_IGNORE";
        }
        else if(list_id == 0 & table_id == 3){
            tableName = "TABLE_HOLLYWOOD_PURCHASED";
        }
        else if(list_id == 0 & table_id == 4){
            tableName = "TABLE_HOLLYWOOD_SAVED";
        }
        else if(list_id == 0 & table_id == 5){
            tableName = "TABLE_HOLLYWOOD_BUY";
        }
        else if(list_id == 0 & table_id == 6){
            tableName = "TABLE_HOLLYWOOD_FAVOURITES";
        }
        else if(list_id == 1 & table_id == 0){
            tableName = "TABLE_INDIAN_WATCHED";
        }
        else if(list_id == 1 & table_id == 1){
            tableName = "TABLE_INDIAN_WATCH";
        }
        else if(list_id == 1 & table_id == 2){
            tableName = "TABLE_INDIAN_IGNORE";
        }
        else if(list_id == 1 & table_id == 3){
            tableName = "TABLE_INDIAN_PURCHASED";
        }
        else if(list_id == 1 & table_id == 4){
            tableName = "TABLE_INDIAN_SAVED";
        }
        else if(list_id == 1 & table_id == 5){
            tableName = "TABLE_INDIAN_BUY";
        }
        else if(list_id == 1 & table_id == 6){
            tableName = "TABLE_INDIAN_FAVOURITES";
        }
        else if(list_id == 2 & table_id == 0){
            tableName = "TABLE_OTHERS_WATCHED";
        }
        else if(list_id == 2 & table_id == 1){
            tableName = "TABLE_OTHERS_WATCH";
        }
        else if(list_id == 2 & table_id == 2){
            tableName = "TABLE_OTHERS_IGNORE";
        }
        else if(list_id == 2 & table_id == 3){
            tableName = "TABLE_OTHERS_PURCHASED";
        }
        else if(list_id == 2 & table_id == 4){
            tableName = "TABLE_OTHERS_SAVED";
        }
        else if(list_id == 2 & table_id == 5){
            tableName = "TABLE_OTHERS_BUY";
        }
        else if(list_id == 2 & table_id == 6){
            tableName = "TABLE_OTHERS_FAVOURITES";
        }
        else if(list_id == 3 & table_id == 0){
            tableName = "TABLE_TV_DRAMA_WATCHED";
        }
        else if(list_id == 3 & table_id == 1){
            tableName = "TABLE_TV_DRAMA_WATCH";
        }
        else if(list_id == 3 & table_id == 2){
            tableName = "TABLE_TV_DRAMA_IGNORE";
        }
        else if(list_id == 3 & table_id == 3){
            tableName = "TABLE_TV_DRAMA_PURCHASED";
        }
        else if(list_id == 3 & table_id == 4){
            tableName = "TABLE_TV_DRAMA_SAVED";
        }
        else if(list_id == 3 & table_id == 5){
            tableName = "TABLE_TV_DRAMA_BUY";
        }
        else if(list_id == 3 & table_id == 6){
            tableName = "TABLE_TV_DRAMA_FAVOURITES";
        }
        else if(list_id == 4 & table_id == 0){
            tableName = "TABLE_DOCUMENTARIES_WATCHED";
        }
        else if(list_id == 4 & table_id == 1){
            tableName = "TABLE_DOCUMENTARIES_WATCH";
        }
        else if(list_id == 4 & table_id == 2){
            tableName = "TABLE_DOCUMENTARIES_IGNORE";
        }
        else if(list_id == 4 & table_id == 3){
            tableName = "TABLE_DOCUMENTARIES_PURCHASED";
        }
        else if(list_id == 4 & table_id == 4){
            tableName = "TABLE_DOCUMENTARIES_SAVED";
        }
        else if(list_id == 4 & table_id == 5){
            tableName = "TABLE_DOCUMENTARIES_BUY";
        }
        else if(list_id == 4 & table_id == 6){
            tableName = "TABLE_DOCUMENTARIES_FAVOURITES";
        }

        return tableName;
    }

}
