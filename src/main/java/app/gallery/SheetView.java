/*
 * Builds a scrollable grid from a jxl Sheet. setSheet may be called again for another sheet: it
 * empties the table, then adds one TableRow per sheet row and one padded TextView per cell, in the
 * sheet's order.
 */
package app.gallery;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import jxl.Cell;
import jxl.Sheet;

/**
 * Shows one sheet's cells as a grid, a table row for each row of the sheet, scrolling both ways.
 */
public class SheetView extends ScrollView {

    private final TableLayout table;

    public SheetView(Context context) {
        super(context);
        table = new TableLayout(context);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        horizontal.addView(table);
        // ScrollView accepts a single direct child, so the table goes inside the horizontal
        // scroller and only that scroller is added here.
        addView(horizontal);
    }

    public void setSheet(Sheet sheet) {
        table.removeAllViews();
        for (int r = 0; r < sheet.getRows(); r++) {
            TableRow row = new TableRow(getContext());
            for (Cell cell : sheet.getRow(r)) {
                TextView text = new TextView(getContext());
                text.setPadding(8, 4, 8, 4);
                text.setText(cell.getContents());
                row.addView(text);
            }
            table.addView(row);
        }
    }

}
