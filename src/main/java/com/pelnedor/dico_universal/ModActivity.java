/*
 * Shows the saved dictionary modifications in a swipeable list and lets the user remove single
 * entries with undo, clear them all, import them from an XML document or export them to one, using
 * the system document picker. The lists and a changed flag live in ModViewModel so they survive
 * recreation. loadAdapter reads the database only when those lists are null, and resetState nulls
 * them to force a reload. Edits held by the adapter are written back through saveMods before
 * import, export and leaving, and the changed flag picks the result code that finishWithResult
 * hands to the caller.
 */
package com.pelnedor.dico_universal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnedor.dico_cze_ger.R;
import com.pelnedor.dico_universal.dbupdate.ModDatabaseUpdater;
import com.pelnedor.dico_universal.modfile.XmlModFile;
import com.pelnedor.dico_universal.modfile.ModEntry;
import com.pelnedor.dico_universal.moddatabase.ModDatabaseLoader;
import com.google.android.material.snackbar.Snackbar;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ModActivity extends BaseHistoryActivity
{
    /**
     * Replaced on every loadAdapter call; the swipe callback reads this field when a swipe
     * happens, so it always works on the adapter currently attached.
     */
    private ModAdapter adapter;
    private RecyclerView modsList;
    /**
     * Holds mods, newMods and the modified flag so they outlive a configuration change of the
     * activity.
     */
    private ModViewModel viewModel;
    private Context hostContext;
    private String themeName;
    private AppSettings appSettings;
    /**
     * Request codes that let onActivityResult tell an import pick from an export pick.
     */
    private final int importRequestCode = 1001;
    private final int exportRequestCode = 1002;


    /**
     * The database is read only when either list is null, which happens on a fresh start and after
     * resetState; otherwise the lists kept by the view model are reused. modsList must already be
     * set, so onCreate calls this last.
     */
    private void loadAdapter()
    {
        if (this.viewModel.mods == null || this.viewModel.newMods == null)
        {
            ModDatabaseLoader modDatabaseLoader = new ModDatabaseLoader(this.hostContext);
            this.viewModel.mods = modDatabaseLoader.loadMods();
            // After every database reload newMods starts as an empty list.
            this.viewModel.newMods = new ArrayList<>();
        }
        // The list mode is read from the settings on each call, so a reload picks up its current
        // value.
        this.adapter = new ModAdapter(this, this.viewModel.mods, this.viewModel.newMods, this.appSettings.getModListMode());
        this.modsList.setAdapter(this.adapter);
    }

    /**
     * Has the shape of a dialog click handler; dialog and which are not used.
     */
    private void clearAllMods(DialogInterface dialog, int which)
    {
        ModDatabaseUpdater.deleteAll(this);
        // Set so that leaving the screen reports a change even though the list is now reloaded
        // from the emptied database.
        this.viewModel.modified = true;
        this.resetState();
    }

    /**
     * Dropping both lists makes loadAdapter reload from the database and discards whatever the
     * adapter held, so callers save the adapter first when its edits must be kept.
     */
    private void resetState()
    {
        this.viewModel.mods = null;
        this.viewModel.newMods = null;
        this.loadAdapter();
    }

    private void saveMods(ArrayList<ModEntry> mods)
    {
        // A null or empty list writes nothing and leaves the modified flag as it was.
        if (mods != null && !mods.isEmpty())
        {
            ModDatabaseUpdater.updateMods(this, mods);
            this.viewModel.modified = true;
        }
    }

    /**
     * Only records the result; the activity is finished by the caller, so this must run before
     * that.
     */
    private void finishWithResult()
    {
        // 65536 tells the caller that the modifications have changed
        this.setResult(this.viewModel.modified ? 65536 : Activity.RESULT_OK, null);
    }

    /**
     * Any other request code, or a cancelled picker, returns early with no toast and no reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // invoke the superclass
        super.onActivityResult(requestCode, resultCode, data);

        // declare and initialize
        String message;
        ArrayList<ModEntry> mods;
        boolean success;

        // The adapter's edits are saved before importing because resetState at the end reloads
        // from the database and would drop them.
        if (requestCode == this.importRequestCode && resultCode == Activity.RESULT_OK)
        {
            // sanity check
            if (data == null)

                // quit
                return;

            // read the uri of the selected document
            Uri uri = data.getData();

            // save the adapter to the local database
            this.saveMods(this.adapter.getMods());

            // initialize
            mods = new ArrayList<>();

            // import the file
            success = XmlModFile.importFile(this.hostContext, mods, uri);

            // On failure nothing is inserted, but the adapter's edits saved above stay in the
            // database.
            if (success)
            {
                // update the database
                ModDatabaseUpdater.insertMods(this.hostContext, mods);
                this.viewModel.modified = true;
                // build the result message
                message = this.getResources().getString(R.string.mod_toast_import_successful, mods.size());
            }
            else

                // build the result message
                message = this.getResources().getString(R.string.mod_toast_import_failed);
        }
        else if (requestCode == this.exportRequestCode && resultCode == Activity.RESULT_OK)
        {
            // sanity check
            if (data == null)

                // quit
                return;

            // read the uri of the selected document
            Uri uri = data.getData();

            // save the adapter to the local database
            this.saveMods(this.adapter.getMods());

            // initialize
            ModDatabaseLoader modLoader = new ModDatabaseLoader(this.hostContext);

            // load all modifications from the database
            mods = modLoader.loadAllMods();

            // export the file
            success = XmlModFile.exportFile(this.hostContext, mods, uri);

            // The database is read after saveMods, so the exported file includes the adapter's
            // latest edits; the toast reports how many entries were written.
            if (success)

                // build the result message
                message = this.getResources().getString(R.string.mod_toast_export_successful, mods.size());
            else

                // build the result message
                message = this.getResources().getString(R.string.mod_toast_export_failed);
        }
        else
            return;

        // display the toast
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        // Reached only after an accepted import or export; reloading shows the imported entries.
        this.resetState();
    }

    /**
     * The result must be set before super.onBackPressed finishes the activity, and the adapter is
     * saved first so modified reflects its edits.
     */
    @Override
    public void onBackPressed()
    {
        // store mods in the local database
        this.saveMods(this.adapter.getMods());

        // set activity result
        this.finishWithResult();

        // call the superclass
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // invoke the superclass
        super.onCreate(savedInstanceState);

        // retrieve the ViewModel
        this.viewModel = new ViewModelProvider(this).get(ModViewModel.class);
        // Only a fresh start clears the view model; after recreation with saved state its lists
        // and flag carry over, so loadAdapter skips the database.
        if (savedInstanceState == null) {
            this.viewModel.modified = false;
            this.viewModel.mods = null;
            this.viewModel.newMods = null;
        }

        // set the context
        this.hostContext = this;

        // initialize
        this.appSettings = AppSettings.getInstance(this.getApplicationContext());
        this.themeName = this.appSettings.getThemeName();
        this.applyTheme(this.themeName);
        this.applyLocale(this.appSettings.getLocale());

        // set content view
        this.setContentView(R.layout.activity_modifications);

        // initialize
        ActionBar actionBar = this.getSupportActionBar();
        // The action bar can be null depending on the theme, so it is configured only when
        // present.
        if (actionBar != null)
        {
            // configure
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setLogo(R.mipmap.ic_launcher_actionbar);
            actionBar.setTitle(this.getResources().getString(R.string.title_activity_modifications));
        }

        // get the reference to the RecyclerView
        this.modsList = this.findViewById(R.id.recyclerView);

        // use a linear layout manager
        this.modsList.setLayoutManager(new LinearLayoutManager(this));

        // create a DividerItemDecoration for RecyclerView
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        this.modsList.addItemDecoration(dividerItemDecoration);

        // create an ItemTouchHelper which enables swipes for RecyclerView
        // so that swiping right deletes the entry
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT)
        {
            // Returning false turns off drag-to-reorder; the callback allows only right swipes and
            // no drag directions.
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
            {
                return false;
            }

            // The position is captured when the swipe happens and reused by the undo action, so
            // restoring puts the entry back at the index it came from. Errors are logged instead
            // of thrown so a failed removal does not crash the list.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDirection)
            {
                // detect uncaught errors
                try
                {

                    // get the current list position from the ViewHolder
                    final int listPosition = viewHolder.getAdapterPosition();

                    // remove the ModEntry at this position from the ModAdapter
                    ModEntry currentModEntry = adapter.removeMod(listPosition);

                    // build the message
                    String message = getResources().getString(swipeDirection == ItemTouchHelper.RIGHT ? R.string.mod_snackbar_right_action : R.string.mod_snackbar_left_action);

                    // initialize the Snackbar instance
                    Snackbar snackbar = Snackbar.make(viewHolder.itemView, message, Snackbar.LENGTH_LONG);

                    // set the undo eventhandler
                    snackbar.setAction(android.R.string.cancel, new View.OnClickListener()
                    {
                        // Undo inserts the removed entry back into the adapter while the snackbar
                        // is still showing.
                        @Override
                        public void onClick(View v)
                        {
                            // detect uncaught errors
                            try
                            {
                                // restore the entry
                                adapter.restoreMod(currentModEntry, listPosition);
                            } catch (Exception e) {
                                Log.e("ModActivity", e.toString());
                            }
                        }
                    });

                    // display the snackbar
                    snackbar.show();
                } catch (Exception e) {
                    Log.e("ModActivity", e.toString());
                }
            }

            // The decorator paints the coloured background, delete icon and label on the canvas
            // behind the row. Then super moves the row by dX, which uncovers that background as
            // the finger moves.
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive)
            {
                new RecyclerViewSwipeDecorator.Builder(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                        .addSwipeLeftBackgroundColor(ContextCompat.getColor(ModActivity.this, R.color.swipe_left_background))
                        .addSwipeLeftActionIcon(R.drawable.ic_delete_white_24dp)
                        .addSwipeRightBackgroundColor(ContextCompat.getColor(ModActivity.this, R.color.swipe_right_background))
                        .addSwipeRightActionIcon(R.drawable.ic_delete_white_24dp)
                        .addSwipeRightLabel(ModActivity.this.getResources().getString(R.string.mod_swipe_right_description)).setSwipeRightLabelColor(Color.WHITE)
                        .addSwipeLeftLabel(ModActivity.this.getResources().getString(R.string.mod_swipe_left_description)).setSwipeLeftLabelColor(Color.WHITE)
                        .create().decorate();

                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        // Attaching the helper is what turns the callback above into live swipe handling on the
        // list.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(this.modsList);

        // Runs last because loadAdapter needs modsList, which is set up above.
        this.loadAdapter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // cover the optional menu
        this.getMenuInflater().inflate(R.menu.modifications, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // initialize the AlertDialog builder
        AlertDialog.Builder dialogBuilder;

        // get item identifier
        int id = item.getItemId();

        if (id == R.id.mod_clear_all)
        {
            // create the dialog builder
            dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle(getResources().getString(R.string.mod_clear_all_dialog_title));
            dialogBuilder.setMessage(getResources().getString(R.string.mod_clear_all_dialog_message));
            // Not cancelable, so the dialog closes only through yes or no; the no handler does
            // nothing.
            dialogBuilder.setCancelable(false);
            dialogBuilder.setNegativeButton(getResources().getString(R.string.mod_dialog_no), new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                }
            });
            // Only the yes button calls clearAllMods, which empties the database.
            dialogBuilder.setPositiveButton(getResources().getString(R.string.mod_dialog_yes), new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    clearAllMods(dialog, which);
                }
            });
            dialogBuilder.show();

            return true;
        }
        else if (id == R.id.mod_import)
        {

            // Asks for an existing XML document; the chosen URI comes back in onActivityResult
            // under importRequestCode.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("text/xml");
            startActivityForResult(intent, this.importRequestCode);

            return true;
        }
        else if (id == R.id.mod_export)
        {

            // export
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("_yyMMdd_HHmmss", Locale.getDefault());
            // The suggested name is the resource name plus a suffix of two-digit year, month, day,
            // hour, minute and second, so names sort by time.
            String fileName = getResources().getString(R.string.modifications_file_name) + simpleDateFormat.format(new Date()) + ".xml";
            // The user can still rename the document; only the URI that comes back is used.
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("text/xml");
            intent.putExtra(Intent.EXTRA_TITLE, fileName);
            startActivityForResult(intent, this.exportRequestCode);

            return true;
        }

        // Items not handled here, such as the home button, go to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
