/*
 * Lists media files kept in the folders where the system media store has indexed videos, shows
 * them in a four-column grid, and opens a detail screen for the ones picked. onCreateView builds
 * the views and fills videopath and videoname through getVideoPaths. It hands both lists to the
 * adapter, so entry i of one matches entry i of the other. The floating button copies the selected
 * entries into path_ and name_, then displayInterstitial either shows a loaded ad, whose close
 * handler opens the detail screen, or opens it at once. Both routes read path_ and name_, so these
 * must be filled first.
 */
package com.CalnoRen.Sender.BluetoothActivity.Fragment_Module;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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

import com.CalnoRen.Sender.BluetoothActivity.AdpaterModule.Video_Fragment_Adapter;
import com.CalnoRen.Sender.BluetoothActivity.DetailModule.VideoDetailActivity;
import com.CalnoRen.Sender.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.michael.easydialog.EasyDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeSet;

public class Video_Fragment extends Fragment {

    View rootview=null;
    FloatingActionButton video_fab;
    RecyclerView video_recycler_view;

    /**
     * Entries chosen by the last tap on the floating button; they stay null until a selection is
     * made and are read only when the detail screen is started.
     */
    ArrayList<String>path_;
    ArrayList<String>name_;


    SearchView searchcard;
    RelativeLayout searchlayout;

    /**
     * Parallel lists kept in the same order; getVideoPaths swaps in new list objects, so a holder
     * of the old objects does not see later entries.
     */
    ArrayList<String> videopath = new ArrayList<String>();
    ArrayList<String> videoname = new ArrayList<String>();

    /**
     * Replaced whenever the select-all checkbox changes, so the listeners read this field rather
     * than keep their own reference.
     */
    Video_Fragment_Adapter videoAdapter;
    RelativeLayout selectall;
    TextView selectoption;
    CheckBox checkbox;

    /**
     * When the search layout is hidden it is shown and the select-all row hidden, and the reverse
     * otherwise. The work is posted to the UI thread; an exception, such as getActivity() being
     * null once the fragment is detached, is swallowed.
     */
    public void SearchViewOpen(){
        try {
            getActivity().runOnUiThread(new Runnable() {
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
        }catch (Exception e){}

    }
    /**
     * Created in onCreateView; displayInterstitial and the close listener both need it set.
     */
    InterstitialAd interstitial;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.video_fragment,null);
        MobileAds.initialize(getActivity(),getResources().getString(R.string.initiliaze));
        AdView mAdView = rootview.findViewById(R.id.adViewB);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        video_fab = rootview.findViewById(R.id.video_fab);
        video_recycler_view = rootview.findViewById(R.id.video_recycler_view);

        searchlayout= rootview.findViewById(R.id.searchlayout);
        searchcard= rootview.findViewById(R.id.searchcard);
        // Submit and every text change both go to the adapter's filter; a call made while
        // videoAdapter is null throws inside the try and is ignored.
        searchcard.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                try {
                    videoAdapter.getFilter().filter(query);
                }catch (Exception e){}
                // false on submit lets SearchView run its default action, while true on change
                // marks the change as handled here.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    videoAdapter.getFilter().filter(newText);

                }catch (Exception e){}
                return true;
            }
        });
        // getVideoPaths sets both fields itself and returns videopath, so this assignment keeps
        // the same list it built.
        try {
            videoname.clear();
            videopath.clear();
            videoAdapter = null;
            videopath = getVideoPaths();
        }catch (Exception e){}
        // Four columns; up to 20 off-screen item views are cached so scrolling back does not
        // rebind them.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),4);
        video_recycler_view.setLayoutManager(gridLayoutManager);
        video_recycler_view.setHasFixedSize(true);
        video_recycler_view.setItemViewCacheSize(20);
        video_recycler_view.setDrawingCacheEnabled(true);
        video_recycler_view.setItemAnimator(new DefaultItemAnimator());
        // The last argument is false here and when the checkbox is cleared, true only when it is
        // checked.
        videoAdapter = new Video_Fragment_Adapter(getActivity(),videoname,videopath,this,false);
        video_recycler_view.setAdapter(videoAdapter);

        //intrestial
        interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId(getString(R.string.intrestial));
        AdRequest adintr = new AdRequest.Builder().build();
        interstitial.loadAd(adintr);
        // After the ad closes, a new one is requested unless one is already loading or loaded, so
        // a later tap can show it. Then the detail screen starts with request code 500, the same
        // as the no-ad route.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if(!interstitial.isLoading() && !interstitial.isLoaded()) {
                    AdRequest adruest = new AdRequest.Builder().build();
                    interstitial.loadAd(adruest);
                }
                Intent intent=new Intent(getActivity(),VideoDetailActivity.class);
                intent.putExtra("path",path_);
                intent.putExtra("name",name_);
                startActivityForResult(intent,500);

            }
        });
        // Each selected position indexes both parallel lists: positions [2, 0] give path_ =
        // [videopath[2], videopath[0]] with names in the same order. With nothing selected, a
        // popup anchored to the button is shown instead.
        video_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ArrayList<Integer> select_pos = videoAdapter.getVideoList();
                    if (select_pos.size() > 0) {
                        path_ = new ArrayList<String>();
                        name_ = new ArrayList<String>();
                        for (int i = 0; i < select_pos.size(); i++) {
                            String paths = videopath.get(select_pos.get(i));
                            path_.add(paths);

                            String name = videoname.get(select_pos.get(i));
                            name_.add(name);
                        }


                        displayInterstitial();

                    } else {
                        new EasyDialog(getActivity())
                                .setLayoutResourceId(R.layout.layout_trip5)
                                .setBackgroundColor(getResources().getColor(R.color.colorPrimary))
                                .setLocationByAttachedView(video_fab)
                                .setAnimationTranslationShow(1, 1000, -800, 100f, -50f, 50f, 0f)
                                .setAnimationTranslationDismiss(1, 500, 0f, -800f)
                                .setGravity(0)
                                .setTouchOutsideDismiss(true)
                                .setMatchParent(false)
                                .setMarginLeftAndRight(24, 24)
                                .setOutsideColor(getResources().getColor(R.color.outside_color_pink))
                                .show();

                    }
                }catch (Exception e){}
            }
        });
        selectall = rootview.findViewById(R.id.selectall);
        selectoption = rootview.findViewById(R.id.selectoption);
        checkbox = rootview.findViewById(R.id.checkbox);

        // Each toggle drops the current adapter and builds a new one over the same lists, flipping
        // the label between Clear Selection and Select All.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                videoAdapter = null;
                                selectoption.setText("Clear Selection");
                                videoAdapter = new Video_Fragment_Adapter(getActivity(), videoname, videopath, Video_Fragment.this, true);
                                video_recycler_view.setAdapter(videoAdapter);
                            }catch (Exception e){}
                        }
                    });

                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                videoAdapter = null;
                                selectoption.setText("Select All");
                                videoAdapter = new Video_Fragment_Adapter(getActivity(), videoname, videopath, Video_Fragment.this, false);
                                video_recycler_view.setAdapter(videoAdapter);
                            }catch (Exception e){}
                        }
                    });


                }
            }
        });


        return rootview;
    }
    /**
     * If an ad is ready it is shown and the detail screen is started from onAdClosed. Otherwise a
     * new load starts and the screen opens at once, so either way one tap leads to it.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {

            interstitial.show();

        }else {
            AdRequest adrequest = new AdRequest.Builder().build();
            interstitial.loadAd(adrequest);

            Intent intent=new Intent(getActivity(),VideoDetailActivity.class);
            intent.putExtra("path",path_);
            intent.putExtra("name",name_);
            startActivityForResult(intent,500);
        }
    }
    /**
     * The media store supplies only folder names; each folder is then listed on disk, so any
     * matching file there is returned, indexed or not. The TreeSet drops duplicate folders and
     * sorts them, so results come folder by folder in path order. The outer catch returns whatever
     * was gathered before a failure.
     */
    public ArrayList<String> getVideoPaths() {
        try {
            Cursor cursor = null;
            final String[] columns = {MediaStore.Video.Media.DATA};
            Uri allvideouri = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            if(allvideouri!=null) {
                // Only the DATA column is requested, so index 0 below is the file path.
                cursor = getActivity().managedQuery(allvideouri,columns, null, null, null);
            }
            final TreeSet<String> folderSet = new TreeSet<String>();

            // New lists replace the fields, which is why the clear() calls in onCreateView act on
            // the old objects.
            videopath = new ArrayList<String>();
            videoname = new ArrayList<String>();

            String[] folders = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // For /storage/emulated/0/DCIM/a.mp4 the folder kept is
                        // /storage/emulated/0/DCIM. A row with no path, or no slash in it, is
                        // skipped and the scan goes on.
                        String data = cursor.getString(0);
                        try {
                            // parent folder of the video file
                            String folder = data.substring(0, data.lastIndexOf("/"));
                            folderSet.add(folder);
                        }catch (Exception e){}
                    } while (cursor.moveToNext());

                    // folders is filled only when the cursor has rows. When it has none,
                    // folderSet is empty, so the loop below never reads folders.
                    folders= new String[folderSet.size()];
                    folderSet.toArray(folders);
                }
            }



            for (int i = 0; i < folderSet.size(); i++) {
                // folders holds the sorted set, so index i walks the folders in the same order as
                // the set.
                File file = new File(folders[i]);
                // listFiles gives null when the folder is gone or cannot be read, and that folder
                // is skipped.
                File[] files = file.listFiles();
                if (files != null) {
                    for (File child : files) {
                        try {
                            // Matching is by extension in any case: clip.MP4 is listed,
                            // clip.mp4.tmp is not, and .mp3 audio files count too.
                            String lower = child.getName().toLowerCase();
                            if (lower.endsWith(".mp3") || lower.endsWith(".mp4") ||
                                    lower.endsWith(".3gp") ||
                                    lower.endsWith(".flv")) {
                                String path = child.getAbsolutePath();
                                Log.e("ALEX", path);
                                videopath.add(path);

                                // The name is the text after the last slash:
                                // /storage/emulated/0/DCIM/clip.mp4 gives clip.mp4.
                                String name = path.substring(path.lastIndexOf("/") + 1);
                                videoname.add(name);


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


            }

        }catch (Exception e){}
        // The returned list is the same object as the videopath field.
        return videopath;
    }
}
