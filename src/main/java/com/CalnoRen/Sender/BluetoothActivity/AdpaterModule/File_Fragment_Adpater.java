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

import com.CalnoRen.Sender.BluetoothActivity.Fragment_Module.FIle_Fragment;
import com.CalnoRen.Sender.BluetoothActivity.ModelClass.FileInfoModel;
import com.CalnoRen.Sender.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Lists FileInfoModel entries with a checkbox each, filterable by name. Checked state and colour
 * are kept per model, under its position in files.
 */
public class File_Fragment_Adpater extends RecyclerView.Adapter<File_Fragment_Adpater.MyViewHolder> implements Filterable {
    ArrayList<FileInfoModel> files;
    ArrayList<FileInfoModel> mFilteredList;

    boolean checkall;

    HashMap<Integer, Boolean> selectedItems = new HashMap<>();
    int colorCodes[] = {R.color.a1, R.color.a2, R.color.a3, R.color.a4, R.color.a5};
    ArrayList<Integer> colors = new ArrayList<>();
    private Context mContext;
    FIle_Fragment fragment;




    /**
     * mFilteredList shares the files instance until a filter runs. checkall sets the starting
     * state of every row.
     */
    public File_Fragment_Adpater(Context context, ArrayList<FileInfoModel> files, FIle_Fragment fragment, boolean checkall) {
        mContext = context;
        this.files = files;
        mFilteredList = files;
        this.fragment = fragment;
        Random rand = new Random();
        this.checkall = checkall;
        // One selection entry and one random colour per model, keyed 0 to files.size() - 1.
        for (int k = 0; k < files.size(); k++) {
            selectedItems.put(k, checkall);
            int index = rand.nextInt(colorCodes.length);
            colors.add(colorCodes[index]);
        }
    }

    @Override
    public Filter getFilter() {
        // Keeps models whose getName() contains the query, ignoring case, so "rep" matches
        // "Report.pdf". An empty query points back at files itself.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                // Worked out in a local list: the shown list changes only in publishResults, on
                // the main thread, just before the notify.
                ArrayList<FileInfoModel> filtered;

                if (charString.isEmpty()) {

                    filtered = files;
                } else {

                    ArrayList<FileInfoModel> filteredList = new ArrayList<>();



                    for (FileInfoModel file : files) {

                        if (file.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(file);
                        }
                    }

                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread. The list is replaced first so the following notify
                // reports the new count.
                mFilteredList = (ArrayList<FileInfoModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public File_Fragment_Adpater.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_adpater, parent, false);

        return new File_Fragment_Adpater.MyViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int row) {
        FileInfoModel model = mFilteredList.get(row);
        // Colour and check are kept under the file's position in files, the list the fragment
        // reads the picked files from.
        final int position = files.indexOf(model);
        Log.e("SHA", "SHA");
        // The size is read from the model's file path at bind time. 3145728 bytes / 1024 / 1024 =
        // 3, shown as "Size :3MB". "##.##" keeps at most two decimals.
        double bytes = model.getFilepath().length();
        double kilobytes = (bytes / 1024);
        double megabytes = (kilobytes / 1024);
        holder.title.setText(model.getName());
        holder.count.setText("Size :" + new DecimalFormat("##.##").format(megabytes) + "MB");
        holder.thumbnail.setImageResource(model.getFileicon());
        holder.colorrid.setBackgroundColor(mContext.getResources().getColor(colors.get(position)));
        // The state is restored before the listener is attached, so this setChecked does not write
        // into selectedItems.
        if (selectedItems.get(position) != null) {
            holder.check.setChecked(selectedItems.get(position));
        }

        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Stores the toggle under the position captured when the row was bound.
                selectedItems.put(position, b);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView thumbnail;
        public CheckBox check;
        TextView colorrid;

        public MyViewHolder(View view) {
            super(view);
            // Holders are never recycled, so a listener or checked state never moves to another
            // row.
            setIsRecyclable(false);
            title = view.findViewById(R.id.title);
            count = view.findViewById(R.id.count);
            thumbnail = view.findViewById(R.id.thumbnail);
            check = view.findViewById(R.id.check);
            colorrid = itemView.findViewById(R.id.colorrid);
        }
    }

    /**
     * Returns checked indices in files in ascending order, shown by the filter or not. It is empty
     * when nothing is checked.
     */
    public ArrayList<Integer> getFileList() {
        ArrayList<Integer> arr = new ArrayList<>();
        for (int j = 0; j < files.size(); j++) {
            // Values are autoboxed booleans, which box to the shared Boolean.TRUE, so identity
            // works. A null entry counts as unchecked.
            if (selectedItems.get(j) == Boolean.TRUE) {
                arr.add(j);
            }
        }
        return arr;
    }


    /**
     * Returns the highest checked index, so checks at 2 and 5 give 5. It returns 0 when nothing is
     * checked, the same as when only row 0 is.
     */
    public int getFile() {
        int p = 0;
        for (int j = 0; j < mFilteredList.size(); j++) {
            if (selectedItems.get(j) == Boolean.TRUE) {
                p = j;
            }
        }
        return p;
    }
}
