/*
 * Lists video files in a RecyclerView, one row per name in videoname, with the file at the same
 * index of videopath. Each bind reads the file's size from disk, loads a thumbnail with Glide and
 * paints a colour strip that was picked once at construction. Tapping a row's check image passes
 * that row's position to the hosting VideoDetailActivity.
 */
package com.CalnoRen.Sender.BluetoothActivity.AdpaterModule;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.CalnoRen.Sender.BluetoothActivity.DetailModule.VideoDetailActivity;
import com.CalnoRen.Sender.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

public class Video_Detail_Adapter extends RecyclerView.Adapter<Video_Detail_Adapter.MyViewHolder> {
    ArrayList<String> videoname;
    ArrayList<String> videopath;
    /**
     * Colour resource ids. The constructor picks one at random for each row, and onBindViewHolder
     * resolves it through the resources.
     */
    int[] colorCodes = new int[]{R.color.a1, R.color.a2, R.color.a3, R.color.a4, R.color.a5};
    ArrayList<Integer> colors = new ArrayList<>();
    private Context mContext;


    public Video_Detail_Adapter(Context mContext, ArrayList<String> videoname, ArrayList<String> videopath) {
        this.mContext = mContext;
        this.videoname = videoname;
        this.videopath = videopath;
        Random random = new Random();

        // One colour is drawn per item here, so a row keeps the same strip colour across rebinds.
        // Names added to videoname after construction have no entry in colors.
        for (int i = 0; i < videoname.size(); i++) {

            int nextInt = random.nextInt(colorCodes.length);
            colors.add(colorCodes[nextInt]);
        }
    }

    @NonNull
    @Override
    public Video_Detail_Adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_detail_adpater, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Video_Detail_Adapter.MyViewHolder holder, final int position) {
        Log.e("SHA","SHA");
        // File.length gives the size in bytes, or 0 when the path does not exist. Dividing by
        // 1024*1024 gives mebibytes, so 5,242,880 bytes becomes 5.0.
        double length = new File(videopath.get(position)).length();
        double v = length / (1024 * 1024);

        holder.title.setText(videoname.get(position));
        // The pattern "##.##" keeps at most two decimals and drops trailing zeros, so 5.0 shows as
        // "Size :5Mb" and 1.234 shows as "Size :1.23Mb".
        holder.count.setText("Size :" + new DecimalFormat("##.##").format(v) + "Mb");
        Glide.with(mContext)
                .load(videopath.get(position))
                .into(holder.thumbnail);
        holder.colorrid.setBackgroundColor(mContext.getResources().getColor(colors.get(position)));

        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only acts when the adapter was built with a VideoDetailActivity as its
                // context; with any other context it does nothing.
                if (mContext instanceof VideoDetailActivity) {
                    ((VideoDetailActivity) mContext).Refresh(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoname.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title;


        public TextView count;


        public ImageView thumbnail;
        public ImageView check;
        TextView colorrid;


        public MyViewHolder(View view) {
            super(view);
            // With recycling off, RecyclerView does not put this holder into its recycled pool for
            // reuse by other rows, so scrolling creates new holders instead.
            setIsRecyclable(false);
            title = view.findViewById(R.id.title);
            count = view.findViewById(R.id.count);
            thumbnail = view.findViewById(R.id.thumbnail);
            check = view.findViewById(R.id.check);
            colorrid = itemView.findViewById(R.id.colorrid);


        }
    }
}
