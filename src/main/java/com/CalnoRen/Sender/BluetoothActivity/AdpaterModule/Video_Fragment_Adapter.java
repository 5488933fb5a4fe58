/*
 * Shows a searchable list of video files with a checkbox per row and reports which ones are
 * checked. videoname and videopath are parallel lists, and the constructor fills selectedItems and
 * colors once per index, with every box starting at selectall. getFilter narrows the rows by
 * storing the matching indices in shown. onBindViewHolder maps each visible row back through
 * shown, so the size, thumbnail, colour and check all come from the same index. getVideo and
 * getVideoList read selectedItems back for the caller.
 */
package com.CalnoRen.Sender.BluetoothActivity.AdpaterModule;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.CalnoRen.Sender.BluetoothActivity.Fragment_Module.Video_Fragment;
import com.CalnoRen.Sender.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Filterable video list with a checkbox per row. Checked state lives in selectedItems, keyed by
 * the video's position in videoname rather than by name.
 */
public class Video_Fragment_Adapter extends RecyclerView.Adapter<Video_Fragment_Adapter.MyViewHolder> implements Filterable {
    ArrayList<String> videoname;
    ArrayList<String> videopath;
    Video_Fragment fragment;
    /**
     * Initial checked state given to every row at construction.
     */
    boolean selectall;
    /**
     * Starts empty, then the constructor makes it the same list object as videoname. getVideo uses
     * its size as the loop bound.
     */
    ArrayList<String> mFilteredList = new ArrayList<>();
    HashMap<Integer, Boolean> selectedItems = new HashMap<>();
    int[] colorCodes = new int[]{R.color.a1, R.color.a2, R.color.a3, R.color.a4, R.color.a5};
    ArrayList<Integer> colors = new ArrayList<>();
    private Context mContext;


    public Video_Fragment_Adapter(Context mContext, ArrayList<String> videoname, ArrayList<String> videopath, Video_Fragment fragment, boolean selectall) {
        this.mContext = mContext;
        this.videoname = videoname;
        this.videopath = videopath;
        this.fragment = fragment;
        this.mFilteredList = videoname;
        Random random = new Random();

        this.selectall = selectall;
        for (int i = 0; i < videoname.size(); i++) {
            selectedItems.put(i, selectall);
            int nextInt = random.nextInt(colorCodes.length);
            colors.add(colorCodes[nextInt]);

        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The result holds the positions in videoname of the matching rows, so that a shown
                // row keeps the path, size, colour and check of its own file.
                String charString = charSequence.toString().toLowerCase();
                ArrayList<Integer> filteredList = new ArrayList<>();
                // An empty query is contained in every name, so it yields every index from 0 to
                // n-1 and the full list shows again.
                for (int k = 0; k < videoname.size(); k++) {
                    if (videoname.get(k).toLowerCase().contains(charString)) {
                        filteredList.add(k);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter calls publishResults on the UI thread, so shown is swapped and the list
                // is redrawn there. The cast matches the ArrayList<Integer> built in
                // performFiltering.
                shown = (ArrayList<Integer>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Positions in videoname of the rows shown; null until a filter runs, when every row shows.
     */
    ArrayList<Integer> shown;

    @NonNull
    @Override
    public Video_Fragment_Adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_adpater, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final Video_Fragment_Adapter.MyViewHolder holder, final int row) {
        // Example: with shown = [2, 5], visible row 1 binds videoname index 5.
        final int position = shown == null ? row : shown.get(row);
        Log.e("SHA","SHA");
        double length = new File(videopath.get(position)).length();
        double v = length / (1024 * 1024);

        holder.title.setText(videoname.get(position));
        holder.count.setText("Size :" + new DecimalFormat("##.##").format(v) + "Mb");
        Glide.with(mContext)
                .load(videopath.get(position))
                .into(holder.thumbnail);
        holder.colorrid.setBackgroundColor(mContext.getResources().getColor(colors.get(position)));

        // The constructor gives an entry to every index below the list's size at that time, so a
        // key is missing only for names added later. In that case the box is left as inflated.
        if (selectedItems.get(position) != null) {

            holder.check.setChecked(selectedItems.get(position));

        }
        // The listener is attached after setChecked, so restoring the stored state does not write
        // back into selectedItems. From then on, each toggle records the box under the underlying
        // index, not under the visible row.
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                selectedItems.put(position, isChecked);

            }
        });
    }

    @Override
    public int getItemCount() {
        return shown == null ? videoname.size() : shown.size();
    }

    /**
     * Scans indices 0 to mFilteredList.size()-1 and returns the last one whose box is checked, or
     * 0 when none is checked, so 0 is also the result when only index 0 is checked. The identity
     * test against Boolean.TRUE works because autoboxing a boolean yields Boolean.TRUE or
     * Boolean.FALSE.
     */
    public int getVideo() {
        int i2 = 0;
        for (int i = 0; i < mFilteredList.size(); i++) {
            if (selectedItems.get(i) == Boolean.TRUE) {
                i2 = i;

            }

        }
        return i2;

    }

    /**
     * Returns every checked index in ascending order, whatever filter is active. With boxes 1 and
     * 4 checked, it gives [1, 4].
     */
    public ArrayList<Integer> getVideoList() {
        ArrayList<Integer> integers = new ArrayList<>();
        for (int i = 0; i < videoname.size(); i++) {
            if (selectedItems.get(i) == Boolean.TRUE) {
                integers.add(i);

            }

        }
        return integers;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        TextView colorrid;
        public CheckBox check;

        public TextView count;


        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            setIsRecyclable(false);
            title = view.findViewById(R.id.title);
            count = view.findViewById(R.id.count);
            thumbnail = view.findViewById(R.id.thumbnail);
            check = view.findViewById(R.id.check);
            colorrid = itemView.findViewById(R.id.colorrid);

        }
    }
}
