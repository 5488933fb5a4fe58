/*
 * Finds image files in each folder that the media store lists as holding images, shows them in a
 * four-column grid and passes the chosen ones to a detail screen. getFilePaths gathers those
 * folders and lists each one on disk. It keeps .jpg, .jpeg and .png files and builds three
 * index-aligned lists: path, file name and formatted size. It replaces the name and size fields
 * with new lists, so it has to run before any adapter is built from them. Search filters through
 * the adapter, the check box rebuilds the adapter, and SearchViewOpen swaps the search bar with
 * the select-all bar.
 */
package com.CalnoRen.Sender.BluetoothActivity.Fragment_Module;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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

import com.CalnoRen.Sender.BluetoothActivity.AdpaterModule.Image_Fragment_Adpater;
import com.CalnoRen.Sender.BluetoothActivity.DetailModule.ImageDetailActivity;
import com.CalnoRen.Sender.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.michael.easydialog.EasyDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.SortedSet;
import java.util.TreeSet;

public class Picture_Fargment extends Fragment {
    CheckBox checkbox;
    Image_Fragment_Adpater imageAdpater;
    TextView selectoption;
    RelativeLayout searchlayout, selectall;
    View rootview = null;
    FloatingActionButton image_fab;
    ArrayList<String> path_, name_, size_;
    ArrayList<String> imagesPath = new ArrayList<String>();
    ArrayList<String> imagename = new ArrayList<>();
    ArrayList<String> sizeimage = new ArrayList<>();
    RecyclerView image_recycler_view;
    SearchView searchcard;

    /**
     * Toggles the two bars: after each call the select-all bar is shown exactly when the search
     * bar is hidden. If the fragment is detached, the exception from getActivity() is swallowed.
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
        rootview = inflater.inflate(R.layout.picture_fragment, null);


        MobileAds.initialize(getActivity(), getResources().getString(R.string.initiliaze));
        AdView mAdView = rootview.findViewById(R.id.adViewB);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        image_fab = rootview.findViewById(R.id.image_fab);
        image_recycler_view = rootview.findViewById(R.id.image_recycler_view);


        searchlayout=rootview.findViewById(R.id.searchlayout);
        searchcard=rootview.findViewById(R.id.searchcard);
        searchcard.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                try {
                    imageAdpater.getFilter().filter(query);
                } catch (Exception e) {

                }
                // Both callbacks filter the same way. Submit returns false so the SearchView still
                // runs its own handling, and change returns true to mark the text handled.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    imageAdpater.getFilter().filter(newText);
                } catch (Exception e) {
                }
                return true;
            }
        });


        // The clears act on the old lists. getFilePaths swaps in new name and size lists and
        // returns a new path list, so afterwards all three fields point at fresh data. It catches
        // its own errors and returns its list, which may be empty.
        try {
            imagesPath.clear();
            imagename.clear();
            sizeimage.clear();
            imageAdpater = null;
            imagesPath = getFilePaths();

        } catch (Exception e) {

        }

        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 4);
        image_recycler_view.setLayoutManager(mLayoutManager);
        image_recycler_view.setHasFixedSize(true);
        image_recycler_view.setItemViewCacheSize(20);
        image_recycler_view.setDrawingCacheEnabled(true);
        image_recycler_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        image_recycler_view.setItemAnimator(new DefaultItemAnimator());
        // Created after getFilePaths so it gets the replaced lists, with the path list passed
        // first. The last argument is false to match the unchecked box.
        imageAdpater = new Image_Fragment_Adpater(getActivity(), imagesPath, imagename, sizeimage, this, false);
        image_recycler_view.setAdapter(imageAdpater);
        image_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The selected positions index all three lists. With none selected, a tip is
                    // shown at the button instead of opening the next screen.
                    ArrayList<Integer> imagearray = imageAdpater.getImageList();
                    if (imagearray.size() <= 0) {
                        new EasyDialog(getActivity())
                                .setLayoutResourceId(R.layout.layout_trip2)
                                .setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary))
                                .setLocationByAttachedView(image_fab)
                                .setAnimationTranslationShow(1, 1000, -800f, 100f, -50f, 50f, 0f)
                                .setAnimationTranslationDismiss(1, 500, 0f, -800f)
                                .setGravity(0)
                                .setTouchOutsideDismiss(true)
                                .setMatchParent(false)
                                .setMarginLeftAndRight(24, 24)
                                .setOutsideColor(getActivity().getResources().getColor(R.color.outside_color_pink))
                                .show();
                    } else {
                        // New lists on each click. Example: selection [0, 3] copies path, name and
                        // size entries 0 and 3, in selection order.
                        path_ = new ArrayList<>();
                        name_ = new ArrayList<>();
                        size_ = new ArrayList<>();
                        for (int i = 0; i < imagearray.size(); i++) {
                            String str = imagesPath.get(imagearray.get(i));
                            path_.add(str);
                            String name = imagename.get(imagearray.get(i));
                            name_.add(name);
                            String size_str = sizeimage.get(imagearray.get(i));
                            size_.add(size_str);
                        }
                        Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                        intent.putExtra("path", path_);
                        intent.putExtra("name", name_);
                        intent.putExtra("size", size_);
                        // Request code 300 tags results coming back from the image detail screen.
                        startActivityForResult(intent, 300);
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
                // Each toggle builds a new adapter whose flag is the checked state, so it starts
                // unfiltered. The label switches between "Clear Selection" and "Select All".
                if (b == true) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                imageAdpater = null;
                                selectoption.setText("Clear Selection");
                                imageAdpater = new Image_Fragment_Adpater(getActivity(), imagesPath, imagename,  sizeimage,Picture_Fargment.this, true);
                                image_recycler_view.setAdapter(imageAdpater);
                            } catch (Exception e) {

                            }
                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                imageAdpater = null;
                                selectoption.setText ("Select All");
                                imageAdpater = new Image_Fragment_Adpater(getActivity(), imagesPath, imagename,sizeimage, Picture_Fargment.this, false);
                                image_recycler_view.setAdapter(imageAdpater);
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            }
        });


        return rootview;
    }

    /**
     * Collects image files by folder, not by media store row. A file on disk in a listed folder is
     * kept even if the media store has no row for it. Files in subfolders are found only if that
     * subfolder appears in the folder set itself.
     */
    public ArrayList<String> getFilePaths() {
        ArrayList<String> foundPaths = new ArrayList<>();
        try {
            Uri allImagesuri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            // The TreeSet sorts folder paths and drops duplicates, so a folder with many images is
            // listed once.
            SortedSet<String> dirList = new TreeSet<String>();
            String[] directories = null;
            // Replaced with new lists that fill in step with foundPaths.
            imagename = new ArrayList<>();
            sizeimage = new ArrayList<>();
            if (allImagesuri != null) {
                cursor = getActivity().managedQuery(allImagesuri, projection, null, null, null);
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String tempDir = cursor.getString(0);
                        // "/sdcard/DCIM/a.jpg" becomes "/sdcard/DCIM". A row with no path, or no
                        // slash in it, is skipped and the scan goes on.
                        try {
                            tempDir = tempDir.substring(0, tempDir.lastIndexOf("/"));
                            dirList.add(tempDir);
                        } catch (Exception e) {

                        }
                    }
                    while (cursor.moveToNext());
                    // The array exists only when the cursor had a row. Otherwise dirList is empty,
                    // the loop below does not run, and the null array is never indexed.
                    directories = new String[dirList.size()];
                    dirList.toArray(directories);
                }
            }
            for (int i = 0; i < dirList.size(); i++) {
                File imageDir = new File(directories[i]);
                // listFiles gives null for a path that is not a readable folder. Such folders are
                // skipped.
                File[] imageList = imageDir.listFiles();
                if (imageList == null) {
                    continue;
                }
                for (File imagePath : imageList) {
                    try {
                        // Matching is by extension in any case: "a.Jpg" matches, but "a.png.bak"
                        // does not.
                        String lower = imagePath.getName().toLowerCase();
                        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                        ) {
                            String path = imagePath.getAbsolutePath();
                            foundPaths.add(path);
                            // The file name is the text after the last slash, e.g.
                            // "/sdcard/DCIM/a.jpg" gives "a.jpg".
                            String file_name = path.substring(path.lastIndexOf("/") + 1);
                            imagename.add(file_name);
                            long fileSizeInBytes = imagePath.length();
                            // Size comes from the file on disk at scan time, formatted by
                            // formatSize below.
                            sizeimage.add(formatSize(fileSizeInBytes));
                        }
                    }
                    catch (Exception e)
                    {
                        // A file that throws is reported and the scan moves on to the next one.
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {

        }

        // Returns the path list, empty when no rows or folders were found.
        return foundPaths;
    }

    @SuppressLint("DefaultLocale")
    public static String formatSize(long size) {
        try {
            if (size < 1024) {
                return size +" B";
            }
            int z = (63 - Long.numberOfLeadingZeros(size)) / 10;

            return String.format("%.1f %sB", (double)size / (1L << (z*10)), " KMGTPE".charAt(z));
        } catch (Exception e) {

        }
        // Fallback text used only if formatting throws.
        return "0.0";

    }
}
