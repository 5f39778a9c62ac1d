/*
 * Exposes the SQLite table "modifications" through a content URI. A UriMatcher maps the table URI
 * to code 1, meaning the whole table, and the table URI plus a number to code 2, meaning one row
 * by _id. Each operation opens its database from one helper that onCreate stores in a static
 * field. Delete, insert and update notify observers of the URI they were given, and query cursors
 * register on their URI so they receive those notifications. getType always throws.
 */
package com.pelnedor.dico_universal.moddatabase;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class ModDatabaseContentProvider extends ContentProvider
{
    /**
     * Base URI; insert returns it with "/" and the new row id appended, which matches code 2.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.pelnedor.dico_cze_ger/modifications");
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static
    {
        ModDatabaseContentProvider.uriMatcher.addURI("com.pelnedor.dico_cze_ger", "modifications", 1);
        // "#" matches only a numeric last segment, so a row URI with a non-numeric tail gets no
        // match and is rejected.
        ModDatabaseContentProvider.uriMatcher.addURI("com.pelnedor.dico_cze_ger", "modifications/#", 2);
    }
    /**
     * Static and set in onCreate; every operation assumes onCreate has already run.
     */
    private static ModDatabaseHelper dbHelper;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        int deleteCount;

        int uriType = ModDatabaseContentProvider.uriMatcher.match(uri);
        SQLiteDatabase sqlDB = ModDatabaseContentProvider.dbHelper.getWritableDatabase();

        switch (uriType)
        {
            case 1:

                deleteCount = sqlDB.delete("modifications", selection, selectionArgs);

                break;
            case 2:

                String id = uri.getLastPathSegment();
                // For a row URI the id is ANDed with the caller's selection. For example,
                // .../modifications/7 with selection "word=?" deletes where "_id=7 and (word=?)".
                // With no selection only "_id=7" is used and selectionArgs are dropped.
                if (TextUtils.isEmpty(selection))
                {
                    deleteCount = sqlDB.delete("modifications", "_id=" + id, null);
                }
                else
                {
                    deleteCount = sqlDB.delete("modifications", "_id=" + id
                            + " and (" + selection + ")", selectionArgs);
                }

                break;
            default:
                // An unknown URI throws before any notification is sent.
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        // Observers are notified even when nothing was deleted.
        this.getContext().getContentResolver().notifyChange(uri, null);

        return deleteCount;
    }

    @Override
    public String getType(Uri uri)
    {
        // Any caller asking for a MIME type gets an exception.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        int uriType = ModDatabaseContentProvider.uriMatcher.match(uri);
        SQLiteDatabase sqlDB = ModDatabaseContentProvider.dbHelper.getWritableDatabase();

        switch (uriType)
        {
            case 1:

                // insertOrThrow throws on failure instead of returning -1, so the notification and
                // returned URI happen only after a row was added. Only the table URI is accepted;
                // inserting at a row URI throws.
                long id = sqlDB.insertOrThrow("modifications", null, values);
                this.getContext().getContentResolver().notifyChange(uri, null);

                // A new row with id 12 yields the base URI followed by "/12".
                return Uri.parse(ModDatabaseContentProvider.CONTENT_URI + "/" + id);
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public boolean onCreate()
    {
        ModDatabaseContentProvider.dbHelper = new ModDatabaseHelper(this.getContext(), null);

        // Returning true reports the provider as loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("modifications");

        int uriType = ModDatabaseContentProvider.uriMatcher.match(uri);
        switch (uriType)
        {
            case 1:

                // do nothing
                break;
            case 2:

                // SQLiteQueryBuilder ANDs this appended condition with the caller's selection, so
                // both filters apply.
                queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());

                break;
            default:
                throw new IllegalArgumentException("Unknown URI");
        }
        // No grouping or having clause; rows come back in the caller's sortOrder.
        Cursor cursor = queryBuilder.query(
                ModDatabaseContentProvider.dbHelper.getReadableDatabase(),
                projection, selection, selectionArgs, null,
                null, sortOrder);
        // Ties the cursor to the URI so changes notified on it reach whoever holds the cursor.
        cursor.setNotificationUri(this.getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        int updateCount;

        SQLiteDatabase sqlDB = ModDatabaseContentProvider.dbHelper.getWritableDatabase();
        int uriType = ModDatabaseContentProvider.uriMatcher.match(uri);
        switch (uriType)
        {
            case 1:

                updateCount = sqlDB.update("modifications", values, selection, selectionArgs);

                break;
            case 2:

                String id = uri.getLastPathSegment();

                // Same row-URI rule as delete: the id alone when there is no selection, otherwise
                // the id ANDed with the selection.
                if (TextUtils.isEmpty(selection))
                {
                    updateCount = sqlDB.update("modifications", values,
                            "_id=" + id, null);
                }
                else
                {
                    updateCount = sqlDB.update("modifications", values,
                            "_id=" + id + " and (" + selection + ")",
                            selectionArgs);
                }

                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        // Notification is sent even when no row was changed.
        this.getContext().getContentResolver().notifyChange(uri, null);

        return updateCount;
    }
}
