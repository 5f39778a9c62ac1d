/*
 * Reads every modification row through ModDatabaseContentProvider into ModEntry objects; the two
 * public methods differ only in the sort order they pass to one shared query.
 */
package com.pelnedor.dico_universal.moddatabase;

import android.content.Context;
import android.database.Cursor;

import com.pelnedor.dico_universal.modfile.ModEntry;

import java.util.ArrayList;

public class ModDatabaseLoader
{
    private final Context context;

    public ModDatabaseLoader(Context context)
    {
        this.context = context;
    }

    /**
     * Every row for the list, ordered by word.
     */
    public ArrayList<ModEntry> loadMods()
    {
        return this.load("word");
    }

    /**
     * Every row in the order added, for export.
     */
    public ArrayList<ModEntry> loadAllMods()
    {
        return this.load("_id");
    }

    /**
     * sortOrder is a column name passed to the provider as the ordering; the projection order
     * fixes the cursor indexes 0, 1 and 2 read below, and try-with-resources closes the cursor. An
     * empty table gives an empty list.
     */
    private ArrayList<ModEntry> load(String sortOrder)
    {
        // read every row through the provider
        ArrayList<ModEntry> mods = new ArrayList<>();
        try (Cursor cursor = this.context.getContentResolver().query(ModDatabaseContentProvider.CONTENT_URI,
                new String[]{"_id", "word", "translation"}, null, null, sortOrder))
        {
            while (cursor.moveToNext())
            {
                mods.add(new ModEntry(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return mods;
    }
}
