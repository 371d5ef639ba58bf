/*
 * Opens Excel_Viewer_Activity on real .xls and .xlsx files written with jxl and Apache POI, then
 * checks the label and contents of each sheet's tab. AsyncTask work runs inline on the calling
 * thread during each test, with the executor reset afterwards, and open idles the main looper, so
 * loading is done before any assertion. Tab contents are read as screen text, one line per visible
 * TextView.
 */
package com.melneBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;

import org.apache.poi.ss.usermodel.FormulaError;
import org.apache.poi.xssf.usermodel.XSSFComment;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executor;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableWorkbook;

@RunWith(RobolectricTestRunner.class)
public class Excel_Viewer_ActivityTest {

    @Before
    public void runTasksInline() {
        // An executor that runs each task on the caller makes AsyncTask background work finish
        // inside the call that starts it.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                task.run();
            }
        });
    }

    @After
    public void resetTasks() {
        // Resets the overridden executor so the next test does not inherit it.
        ShadowPausedAsyncTask.reset();
    }

    private static Excel_Viewer_Activity open(File file) {
        // The viewer reads the file's absolute path from the xls_file extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Excel_Viewer_Activity.class).putExtra("xls_file", file.getAbsolutePath());
        Excel_Viewer_Activity viewer = Robolectric.buildActivity(Excel_Viewer_Activity.class, intent).setup().get();
        // Idling runs the callbacks posted to the main thread, so the loaded sheets are applied
        // before the viewer is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    /** The text that the named sheet's tab shows. */
    private static String tabText(Excel_Viewer_Activity viewer, String sheet) {
        TabHost.TabSpec spec = shadowOf(viewer.sheetsTabs).getSpecByTag(sheet);
        // A tab's label is the sheet name with four spaces on each side; any other label fails
        // here before the content is read.
        assertEquals("    " + sheet + "    ", shadowOf(spec).getIndicatorLabel());
        return StartApp.screenText(shadowOf(spec).getContentView());
    }

    @Test
    public void xlsShowsOneTabPerSheetWithItsCells() throws Exception {
        File file = File.createTempFile("two", ".xls");
        WritableWorkbook workbook = Workbook.createWorkbook(file);
        // jxl's Label takes column then row, so b1 sits at column 1 row 0 and a2 at column 0 row
        // 1.
        workbook.createSheet("First", 0).addCell(new Label(1, 0, "b1"));
        workbook.getSheet(0).addCell(new Label(0, 1, "a2"));
        workbook.createSheet("Second", 1).addCell(new Label(0, 0, "only"));
        workbook.write();
        workbook.close();

        Excel_Viewer_Activity viewer = open(file);
        // Row 0 gives an empty line for the blank A1 and then b1, and row 1 gives a2 alone, so a
        // gap inside a row shows as an empty cell.
        assertEquals("\nb1\na2\n", tabText(viewer, "First"));
        assertEquals("only\n", tabText(viewer, "Second"));
        assertEquals(View.GONE, viewer.loadingView.getVisibility());
        assertEquals(View.GONE, viewer.progressBar.getVisibility());
        assertEquals(View.VISIBLE, viewer.sheetsTabs.getVisibility());

        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void xlsxIsCopiedCellByCellAndShown() throws Exception {
        File file = File.createTempFile("book", ".xlsx");
        XSSFWorkbook workbook = new XSSFWorkbook();
        XSSFRow row = workbook.createSheet("Data").createRow(0);
        row.createCell(0).setCellValue(2.5);
        row.getCell(0).setCellStyle(workbook.createCellStyle());
        // The 0.000 format makes 2.5 show as 2.500, which checks that number formats carry into
        // the view.
        row.getCell(0).getCellStyle().setDataFormat(workbook.createDataFormat().getFormat("0.000"));
        row.createCell(1).setCellValue("text");
        XSSFComment comment = workbook.getSheet("Data").createDrawingPatriarch().createCellComment(workbook.getCreationHelper().createClientAnchor());
        comment.setString("a note");
        row.getCell(1).setCellComment(comment);
        row.createCell(2).setCellFormula("A1*2");
        row.createCell(3).setCellValue(true);
        row.createCell(4);
        // The expected text shows this error cell as ERROR followed by its code, 7.
        row.createCell(5).setCellErrorValue(FormulaError.DIV0.getCode());
        workbook.createSheet("Empty");
        try (FileOutputStream out = new FileOutputStream(file)) {
            workbook.write(out);
        }

        Excel_Viewer_Activity viewer = open(file);
        // One line per cell in column order: the formatted number, the string (its comment adds no
        // text), the formula as 0, the boolean, an empty line for the blank cell, then the error.
        assertEquals("2.500\ntext\n0\ntrue\n\nERROR 7\n", tabText(viewer, "Data"));
        // A sheet with no rows gives an empty tab.
        assertEquals("", tabText(viewer, "Empty"));
        // The formula has no result in the copy, which is deleted once read.
        assertEquals(0, viewer.getCacheDir().listFiles().length);
    }

    @Test
    public void aFileThatIsNoSpreadsheetLeavesNoTabs() throws Exception {
        File file = File.createTempFile("notes", ".txt");
        Excel_Viewer_Activity viewer = open(file);
        // A non-spreadsheet yields no sheets, so no tab is current (-1), and the loading view is
        // still hidden.
        assertEquals(-1, viewer.sheetsTabs.getCurrentTab());
        assertEquals(View.GONE, viewer.loadingView.getVisibility());
    }

}
