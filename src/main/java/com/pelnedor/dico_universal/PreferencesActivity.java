package com.pelnedor.dico_universal;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.pelnedor.dico_cze_ger.R;

public class PreferencesActivity extends BaseHistoryActivity {
    private String themeName;

    @Override
    public void onBackPressed() {
        // get the reference to the PreferenceFragment
        PreferenceFragment f = (PreferenceFragment) this.getSupportFragmentManager().findFragmentByTag("PreferenceFragment");

        // sanity check
        if (f != null) {
            // sanity check
            if (f.isAdded() && f.isWarningNeeded()) {
                // create the warning dialog
                PreferencesWarningDialogFragment d = new PreferencesWarningDialogFragment();
                d.show(this.getSupportFragmentManager(), "PreferencesWarningDialogFragment");
                return;
            }
        }

        // call the superclass
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppSettings a = AppSettings.getInstance(this.getApplicationContext());
        this.themeName = a.getThemeName();
        // The theme is set before super.onCreate so it is active when the window and views are
        // created.
        this.applyTheme(themeName);
        super.onCreate(savedInstanceState);
        this.applyLocale(a.getLocale());
        // After a recreation the FragmentManager restores the fragment itself. Adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            this.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new PreferenceFragment(), "PreferenceFragment").commit();
        }

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setLogo(R.mipmap.ic_launcher_actionbar);
            actionBar.setTitle(this.getResources().getString(R.string.app_name_full));
        }
    }
}
