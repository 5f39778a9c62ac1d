package com.pelnedor.dico_universal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Reads the settings that PreferenceFragment writes, under the keys and defaults of
 * res/xml/preferences.xml.
 */
public class AppSettings
{
    private static AppSettings instance;
    private final SharedPreferences preferences;

    private AppSettings(SharedPreferences preferences)
    {
        this.preferences = preferences;
    }

    public static synchronized AppSettings getInstance(Context context)
    {
        // one instance over the default SharedPreferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (AppSettings.instance == null || AppSettings.instance.preferences != preferences)
        {
            AppSettings.instance = new AppSettings(preferences);
        }
        return AppSettings.instance;
    }

    /**
     * "light" or "dark".
     */
    public String getThemeName()
    {
        return this.preferences.getString("theme", "light");
    }

    /**
     * A language code, or empty for the device's language.
     */
    public String getLocale()
    {
        return this.preferences.getString("language", "");
    }

    /**
     * "word_translation" or "word".
     */
    public String getModListMode()
    {
        return this.preferences.getString("mod_list_mode", "word_translation");
    }
}
