/*
 * Exercises ModDatabaseContentProvider through the content resolver: a row URI limits query,
 * update and delete to that row's id combined with any selection, changes notify observers, and a
 * URI the provider doesn't match throws IllegalArgumentException for each operation.
 */
package com.pelnedor.dico_universal.moddatabase;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.pelnedor.dico_universal.dbupdate.ModDatabaseUpdater;
import com.pelnedor.dico_universal.modfile.ModEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModDatabaseContentProviderTest
{
    private int count(ContentResolver resolver, Uri uri, String selection, String... selectionArgs)
    {
        // A null projection asks for all columns; only the row count is used, and
        // try-with-resources closes the cursor.
        try (Cursor cursor = resolver.query(uri, null, selection, selectionArgs, null))
        {
            return cursor.getCount();
        }
    }

    @Test
    public void servesOneRowByIdAndedWithTheSelection()
    {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ModDatabaseUpdater.insertMods(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(
                new ModEntry(0, "dům", "Haus"), new ModEntry(0, "les", "Wald"))));
        // loadAllMods orders by _id, so element 0 is dům, the first row inserted.
        long id = new ModDatabaseLoader(RuntimeEnvironment.getApplication()).loadAllMods().get(0).id;
        Uri row = ContentUris.withAppendedId(ModDatabaseContentProvider.CONTENT_URI, id);
        ContentValues values = new ContentValues();
        values.put("translation", "Gebäude");

        // query
        assertEquals(1, this.count(resolver, row, null));
        // The row is dům's, so the selection word = les matches nothing within it.
        assertEquals(0, this.count(resolver, row, "word = ?", "les"));

        // update
        assertEquals(0, resolver.update(row, values, "word = ?", new String[]{"les"}));
        // With a matching selection one row changes, and the table-wide count of 1 shows no other
        // row got the new translation.
        assertEquals(1, resolver.update(row, values, "word = ?", new String[]{"dům"}));
        assertEquals(1, this.count(resolver, ModDatabaseContentProvider.CONTENT_URI, "translation = ?", "Gebäude"));

        // delete
        assertEquals(0, resolver.delete(row, "word = ?", new String[]{"les"}));
        // Without a selection the row URI alone deletes dům, leaving les.
        assertEquals(1, resolver.delete(row, null, null));
        assertEquals(1, this.count(resolver, ModDatabaseContentProvider.CONTENT_URI, null));
        // Two inserts, one update and one delete succeeded, so at least four change notifications
        // are expected; the lower bound leaves room for more.
        assertTrue(shadowOf(resolver).getNotifiedUris().size() >= 4);
    }

    @Test
    public void unknownUriThrows()
    {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri other = Uri.parse("content://com.pelnedor.dico_cze_ger/words");

        // Each call sits in a lambda so assertThrows can catch what the resolver passes on.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(other, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(other, new ContentValues()));
        assertThrows(IllegalArgumentException.class, () -> resolver.update(other, new ContentValues(), null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(other, null, null));
    }
}
