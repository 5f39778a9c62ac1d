package com.pelnedor.dico_universal;

import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnedor.dico_cze_ger.R;

import java.util.Locale;

public class BaseHistoryActivity extends AppCompatActivity
{
    /**
     * Must run before the views are created. Any name but "dark" gives the light theme.
     */
    public void applyTheme(String themeName)
    {
        // set the theme by its name
        this.setTheme("dark".equals(themeName) ? R.style.AppThemeDark : R.style.AppTheme);
    }

    /**
     * An empty language leaves the device's language in place.
     */
    public void applyLocale(String language)
    {
        // sanity check
        if (TextUtils.isEmpty(language))
        {
            return;
        }

        // set the language on this activity's resources
        Configuration configuration = this.getResources().getConfiguration();
        configuration.setLocale(new Locale(language));
        this.getResources().updateConfiguration(configuration, this.getResources().getDisplayMetrics());
    }
}
