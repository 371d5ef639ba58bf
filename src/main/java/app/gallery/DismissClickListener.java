/*
 * Dismisses the AlertDialog given at construction when the view this listener is set on is
 * clicked, and keeps the XlsFileChooser beside it in a field.
 */
package app.gallery;

import android.app.AlertDialog;
import android.view.View;

import com.melneBex.XlsFileChooser;

public class DismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final XlsFileChooser chooser;

    public DismissClickListener(XlsFileChooser xlsFileChooser, AlertDialog dialog) {
        this.chooser = xlsFileChooser;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
