/*
 * Dialog button listener that does nothing, so the button only closes the dialog.
 */
package com.velmerix.weatherin;

import android.content.DialogInterface;

public class EmptyOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface v, int buttonId) {
    }
}
