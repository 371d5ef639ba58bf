/*
 * Handles the choice made in the dialog that a long press on a gallery row opens, acting on the
 * entry at the owner's stored position in the adapter's paths and names lists. Choice 0 removes
 * that entry from both lists, deletes its file if present and refreshes the list; choice 1 hands
 * the file to an app that accepts an email-type send intent.
 */
package app.gallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.melneBex.R;

import java.io.File;

public class DeleteShareDialogListener implements DialogInterface.OnClickListener {
    public final ItemLongClickListener owner;

    public DeleteShareDialogListener(ItemLongClickListener itemLongClickListener) {
        this.owner = itemLongClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String path;
        // which is the index into the items array built in ItemLongClickListener: 0 is the delete
        // entry, 1 the share entry, and any other value does nothing.
        switch (which) {
            case 0:
                // The path is read before the removals, since removing shifts later entries down
                // one index; paths and names lose the same index so they stay aligned.
                path = owner.adapter.paths.get(owner.position);
                owner.adapter.paths.remove(owner.position);
                owner.adapter.names.remove(owner.position);
                File file = new File(path);
                // The entry leaves both lists even when the file is missing or delete fails; only
                // a successful delete shows the toast, a failure is only printed.
                if (file.exists()) {
                    if (file.delete()) {
                        System.out.println("file Deleted :" + path);
                        Toast.makeText(owner.adapter.context, R.string.deleted, Toast.LENGTH_LONG).show();
                    } else {
                        System.out.println("file not Deleted :" + path);
                    }
                }
                // Makes the list rebuild its rows from the shortened lists, so positions held by
                // older listeners no longer match the rows shown.
                owner.adapter.notifyDataSetChanged();
                break;
            case 1:
                path = owner.adapter.paths.get(owner.position);
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.putExtra("android.intent.extra.SUBJECT", owner.adapter.context.getString(R.string.attach));
                shareIntent.putExtra("android.intent.extra.TEXT", owner.adapter.context.getString(R.string.helllosir));
                Uri FILE_URI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(owner.adapter.context, owner.adapter.context.getApplicationContext().getPackageName() + ".provider", new File(path)) : Uri.parse("file://" + path);
                shareIntent.setType("message/rfc822");
                shareIntent.putExtra("android.intent.extra.STREAM", FILE_URI);
                // Lets the receiving app read the content URI without its own storage permission.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                owner.adapter.context.startActivity(shareIntent);
                break;
        }

    }
}
