/*
 * Walks external storage recursively when the view is created and keeps each file whose extension
 * maps to a known document icon. These files appear in a filterable grid through
 * File_Fragment_Adpater. The adapter reports checked rows as positions in fileList. The floating
 * button turns them into four parallel lists (file, name, formatted size, icon) and opens
 * FileDetailActivity, or shows a hint balloon when nothing is checked. The select-all checkbox
 * rebuilds the adapter with every row checked or unchecked, and SearchViewOpen switches that row
 * with the search bar.
 */
package com.CalnoRen.Sender.BluetoothActivity.Fragment_Module;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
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

import com.CalnoRen.Sender.BluetoothActivity.AdpaterModule.File_Fragment_Adpater;
import com.CalnoRen.Sender.BluetoothActivity.DetailModule.FileDetailActivity;
import com.CalnoRen.Sender.BluetoothActivity.ModelClass.FileInfoModel;
import com.CalnoRen.Sender.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.michael.easydialog.EasyDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the document and archive files on external storage in a four-column grid. The files picked
 * in the adapter are passed to FileDetailActivity.
 */
public class FIle_Fragment extends Fragment {
    CheckBox checkbox;
    File_Fragment_Adpater fileAdapter;
    TextView selectoption;
    RelativeLayout searchlayout, selectall;
    View rootview = null;
    FloatingActionButton file_fab;
    /**
     * Positions returned by the adapter's getFileList point into this list, so it must not be
     * reordered while rows are checked.
     */
    ArrayList<FileInfoModel> fileList = new ArrayList<>();
    private RecyclerView file_recycler_view;
    SearchView searchcard;

    /**
     * Toggles between the search bar and the select-all bar so exactly one is visible.
     */
    public void SearchViewOpen() {
        // Posted to the UI thread so it can be called from any thread. A detached fragment makes
        // getActivity() null, and the exception is caught, so nothing changes.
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
        rootview = inflater.inflate(R.layout.file_fragment, null);

        MobileAds.initialize(getActivity(), getResources().getString(R.string.initiliaze));
        AdView mAdView = rootview.findViewById(R.id.adViewB);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        file_fab = rootview.findViewById(R.id.file_fab);
        file_recycler_view = rootview.findViewById(R.id.file_recycler_view);

        searchlayout = rootview.findViewById(R.id.searchlayout);
        searchcard = rootview.findViewById(R.id.searchcard);
        // Any exception from the filter is caught, so a query never propagates an error. As on the
        // app tab, submit returns false and change returns true.
        searchcard.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                try {
                    fileAdapter.getFilter().filter(query);
                } catch (Exception e) {

                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    fileAdapter.getFilter().filter(newText);
                } catch (Exception e) {
                }
                return true;
            }
        });

        // The fields outlive a destroyed view, so a recreated view clears fileList first instead
        // of appending a second scan.
        try {
            fileList.clear();
            fileAdapter = null;
            // A failure partway through the walk is caught, and whatever was found up to that
            // point stays in fileList.
            getFileList(Environment.getExternalStorageDirectory());
        } catch (Exception e) {

        }

        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 4);
        file_recycler_view.setLayoutManager(mLayoutManager);
        file_recycler_view.setHasFixedSize(true);
        file_recycler_view.setItemAnimator(new DefaultItemAnimator());
        // Created with false, so no row starts checked.
        fileAdapter = new File_Fragment_Adpater(getActivity(), fileList, this, false);
        file_recycler_view.setAdapter(fileAdapter);

        file_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Positions in fileList of the rows currently checked.
                    ArrayList<Integer> filearray = fileAdapter.getFileList();
                    // Nothing is checked, so a balloon from layout_trip4 is attached to the button
                    // in place of the detail screen; touching outside dismisses it.
                    if (filearray.size() <= 0) {
                        new EasyDialog(getActivity())
                                .setLayoutResourceId(R.layout.layout_trip4)
                                .setBackgroundColor(getResources().getColor(R.color.colorPrimary))
                                .setLocationByAttachedView(file_fab)
                                .setAnimationTranslationShow(1, 1000, -800f, 100f, -50f, 50f, 0f)
                                .setAnimationTranslationDismiss(1, 500, 0f, -800f)
                                .setGravity(0)
                                .setTouchOutsideDismiss(true)
                                .setMatchParent(false)
                                .setMarginLeftAndRight(24, 24)
                                .setOutsideColor(getResources().getColor(R.color.outside_color_pink))
                                .show();
                    } else {
                        // The four parallel lists that File_Detail_Adpater takes.
                        ArrayList<File> path_ = new ArrayList<>();
                        ArrayList<String> name_ = new ArrayList<>();
                        ArrayList<String> size_ = new ArrayList<>();
                        ArrayList<Integer> icon_ = new ArrayList<>();
                        // Example: checked positions [2, 5] give two entries in each list, built
                        // from fileList.get(2) and then fileList.get(5), so order follows
                        // filearray.
                        for (int i = 0; i < filearray.size(); i++) {
                            FileInfoModel model = fileList.get(filearray.get(i));
                            path_.add(model.getFilepath());
                            name_.add(model.getName());
                            // The size is read from disk now; File.length() is 0 for a file
                            // removed since the scan.
                            size_.add(Audio_Fragment.formatSize(model.getFilepath().length()));
                            icon_.add(model.getFileicon());
                        }
                        Intent intent = new Intent(getActivity(), FileDetailActivity.class);
                        // All four lists go through putExtra(String, Serializable), since
                        // ArrayList is Serializable. FileDetailActivity reads this one with
                        // getSerializableExtra because its elements are File objects.
                        intent.putExtra("path", path_);
                        intent.putExtra("name", name_);
                        intent.putExtra("size", size_);
                        intent.putExtra("icon", icon_);
                        // Request code 400 marks this launch; the detail screen sets
                        // RESULT_CANCELED on each of its exits.
                        startActivityForResult(intent, 400);
                    }
                } catch (Exception e) {

                }
            }
        });

        selectall = rootview.findViewById(R.id.selectall);
        selectoption = rootview.findViewById(R.id.selectoption);
        checkbox = rootview.findViewById(R.id.checkbox);

        // Each toggle replaces the adapter with a new one over the same list, all rows checked or
        // none.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // b is the new checked state. When it is true, the label becomes Clear
                            // Selection and the new adapter starts with every row checked.
                            selectoption.setText(b ? "Clear Selection" : "Select All");
                            // Replacing the adapter drops any picks made by hand before the
                            // toggle.
                            fileAdapter = new File_Fragment_Adpater(getActivity(), fileList, FIle_Fragment.this, b);
                            file_recycler_view.setAdapter(fileAdapter);
                        } catch (Exception e) {

                        }
                    }
                });
            }
        });

        return rootview;
    }

    /**
     * Adds every document file below dir, in its folders too, to fileList with the icon of its
     * type. Other files are left out.
     */
    private void getFileList(File dir) {
        // listFiles returns null for an unreadable folder or a non-directory, which quietly ends
        // that branch.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Sorting in File's natural path order makes the walk order stable. A folder's files land
        // where its name falls, so a.pdf, Docs/ and z.txt give a.pdf, then the files in Docs, then
        // z.txt.
        Arrays.sort(files);
        for (File file : files) {
            // The icon is computed for folders too but not used for them, so a folder named x.pdf
            // is walked rather than listed.
            int icon = fileIcon(file.getName());
            if (file.isDirectory()) {
                getFileList(file);
            } else if (icon != 0) {
                fileList.add(new FileInfoModel(file.getName(), file, icon));
            }
        }
    }

    /**
     * The icon of a document type, or 0 for a file that is not one.
     */
    private int fileIcon(String name) {
        // Lower-casing makes the match case-insensitive, so REPORT.PDF gets the PDF icon.
        String lower = name.toLowerCase();
        if (lower.endsWith(".pdf")) {
            return R.drawable.pdf_icon;
        } else if (lower.endsWith(".doc") || lower.endsWith(".docx")) {
            return R.drawable.doc_icon;
        } else if (lower.endsWith(".txt")) {
            return R.drawable.txt_icon;
        } else if (lower.endsWith(".zip")) {
            return R.drawable.zip_icon;
        } else if (lower.endsWith(".apk")) {
            return R.drawable.apk_icon;
        }
        // 0 is never a valid resource ID, which is why getFileList can treat it as the no-match
        // marker.
        return 0;
    }
}
