/*
 * Shows images as rows with a name, a size string used as given, a Glide-loaded thumbnail from the
 * file path and a random colour strip. All values are read by adapter position from parallel
 * lists. Tapping a row's check image passes that position to the hosting ImageDetailActivity
 * through Refresh.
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

import com.CalnoRen.Sender.BluetoothActivity.DetailModule.ImageDetailActivity;
import com.CalnoRen.Sender.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Random;

public class Image_Details_Adpater extends RecyclerView.Adapter<Image_Details_Adpater.MyViewHolder> {
    int colorCodes[] = {R.color.a1, R.color.a2, R.color.a3, R.color.a4, R.color.a5};
    ArrayList<Integer> colors = new ArrayList<>();
    private Context mContext;
    ArrayList<String> imagesPath;
    ArrayList<String> sizeimage;
    ArrayList<String> imagename;


    /**
     * File paths, names and size display strings are all read by the same position. One random
     * colour is picked per path.
     */
    public Image_Details_Adpater(Context context, ArrayList<String> paths, ArrayList<String> names, ArrayList<String> sizes) {
        // The three lists are kept by reference, so the rows follow whatever the caller's lists
        // hold when a row is bound.
        mContext = context;
        imagesPath = paths;
        sizeimage = sizes;
        imagename = names;
        Random rand = new Random();

        // One colour is made per path, each drawn at random from the five colorCodes entries, so a
        // new adapter gives new colours.
        for (int k = 0; k < paths.size(); k++) {
            int index = rand.nextInt(colorCodes.length);
            colors.add(colorCodes[index]);
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_detail_adpater, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        Log.e("SHA","SHA");
        holder.title.setText(imagename.get(position));
        // sizeimage holds display text that is only prefixed, so "2.3MB" shows as "Size :2.3MB".
        holder.count.setText("Size :" + sizeimage.get(position));
        holder.colorrid.setBackgroundColor(mContext.getResources().getColor(colors.get(position)));
        // Glide loads and decodes the file at this path asynchronously, then sets the result on
        // the thumbnail.
        Glide.with(mContext).load(imagesPath.get(position)).into(holder.thumbnail);
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing when the adapter was built with any other context.
                if (mContext instanceof ImageDetailActivity) {
                    ((ImageDetailActivity) mContext).Refresh(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows imagesPath, so imagename, sizeimage and colors need at least as
        // many entries.
        return imagesPath.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView thumbnail, check;
        TextView colorrid;

        public MyViewHolder(View view) {
            super(view);
            // Holders are kept out of the recycle pool, so a holder is never rebound and its
            // captured position stays its own.
            setIsRecyclable(false);
            title = view.findViewById(R.id.title);
            count = view.findViewById(R.id.count);
            thumbnail = view.findViewById(R.id.thumbnail);
            check = view.findViewById(R.id.check);
            colorrid = itemView.findViewById(R.id.colorrid);
        }
    }
}
