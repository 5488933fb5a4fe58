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

import com.CalnoRen.Sender.BluetoothActivity.Fragment_Module.Picture_Fargment;
import com.CalnoRen.Sender.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Lists images by name, each with a checkbox, and filters by name. Paths, sizes, colours and
 * checked state are kept per image, under its position in imagename.
 */
public class Image_Fragment_Adpater extends RecyclerView.Adapter<Image_Fragment_Adpater.MyViewHolder> implements Filterable {
    ArrayList<String> mFilteredList;

    HashMap<Integer, Boolean> selectedItems = new HashMap<>();
    boolean checkall;
    int colorCodes[] = {R.color.a1, R.color.a2, R.color.a3, R.color.a4, R.color.a5};
    ArrayList<Integer> colors = new ArrayList<>();
    private Context mContext;
    ArrayList<String> imagesPath;
    ArrayList<String> sizeimage;
    ArrayList<String> imagename;
    Picture_Fargment fragment;

    /**
     * Paths, names and size strings are read by the same position. mFilteredList starts as the
     * names list itself, not the paths.
     */
    public Image_Fragment_Adpater(Context context, ArrayList<String> paths, ArrayList<String> names, ArrayList<String> sizes, Picture_Fargment fragment, boolean checkall) {
        mContext = context;
        imagesPath = paths;
        sizeimage = sizes;
        imagename = names;
        this.fragment = fragment;
        Random rand = new Random();
        this.checkall = checkall;
        mFilteredList = names;
        // One selection entry and one colour per path, keyed 0 to paths.size() - 1, all starting as
        // checkall.
        for (int k = 0; k < paths.size(); k++) {
            selectedItems.put(k, checkall);
            int index = rand.nextInt(colorCodes.length);
            colors.add(colorCodes[index]);
        }
    }

    @Override
    public Filter getFilter() {
        // Filters imagename with a case-insensitive substring test, so "beach" keeps
        // "Beach_01.jpg". An empty query shows every row again.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The result holds the positions in imagename of the matching rows, so that a shown
                // row keeps the path, size, colour and check of its own file.
                String charString = charSequence.toString().toLowerCase();
                ArrayList<Integer> filteredList = new ArrayList<>();
                for (int k = 0; k < imagename.size(); k++) {
                    if (imagename.get(k).toLowerCase().contains(charString)) {
                        filteredList.add(k);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                shown = (ArrayList<Integer>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Positions in imagename of the rows shown; null until a filter runs, when every row shows.
     */
    ArrayList<Integer> shown;

    @NonNull
    @Override
    public Image_Fragment_Adpater.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_adpater, parent, false);

        return new Image_Fragment_Adpater.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final Image_Fragment_Adpater.MyViewHolder holder, final int row) {
        final int position = shown == null ? row : shown.get(row);
        Log.e("SHA", "SHA");
        // The title, imagesPath, sizeimage, colors and selectedItems are read at the file's
        // position.
        holder.title.setText(imagename.get(position));
        holder.count.setText("Size :" + sizeimage.get(position));
        holder.colorrid.setBackgroundColor(mContext.getResources().getColor(colors.get(position)));
        Glide.with(mContext).load(imagesPath.get(position)).into(holder.thumbnail);
        // The state is restored before the listener is attached, so this setChecked does not write
        // back into selectedItems.
        if (selectedItems.get(position) != null) {
            holder.check.setChecked(selectedItems.get(position));
        }

        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Stores the toggle under the position captured at bind time.
                selectedItems.put(position, b);
            }
        });

    }

    @Override
    public int getItemCount() {
        return shown == null ? imagename.size() : shown.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView thumbnail;
        public CheckBox check;
        TextView colorrid;


        public MyViewHolder(View view) {
            super(view);
            // Holders are never recycled, so a row's listener and checked state never move to
            // another row.
            setIsRecyclable(false);
            title = view.findViewById(R.id.title);
            count = view.findViewById(R.id.count);
            thumbnail = view.findViewById(R.id.thumbnail);
            check = view.findViewById(R.id.check);
            colorrid = itemView.findViewById(R.id.colorrid);

        }
    }

    /**
     * Returns checked positions in imagename in ascending order, filtered out or not. Autoboxed
     * values are the shared Boolean.TRUE, so identity works.
     */
    public ArrayList<Integer> getImageList() {
        ArrayList<Integer> arr = new ArrayList<>();
        for (int j = 0; j < imagename.size(); j++) {
            if (selectedItems.get(j) == Boolean.TRUE) {
                arr.add(j);
            }
        }
        return arr;
    }


    /**
     * Returns the highest checked index, so checks at 0 and 3 give 3. It returns 0 when nothing is
     * checked.
     */
    public int getImage() {
        int p = 0;
        for (int j = 0; j < mFilteredList.size(); j++) {
            if (selectedItems.get(j) == Boolean.TRUE) {
                p = j;
            }
        }
        return p;
    }
}
