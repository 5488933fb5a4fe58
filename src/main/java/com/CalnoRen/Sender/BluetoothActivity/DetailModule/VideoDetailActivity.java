/*
 * Displays chosen videos from two index-aligned string lists, paths and names, taken from the
 * launching intent. It shares all of them through the multi-file chooser when Bluetooth is on.
 * Refresh removes one index from both lists and binds a new adapter. Back and Up exit through
 * displayInterstitial, which shows a ready ad and leaves when it closes, or leaves immediately.
 */
package com.CalnoRen.Sender.BluetoothActivity.DetailModule;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CalnoRen.Sender.BluetoothActivity.AdpaterModule.Video_Detail_Adapter;
import com.CalnoRen.Sender.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the videos passed in the "path" and "name" extras (from Video_Fragment).
 * Shares those files through a chooser and shows an interstitial on leaving, as
 * AppDetailActivity does for apps.
 */
public class VideoDetailActivity extends AppCompatActivity {
    InterstitialAd interstitial;
    FloatingActionButton fab;
    private Video_Detail_Adapter adapter;
    /**
     * Same length as name, because Refresh and the adapter use one index for both. No size list is
     * kept for videos.
     */
    ArrayList<String> path;
    ArrayList<String> name;
    private RecyclerView recyclerView;

    /**
     * If an ad is loaded, it is shown and onAdClosed finishes the activity. Otherwise a new load
     * is started and the activity finishes at once. Both paths return RESULT_CANCELED.
     */
    public void displayInterstitial() {

        // isLoaded is false during a pending or failed load, in which case the screen closes
        // without an ad.
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
            Intent intent=new Intent();
            // Must precede finish() for the caller to see the result.
            setResult(Activity.RESULT_CANCELED,intent);
            finish();
        }
    }

    public void onBackPressed() {
        displayInterstitial();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up from the toolbar follows the same exit as Back.
        if (item.getItemId() == android.R.id.home) {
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
        mAdView.loadAd(new AdRequest.Builder().build());
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.intrestial));
        interstitial.loadAd(new AdRequest.Builder().build());
        interstitial.setAdListener(new AdListener() {
            // After the ad is closed, a reload starts only if none is ready or pending, and the
            // activity then finishes.
            public void onAdClosed() {
                if (!interstitial.isLoading() && !interstitial.isLoaded()) {
                    interstitial.loadAd(new AdRequest.Builder().build());
                }
                setResult(RESULT_CANCELED, new Intent());
                finish();
            }
        });
        Intent intent = getIntent();
        // Both extras must be present, since getStringArrayListExtra returns null otherwise and
        // the lists are indexed directly.
        path = intent.getStringArrayListExtra("path");
        name = intent.getStringArrayListExtra("name");
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(VideoDetailActivity.this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Video_Detail_Adapter takes name before path.
        adapter = new Video_Detail_Adapter(VideoDetailActivity.this, name, path);
        recyclerView.setAdapter(adapter);
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter.isEnabled()) {
                    // As in AppDetailActivity, the chooser follows the discoverability prompt
                    // without waiting for its result.
                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE), 0);

                    ArrayList<Uri> files = new ArrayList<Uri>();
                    for (int i = 0; i < path.size(); i++) {
                        // A file outside the provider's configured roots makes getUriForFile throw
                        // IllegalArgumentException.
                        files.add(FileProvider.getUriForFile(VideoDetailActivity.this,
                                "com.multibiz.SenderApp.provider", new File(path.get(i))));
                    }
                    Intent in = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    in.setType("*/*");
                    in.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                    in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(in, null));
                } else {
                    // Only starts enabling Bluetooth; sharing needs another press once it is on.
                    bluetoothAdapter.enable();
                }
            }
        });
    }

    /**
     * Removes the entry at id from every list and binds a fresh adapter, so later positions shift
     * down by one.
     */
    public void Refresh(int id) {
        // id must be within 0..size-1. Removing the same index from both lists keeps each name
        // beside its path.
        path.remove(id);
        name.remove(id);
        adapter = new Video_Detail_Adapter(this, name, path);
        recyclerView.setAdapter(adapter);
    }
}
