/*
 * Collects the installed applications that have a launch intent and shows them in a searchable
 * four-column grid. The floating button copies the chosen app's APK into a Sender_Extracted folder
 * on external storage. The list field and the adapter share positions: getExtractApp returns an
 * index into list, which both ShowToast and the button read. SearchViewOpen swaps the search bar
 * with the select-all row, and every change to the query is passed to the adapter's filter.
 */
package com.CalnoRen.Sender.BluetoothActivity.Fragment_Module;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CalnoRen.Sender.BluetoothActivity.AdpaterModule.AppExtract_Fragment_Adapter;
import com.CalnoRen.Sender.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed apps that have a launcher entry. The button copies the checked app's APK
 * out to external storage as <label>.apk.
 */
public class AppExtract_Fragment extends Fragment {

    private RecyclerView recyclerView;
    View rootview = null;
    FloatingActionButton extract_fab;
    SearchView searchcard;
    RelativeLayout searchlayout, selectall;
    PackageManager manager;
    private AppExtract_Fragment_Adapter adapter;
    /**
     * Filled in onCreateView. Indices returned by the adapter's getExtractApp are positions in
     * this list.
     */
    private List<ApplicationInfo> list = new ArrayList<>();

    /**
     * Toggles between the search bar and the select-all row so that exactly one of them is
     * visible.
     */
    public void SearchViewOpen() {
        // Runs the change on the UI thread, so it may be called from any thread. If the fragment
        // is detached, getActivity() is null and the exception is caught, leaving both rows as
        // they were.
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

    /**
     * Names the app that the button will extract: the highest checked row.
     */
    public void ShowToast() {
        try {
            // If list.get throws, for instance for an index outside the list, the exception is
            // caught and no toast appears.
            ApplicationInfo info = list.get(adapter.getExtractApp());
            Toast.makeText(getActivity(), info.loadLabel(manager) + " will be extracted", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.appextract_fragment, null);
        MobileAds.initialize(getActivity(), getResources().getString(R.string.initiliaze));
        AdView adView = rootview.findViewById(R.id.adViewB);
        adView.loadAd(new AdRequest.Builder().build());
        extract_fab = rootview.findViewById(R.id.extract_fab);
        recyclerView = rootview.findViewById(R.id.extract_recycler_view);
        searchlayout = rootview.findViewById(R.id.searchlayout);
        selectall = rootview.findViewById(R.id.selectall);
        searchcard = rootview.findViewById(R.id.searchcard);

        // Only packages with a launcher entry are listed, as on the Apps tab.
        list.clear();
        manager = getActivity().getPackageManager();
        // Each ApplicationInfo is kept whole; later code reads its label and publicSourceDir.
        for (ApplicationInfo info : manager.getInstalledApplications(PackageManager.GET_META_DATA)) {
            if (manager.getLaunchIntentForPackage(info.packageName) != null) {
                list.add(info);
            }
        }

        // setHasFixedSize tells the RecyclerView that adapter changes do not resize the view
        // itself, which saves a full relayout.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AppExtract_Fragment_Adapter(getActivity(), list, this);
        recyclerView.setAdapter(adapter);

        // Submit and each keystroke filter on the same text. Returning false from submit lets the
        // SearchView run its default submit action, while true from change marks the change as
        // handled.
        searchcard.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return true;
            }
        });

        extract_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts empty so the failure toast can still be built if the lookup itself
                // throws; it then reads "Could not extract " with no name.
                String label = "";
                try {
                    ApplicationInfo info = list.get(adapter.getExtractApp());
                    label = info.loadLabel(manager).toString();
                    File folder = new File(Environment.getExternalStorageDirectory(), "Sender_Extracted");
                    // mkdirs returns false both when it fails and when the folder already exists,
                    // so its result is ignored. A real failure shows up when FileOutputStream
                    // opens the file.
                    folder.mkdirs();
                    // The label is used as the file name as it is, so extracting the same app
                    // again overwrites the earlier copy.
                    File apk = new File(folder, label + ".apk");
                    // publicSourceDir is the path of the app's base APK that other apps can read.
                    InputStream in = new FileInputStream(info.publicSourceDir);
                    OutputStream out = new FileOutputStream(apk);
                    byte[] buffer = new byte[8192];
                    int read;
                    // Copies in 8192-byte chunks until read returns -1. A 20,000-byte APK, for
                    // example, takes reads of 8192, 8192 and 3616 bytes.
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                    in.close();
                    out.close();
                    Toast.makeText(getActivity(), "Extracted to " + apk.getAbsolutePath(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    // One toast covers every failure: a bad index, an unreadable source or a write
                    // refused by storage.
                    Toast.makeText(getActivity(), "Could not extract " + label, Toast.LENGTH_LONG).show();
                }
            }
        });
        return rootview;
    }
}
