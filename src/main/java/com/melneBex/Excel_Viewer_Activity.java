package com.melneBex;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import b.b.k.h;

import app.gallery.SheetView;

import d.j;
import d.l;

import e.a.b.k.c.p;
import e.a.b.k.c.t;
import e.a.b.k.c.w;
import e.a.b.n.c.i;
import e.a.b.p.b.o;
import e.a.b.p.b.q;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

/**
 * Shows each sheet of the file named by the "xls_file" extra as one tab.
 */
public class Excel_Viewer_Activity extends h {
    public ProgressBar progressBar;
    public TabHost sheetsTabs;
    public TextView loadingView;

    @Override
    public void onBackPressed() {
        // Back always closes this viewer.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xls_viewer);
        try {
            sheetsTabs = findViewById(R.id.sheets);
            loadingView = findViewById(R.id.loading);
            progressBar = findViewById(R.id.progress_bar);

            // Views are looked up first because onPreExecute uses them as soon as execute is
            // called.
            new LoadWorkbookTask().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one tab per sheet. Any exception is only printed, which leaves the tabs added so far.
     */
    public void loadSheets(String fileName) {
        final File tempFile = new File(fileName);
        try {
            l workbook = l.b(new FileInputStream(tempFile));
            sheetsTabs.setup();

            for (final j sheet : workbook.a()) {
                TabHost.TabSpec tabSpec = sheetsTabs.newTabSpec(sheet.a());
                tabSpec.setContent(new TabHost.TabContentFactory() {
                    @Override
                    public View createTabContent(String tag) {
                        final SheetView sheetView = new SheetView(getApplicationContext());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    sheetView.setSheet(sheet);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        return sheetView;
                    }
                });
                // Four spaces on each side pad the tab label.
                tabSpec.setIndicator("    " + sheet.a() + "    ");
                sheetsTabs.addTab(tabSpec);
            }
        } catch (d.q.a.c_2 e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class LoadWorkbookTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... params) {
            String fileName = getIntent().getStringExtra("xls_file");
            Log.e("fileName--: ", fileName);
            // The check is case-sensitive, so a name ending in ".XLS" takes the copying path
            // below.
            if (fileName.endsWith(".xls")) {
                loadSheets(fileName);
            } else {
                Excel_Viewer_Activity excel_viewer_activity = Excel_Viewer_Activity.this;

                final File tempFile = new File(fileName);
                try {
                    // Other files are copied sheet by sheet, row by row and cell by cell into
                    // newHssfWorkbook, then reloaded through loadSheets.
                    q newWorkbook = new q(new FileInputStream(tempFile));
                    w newHssfWorkbook = new w();
                    int numSheets = newWorkbook.n.size();
                    for (int iSheet = 0; iSheet < numSheets; iSheet++) {
                        o sheet = newWorkbook.h(iSheet);
                        t newSheet = newHssfWorkbook.d(sheet.g());
                        for (i row : sheet.m.values()) {
                            p newRow = newSheet.a(row.s());
                            Iterator<e.a.b.n.c.b_2> cellIter = row.o();
                            while (cellIter.hasNext()) {
                                e.a.b.n.c.b_2 cell = cellIter.next();
                                // The new cell is created with the source cell's type, and the
                                // switch copies the value for that type. Type 3 and unlisted types
                                // copy no value.
                                e.a.b.k.c.b_2 newCell = newRow.a(cell.d(), cell.i());
                                int cellType = cell.i();
                                switch (cellType) {
                                    case 0:
                                        newCell.u(cell.e());
                                        break;
                                    case 1:
                                        newCell.v(cell.g());
                                        break;
                                    case 2:
                                        newCell.s(cell.h());
                                        break;
                                    case 3:
                                        break;
                                    case 4:
                                        newCell.w(cell.c());
                                        break;
                                    case 5:
                                        newCell.u(cell.b());
                                        break;
                                }
                                e.a.b.n.c.c_2 cellStyle = newCell.a();
                                // After the value, the source font index is set on the new cell's
                                // style.
                                short fontIndex = cell.a().b();
                                ((e.a.b.k.c.c_2) cellStyle).a.b = fontIndex;

                                newCell.q(cell.f());
                            }
                        }
                    }
                    // createTempFile adds a unique part to the name, so each open writes a new
                    // file in the cache directory.
                    File resultFile = File.createTempFile("myTempXlsFile", ".xls", excel_viewer_activity.getApplicationContext().getCacheDir());
                    BufferedOutputStream fileOut = new BufferedOutputStream(new FileOutputStream(resultFile));
                    newHssfWorkbook.f(fileOut);
                    // Closing flushes the buffer, so the file is complete before loadSheets reads
                    // it back.
                    fileOut.close();
                    excel_viewer_activity.loadSheets(resultFile.getAbsolutePath());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The result is the same on every path, and onPostExecute does not read it.
            return "xls";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs whether or not loading succeeded, since doInBackground catches its exceptions.
            loadingView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            sheetsTabs.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            sheetsTabs.setVisibility(View.GONE);
        }
    }
}
