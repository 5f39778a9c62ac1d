/*
 * Checks that NDSpinner reports a selection to its listener even when the position set is the one
 * already selected, and that selecting with no listener set raises no error.
 */
package com.pelnedor.dico_universal;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.pelnedor.dico_cze_ger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NDSpinnerTest
{
    @Test
    public void reselectingCallsTheListenerAgain()
    {
        // The spinner is built on the application context rather than an activity, so that context
        // gets the app theme first.
        RuntimeEnvironment.getApplication().setTheme(R.style.AppTheme);
        NDSpinner spinner = new NDSpinner(RuntimeEnvironment.getApplication(), null);
        spinner.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_spinner_item, new String[]{"a", "b", "c"}));

        // no listener is no error
        spinner.setSelection(1, false);
        spinner.setSelection(1);

        // the same position set again reaches the listener (the one-argument form is left out:
        // Robolectric's shadow of it calls the listener on every call)
        ArrayList<Integer> positions = new ArrayList<>();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                positions.add(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
        // Position 1 is already selected by the calls above, where a standard Spinner would not
        // report it again; the listener records it exactly once.
        spinner.setSelection(1, false);
        assertEquals(Arrays.asList(1), positions);
    }
}
