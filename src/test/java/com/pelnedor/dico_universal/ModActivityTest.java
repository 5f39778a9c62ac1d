/*
 * Robolectric tests for the modifications screen: each stores rows through ModDatabaseUpdater,
 * starts ModActivity, drives it through its list, swipe callback, Undo snackbar, menu items,
 * dialogs and document picker, then checks the list and the rows read back with ModDatabaseLoader.
 * Helpers lay the RecyclerView out so its rows are bound, and answer the picker request a menu
 * item starts.
 */
package com.pelnedor.dico_universal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnedor.dico_cze_ger.R;
import com.pelnedor.dico_universal.dbupdate.ModDatabaseUpdater;
import com.pelnedor.dico_universal.moddatabase.ModDatabaseLoader;
import com.pelnedor.dico_universal.modfile.ModEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModActivityTest
{
    /**
     * Holds the files the import and export tests write; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Kept from start so the swipe test can recreate the same activity.
     */
    private ActivityController<ModActivity> controller;

    /**
     * Stores the rows through the app's own updater, then starts the screen.
     */
    private ModActivity start(String... wordsAndTranslations)
    {
        // Arguments come as word, translation pairs; an odd count throws on the last i + 1. Ids
        // are 0 because the provider assigns _id, and the rows are stored before setup so the
        // activity finds them on its first load.
        ArrayList<ModEntry> mods = new ArrayList<>();
        for (int i = 0; i < wordsAndTranslations.length; i += 2)
        {
            mods.add(new ModEntry(0, wordsAndTranslations[i], wordsAndTranslations[i + 1]));
        }
        ModDatabaseUpdater.insertMods(RuntimeEnvironment.getApplication(), mods);
        this.controller = Robolectric.buildActivity(ModActivity.class).setup();
        return this.controller.get();
    }

    private ArrayList<String> storedWords()
    {
        ArrayList<String> words = new ArrayList<>();
        // loadAllMods orders by _id, so words come back in insertion order, as word=translation
        // strings.
        for (ModEntry mod : new ModDatabaseLoader(RuntimeEnvironment.getApplication()).loadAllMods())
        {
            words.add(mod.word + "=" + mod.translation);
        }
        return words;
    }

    private RecyclerView list(Activity activity)
    {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Without a measure and layout pass the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private String text(RecyclerView list, int position, int id)
    {
        // Throws if the row at position isn't laid out, so callers lay the list out first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Delivers a document as the picker would, for the request the menu item started, and returns
     * that request.
     */
    private Intent pick(ModActivity activity, int menuId, File file)
    {
        ShadowActivity shadow = shadowOf(activity);
        // The menu item makes the activity start its picker intent; that request is taken back
        // from the shadow and answered with RESULT_OK and a file Uri, and idling the main looper
        // runs what the result handling queued.
        shadow.clickMenuItem(menuId);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(activity.getMainLooper()).idle();
        return request;
    }

    @Test
    public void listsEveryRowByWord()
    {
        // zahrada is stored first, yet dům comes first on screen because the list is ordered by
        // word and d sorts before z.
        ModActivity activity = this.start("zahrada", "Garten", "dům", "Haus");
        RecyclerView list = this.list(activity);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("dům", this.text(list, 0, R.id.word));
        assertEquals("Haus", this.text(list, 0, R.id.translation));
        assertEquals(activity.getString(R.string.title_activity_modifications), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void swipeRemovesWithUndoAndBackSavesRemovals() throws Exception
    {
        ModActivity activity = this.start("dům", "Haus", "les", "Wald");
        RecyclerView list = this.list(activity);
        // The test expects the ItemTouchHelper as the list's second item decoration; its private
        // mCallback field, read by reflection, is the activity's swipe callback, which is then
        // called directly instead of simulating a gesture.
        Object helper = list.getItemDecorationAt(1);
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(helper);

        // the decoration draws, and a right swipe removes the row at once
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // A 200 pixel rightward offset during a swipe runs the callback's drawing code against a
        // 480 by 100 bitmap.
        callback.onChildDraw(new Canvas(Bitmap.createBitmap(480, 100, Bitmap.Config.ARGB_8888)), list, holder, 200f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        callback.onSwiped(holder, ItemTouchHelper.RIGHT);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());

        // undo puts it back in its place
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // Laid out again so the reinserted row has a bound holder to read.
        list = this.list(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("dům", this.text(list, 0, R.id.word));

        // a removal survives a recreation and Back writes it
        callback.onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.RIGHT);
        activity = this.controller.recreate().get();
        assertEquals(1, this.list(activity).getAdapter().getItemCount());
        activity.onBackPressed();
        // 65536 is the result code expected after a saved change, unlike RESULT_OK for Back
        // without one; storedWords shows that only the les row was deleted.
        assertEquals(65536, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("dům=Haus"), this.storedWords());
    }

    @Test
    public void backWithoutChangeReturnsOk()
    {
        ModActivity activity = this.start("dům", "Haus");
        activity.onBackPressed();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearAllAsksFirst()
    {
        ModActivity activity = this.start("dům", "Haus", "les", "Wald");

        // No keeps the rows
        shadowOf(activity).clickMenuItem(R.id.mod_clear_all);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling lets any work the button queued finish before the rows are counted.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(2, this.storedWords().size());

        // Yes deletes them all and marks the result changed
        shadowOf(activity).clickMenuItem(R.id.mod_clear_all);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // After Yes both the database and the list are empty, and Back reports the same changed
        // result code as a saved removal.
        assertEquals(0, this.storedWords().size());
        assertEquals(0, this.list(activity).getAdapter().getItemCount());
        activity.onBackPressed();
        assertEquals(65536, shadowOf(activity).getResultCode());
    }

    @Test
    public void exportedFileImportsBack() throws Exception
    {
        ModActivity activity = this.start("dům", "Haus", "les", "Wald");
        // newFile creates an empty file in the temporary folder for the picker answer to point at.
        File file = this.folder.newFile("mods.xml");

        // export asks for a dated default name, then writes every row
        Intent request = this.pick(activity, R.id.mod_export, file);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.getAction());
        // The suggested title must be modifications_, six digits, an underscore, six digits, then
        // .xml.
        assertTrue(request.getStringExtra(Intent.EXTRA_TITLE).matches("modifications_\\d{6}_\\d{6}\\.xml"));
        // The toast text carries the number of rows written, here 2.
        assertEquals(activity.getString(R.string.mod_toast_export_successful, 2), ShadowToast.getTextOfLatestToast());

        // import into an emptied database brings both back
        ModDatabaseUpdater.deleteAll(activity);
        // After deleteAll the only rows are those read from the file, and they come back in the
        // file's order, dům then les.
        this.pick(activity, R.id.mod_import, file);
        assertEquals(activity.getString(R.string.mod_toast_import_successful, 2), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("dům=Haus", "les=Wald"), this.storedWords());
        assertEquals(2, this.list(activity).getAdapter().getItemCount());
    }

    @Test
    public void failedImportOrExportChangesNothing() throws Exception
    {
        ModActivity activity = this.start("dům", "Haus");

        // a file that is not XML
        File file = this.folder.newFile("notes.xml");
        // Plain text fails in the XML parser, so importFile returns false before adding anything.
        Files.write(file.toPath(), "dům Haus".getBytes(StandardCharsets.UTF_8));
        this.pick(activity, R.id.mod_import, file);
        assertEquals(activity.getString(R.string.mod_toast_import_failed), ShadowToast.getTextOfLatestToast());

        // XML of another kind
        Files.write(file.toPath(), "<notes><modification word=\"a\" translation=\"b\"/></notes>".getBytes(StandardCharsets.UTF_8));
        this.pick(activity, R.id.mod_import, file);
        assertEquals(activity.getString(R.string.mod_toast_import_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("dům=Haus"), this.storedWords());

        // a document that can't be written
        this.pick(activity, R.id.mod_export, new File(this.folder.getRoot(), "missing/mods.xml"));
        assertEquals(activity.getString(R.string.mod_toast_export_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followsTheSettings()
    {
        // commit writes at once, before start, because the theme and locale are applied as the
        // activity is created; list mode word hides each row's translation.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("theme", "dark").putString("language", "de").putString("mod_list_mode", "word").commit();
        ModActivity activity = this.start("dům", "Haus");
        RecyclerView list = this.list(activity);

        assertEquals(R.style.AppThemeDark, activity.getThemeResId());
        assertEquals("de", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        View translation = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.translation);
        assertEquals(View.GONE, translation.getVisibility());
    }
}
