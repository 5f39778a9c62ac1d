/*
 * Creates the SQLite file behind the modifications table, at schema version 1, with an id, a word
 * and a translation for each row.
 */
package com.pelnedor.dico_universal.moddatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ModDatabaseHelper extends SQLiteOpenHelper
{
    public ModDatabaseHelper(Context context, SQLiteDatabase.CursorFactory factory)
    {
        super(context, "modifications.db", factory, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // create the table the provider serves
        db.execSQL("CREATE TABLE modifications (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT, translation TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // version 1 is the only one
    }
}
