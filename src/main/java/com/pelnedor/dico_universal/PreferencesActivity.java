/*
 * Hosts the preference screen as a fragment under a fixed tag. On back it asks that fragment
 * whether a warning is needed, and if so shows a warning dialog instead of leaving.
 */
package com.pelnedor.dico_universal;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.pelnedor.dico_cze_ger.R;

public class PreferencesActivity extends BaseHistoryActivity {
    private String themeName;

    /**
     * The fragment is found by the tag given in onCreate; when the warning dialog is shown, return
     * skips super.onBackPressed, so the activity stays open.
     */
    @Override
    public void onBackPressed() {
        // get the reference to the PreferenceFragment
        PreferenceFragment preferenceFragment = (PreferenceFragment) this.getSupportFragmentManager().findFragmentByTag("PreferenceFragment");

        // sanity check
        if (preferenceFragment != null) {
            // sanity check
            if (preferenceFragment.isAdded() && preferenceFragment.isWarningNeeded()) {
                // create the warning dialog
                PreferencesWarningDialogFragment warningDialog = new PreferencesWarningDialogFragment();
                warningDialog.show(this.getSupportFragmentManager(), "PreferencesWarningDialogFragment");
                return;
            }
        }

        // call the superclass
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppSettings appSettings = AppSettings.getInstance(this.getApplicationContext());
        this.themeName = appSettings.getThemeName();
        // The theme is applied before super.onCreate so it is in place when the activity's window
        // is set up; the locale is applied afterwards.
        this.applyTheme(themeName);
        super.onCreate(savedInstanceState);
        this.applyLocale(appSettings.getLocale());
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            this.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new PreferenceFragment(), "PreferenceFragment").commit();
        }

        ActionBar actionBar = this.getSupportActionBar();
        // The action bar can be null depending on the theme.
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setLogo(R.mipmap.ic_launcher_actionbar);
            actionBar.setTitle(this.getResources().getString(R.string.app_name_full));
        }
    }
}
