/*
 * Holds the shared schema of UserDB: three tables, for marks, notes and note categories.
 * UserDBHandler and NoteCategoryDBHandler open the same database name and version, and whichever
 * one opens it first runs onCreate. Both of them route here, so the same tables are built either
 * way.
 */
package ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers;

import android.database.sqlite.SQLiteDatabase;

public class DBManager {


    /**
     * Runs three CREATE TABLE statements without IF NOT EXISTS, so it must only run on a database
     * that lacks these tables, as in onCreate or right after DeleteTables.
     */
    static void CreateTables(SQLiteDatabase sqLiteDatabase) {

        // Each id is INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out. The
        // marked table lacks the text column that the note table has, so InsertInUserDB and
        // UpdateInUserDB skip that column for it.
        String query = "CREATE TABLE " + UserDBHandler.MARKED_TABLE_NAME + " ( "
                + UserDBHandler.ID_COLUMN_NAME + " INTEGER" + " PRIMARY KEY,"
                + UserDBHandler.DB_ID_COLUMN_NAME + " INTEGER,"
                + UserDBHandler.CATEGORY_ID + " INTEGER,"
                + UserDBHandler.SURA_ID_COLUMN_NAME + " INTEGER,"
                + UserDBHandler.AYA_ID_COLUMN_NAME + " INTEGER,"
                + UserDBHandler.BOOK_ID_COLUMN_NAME + " INTEGER,"
                + UserDBHandler.CHAPTER_ID_COLUMN_NAME + " INTEGER,"
                + UserDBHandler.PART_ID_COLUMN_NAME + " INTEGER,"
                + UserDBHandler.TITLE_COLUMN_NAME + " INTEGER, "
                + UserDBHandler.INDEX_IN_ARRAY_COLUMN_NAME + " INTEGER);";

        sqLiteDatabase.execSQL(query);

        String query2 = "CREATE TABLE " + UserDBHandler.NOTE_TABLE_NAME + " ( "
                + UserDBHandler.ID_COLUMN_NAME + " INTEGER" + " PRIMARY KEY,"
                + UserDBHandler.DB_ID_COLUMN_NAME + " INTEGER,"
                + UserDBHandler.SURA_ID_COLUMN_NAME + " INTEGER,"
                + UserDBHandler.CATEGORY_ID + " INTEGER,"
                + UserDBHandler.AYA_ID_COLUMN_NAME + " INTEGER,"
                + UserDBHandler.BOOK_ID_COLUMN_NAME + " INTEGER,"
                + UserDBHandler.CHAPTER_ID_COLUMN_NAME + " INTEGER,"
                + UserDBHandler.PART_ID_COLUMN_NAME + " INTEGER,"
                + UserDBHandler.TITLE_COLUMN_NAME + " TEXT,"
                + UserDBHandler.TEXT_COLUMN_NAME + " TEXT ,"
                + UserDBHandler.INDEX_IN_ARRAY_COLUMN_NAME + " INTEGER);";

        sqLiteDatabase.execSQL(query2);

        String query3 = "CREATE TABLE " + NoteCategoryDBHandler.NOTE_CATEGORY_TABLE_NAME + " ( "
                + NoteCategoryDBHandler.ID_COLUMN_NAME + " INTEGER" + " PRIMARY KEY,"
                + NoteCategoryDBHandler.NAME_COLUMN_NAME + " TEXT);";

        sqLiteDatabase.execSQL(query3);
    }

    /**
     * Drops all three tables and discards every saved mark, note and category; IF EXISTS keeps it
     * from failing when a table is absent.
     */
    static void DeleteTables(SQLiteDatabase sqLiteDatabase) {
        String query = "DROP TABLE IF EXISTS " + UserDBHandler.MARKED_TABLE_NAME;
        sqLiteDatabase.execSQL(query);

        String query2 = "DROP TABLE IF EXISTS " + UserDBHandler.NOTE_TABLE_NAME;
        sqLiteDatabase.execSQL(query2);

        String query3 = "DROP TABLE IF EXISTS " + NoteCategoryDBHandler.NOTE_CATEGORY_TABLE_NAME;
        sqLiteDatabase.execSQL(query3);
    }

    /**
     * Called from the onUpgrade of both helpers that share UserDB: drops the tables, then creates
     * them anew.
     */
    static void UpgradeTables(SQLiteDatabase sqLiteDatabase) {

        DeleteTables(sqLiteDatabase);
        CreateTables(sqLiteDatabase);
    }
}
