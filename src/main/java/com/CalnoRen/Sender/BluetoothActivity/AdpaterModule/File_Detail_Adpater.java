/*
 * Shows a fixed list of files as rows. Each row has a name, a size in megabytes worked out from
 * the file on disk, an icon and a random colour strip. Every value is read by adapter position
 * from four parallel lists. Tapping a row's check image passes that position to the hosting
 * FileDetailActivity through Refresh.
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

import com.CalnoRen.Sender.BluetoothActivity.DetailModule.FileDetailActivity;
import com.CalnoRen.Sender.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

public class File_Detail_Adpater extends RecyclerView.Adapter<File_Detail_Adpater.MyViewHolder> {
    ArrayList<String> filename;
    ArrayList<File> filepath;
    ArrayList<String> filesize;
    ArrayList<Integer> fileicon;
    int colorCodes[] = {R.color.a1, R.color.a2, R.color.a3, R.color.a4, R.color.a5};
    ArrayList<Integer> colors = new ArrayList<>();
    private Context mContext;


    /**
     * Files, names, sizes and icon drawable ids are all read by the same position. One random
     * colour is picked per name.
     */
    public File_Detail_Adpater(Context context, ArrayList<File> files, ArrayList<String> names, ArrayList<String> sizes, ArrayList<Integer> icon) {
        mContext = context;
        fileicon = icon;
        filename = names;
        filepath = files;
        filesize = sizes;

        Random rand = new Random();

        for (int k = 0; k < names.size(); k++) {

            // nextInt(5) gives 0 to 4, so each row gets one of the five colour resources in
            // colorCodes. The colours are picked anew each time an adapter is built.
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
        // The size is read from disk on every bind; File.length() gives 0 for a missing file,
        // which shows as "Size :0MB".
        double bytes = filepath.get(position).length();
        double kilobytes = (bytes / 1024);
        double megabytes = (kilobytes / 1024);

        holder.title.setText(filename .get(position));
        // At most two fraction digits are shown, and trailing zeros are dropped: 1572864 bytes is
        // 1536 KB, then 1.5 MB, shown as "Size :1.5MB", while 3000 bytes rounds to "Size :0MB".
        holder.count.setText("Size :" + new DecimalFormat("##.##").format(megabytes) + "MB");
        holder.thumbnail.setImageResource(fileicon.get(position));
        holder.colorrid.setBackgroundColor(mContext.getResources().getColor(colors.get(position)));
        // position is captured when the row is bound, and this adapter never reorders its lists.
        // The click does nothing unless the context is a FileDetailActivity.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof FileDetailActivity) {
                    ((FileDetailActivity) mContext).Refresh(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows filepath, so filename, fileicon and colors need at least as many
        // entries.
        return filepath.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView thumbnail, check;
        TextView colorrid;

        public MyViewHolder(View view) {
            super(view);
            // Holders are kept out of RecyclerView's recycle pool, so a holder is not rebound to
            // another row and keeps the click listener set for its own position.
            setIsRecyclable(false);
            title = view.findViewById(R.id.title);
            count = view.findViewById(R.id.count);
            thumbnail = view.findViewById(R.id.thumbnail);
            check = view.findViewById(R.id.check);
            colorrid = itemView.findViewById(R.id.colorrid);
        }
    }
}
