/*
 * Shows a three-column grid of applications received through the "app" intent extra, along with a
 * banner ad and an interstitial. When Bluetooth is on, the floating button shares the APK at each
 * entry's publicSourceDir through a chooser; when it is off, the button only turns Bluetooth on.
 * Back and the toolbar home button both go through displayInterstitial, which ends the activity
 * with RESULT_CANCELED, either at once or after the interstitial is closed. Refresh drops one
 * entry by index and rebuilds the grid.
 */
package com.CalnoRen.Sender.BluetoothActivity.DetailModule;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CalnoRen.Sender.BluetoothActivity.AdpaterModule.App_Detail_Adapter;
import com.CalnoRen.Sender.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppDetailActivity extends AppCompatActivity {
    PackageManager manager;
    InterstitialAd interstitial;
    FloatingActionButton fab;
    private App_Detail_Adapter adapter;
    private List<ApplicationInfo> list = new ArrayList<>();
    private RecyclerView recyclerView;

    /**
     * When an ad is ready, it is shown and the activity stays open until onAdClosed finishes it.
     * Otherwise a new ad is requested and the activity finishes straight away with RESULT_CANCELED
     * and an empty result intent.
     */
    public void displayInterstitial() {

        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
            Intent intent=new Intent();
            setResult(Activity.RESULT_CANCELED,intent);
            finish();
        }
    }
    public void onBackPressed() {
        displayInterstitial();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {

            displayInterstitial();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appdetailactivity);
        MobileAds.initialize(this, getResources().getString(R.string.initiliaze));
        AdView mAdView = findViewById(R.id.adViewB);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.intrestial));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitial.loadAd(interstitialRequest);
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                // Requests another ad only when none is loading or loaded, then ends the activity
                // the same way as the no-ad path in displayInterstitial.
                if (!interstitial.isLoading() && !interstitial.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);
                }
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
        Intent intent = getIntent();

        // Replaces the empty initial list with the extra. If the extra is missing, list becomes
        // null; a value of another type throws ClassCastException here.
        list = (ArrayList<ApplicationInfo>) intent.getSerializableExtra("app");

        recyclerView = findViewById(R.id.recycler_view);

        // Sets three columns with dpToPx(1) of spacing, edges included. The GridLayoutManager
        // below must be given the same span count for the offset maths to line up.
        recyclerView.addItemDecoration(new AppDetailActivity.GridSpacingItemDecoration(3, dpToPx(1), true));
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(AppDetailActivity.this, 3);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new App_Detail_Adapter(AppDetailActivity.this, list);

        recyclerView.setAdapter(adapter);
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    if (isBluetoothEnabled()) {
                        Intent discoveribleintent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                        // The discoverability request is launched with request code 0, and the
                        // share chooser is started right after, without waiting for its answer.
                        startActivityForResult(discoveribleintent, 0);

                        ArrayList<Uri> files = new ArrayList<Uri>();
                        Intent in = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                        in.setType("*/*");
                        // Builds one content Uri per entry's publicSourceDir. getUriForFile throws
                        // IllegalArgumentException unless the authority matches a provider
                        // declared in the manifest and the file lies under one of its configured
                        // paths.
                        for (int i = 0; i < list.size(); i++) {
                            File apkFile = new File(list.get(i).publicSourceDir);
                            Uri apkUri = FileProvider.getUriForFile(
                                    AppDetailActivity.this,
                                    "com.multibiz.SenderApp.provider",
                                    apkFile
                            );
                            files.add(apkUri);
                        }

                        in.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                        in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(in, null));

                    } else {
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        // With Bluetooth off, the tap only switches it on; the user must tap again
                        // to share once it is enabled.
                        bluetoothAdapter.enable();
                    }
                } catch (Exception e) {
                    if (isBluetoothEnabled()) {
                        Intent discoveribleintent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                        startActivityForResult(discoveribleintent, 0);

                        ArrayList<Uri> files = new ArrayList<Uri>();
                        Intent in = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                        in.setType("*/*");
                        for (int i = 0; i < list.size(); i++) {
                            File apkFile = new File(list.get(i).publicSourceDir);
                            Uri apkUri = FileProvider.getUriForFile(
                                    AppDetailActivity.this,
                                    "com.multibiz.SenderApp.provider",
                                    apkFile
                            );
                            files.add(apkUri);
                        }

                        in.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                        in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(in, null));

                    } else {
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        bluetoothAdapter.enable();
                    }
                }

            }
        });
    }

    /**
     * BluetoothAdapter.getDefaultAdapter returns null on a device without Bluetooth, in which case
     * isEnabled throws NullPointerException.
     */
    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter.isEnabled();
    }

    /**
     * Removes the entry at index id from list, so later entries shift down one place, and installs
     * a new App_Detail_Adapter over the shortened list. An id outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public void Refresh(int id) {

        list.remove(id);
        adapter = new App_Detail_Adapter(this, list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Converts density-independent pixels to whole pixels; at a density of 2.75, 1 dp becomes 2.75
     * and rounds to 3.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Gives each grid cell offsets so that the gaps between columns are equal. With includeEdge,
     * the outer left and right edges and the top of the first row also get spacing.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example with spanCount 3 and spacing 3: columns 0, 1 and 2 get left offsets 3,
                // 2, 1 and right offsets 1, 2, 3. Each inner gap is then 1+2 or 2+1, which is 3
                // and matches the outer edges.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top offset, while every row gets a bottom one, so the
                // vertical gaps also equal spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the same example gives left offsets 0, 1, 2 and right offsets 2,
                // 1, 0, so the outer edges are flush while the inner gaps stay 3. Rows after the
                // first get a top offset instead of a bottom one.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
