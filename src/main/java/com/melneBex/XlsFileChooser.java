/*
 * Finds spreadsheet files under external storage and shows them in the files ListView through a
 * GalleryAdapter. onCreate lists at once when read access is already granted; otherwise it asks
 * for read and write access with request code 1, and onRequestPermissionsResult lists once the
 * first result is granted. A refusal shows the dialog_access layout in an AlertDialog whose ok
 * button is wired to a DismissClickListener.
 */
package com.melneBex;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.gallery.DismissClickListener;
import app.gallery.GalleryAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists every .xls and .xlsx file on the device's storage; a tap opens it in the viewer.
 */
public class XlsFileChooser extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xls_chooser);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            listFiles();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is checked, which is READ_EXTERNAL_STORAGE as requested in
        // onCreate; an empty result array counts as refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listFiles();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            View view = getLayoutInflater().inflate(R.layout.dialog_access, null);
            view.findViewById(R.id.ok).setOnClickListener(new DismissClickListener(this, dialog));
            dialog.setView(view);
            dialog.show();
        }
    }

    public void listFiles() {
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // paths and names are filled in step, so entry i of one belongs with entry i of the other.
        findSpreadsheets(Environment.getExternalStorageDirectory(), paths, names);
        ListView list = findViewById(R.id.files);
        list.setAdapter(new GalleryAdapter(this, paths, names));
    }

    private void findSpreadsheets(File folder, ArrayList<String> paths, ArrayList<String> names) {
        File[] files = folder.listFiles();
        // listFiles gives null for a folder it cannot read, so such folders are skipped.
        if (files == null) {
            return;
        }
        // Sorting by path makes the order stable: a.xls comes before sub/b.xlsx, and a subfolder's
        // files appear where its name sorts.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                findSpreadsheets(file, paths, names);
            } else if (file.getName().endsWith(".xls") || file.getName().endsWith(".xlsx")) {
                paths.add(file.getAbsolutePath());
                names.add(file.getName());
            }
        }
    }

}
