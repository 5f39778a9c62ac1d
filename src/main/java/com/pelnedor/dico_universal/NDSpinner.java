/*
 * A spinner that still calls its item-selected listener when the selection is set to the position
 * that is already selected, a case in which the base spinner sends no callback.
 */
package com.pelnedor.dico_universal;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class NDSpinner extends AppCompatSpinner {

    public NDSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        // Read before super.setSelection, which changes the selected position.
        int oldPosition = getSelectedItemPosition();
        super.setSelection(position);
        boolean isSameSelection = position == oldPosition;
        if (isSameSelection)
        {
            // notify the listener even if the same item is selected again
            try
            {
                // The NullPointerException caught here covers the case where no listener is set.
                this.getOnItemSelectedListener().onItemSelected(this, this.getSelectedView(), position, this.getSelectedItemId());
            } catch (NullPointerException ignored)
            {
            }
        }
    }

    @Override
    public void setSelection(int position, boolean animate) {
        // Same re-notification as the one-argument overload, for the animated variant.
        int oldPosition = getSelectedItemPosition();
        super.setSelection(position, animate);
        boolean isSameSelection = position == oldPosition;
        if (isSameSelection)
        {
            // notify the listener even if the same item is selected again
            try
            {
                this.getOnItemSelectedListener().onItemSelected(this, this.getSelectedView(), position, this.getSelectedItemId());
            } catch (NullPointerException ignored)
            {
            }
        }
    }

}
