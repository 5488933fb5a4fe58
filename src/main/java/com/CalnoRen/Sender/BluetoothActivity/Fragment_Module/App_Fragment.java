/*
 * Shows the device's launchable installed apps in a four-column grid, lets the user pick some and
 * sends the picks to a detail screen. onCreateView builds the views, shows a loading dialog and
 * starts ApplicationLoad, which scans the package manager off the main thread, keeps apps that
 * have a launch intent and then, on the main thread, stores them in list and attaches a new
 * adapter. The adapter's selected positions are indices into list, and the fab turns them back
 * into ApplicationInfo objects. When the detail screen comes back cancelled, the same scan runs
 * again. The search box, select-all checkbox and SearchViewOpen act on the adapter or on the two
 * header bars.
 */
package com.CalnoRen.Sender.BluetoothActivity.Fragment_Module;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CalnoRen.Sender.BluetoothActivity.AdpaterModule.App_Fargment_Adapter;
import com.CalnoRen.Sender.BluetoothActivity.DetailModule.AppDetailActivity;
import com.CalnoRen.Sender.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.michael.easydialog.EasyDialog;

import java.util.ArrayList;
import java.util.List;

public class App_Fragment extends Fragment {

    private RecyclerView recyclerView;

    View rootview = null;
    FloatingActionButton app_fab;
    SearchView searchcard;
    /**
     * Rebuilt on every fab press and holds only the picked apps, in the order the adapter reports
     * their positions.
     */
    ArrayList<ApplicationInfo> app_list;
    RelativeLayout searchlayout;
    /**
     * Assigned before every load starts, because ApplicationLoad reads it on its background
     * thread.
     */
    PackageManager manager;
    TextView selectoption;
    private App_Fargment_Adapter adapter;
    RelativeLayout selectall;
    ProgressDialog progressDoalog;
    CheckBox checkbox;
    ImageView pro1, pro2, pro3, pro4;


    /**
     * Swaps which header bar is showing: when the search bar is hidden it appears and the
     * select-all bar hides, and the reverse otherwise, so exactly one of the two is visible after
     * each call. The swap is posted to the UI thread, so it can be called from any thread.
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

    /**
     * The launchable apps currently on screen; each adapter is built over this list and the fab
     * looks up selected positions in it. A load replaces the whole list on the main thread rather
     * than adding to it.
     */
    private List<ApplicationInfo> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent; the fragment manager attaches the returned view itself.
        rootview = inflater.inflate(R.layout.app_fragment, null);
        // Starts the ads library with the id from the string resource before the banner below
        // requests an ad.
        MobileAds.initialize(getActivity(),getResources().getString(R.string.initiliaze));
        app_fab = rootview.findViewById(R.id.app_fab);
        recyclerView = rootview.findViewById(R.id.recycler_view);
        searchlayout = rootview.findViewById(R.id.searchlayout);
        searchcard = rootview.findViewById(R.id.searchcard);

        // Shown before loading starts and dismissed in onPostExecute, onCancelled or
        // onDestroyView. The max of 100 is never advanced, since no progress is published.
        progressDoalog = new ProgressDialog(getActivity());
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Wait for Second data loading....");
        progressDoalog.setTitle("Loading");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDoalog.show();

        pro1 = rootview.findViewById(R.id.pro1);
        pro2 = rootview.findViewById(R.id.pro2);
        pro3 = rootview.findViewById(R.id.pro3);
        pro4 = rootview.findViewById(R.id.pro4);

        // Each of the four image buttons opens a store listing through a market: URI first; if no
        // installed activity handles that scheme, ActivityNotFoundException is caught and the same
        // listing opens as a web page instead.
        pro1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calnoren.freewifihotspot"));
                try {
                    startActivity(store);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.calnoren.freewifihotspot")));
                }
            }
        });
        pro2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.CalnoRen.ReverseImageSearch"));
                try {
                    startActivity(store);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.CalnoRen.ReverseImageSearch")));
                }
            }
        });
        pro3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calnoren.documentmanager"));
                try {
                    startActivity(store);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.calnoren.documentmanager")));
                }
            }
        });
        pro4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calnoren.healthtips"));
                try {
                    startActivity(store);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.calnoren.healthtips")));
                }
            }
        });

        AdView adView = rootview.findViewById(R.id.adViewB);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        try {

            // The old list and adapter are dropped and the package manager is fetched before the
            // task starts, since the background scan reads manager.
            list.clear();
            adapter = null;
            manager = getActivity().getPackageManager();

            // A fresh task is created for each load because an AsyncTask instance can be executed
            // only once.
            ApplicationLoad task = new ApplicationLoad();
            task.execute();
        } catch (Exception e) {

        }

        // The decoration is given the grid's four columns, so the gaps between cells and at the
        // edges all come to 1dp.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, dpToPx(1), true));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views bound so short scrolls do not rebind them.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Both callbacks pass the text to the adapter's filter. Before a load has built an
        // adapter, adapter is null, the call throws and the catch swallows it, so typing then
        // changes nothing.
        searchcard.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                try {

                    adapter.getFilter().filter(query);
                } catch (Exception e) {

                }
                // Returning false lets the SearchView still run its default submit action, while
                // the true from onQueryTextChange marks the change as handled.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {

                    adapter.getFilter().filter(newText);
                } catch (Exception e) {

                }
                return true;
            }
        });

        app_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Positions the user has selected, as indices into list.
                    ArrayList<Integer> findlist = adapter.getAppList();

                    Log.e("KHAN", "" + findlist.toString());
                    // With nothing selected, a tooltip from layout_trip pops up anchored at the
                    // fab instead of opening the detail screen.
                    if (findlist.size() <= 0) {

                        new EasyDialog(getActivity())
                                .setLayoutResourceId(R.layout.layout_trip)
                                .setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary))
                                .setLocationByAttachedView(app_fab)
                                .setAnimationTranslationShow(1, 1000, -800, 100, -50, 50, 0)
                                .setAnimationTranslationDismiss(1, 500, 0, -800)
                                .setGravity(0)
                                .setTouchOutsideDismiss(true)
                                .setMatchParent(false)
                                .setMarginLeftAndRight(24, 24)
                                .setOutsideColor(getActivity().getResources().getColor(R.color.outside_color_pink))
                                .show();

                    } else {
                        app_list = new ArrayList<ApplicationInfo>();

                        for (int i = 0; i < findlist.size(); i++) {
                            // Each index is only valid while the adapter was built over the
                            // current list, which holds because every adapter here is created from
                            // list.
                            ApplicationInfo info = list.get(findlist.get(i));
                            app_list.add(info);
                        }

                        Intent intent = new Intent(getActivity(), AppDetailActivity.class);
                        intent.putExtra("app", app_list);
                        // Request code 100 is the one onActivityResult checks to decide whether to
                        // rescan.
                        startActivityForResult(intent, 100);
                    }
                } catch (Exception e) {

                }
            }
        });
        selectall = rootview.findViewById(R.id.selectall);
        selectoption = rootview.findViewById(R.id.selectoption);
        checkbox = rootview.findViewById(R.id.checkbox);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                // Checking builds a new adapter over the same list with true and relabels the bar
                // to Clear Selection; unchecking builds one with false and relabels it Select All.
                // Either way the old adapter is discarded, so its selections are not carried over.
                if (isChecked) {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                adapter = null;
                                selectoption.setText("Clear Selection");
                                adapter = new App_Fargment_Adapter(getActivity(), list, App_Fragment.this, true);
                                recyclerView.setAdapter(adapter);
                            } catch (Exception e) {

                            }
                        }
                    });
                } else {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {


                                adapter = null;
                                selectoption.setText("Select All");
                                adapter = new App_Fargment_Adapter(getActivity(), list, App_Fragment.this, false);
                                recyclerView.setAdapter(adapter);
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
     * Keeps only the apps for which the package manager returns a launch intent, in their original
     * order. Each lookup has its own try, so one package that throws is logged and skipped without
     * losing the rest; an empty input gives an empty list.
     */
    private List<ApplicationInfo> checkForLaunchIntent(List<ApplicationInfo> list) {
        ArrayList<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();
        try {

            for (ApplicationInfo info : list) {
                try {
                    if (null != manager.getLaunchIntentForPackage(info.packageName)) {
                        applist.add(info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        }
        return applist;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Leaving the detail screen without setting a result also gives RESULT_CANCELED, so it
        // too rescans the installed apps.
        if ((requestCode == 100) && (resultCode == Activity.RESULT_CANCELED)) {
            try {

                list.clear();
                adapter = null;
                // Same reset-then-load sequence as in onCreateView, leading to a fresh scan and a
                // new adapter.
                manager = getActivity().getPackageManager();

                ApplicationLoad task = new ApplicationLoad();
                task.execute();
            } catch (Exception e) {

            }
            // Only the layout manager and animator are replaced; the spacing decoration added in
            // onCreateView stays on the RecyclerView.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    @Override
    public void onDestroyView() {
        // A load still running when the view goes never reaches the dismiss in onPostExecute.
        // The next onCreateView shows a new dialog and starts a new load.
        progressDoalog.dismiss();
        super.onDestroyView();
    }

    /**
     * Loads the app list in the background and hands the result to the main thread; it publishes
     * no progress, so onPreExecute and onProgressUpdate only call through.
     */
    private class ApplicationLoad extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // If the fragment is no longer attached, nothing is scanned and the list and adapter
            // stay as they were.
            if (getActivity() != null) {

                // The scan runs here, off the main thread; the list and adapter are then set on the
                // main thread. onPostExecute also runs there and is queued after this runnable, so
                // the adapter is always built before onPostExecute attaches it.
                final List<ApplicationInfo> apps = checkForLaunchIntent(manager.getInstalledApplications(PackageManager.GET_META_DATA));
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // The list is replaced and the adapter built in one main-thread step,
                            // so the adapter never sees a half-filled list.
                            list = apps;
                            adapter = new App_Fargment_Adapter(getActivity(), list, App_Fragment.this, false);
                        } catch (Exception e) {

                        }
                    }
                });
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            // Dismisses the loading dialog when the task is cancelled, posted to the UI thread and
            // skipped if the fragment is detached.
            if (getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            progressDoalog.dismiss();
                        } catch (Exception e) {

                        }
                    }
                });
            }
            super.onCancelled();
        }

        @Override
        protected void onCancelled(Void aVoid) {
            if (getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            progressDoalog.dismiss();
                        } catch (Exception e) {

                        }
                    }
                });
            }
            super.onCancelled(aVoid);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Attaches the adapter built in doInBackground and closes the loading dialog.
            if (getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            recyclerView.setAdapter(adapter);
                            progressDoalog.dismiss();
                        } catch (Exception e) {

                        }
                    }
                });
            }
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Splits a fixed spacing between neighbouring cells of a grid so every column gets the same
     * total width of gaps.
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
            // Position modulo the span count gives the column, for example position 9 in four
            // columns is column 1.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With edges, left shrinks and right grows across the row. For spacing 8 and four
                // columns: column 0 gets left 8, right 2; column 1 gets 6 and 4; column 2 gets 4
                // and 6; column 3 gets 2 and 8, so each inner gap is 2 plus 6 equals 8 and both
                // outer edges are 8. The integer division truncates, but with spacing 2 the gaps
                // still sum to 2.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row, positions 0 to spanCount minus 1, gets a top inset; every
                // row gets a bottom one, so rows are separated by one spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the same split is shifted so the outer edges get nothing. For
                // spacing 8: column 0 gets left 0, right 6; column 3 gets left 6, right 0;
                // neighbours still sum to 8.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Every row but the first gets a top inset, so there is spacing between rows and
                // none above the grid.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        // Multiplies dp by the display density and rounds to whole pixels, so 1 dp at density 2.75
        // becomes 3 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }
}
