/*
 * Lists installed apps, each row with its label, icon, APK size in MB, a coloured view and a tap
 * target. The constructor picks one random colour per index. onBindViewHolder fills the row and
 * wires the tap to the host activity's Refresh with that row's index. There is no selection state
 * or filter here, and rows map one to one onto the list.
 */
package com.CalnoRen.Sender.BluetoothActivity.AdpaterModule;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.CalnoRen.Sender.BluetoothActivity.DetailModule.AppDetailActivity;
import com.CalnoRen.Sender.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class App_Detail_Adapter extends RecyclerView.Adapter<App_Detail_Adapter.MyViewHolder> {
    private Context mContext;
    List<ApplicationInfo> list;
    int[] colorCodes = {R.color.a1,R.color.a2,R.color.a3,R.color.a4,R.color.a5};
    ArrayList<Integer> colors = new ArrayList();
    private PackageManager packageManager;
    public App_Detail_Adapter(Context context, List<ApplicationInfo> apps) {
        this.mContext = context;
        list = apps;
        packageManager = context.getPackageManager();
        Random random = new Random();
        // One colour is drawn per app, once, so rebinding a row does not change it.
        for (int i = 0; i < apps.size(); i++) {


            int colorPos = random.nextInt(colorCodes.length);
            colors.add(colorCodes[colorPos]);
        }

    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView check;
        public ImageView thumbnail;
        TextView colorrid;
        public MyViewHolder(@NonNull View v) {
            super(v);
            // Rows are not reused, so each holder keeps only the click listener bound for its own
            // app.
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
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_detail_adpater, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        final ApplicationInfo packageInfo = list.get(position);
        // APK size in MB; stays 0 if the file can't be read
        double app_size_ext = 0.0;
        try {

            // File.length gives 0 for a missing file, and the catch covers failures such as a null
            // sourceDir, leaving 0.0. Example: 2,097,152 bytes becomes 2.0 and shows as 2MB.
            app_size_ext = new File(packageInfo.sourceDir).length();
            app_size_ext = app_size_ext / (1024.0 * 1024.0);

        } catch (Exception e) {
        }
        holder.title.setText(packageInfo.loadLabel(packageManager)+"");
        holder.count.setText("Size :"+(new DecimalFormat("##.##").format(app_size_ext)+"MB"));
        holder.thumbnail.setImageDrawable(packageInfo.loadIcon(packageManager));
        holder.colorrid.setBackgroundColor(mContext.getResources().getColor(colors.get(position)));

        // The index passed is the adapter position captured at bind time.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an AppDetailActivity host is told; with any other context the tap does
                // nothing.
                if (mContext instanceof AppDetailActivity) {
                    ((AppDetailActivity) mContext).Refresh(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



}
