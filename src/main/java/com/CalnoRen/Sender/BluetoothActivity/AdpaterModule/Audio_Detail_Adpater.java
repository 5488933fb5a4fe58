/*
 * Lists audio files from three parallel lists, one entry per index: name, path and size text. Each
 * row shows the name, the size string after "Size :", a fixed audio icon and a colour drawn once
 * per index in the constructor. Tapping the row's check image hands that index to
 * AudioDetailActivity.Refresh when that activity is the host.
 */
package com.CalnoRen.Sender.BluetoothActivity.AdpaterModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.CalnoRen.Sender.BluetoothActivity.DetailModule.AudioDetailActivity;
import com.CalnoRen.Sender.R;

import java.util.ArrayList;
import java.util.Random;

public class Audio_Detail_Adpater extends RecyclerView.Adapter<Audio_Detail_Adpater.MyViewHolder> {
    private Context mContext;
    ArrayList<String> audioname,audioPath,audiosize;
    int[] colorCodes = {R.color.a1,R.color.a2,R.color.a3,R.color.a4,R.color.a5};
    ArrayList<Integer> colors = new ArrayList();
    public Audio_Detail_Adpater(Context context, ArrayList<String> audioname, ArrayList<String> audioPath, ArrayList<String> audiosize) {
        this.mContext = context;
        this.audioname = audioname;
        this.audioPath = audioPath;
        this.audiosize = audiosize;
        Random random = new Random();
        // Colours are counted from audioPath while getItemCount uses audioname, so the lists must
        // be the same length or colors.get fails for the extra rows.
        for (int i = 0; i < audioPath.size(); i++) {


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
            // Rows are not reused, so each holder's click listener stays with its own index.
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
    public Audio_Detail_Adpater.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the app detail row layout, so the same view ids are found.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_detail_adpater, parent, false);
        return new Audio_Detail_Adpater.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Audio_Detail_Adpater.MyViewHolder holder, final int position) {



        holder.title.setText(audioname.get(position));
        // The size string is shown as given; no unit is added here.
        holder.count.setText("Size :"+audiosize.get(position));
        holder.thumbnail.setImageResource(R.drawable.audio_icon);
        holder.colorrid.setBackgroundColor(mContext.getResources().getColor(colors.get(position)));

        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With any other host context the tap is ignored.
                if (mContext instanceof AudioDetailActivity) {
                    ((AudioDetailActivity) mContext).Refresh(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return audioname.size();
    }



}
