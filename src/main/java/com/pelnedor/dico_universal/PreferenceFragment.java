package com.pelnedor.dico_universal;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.pelnedor.dico_cze_ger.R;

public class PreferenceFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private boolean warningNeeded;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        // load the settings
        this.setPreferencesFromResource(R.xml.preferences, rootKey);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // listen for changes while shown
        this.getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause()
    {
        // stop listening
        this.getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    /**
     * The theme and the language apply only to screens created after the change.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // note a change that needs the warning
        if ("theme".equals(key) || "language".equals(key))
        {
            this.warningNeeded = true;
        }
    }

    /**
     * True once the theme or the language has changed while this fragment was shown.
     */
    public boolean isWarningNeeded()
    {
        return this.warningNeeded;
    }
}
