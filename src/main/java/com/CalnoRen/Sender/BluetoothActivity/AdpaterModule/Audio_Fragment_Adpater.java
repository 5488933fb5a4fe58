package com.CalnoRen.Sender.BluetoothActivity.AdpaterModule;

import android.content.Context;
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

import com.CalnoRen.Sender.BluetoothActivity.Fragment_Module.Audio_Fragment;
import com.CalnoRen.Sender.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Lists audio titles, each with a checkbox, and filters them by title. Checked state is kept in
 * selectedItems and the colour in colors, both under the track's position in mMusicList.
 */
public class Audio_Fragment_Adpater extends RecyclerView.Adapter<Audio_Fragment_Adpater.MyViewHolder> implements Filterable {
    ArrayList<String> mMusicList = new ArrayList<>();
    ArrayList<String> mAudioPath = new ArrayList<>();
    ArrayList<String> size = new ArrayList<>();
    ArrayList<String> mFilteredList = new ArrayList<>();
    /**
     * Each row gets one of these five colours at random, picked once in the constructor and fixed
     * for the adapter's life.
     */
    int colorCodes[] = {R.color.a1, R.color.a2, R.color.a3, R.color.a4, R.color.a5};
    ArrayList<Integer> colors = new ArrayList<>();
    private Context mContext;
    Audio_Fragment fragment;
    boolean selectall;

    HashMap<Integer, Boolean> selectedItems = new HashMap<>();

    /**
     * Titles, paths and size display strings are read by the same position. mFilteredList starts
     * as the very list passed in as musicList.
     */
    public Audio_Fragment_Adpater(Context context, ArrayList<String> musicList, ArrayList<String> audioPath, ArrayList<String> size, Audio_Fragment fragment, boolean checkall) {
        mContext = context;
        this.fragment = fragment;
        mAudioPath = audioPath;
        mMusicList = musicList;
        mFilteredList = musicList;
        this.size = size;

        Random rand = new Random();
        selectall = checkall;

        // Builds one selection entry and one colour per title, so keys and indices run from 0 to
        // musicList.size() - 1, all starting as checkall.
        for (int k = 0; k < musicList.size(); k++) {
            selectedItems.put(k, checkall);
            int index = rand.nextInt(colorCodes.length);
            colors.add(colorCodes[index]);
        }
    }

    @Override
    public Filter getFilter() {
        // Matching is a case-insensitive substring test, so the query "Mix" keeps "my mix.mp3". An
        // empty query shows every row again.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The result holds the positions in mMusicList of the matching rows, so that a shown
                // row keeps the path, size, colour and check of its own file.
                String charString = charSequence.toString().toLowerCase();
                ArrayList<Integer> filteredList = new ArrayList<>();
                for (int k = 0; k < mMusicList.size(); k++) {
                    if (mMusicList.get(k).toLowerCase().contains(charString)) {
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
     * Positions in mMusicList of the rows shown; null until a filter runs, when every row shows.
     */
    ArrayList<Integer> shown;

    @NonNull
    @Override
    public Audio_Fragment_Adpater.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_adpater, parent, false);

        return new Audio_Fragment_Adpater.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int row) {
        final int position = shown == null ? row : shown.get(row);
        // size and colors are read at this same position.
        holder.title.setText(mMusicList.get(position));
        holder.count.setText("Size :" + size.get(position));
        holder.thumbnail.setImageResource(R.drawable.audio_icon);
        holder.colorrid.setBackgroundColor(mContext.getResources().getColor(colors.get(position)));
        // The stored state is applied before the listener below is attached, so restoring it does
        // not write back into selectedItems.
        if (selectedItems.get(position) != null) {
            holder.check.setChecked(selectedItems.get(position));
        }
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // position is fixed at bind time, so a toggle is stored under the track it was bound
                // with.
                selectedItems.put(position, b);
            }
        });
    }


    @Override
    public int getItemCount() {
        return shown == null ? mMusicList.size() : shown.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView thumbnail;
        public CheckBox check;
        TextView colorrid;

        public MyViewHolder(View view) {
            super(view);
            // A non-recyclable holder is never handed to another row, so its listener and checked
            // state stay with this row.
            setIsRecyclable(false);
            title = view.findViewById(R.id.title);
            count = view.findViewById(R.id.count);
            thumbnail = view.findViewById(R.id.thumbnail);
            check = view.findViewById(R.id.check);
            colorrid = itemView.findViewById(R.id.colorrid);
        }
    }

    /**
     * Returns the highest checked index below the filtered size. For checks at 1 and 4 it returns
     * 4. It returns 0 both when nothing is checked and when only row 0 is.
     */
    public int getAudio() {
        int p = 0;
        for (int j = 0; j < mFilteredList.size(); j++) {
            // The map only holds autoboxed booleans, which box to the shared Boolean.TRUE, so the
            // identity test works. Missing keys give null and count as unchecked.
            if (selectedItems.get(j) == Boolean.TRUE) {
                p = j;
            }
        }
        return p;
    }

    /**
     * Checked row indices in ascending order, or an empty list when none are checked.
     */
    public ArrayList<Integer> getAudioList() {
        ArrayList<Integer> arr = new ArrayList<>();
        for (int j = 0; j < mMusicList.size(); j++) {
            if (selectedItems.get(j) == Boolean.TRUE) {
                arr.add(j);
            }
        }
        return arr;
    }
}
