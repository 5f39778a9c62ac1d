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
            if (f.l0() && f.e2()) {
                // create the warning dialog
                PreferencesWarningDialogFragment d = new PreferencesWarningDialogFragment();
                d.Z1(this.getSupportFragmentManager(), "PreferencesWarningDialogFragment");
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
            this.getSupportFragmentManager().beginTransaction().o(android.R.id.content, new PreferenceFragment(), "PreferenceFragment").g();
        }

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.u(true);
            actionBar.v(true);
            actionBar.w(true);
            actionBar.x(R.mipmap.ic_launcher_actionbar);
            actionBar.z(this.getResources().getString(R.string.app_name_full));
        }
    }
}
