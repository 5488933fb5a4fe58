/*
 * Shows installed apps as checkable rows, filterable by label, with every row starting checked or
 * unchecked according to selectall. The constructor seeds selectedItems and picks one random
 * colour per full-list index. The Filter computes a narrowed list on a worker thread, and
 * publishResults swaps it into mFilteredList. onBindViewHolder maps each shown row back to its
 * full-list index, restores its check and records taps in selectedItems. getApp and getAppList
 * read that map to report what is checked.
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

import com.CalnoRen.Sender.BluetoothActivity.Fragment_Module.App_Fragment;
import com.CalnoRen.Sender.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class App_Fargment_Adapter extends RecyclerView.Adapter<App_Fargment_Adapter.MyViewHolder> implements Filterable {
    private Context mContext;
    List<ApplicationInfo> list,mFilteredList;
    int[] colorCodes = {R.color.a1,R.color.a2,R.color.a3,R.color.a4,R.color.a5};
    ArrayList<Integer> colors = new ArrayList();
    private PackageManager packageManager;
    HashMap<Integer,Boolean> selectedItems = new HashMap<>();
    App_Fragment fragment;
    boolean selectall;
    /**
     * With selectall true every index starts checked, so getAppList returns 0 to n-1 for n apps
     * before any tap. Colours are drawn here once so they survive filtering.
     */
    public App_Fargment_Adapter(Context context, List<ApplicationInfo> apps, App_Fragment fragment,boolean selectall) {

        this.mContext = context;
        list = apps;
        mFilteredList = apps;
        this.fragment = fragment;
        packageManager = context.getPackageManager();
        Random random = new Random();
        this.selectall = selectall;
        for (int i = 0; i < apps.size(); i++) {

            selectedItems.put(i, selectall);
            int colorPos = random.nextInt(colorCodes.length);
            colors.add(colorCodes[colorPos]);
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
                // needs the constructor's list to be an ArrayList.
                if (charString.isEmpty()) {
                    filtered = list;
                } else {
                    ArrayList<ApplicationInfo> filteredAppList = new ArrayList<>();

                    for (ApplicationInfo app : list) {
                        final String name = app.loadLabel(packageManager).toString();
                        // Plain contains is case-sensitive: the query "Cam" matches "Camera" but
                        // "cam" does not.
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
            // Holders are not reused, so a listener bound to one app's row never fires for
            // another.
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

            // A missing APK gives length 0, and the catch covers failures like a null sourceDir.
            // Example: 10,485,760 bytes gives exactly 10.0 MB.
            app_size_ext = new File(packageInfo.sourceDir).length();
            app_size_ext = app_size_ext / (1024.0 * 1024.0);

        } catch (Exception e) {
        }
        holder.title.setText(packageInfo.loadLabel(packageManager)+"");
        // ##.## rounds to two decimals and drops trailing zeros: 10.0 shows as 10 and 1.256 shows
        // as 1.26.
        holder.count.setText("Size :"+(new DecimalFormat("##.##").format(app_size_ext)+"MB"));
        holder.thumbnail.setImageDrawable(packageInfo.loadIcon(packageManager));
        holder.colorrid.setBackgroundColor(mContext.getResources().getColor(colors.get(position)));
        // The map has an entry for each index the constructor filled. The saved check is restored
        // before the listener is attached, so the restore does not call back into the map.
        if (selectedItems.get(position)!=null){
            holder.check.setChecked(selectedItems.get(position));
        }

        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The map is keyed by full-list index, so a tap under a filter marks the same
                // entry that getAppList later reports.
                selectedItems.put(position, isChecked);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }



    /**
     * Scans keys 0 to the shown row count minus one. These are full-list indexes, so with three
     * rows shown only full-list indexes 0, 1 and 2 are looked at. It returns the highest one set,
     * or 0 when none is.
     */
    public int getApp() {
        int counter = 0;
        for (int i = 0; i < mFilteredList.size(); i++) {


            // Comparing with == Boolean.TRUE holds because each stored value is autoboxed and so
            // is the cached Boolean.TRUE or Boolean.FALSE.
            if (selectedItems.get(i) == Boolean.TRUE)
                counter = i;
        }
        return counter;
    }
    /**
     * Returns the selected indexes in the full list in ascending order, shown by the filter or
     * not. It returns an empty list when nothing is checked.
     */
    public ArrayList<Integer> getAppList() {
        ArrayList<Integer> Apptopos = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (selectedItems.get(i) == Boolean.TRUE) {

                Apptopos.add(i);
            }
        }
        return Apptopos;
    }


}
