package com.pelnedor.dico_universal;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelnedor.dico_cze_ger.R;

/**
 * Tells that a new theme or language shows once the app is started again; its button closes the
 * settings screen.
 */
public class PreferencesWarningDialogFragment extends DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // build the dialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.requireActivity());
        dialogBuilder.setMessage(R.string.preferences_warning_message);
        dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                requireActivity().finish();
            }
        });
        return dialogBuilder.create();
    }
}
