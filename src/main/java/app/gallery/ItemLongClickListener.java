package app.gallery;

import android.view.View;

import androidx.appcompat.app.AlertController;

import b.b.k.g;

import com.melneBex.R;

public class ItemLongClickListener implements View.OnLongClickListener {
    public final GalleryAdapter adapter;
    public final int position;


    @Override
    public boolean onLongClick(View view) {
        g.a_2 builder = new g.a_2(adapter.context);
        builder.a.f = adapter.context.getString(R.string.choosre);
        // Item order matters: index 0 deletes and index 1 shares, matching the which values in
        // DeleteShareDialogListener.
        CharSequence[] items = {adapter.context.getString(R.string.deleted), adapter.context.getString(R.string.shares)};
        DeleteShareDialogListener listener = new DeleteShareDialogListener(this);
        // items and their click listener go straight into the dialog parameters
        AlertController.b_2 params = builder.a;
        params.l = items;
        params.n = listener;
        builder.a().show();
        // Returning true consumes the long press, so the ordinary click listener does not also
        // fire.
        return true;
    }

    public ItemLongClickListener(GalleryAdapter galleryAdapter, int position) {
        this.adapter = galleryAdapter;
        this.position = position;
    }
}
