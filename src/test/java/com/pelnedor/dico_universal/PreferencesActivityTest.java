/*
 * Runs PreferencesActivity under Robolectric: Back after a theme change shows
 * PreferencesWarningDialogFragment and waits for its OK button to finish the screen, while a
 * change to another setting lets Back close at once.
 */
package com.pelnedor.dico_universal;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest
{
    @Test
    public void themeChangeWarnsBeforeClosing()
    {
        PreferencesActivity activity = Robolectric.setupActivity(PreferencesActivity.class);
        // Finding the theme preference shows that the fragment loaded preferences.xml.
        PreferenceFragment fragment = (PreferenceFragment) activity.getSupportFragmentManager().findFragmentByTag("PreferenceFragment");
        assertNotNull(fragment.findPreference("theme"));

        // a theme change while shown
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("theme", "dark").commit();
        activity.onBackPressed();
        shadowOf(activity.getMainLooper()).idle();
        // Back shows the dialog instead of finishing.
        assertFalse(activity.isFinishing());

        // the dialog's button closes the screen
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PreferencesWarningDialogFragment");
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutChangeCloses()
    {
        PreferencesActivity activity = Robolectric.setupActivity(PreferencesActivity.class);
        // mod_list_mode is neither theme nor language, so the fragment's flag stays false and no
        // dialog is added.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("mod_list_mode", "word").commit();
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PreferencesWarningDialogFragment"));
    }
}
