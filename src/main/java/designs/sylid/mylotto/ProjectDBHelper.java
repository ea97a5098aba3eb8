/*
 * Creates and manages the local SQLite database "ttLotto.db", which holds one LOTTO table of saved
 * draw results for all games, told apart by the GAME column. SQLiteOpenHelper opens the file
 * lazily on the first getWritableDatabase or getReadableDatabase call, running onCreate for a new
 * file or onUpgrade when DATABASE_VERSION is higher than the stored one. Write methods close the
 * database after their change, while query methods return an open Cursor that the caller must
 * close. isExternalStorageWritable only reports shared storage state and records a directory path
 * in the path field.
 */
package designs.sylid.mylotto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

public class ProjectDBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME ="ttLotto.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade with the old and new numbers on the
     * next open.
     */
    private static final int DATABASE_VERSION =2;

    /**
     * Set only by isExternalStorageWritable: the directory path when storage is mounted, otherwise
     * "not available".
     */
    String path;

    public ProjectDBHelper(Context context){ super(context, DATABASE_NAME,null,DATABASE_VERSION); }

    @Override
    public void onCreate(SQLiteDatabase db) {
       // _ID autoincrements, and SEQ_NUM is the only other NOT NULL column, so inserts must supply
       // it. DATE_ADDED is filled by SQLite with the current timestamp as "YYYY-MM-DD HH:MM:SS"
       // text when a row is inserted, which checkResults relies on.
       final String SQL_CREATE_TABLE_LOTTO = "CREATE TABLE " + ProjectContract.Lotto.TABLE_NAME + " (" +
               ProjectContract.Lotto._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
               ProjectContract.Lotto.COLUMN_SEQ_NUM + " INTEGER NOT NULL," +
               ProjectContract.Lotto.COLUMN_DRAW_DATE + " DATE" + ", " +
               ProjectContract.Lotto.COLUMN_DRAW_NO1 + " INTEGER" + ", " +
               ProjectContract.Lotto.COLUMN_DRAW_NO2 + " INTEGER" + ", " +
               ProjectContract.Lotto.COLUMN_DRAW_NO3 + " INTEGER" + ", " +
               ProjectContract.Lotto.COLUMN_DRAW_NO4 + " INTEGER" + ", " +
               ProjectContract.Lotto.COLUMN_DRAW_NO5 + " INTEGER" + ", " +
               ProjectContract.Lotto.COLUMN_DRAW_NO6PB + " INTEGER" + ", " +
               ProjectContract.Lotto.COLUMN_DRAW_NO6 + " TEXT" + ", " +
               ProjectContract.Lotto.COLUMN_JACKPOT + " TEXT" + ", " +
               ProjectContract.Lotto.COLUMN_WINNERS + " INTEGER" + ", " +
               ProjectContract.Lotto.COLUMN_VERIFIED + " TEXT" + ", " +
               ProjectContract.Lotto.COLUMN_FREQUENCY + " REAL" + ", " +
               ProjectContract.Lotto.COLUMN_PROBABILITY + " REAL" + ", " +
               ProjectContract.Lotto.COLUMN_COLOURS1 + " TEXT" + ", " +
               ProjectContract.Lotto.COLUMN_COLOURS2 + " TEXT" + ", " +
               ProjectContract.Lotto.COLUMN_COLOURS3 + " TEXT" + ", " +
               ProjectContract.Lotto.COLUMN_COLOURS4 + " TEXT" + ", " +
               ProjectContract.Lotto.COLUMN_COLOURS5 + " TEXT" + ", " +
               ProjectContract.Lotto.COLUMN_GAME + " TEXT" + ", " +
               ProjectContract.Lotto.COLUMN_DATE_ADDED + " DATETIME DEFAULT CURRENT_TIMESTAMP " +
               ");";

        db.execSQL(SQL_CREATE_TABLE_LOTTO);
    }
//check phone storage available
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only the MEDIA_MOUNTED state counts as writable. Mounted read-only storage and every
        // other state return false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {

            //read DIR
            File file = Environment.getExternalStoragePublicDirectory(
                    "ttlotto"
                    );
            path = file.getPath();
            return true;
        }
        path = "not available";
        return false;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // An upgrade from version 1 drops the table with all saved rows and rebuilds it with the
        // current schema. Any other old version leaves the table as it is.
        if (oldVersion == 1) {
            //drop table
            db.execSQL("DROP TABLE IF EXISTS " + ProjectContract.Lotto.TABLE_NAME);
            onCreate(db);
        }

    }

    //adding values to lotto table
    public long addGameResults (
            int seq,
            String draw_date,
            int draw_no1,
            int draw_no2,
            int draw_no3,
            int draw_no4,
            int draw_no5,
            int draw_no6PB,
            String draw_no6,
            String jackpot,
            int winners,
            String verified,
            double frequency,
            double probability,
            String colour1,
            String colour2,
            String colour3,
            String colour4,
            String colour5,
            String game
    ){
        // Opens or creates the database; this can trigger onCreate or onUpgrade first.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        long result = 0;

        cv.put(ProjectContract.Lotto.COLUMN_SEQ_NUM, seq);
        cv.put(ProjectContract.Lotto.COLUMN_DRAW_DATE, draw_date);
        cv.put(ProjectContract.Lotto.COLUMN_DRAW_NO1,draw_no1);
        cv.put(ProjectContract.Lotto.COLUMN_DRAW_NO2,draw_no2);
        cv.put(ProjectContract.Lotto.COLUMN_DRAW_NO3,draw_no3);
        cv.put(ProjectContract.Lotto.COLUMN_DRAW_NO4,draw_no4);
        cv.put(ProjectContract.Lotto.COLUMN_DRAW_NO5,draw_no5);
        cv.put(ProjectContract.Lotto.COLUMN_DRAW_NO6PB,draw_no6PB);
        cv.put(ProjectContract.Lotto.COLUMN_DRAW_NO6,draw_no6);
        cv.put(ProjectContract.Lotto.COLUMN_JACKPOT,jackpot);
        cv.put(ProjectContract.Lotto.COLUMN_WINNERS,winners);
        cv.put(ProjectContract.Lotto.COLUMN_VERIFIED,verified);
        cv.put(ProjectContract.Lotto.COLUMN_FREQUENCY,frequency);
        cv.put(ProjectContract.Lotto.COLUMN_PROBABILITY,probability);
        cv.put(ProjectContract.Lotto.COLUMN_COLOURS1,colour1);
        cv.put(ProjectContract.Lotto.COLUMN_COLOURS2,colour2);
        cv.put(ProjectContract.Lotto.COLUMN_COLOURS3,colour3);
        cv.put(ProjectContract.Lotto.COLUMN_COLOURS4,colour4);
        cv.put(ProjectContract.Lotto.COLUMN_COLOURS5,colour5);
        cv.put(ProjectContract.Lotto.COLUMN_GAME,game);

        // insert returns the new row id, or -1 if SQLite rejects the row, for example when SEQ_NUM
        // violates its constraint. That value is returned to the caller unchanged.
        result = db.insert(ProjectContract.Lotto.TABLE_NAME,null,cv);
        cv.clear();
        // Closed after each insert, so every call reopens the database.
        db.close();
        return result;
    }
    //retrieve saved game results
    public Cursor getGameResults(String game){
        SQLiteDatabase db = this.getReadableDatabase();
        // Rows for one game, newest SEQ_NUM first. The database stays open because the Cursor
        // reads from it; the caller closes the Cursor.
        Cursor result = db.query(
                ProjectContract.Lotto.TABLE_NAME,
                null,
                ProjectContract.Lotto.COLUMN_GAME + "= ?",
                new String[]{String.valueOf(game)},
                null,
                null,
                ProjectContract.Lotto.COLUMN_SEQ_NUM + " DESC ");
        return result;
    }
    //check if there are values in a table for a specific date /also check for game
    public Cursor checkResults(String currentdate, String game) {
        SQLiteDatabase db = this.getReadableDatabase();
        // LIKE with currentdate plus '%' is a prefix match on DATE_ADDED. A date string in the
        // same "YYYY-MM-DD" form therefore matches every row of that game added on that day, and
        // an empty Cursor means none were.
        Cursor result = db.query(
                ProjectContract.Lotto.TABLE_NAME, null,
                ProjectContract.Lotto.COLUMN_DATE_ADDED + " LIKE ?" +
                    " AND " + ProjectContract.Lotto.COLUMN_GAME + " = ?"
                , new String[]{  currentdate + '%',game}, null, null, null);
        return result;
    }
    //delete all entries in lotto table
    public void emptyLottoTable(){
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where-clause deletes every row of every game; the table itself and its _ID
        // counter remain.
        db.delete(ProjectContract.Lotto.TABLE_NAME,null,null);
        db.close();
    }
    //remove saved games in a particular game
    public void removeGames(String game){
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes only the rows whose GAME equals the given value; other games' rows are
        // untouched.
        db.delete(ProjectContract.Lotto.TABLE_NAME, ProjectContract.Lotto.COLUMN_GAME + " = ?", new String[]{String.valueOf(game)});
        db.close();
    }
}
