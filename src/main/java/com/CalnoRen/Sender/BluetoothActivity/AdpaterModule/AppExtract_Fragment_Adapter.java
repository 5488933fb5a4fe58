/*
 * Shows installed apps as checkable rows and narrows them by a typed query. The constructor fills
 * selectedItems with false and picks one random colour for each index of the full list. getFilter
 * builds a narrowed list off the main thread, and publishResults swaps it into mFilteredList.
 * onBindViewHolder turns each shown row back into its full-list index, so a tap while filtered
 * still updates the entry the unfiltered list uses, and then calls the fragment's ShowToast.
 * getExtractApp reads the map afterwards to report one checked index.
 */
package com.CalnoRen.Sender.BluetoothActivity.AdpaterModule;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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

import com.CalnoRen.Sender.BluetoothActivity.Fragment_Module.AppExtract_Fragment;
import com.CalnoRen.Sender.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Lists installed apps with a checkbox per row and a text filter on the app label. Selection and
 * colour are both keyed by the app's position in the full list.
 */
public class AppExtract_Fragment_Adapter extends RecyclerView.Adapter<AppExtract_Fragment_Adapter.MyViewHolder> implements Filterable{
        private Context mContext;
        List<ApplicationInfo> list,mFilteredList;
        int[] colorCodes = {R.color.a1,R.color.a2,R.color.a3,R.color.a4,R.color.a5};
        ArrayList<Integer> colors = new ArrayList();
        private PackageManager packageManager;
        HashMap<Integer,Boolean> selectedItems = new HashMap<>();
        AppExtract_Fragment fragment;
        /**
         * Colours are drawn once here rather than in onBindViewHolder, so a row keeps its colour
         * when it scrolls back into view or the filter changes.
         */
        public AppExtract_Fragment_Adapter(Context context, List<ApplicationInfo> apps, AppExtract_Fragment fragment) {

            this.mContext = context;
            list = apps;
            mFilteredList = apps;
            this.fragment = fragment;
            packageManager = context.getPackageManager();
            Random random = new Random();
            for (int i = 0; i < apps.size(); i++) {

                selectedItems.put(i, false);
                int v = random.nextInt(colorCodes.length);
                colors.add(colorCodes[v]);
            }

        }
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Worked out in a local list: the shown list changes only in publishResults, on
                // the main thread, just before the notify.
                List<ApplicationInfo> filtered;
                // An empty query publishes the full list itself, so the cast in publishResults
                // needs the list given to the constructor to be an ArrayList.
                if (charString.isEmpty()) {
                    filtered = list;
                } else {
                    ArrayList<ApplicationInfo> filteredAppList = new ArrayList<>();

                    for (ApplicationInfo app : list) {
                        final String name = app.loadLabel(packageManager).toString();
                        // This is a case-sensitive substring test on the label: the query "Map"
                        // matches "Maps" but "map" does not.
                        if (name.contains(charString)) {
                            filteredAppList.add(app);
                        }
                    }
                    filtered = filteredAppList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                mFilteredList = (ArrayList<ApplicationInfo>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }



        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView title, count;
            public CheckBox check;
            public ImageView thumbnail;
            TextView colorrid;
            public MyViewHolder(@NonNull View v) {
                super(v);
                // Holders are not handed back for reuse, so a check listener set on one row never
                // fires for another app's row.
                setIsRecyclable(false);
                title = v.findViewById(R.id.title);
                count = v.findViewById(R.id.count);
                thumbnail = v.findViewById(R.id.thumbnail);
                check = v.findViewById(R.id.check);
                colorrid = itemView.findViewById(R.id.colorrid);

            }
        }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_adpater, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int row) {

        final ApplicationInfo packageInfo = mFilteredList.get(row);
        // Colour and check are kept under the app's position in the full list, the one the
        // fragment reads the picked apps from.
        final int position = list.indexOf(packageInfo);
        // APK size in MB; stays 0 if the file can't be read
        double app_size_ext = 0.0;
        try {

             // A missing file gives length 0, and the catch covers failures such as a null
             // sourceDir. Example: 5,000,000 bytes / 1,048,576 = 4.768 MB.
             app_size_ext = new File(packageInfo.sourceDir).length();
             app_size_ext = app_size_ext / (1024.0 * 1024.0);

        } catch (Exception e) {
        }
        holder.title.setText(packageInfo.loadLabel(packageManager)+"");
        // ##.## keeps at most two decimals and drops trailing zeros: 4.768 shows as 4.77 and 12.0
        // shows as 12.
        holder.count.setText("Size :"+(new DecimalFormat("##.##").format(app_size_ext)+"MB"));
        holder.thumbnail.setImageDrawable(packageInfo.loadIcon(packageManager));
        // The colour is looked up by full-list index, so the same app keeps its colour whether or
        // not a filter is on.
        holder.colorrid.setBackgroundColor(mContext.getResources().getColor(colors.get(position)));
        if (selectedItems.get(position)!=null){
            holder.check.setChecked(selectedItems.get(position));
        }

        // The listener is attached after the saved state is restored, so that restoring it does
        // not fire ShowToast.
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectedItems.put(position, isChecked);
                fragment.ShowToast();
            }
        });

    }

    /**
     * This counts the shown rows, so while a filter is on it is smaller than the full list.
     */
    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }



    /**
     * Returns the highest checked index in the full list. With indexes 2 and 5 checked it gives 5;
     * with nothing checked it gives 0, the same as when only index 0 is checked.
     */
    public int getExtractApp() {
        int counter = 0;
        for (int i = 0; i < list.size(); i++) {


            // Comparing with == against Boolean.TRUE works because every stored value is an
            // autoboxed boolean, which is always the cached Boolean.TRUE or Boolean.FALSE.
            if (selectedItems.get(i) == Boolean.TRUE)
                counter = i;
        }
        return counter;
    }
}
