/*
 * Lists the device's music tracks from the media store in a four-column grid and passes the tracks
 * the user picks to a detail screen. getAudioList fills three index-aligned lists: display name,
 * file path and formatted size. The adapters and the send button read from these lists, so one
 * position from the adapter picks the same track in all three. The search box filters through the
 * adapter, the check box rebuilds the adapter, and SearchViewOpen swaps the search bar with the
 * select-all bar.
 */
package com.CalnoRen.Sender.BluetoothActivity.Fragment_Module;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CalnoRen.Sender.BluetoothActivity.AdpaterModule.Audio_Fragment_Adpater;
import com.CalnoRen.Sender.BluetoothActivity.DetailModule.AudioDetailActivity;
import com.CalnoRen.Sender.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.michael.easydialog.EasyDialog;

import java.util.ArrayList;

public class Audio_Fragment extends Fragment {
    CheckBox checkbox;
    Audio_Fragment_Adpater audioadapte;
    TextView selectoption;
    RelativeLayout searchlayout, selectall;
    View rootview = null;
    FloatingActionButton audio_fab;
    ArrayList<String> path_, name_, size_;
    Cursor mCursor;
    ArrayList<String> mAudioPath = new ArrayList<String>();
    ArrayList<String> mMusicList = new ArrayList<String>();
    ArrayList<String> size = new ArrayList<String>();
    private RecyclerView audio_recycler_view;
    SearchView searchcard;

    /**
     * Toggles the two bars: after each call the select-all bar is shown exactly when the search
     * bar is hidden. If the fragment is detached, getActivity() is null and the exception is
     * swallowed, so nothing changes.
     */
    public void SearchViewOpen() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (searchlayout.getVisibility() == View.GONE) {
                        searchlayout.setVisibility(View.VISIBLE);
                        selectall.setVisibility(View.GONE);
                    } else {
                        searchlayout.setVisibility(View.GONE);
                        selectall.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.audio_fargment, null);


        // Ads are initialised with the app id from string resources before the banner in this
        // layout sends its request.
        MobileAds.initialize(getActivity(), getResources().getString(R.string.initiliaze));
        AdView mAdView = rootview.findViewById(R.id.adViewB);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        audio_fab = rootview.findViewById(R.id.audio_fab);
        audio_recycler_view = rootview.findViewById(R.id.audio_recycler_view);


        searchlayout=rootview.findViewById(R.id.searchlayout);
        searchcard=rootview.findViewById(R.id.searchcard);
        searchcard.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                try {
                    audioadapte.getFilter().filter(query);
                } catch (Exception e) {

                }
                // Submit and change both apply the same filter, so the grid narrows as the user
                // types. Returning false lets the SearchView run its own submit handling
                // afterwards.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    audioadapte.getFilter().filter(newText);
                } catch (Exception e) {
                }
                // True marks the text change as handled here.
                return true;
            }
        });


        // Clears and reloads the lists. getAudioList appends to the same fields and returns
        // mMusicList, so the assignment keeps the same list object. If the query fails, the lists
        // stay empty or partly filled and the grid still builds.
        try {
            mAudioPath.clear();
            mMusicList.clear();
            size.clear();
            audioadapte = null;
            mMusicList = getAudioList();

        } catch (Exception e) {

        }

        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 4);
        audio_recycler_view.setLayoutManager(mLayoutManager);
        audio_recycler_view.setHasFixedSize(true);
        audio_recycler_view.setItemViewCacheSize(20);
        audio_recycler_view.setDrawingCacheEnabled(true);
        audio_recycler_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        audio_recycler_view.setItemAnimator(new DefaultItemAnimator());
        // Built only after the lists are loaded. The last argument is false to match the unchecked
        // select-all box.
        audioadapte = new Audio_Fragment_Adpater(getActivity(), mMusicList, mAudioPath, size, this, false);
        audio_recycler_view.setAdapter(audioadapte);

        audio_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The adapter returns the positions of the selected rows, and each position
                    // indexes all three lists. With nothing selected, a tip is anchored to the
                    // button instead of opening the next screen.
                    ArrayList<Integer> audioarray = audioadapte.getAudioList();
                    if (audioarray.size() <= 0) {
                        new EasyDialog(getActivity())
                                .setLayoutResourceId(R.layout.layout_trip3)
                                .setBackgroundColor(getResources().getColor(R.color.colorPrimary))
                                .setLocationByAttachedView(audio_fab)
                                .setAnimationTranslationShow(1, 1000, -800f, 100f, -50f, 50f, 0f)
                                .setAnimationTranslationDismiss(1, 500, 0f, -800f)
                                .setGravity(0)
                                .setTouchOutsideDismiss(true)
                                .setMatchParent(false)
                                .setMarginLeftAndRight(24, 24)
                                .setOutsideColor(getResources().getColor(R.color.outside_color_pink))
                                .show();

                    } else {
                        // Fresh lists are made on each click so earlier picks don't carry over.
                        // Example: selection [2, 5] copies entries 2 and 5 of path, name and size,
                        // in that order.
                        path_ = new ArrayList<>();
                        name_ = new ArrayList<>();
                        size_ = new ArrayList<>();
                        for (int i = 0; i < audioarray.size(); i++) {
                            String str = mAudioPath.get(audioarray.get(i));
                            path_.add(str);
                            String name = mMusicList.get(audioarray.get(i));
                            name_.add(name);
                            String size_str = size.get(audioarray.get(i));
                            size_.add(size_str);
                        }
                        Intent intent = new Intent(getActivity(), AudioDetailActivity.class);
                        intent.putExtra("path", path_);
                        intent.putExtra("name", name_);
                        intent.putExtra("size", size_);
                        // Request code 200 tags results coming back from the audio detail screen.
                        startActivityForResult(intent, 200);
                    }
                } catch (Exception e) {

                }
            }
        });

        selectall =  rootview.findViewById(R.id.selectall);
        selectoption =  rootview.findViewById(R.id.selectoption);
        checkbox =  rootview.findViewById(R.id.checkbox);

        checkbox.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener () {
            @Override
            public void onCheckedChanged (CompoundButton compoundButton, boolean b) {
                // Each toggle replaces the adapter instead of updating it, so the new one starts
                // unfiltered. The flag passed is the checked state, and the label text follows it.
                if (b == true) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                audioadapte = null;
                                selectoption.setText ("Clear Selection");
                                audioadapte = new Audio_Fragment_Adpater(getActivity(), mMusicList, mAudioPath,  size,Audio_Fragment.this, true);
                                audio_recycler_view.setAdapter(audioadapte);
                            } catch (Exception e) {

                            }
                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                audioadapte = null;
                                selectoption.setText ("Select All");
                                audioadapte = new Audio_Fragment_Adpater(getActivity(), mMusicList, mAudioPath,  size,Audio_Fragment.this, false);
                                audio_recycler_view.setAdapter(audioadapte);
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            }
        });


        return rootview;
    }

    @SuppressLint("DefaultLocale")
    public static String formatSize(long size) {
        try {
            if (size < 1024) {
                return size +" B";
            }
            // z is the power of 1024 to use: the index of the highest set bit divided by 10. For
            // 1536 the top bit is 10, so z = 1 and the result is 1536 / 1024 = 1.5, shown as "1.5
            // KB". The largest long gives z = 6, the last letter. The default locale picks the
            // decimal mark.
            int z = (63 - Long.numberOfLeadingZeros(size)) / 10;

            return String.format("%.1f %sB", (double)size / (1L << (z*10)), " KMGTPE".charAt(z));
        } catch (Exception e) {

        }
        // Fallback used only if formatting throws.
        return "0";

    }

    /**
     * Reads music rows and appends to the three field lists in step, one entry per row that has a
     * path.
     */
    private ArrayList<String> getAudioList() {
        try {
            String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME};
            // Only rows flagged as music are returned. Columns are read by position in projection
            // order: 0 id, 1 size, 2 title, 3 file path, 4 display name.
            mCursor = getActivity().managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
            while (mCursor.moveToNext()) {
                // A row without a file path has nothing to send; it is skipped, so the lists stay
                // in step and the rows after it still load.
                if (mCursor.getString(3) == null) {
                    continue;
                }
                Log.e("Corvin", mCursor.getString(0) + "||_ID" + mCursor.getString(1) + "||SIZE" + mCursor.getString(2) + "||TITLE" + mCursor.getString(3) + "||DATA" + mCursor.getString(4) + "DISPLAY_NAME");
                mMusicList.add(mCursor.getString(4));
                mAudioPath.add(mCursor.getString(3));
                // Reads the same size column as position 1, looked up by name. It is stored as
                // formatted text, not bytes.
                long sizeSong = mCursor.getLong((mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE))) ;
                size.add(formatSize(sizeSong));
            }

        } catch (Exception e) {

        }
        // Returns the filled field itself, with whatever was added before any failure.
        return mMusicList;
    }
}
