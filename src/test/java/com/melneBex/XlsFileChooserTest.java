/*
 * Exercises XlsFileChooser on Robolectric's external storage, seeded before each test with a.xls
 * at the top, b.xlsx in sub and a notes.txt that must not be listed. Helpers start the chooser
 * with read access granted, build a row's view from the adapter and find its jai view, and
 * long-press a row to reach the dialog's item list. The tests cover listing, a refused permission,
 * opening the viewer by tap, and the delete and share items of the long-press menu.
 */
package com.melneBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class XlsFileChooserTest {

    private File xls;
    private File xlsx;

    @Before
    public void putFilesOnStorage() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        xls = new File(storage, "a.xls");
        xlsx = new File(storage, "sub/b.xlsx");
        xlsx.getParentFile().mkdirs();
        // createNewFile gives false for a file that already exists, so this also fails when
        // storage still holds files from an earlier test.
        assertTrue(xls.createNewFile() && xlsx.createNewFile() && new File(storage, "notes.txt").createNewFile());
    }

    private XlsFileChooser start() {
        // Granting read access before setup lets onCreate list the files at once instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(XlsFileChooser.class).setup().get();
    }

    private static ListView list(XlsFileChooser chooser) {
        return chooser.findViewById(R.id.files);
    }

    private static View row(XlsFileChooser chooser, int position) {
        // getView with a null convertView builds a fresh row on each call, so the view returned is
        // not the one shown inside the ListView; jai is the view the tests click and long-press.
        return list(chooser).getAdapter().getView(position, null, list(chooser)).findViewById(R.id.jai);
    }

    /** Long-presses the row; gives the items of the dialog that shows. */
    private static ListView longPress(XlsFileChooser chooser, int position) {
        row(chooser, position).performLongClick();
        // The latest dialog must be an androidx AlertDialog; any other dialog type fails the cast.
        return ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private static void choose(XlsFileChooser chooser, int position, int item) {
        // With no view, performItemClick passes the item index as both position and id.
        longPress(chooser, position).performItemClick(null, item, item);
        // Idling runs anything the item click posted to the main thread before the test checks the
        // outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheSpreadsheetsOfStorageOnly() {
        XlsFileChooser chooser = start();
        // Two rows: notes.txt is left out, and the file under sub is reached by the recursive
        // search.
        assertEquals(2, list(chooser).getAdapter().getCount());
        // The sorted search puts a.xls before sub/b.xlsx.
        assertEquals("a.xls", StartApp.screenText(row(chooser, 0)).trim());
        assertEquals("b.xlsx", StartApp.screenText(row(chooser, 1)).trim());
    }

    @Test
    public void refusedStorageShowsADialogThatOkCloses() {
        // No permission is granted here, so onCreate asks for it and lists nothing; the refusal is
        // then passed in directly as -1, PERMISSION_DENIED.
        XlsFileChooser chooser = Robolectric.buildActivity(XlsFileChooser.class).setup().get();
        chooser.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        // No child views shows that nothing was listed after the refusal.
        assertEquals(0, list(chooser).getChildCount());
    }

    @Test
    public void tapOpensTheViewerWithThePath() {
        XlsFileChooser chooser = start();
        row(chooser, 1).performClick();
        Intent started = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Excel_Viewer_Activity.class.getName(), started.getComponent().getClassName());
        // The tapped row is index 1, so the extra must carry the full path of sub/b.xlsx.
        assertEquals(xlsx.getAbsolutePath(), started.getStringExtra("xls_file"));
    }

    @Test
    public void longPressOffersDeleteAndShare() {
        XlsFileChooser chooser = start();
        ListView items = longPress(chooser, 0);
        assertEquals(2, items.getAdapter().getCount());
        // Item 0 is delete and item 1 is share, the indexes that choose uses in the next two
        // tests.
        assertEquals(chooser.getString(R.string.deleted), items.getAdapter().getItem(0));
        assertEquals(chooser.getString(R.string.shares), items.getAdapter().getItem(1));
    }

    @Test
    public void deleteRemovesTheFileFromStorageAndList() {
        XlsFileChooser chooser = start();
        choose(chooser, 0, 0);
        assertFalse(xls.exists());
        // After deleting row 0, b.xlsx moves up to position 0 and the count drops to one.
        assertEquals(1, list(chooser).getAdapter().getCount());
        assertEquals("b.xlsx", StartApp.screenText(row(chooser, 0)).trim());
        assertEquals(chooser.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheFilesContentUri() {
        XlsFileChooser chooser = start();
        choose(chooser, 1, 1);
        Intent share = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("message/rfc822", share.getType());
        assertEquals(chooser.getString(R.string.attach), share.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The file is shared as a content uri with this authority rather than as a file path, and
        // the read-uri-permission flag checked below lets the receiving app open it.
        assertEquals("com.melneBex.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/sub/b.xlsx"));
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

}
