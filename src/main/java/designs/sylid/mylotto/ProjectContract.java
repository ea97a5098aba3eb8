/*
 * Holds the table and column names for the local SQLite LOTTO table in one place, so
 * ProjectDBHelper's CREATE statement, inserts and queries use the same strings. Lotto implements
 * BaseColumns, which supplies the _ID column used as the primary key.
 */
package designs.sylid.mylotto;

import android.provider.BaseColumns;

public class ProjectContract {

    //make area that describes each table
    public static final class Lotto implements BaseColumns{

        //Table constants
        public static final String TABLE_NAME = "LOTTO";

        //Columns
        public static final String COLUMN_SEQ_NUM = "SEQ_NUM";
        public static final String COLUMN_DRAW_DATE = "DRAW_DATE";
        public static final String COLUMN_DRAW_NO1 = "DRAW_NO1";
        public static final String COLUMN_DRAW_NO2 = "DRAW_NO2";
        public static final String COLUMN_DRAW_NO3 = "DRAW_NO3";
        public static final String COLUMN_DRAW_NO4 = "DRAW_NO4";
        public static final String COLUMN_DRAW_NO5 = "DRAW_NO5";
        public static final String COLUMN_DRAW_NO6PB = "DRAW_NO6PB";
        /**
         * DRAW_NO6 is a separate column from DRAW_NO6PB; ProjectDBHelper declares it as TEXT,
         * while DRAW_NO6PB is an INTEGER.
         */
        public static final String COLUMN_DRAW_NO6 = "DRAW_NO6";
        public static final String COLUMN_JACKPOT = "JACKPOT";
        public static final String COLUMN_WINNERS = "WINNERS";
        public static final String COLUMN_VERIFIED = "VERIFIED";
        public static final String COLUMN_FREQUENCY = "FREQUENCY";
        public static final String COLUMN_PROBABILITY = "PROBABILITY";
        public static final String COLUMN_COLOURS1 = "COLOURS1";
        public static final String COLUMN_COLOURS2 = "COLOURS2";
        public static final String COLUMN_COLOURS3 = "COLOURS3";
        public static final String COLUMN_COLOURS4 = "COLOURS4";
        public static final String COLUMN_COLOURS5 = "COLOURS5";
        /**
         * Rows for every game share this table, and the GAME value is what getGameResults,
         * checkResults and removeGames filter on.
         */
        public static final String COLUMN_GAME = "GAME";
        public static final String COLUMN_DATE_ADDED = "DATE_ADDED";
    }
}
