/*
 * Supplies list rows for files held in two parallel lists, paths and names, which must match in
 * order because a row's title comes from names and its actions from paths at the same position. A
 * tap opens Excel_Viewer_Activity with the row's path; a long press goes through
 * ItemLongClickListener, whose dialog edits these same lists, which the adapter keeps as given
 * rather than copying.
 */
package app.gallery;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melneBex.Excel_Viewer_Activity;
import com.melneBex.R;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public ArrayList<String> paths;
    public ArrayList<String> names;

    public GalleryAdapter(Context context, ArrayList<String> final_array_path, ArrayList<String> name) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.paths = final_array_path;
        this.names = name;
    }

    @Override
    public int getCount() {
        // The row count comes from paths alone, so names must hold at least as many entries or
        // getView fails on names.get.
        return paths.size();

    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the path or name.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A fresh row is inflated and its views looked up once, then the holder rides on the view
        // as its tag; a recycled row just reads the tag back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.galleryitem, null);
            holder.thumbnail = convertView.findViewById(R.id.imag_v_pdf);
            holder.thumbnail.setBackgroundResource(R.drawable.small_icon);
            holder.title = convertView.findViewById(R.id.nameofpdf_pdf);
            holder.container = convertView.findViewById(R.id.jai);
            holder.emptyLabel = convertView.findViewById(R.id.text_view_visible);
            holder.card = convertView.findViewById(R.id.cardview_main_bg);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText("" + names.get(position));

        if (paths.isEmpty()) {
            holder.emptyLabel.setVisibility(View.VISIBLE);
            holder.card.setVisibility(View.GONE);
            Log.e("No Path in List", "NO DATA");
        } else {
            holder.emptyLabel.setVisibility(View.GONE);
            holder.card.setVisibility(View.VISIBLE);
            Log.e("Path in List", "DATA");
        }

        // The path is read from paths when the tap happens, using the position captured at bind
        // time.
        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Excel_Viewer_Activity.class);
                intent.putExtra("xls_file", paths.get(position));
                Log.e("XL path-", paths.get(position));

                context.startActivity(intent);

            }
        });

        // A new long-click listener is set on every bind, replacing the one left from the view's
        // earlier position.
        holder.container.setOnLongClickListener(new ItemLongClickListener(GalleryAdapter.this, position));

        return convertView;
    }

    /**
     * Caches the row's looked-up views so a recycled row skips findViewById.
     */
    public class ViewHolder {
        public ConstraintLayout container;
        public ImageView thumbnail;
        public TextView title, emptyLabel;
        public CardView card;
    }

}
