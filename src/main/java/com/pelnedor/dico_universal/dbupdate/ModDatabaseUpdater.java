package com.pelnedor.dico_universal.dbupdate;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;

import com.pelnedor.dico_universal.modfile.ModEntry;
import com.pelnedor.dico_universal.moddatabase.ModDatabaseContentProvider;

import java.util.ArrayList;

/**
 * Writes the modifications through ModDatabaseContentProvider.
 */
public class ModDatabaseUpdater
{
    public static void deleteAll(Context context)
    {
        // delete every row
        context.getContentResolver().delete(ModDatabaseContentProvider.CONTENT_URI, null, null);
    }

    public static void insertMods(Context context, ArrayList<ModEntry> mods)
    {
        // add one row each
        ContentResolver resolver = context.getContentResolver();
        for (ModEntry mod : mods)
        {
            ContentValues values = new ContentValues();
            values.put("word", mod.word);
            values.put("translation", mod.translation);
            resolver.insert(ModDatabaseContentProvider.CONTENT_URI, values);
        }
    }

    /**
     * The pending changes are the entries removed from the list: their rows are deleted.
     */
    public static void updateMods(Context context, ArrayList<ModEntry> mods)
    {
        // delete each row by its id
        ContentResolver resolver = context.getContentResolver();
        for (ModEntry mod : mods)
        {
            resolver.delete(ContentUris.withAppendedId(ModDatabaseContentProvider.CONTENT_URI, mod.id), null, null);
        }
    }
}
