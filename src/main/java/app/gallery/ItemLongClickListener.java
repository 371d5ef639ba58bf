/*
 * On a long press, shows a dialog listing delete then share, whose choice goes to a
 * DeleteShareDialogListener that reads this listener's adapter and position. Returning true
 * consumes the long press so no tap follows.
 */
package app.gallery;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.melneBex.R;

public class ItemLongClickListener implements View.OnLongClickListener {
    public final GalleryAdapter adapter;
    public final int position;


    @Override
    public boolean onLongClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle(adapter.context.getString(R.string.choosre));
        // This order fixes the indices 0 and 1 that DeleteShareDialogListener switches on.
        CharSequence[] items = {adapter.context.getString(R.string.deleted), adapter.context.getString(R.string.shares)};
        DeleteShareDialogListener listener = new DeleteShareDialogListener(this);
        // items and their click listener go to the builder together
        builder.setItems(items, listener);
        builder.create().show();
        return true;
    }

    public ItemLongClickListener(GalleryAdapter galleryAdapter, int position) {
        this.adapter = galleryAdapter;
        this.position = position;
    }
}
