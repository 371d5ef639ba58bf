/*
 * Shows a spreadsheet, whose path arrives as the "xls_file" intent extra, as one tab per sheet.
 * LoadWorkbookTask hides the tabs behind a progress bar, then on a worker thread either reads an
 * .xls file directly with loadSheets or first copies another file, read with Apache POI's XSSF
 * classes, into a temporary HSSF .xls file and reads that. loadSheets parses with the jxl Workbook
 * and posts every TabHost change to the UI thread; onPostExecute then reveals the tabs. Each
 * sheet's SheetView is built by a factory when TabHost asks for that tab's content.
 */
package com.melneBex;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.gallery.SheetView;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFComment;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Excel_Viewer_Activity extends AppCompatActivity {
    public ProgressBar progressBar;
    public TabHost sheetsTabs;
    public TextView loadingView;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xls_viewer);
        // The views must be found before execute, because execute runs onPreExecute at once on
        // this thread and it touches all three.
        try {
            sheetsTabs = findViewById(R.id.sheets);
            loadingView = findViewById(R.id.loading);
            progressBar = findViewById(R.id.progress_bar);

            // No parameters are passed; doInBackground reads the file name from the intent.
            new LoadWorkbookTask().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the file here and adds one tab per sheet on the UI thread. Any exception is only
     * printed, which leaves the tabs added so far.
     */
    public void loadSheets(String fileName) {
        final File tempFile = new File(fileName);
        try {
            // Parses the whole file on the calling thread, which is the task's worker thread; a
            // file that is not in the older .xls format throws BiffException, caught below.
            Workbook workbook = Workbook.getWorkbook(tempFile);
            // Posts run in order on the UI thread, so this setup runs before any addTab posted in
            // the loop.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sheetsTabs.setup();
                }
            });

            for (final Sheet sheet : workbook.getSheets()) {
                final TabHost.TabSpec tabSpec = sheetsTabs.newTabSpec(sheet.getName());
                // Runs when TabHost needs this tab's content: it returns an empty SheetView at
                // once and fills it through a further post, where an error from setSheet is only
                // printed.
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
                // The four spaces on each side widen the tab label.
                tabSpec.setIndicator("    " + sheet.getName() + "    ");
                // One post per sheet keeps the tabs in the workbook's sheet order.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sheetsTabs.addTab(tabSpec);
                    }
                });
            }
        } catch (BiffException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, doInBackground on a worker; the result
     * is always "xls" and onPostExecute does not use it.
     */
    public class LoadWorkbookTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... params) {
            String fileName = getIntent().getStringExtra("xls_file");
            Log.e("fileName--: ", fileName);
            // Only a name ending exactly in lower-case ".xls" is read directly; any other name,
            // ".xlsx" or ".XLS" included, goes through the copy below.
            if (fileName.endsWith(".xls")) {
                loadSheets(fileName);
            } else {
                final File tempFile = new File(fileName);
                try {
                    XSSFWorkbook workbook = new XSSFWorkbook(new FileInputStream(tempFile));
                    HSSFWorkbook newHssfWorkbook = new HSSFWorkbook();
                    // Maps a data format index to one shared style, so cells with equal formats
                    // reuse a style instead of making one per cell; an .xls workbook holds only a
                    // limited number of styles.
                    Map<Short, HSSFCellStyle> cellStyles = new HashMap<>();
                    int numSheets = workbook.getNumberOfSheets();
                    for (int iSheet = 0; iSheet < numSheets; iSheet++) {
                        XSSFSheet sheet = workbook.getSheetAt(iSheet);
                        HSSFSheet newSheet = newHssfWorkbook.createSheet(sheet.getSheetName());
                        for (Row row : sheet) {
                            // Row and column indexes are kept, so gaps between rows and cells stay
                            // as in the source.
                            HSSFRow newRow = newSheet.createRow(row.getRowNum());
                            Iterator<Cell> cellIter = row.cellIterator();
                            while (cellIter.hasNext()) {
                                Cell cell = cellIter.next();
                                HSSFCell newCell = newRow.createCell(cell.getColumnIndex(), cell.getCellType());
                                // The new cell gets the source's type code, and the cases copy
                                // what that code holds: 0 numeric, 1 string, 2 formula text, 3
                                // blank with nothing to copy, 4 boolean, 5 error code.
                                switch (cell.getCellType()) {
                                    case 0:
                                        newCell.setCellValue(cell.getNumericCellValue());
                                        break;
                                    case 1:
                                        newCell.setCellValue(cell.getStringCellValue());
                                        break;
                                    case 2:
                                        newCell.setCellFormula(cell.getCellFormula());
                                        break;
                                    case 3:
                                        break;
                                    case 4:
                                        newCell.setCellValue(cell.getBooleanCellValue());
                                        break;
                                    case 5:
                                        newCell.setCellErrorValue(cell.getErrorCellValue());
                                        break;
                                }
                                // After the value, the new cell gets the style that cellStyles
                                // holds for the source data format, found by its text in the new
                                // workbook.
                                short dataFormat = newHssfWorkbook.createDataFormat().getFormat(cell.getCellStyle().getDataFormatString());
                                // Example: two cells formatted "0.00" look up the same index, so
                                // the second finds the style the first created; only the data
                                // format carries over, not fonts, fills or borders.
                                HSSFCellStyle cellStyle = cellStyles.get(dataFormat);
                                if (cellStyle == null) {
                                    cellStyle = newHssfWorkbook.createCellStyle();
                                    cellStyle.setDataFormat(dataFormat);
                                    cellStyles.put(dataFormat, cellStyle);
                                }
                                newCell.setCellStyle(cellStyle);

                                // A comment is copied as a new comment of the new sheet.
                                Comment comment = cell.getCellComment();
                                if (comment != null) {
                                    // Only the comment's plain text and author are copied; the new
                                    // comment gets a default anchor.
                                    HSSFComment newComment = newSheet.createDrawingPatriarch().createCellComment(new HSSFClientAnchor());
                                    newComment.setString(new HSSFRichTextString(comment.getString().getString()));
                                    newComment.setAuthor(comment.getAuthor());
                                    newCell.setCellComment(newComment);
                                }
                            }
                        }
                    }
                    // createTempFile adds a unique part to the name; loadSheets reads the file
                    // whole, so it is deleted afterwards.
                    File resultFile = File.createTempFile("myTempXlsFile", ".xls", getApplicationContext().getCacheDir());
                    // The stream is closed before loadSheets so every buffered byte is on disk
                    // when jxl reads the file.
                    BufferedOutputStream fileOut = new BufferedOutputStream(new FileOutputStream(resultFile));
                    newHssfWorkbook.write(fileOut);
                    fileOut.close();
                    loadSheets(resultFile.getAbsolutePath());
                    resultFile.delete();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return "xls";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs after either path, even when loading failed, so the tab area shows whatever
            // tabs were added, possibly none.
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
