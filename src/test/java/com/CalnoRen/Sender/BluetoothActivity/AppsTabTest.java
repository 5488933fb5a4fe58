/*
 * Drives the Apps tab of the dashboard under Robolectric against three installed packages, two
 * installed with the flag true and one with it false. It checks listing, filtering, select-all,
 * the send button, the promo links and the detail screen that send opens. Setup installs the
 * packages before the dashboard starts, and each test then works the tab's RecyclerView and reads
 * started intents back from the activity shadow. pickAndSend ties the steps together: it ticks
 * rows by title, presses send and returns the intent, whose "app" extra packages() turns into
 * names. The last two tests check the adapter's rules directly.
 */
package com.CalnoRen.Sender.BluetoothActivity;

import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.assertCheckStaysWithItsRow;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.assertHintShown;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.assertSendsOverBluetoothAndLeaves;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.check;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.click;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.idle;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.installApp;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.rows;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.search;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.titles;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.CalnoRen.Sender.BluetoothActivity.AdpaterModule.App_Fargment_Adapter;
import com.CalnoRen.Sender.BluetoothActivity.DetailModule.AppDetailActivity;
import com.CalnoRen.Sender.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsTabTest {
    private MainDashboard dashboard;
    private ApplicationInfo beta;
    private View tab;
    private RecyclerView list;

    @Before
    public void startDashboard() throws Exception {
        // With AsyncTask bodies run inline on the calling thread, background loading finishes
        // inside the call that starts it, so assertions see a loaded list without waiting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // reset by Robolectric after each test
        // The apps are installed before the dashboard starts, so the first load of the list
        // already contains them.
        installApp("com.alpha", "Alpha Notes", true, new byte[10]);
        // Beta is kept because the detail test builds its expected share Uri from this app's
        // publicSourceDir.
        beta = installApp("com.beta", "Beta Chat", true, new byte[10]);
        // Installed with the flag false; the first test asserts that this label never shows in the
        // list.
        installApp("com.hidden", "Hidden Service", false, new byte[10]);
        dashboard = TestDevice.startDashboard();
        // The fragment in containerView at startup is the Apps tab, and its root view holds the
        // list, the select-all box, the promos and the send button.
        tab = dashboard.getSupportFragmentManager().findFragmentById(R.id.containerView).getView();
        list = tab.findViewById(R.id.recycler_view);
    }

    /**
     * The adapter's getAppList holds the checked row positions, as
     * appListHoldsCheckedPositionsAscending pins down.
     */
    private App_Fargment_Adapter adapter() {
        return (App_Fargment_Adapter) list.getAdapter();
    }

    /** Ticks the rows with these titles, taps send and returns the intent it starts. */
    private Intent pickAndSend(String... labels) {
        for (String label : labels) {
            check(list, label);
        }
        click(tab.findViewById(R.id.app_fab));
        // Send starts the detail screen for a result, so it lands in this queue and not in
        // getNextStartedActivity.
        return shadowOf(dashboard).getNextStartedActivityForResult().intent;
    }

    /**
     * The detail screen receives the picks as a serializable list of ApplicationInfo under "app".
     * This reduces it to package names in list order, so tests can compare order as well as
     * content.
     */
    private static List<String> packages(Intent detail) {
        List<String> packages = new ArrayList<>();
        for (ApplicationInfo app : (List<ApplicationInfo>) detail.getSerializableExtra("app")) {
            packages.add(app.packageName);
        }
        return packages;
    }

    @Test
    public void listsLauncherAppsFiltersThemAndSendsTheOnePickedInTheFilter() {
        List<String> all = titles(list);
        // containsAll rather than equality, because the device may list launcher apps of its own
        // besides the ones installed here.
        assertTrue(all.containsAll(asList("Alpha Notes", "Beta Chat")));
        assertFalse(all.contains("Hidden Service"));
        assertCheckStaysWithItsRow(list);

        // The header's cart button shows the search box, and search needs it visible to type the
        // query.
        click(dashboard.findViewById(R.id.cart));
        search(tab, list, "Chat");
        assertEquals(asList("Beta Chat"), titles(list));
        // Beta Chat is picked while it is the only row of the filtered list, yet the intent must
        // carry com.beta, so the check follows the app and not the row number.
        assertEquals(asList("com.beta"), packages(pickAndSend("Beta Chat")));
    }

    @Test
    public void selectAllChecksEveryRowAndClearUnchecksThem() {
        CheckBox selectAll = tab.findViewById(R.id.checkbox);
        // Two passes: the first click ticks every row and the second clears them, with the pass
        // value as the expected state of each box.
        for (boolean checked : new boolean[]{true, false}) {
            click(selectAll);
            for (View row : rows(list)) {
                assertEquals(checked, ((CheckBox) row.findViewById(R.id.check)).isChecked());
            }
            // getAppList holds one entry per ticked row, so its size equals the row count after
            // select-all and is 0 after clearing.
            assertEquals(checked ? adapter().getItemCount() : 0, adapter().getAppList().size());
        }
    }

    @Test
    public void sendWithNothingPickedShowsTheHint() {
        click(tab.findViewById(R.id.app_fab));
        // With nothing picked, send starts no screen and shows the pick_apps hint.
        assertHintShown(dashboard, R.string.pick_apps);
    }

    @Test
    public void sendOpensDetailWithPickedAppsAndReloadsOnReturn() throws Exception {
        // The list order is read first because the detail gets apps in list order, not in the
        // order they were ticked.
        List<String> order = titles(list);
        Intent detail = pickAndSend("Beta Chat", "Alpha Notes");
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Example: if the list reads [Alpha Notes, Beta Chat], the extra must be [com.alpha,
        // com.beta] even though Beta was ticked first.
        boolean alphaFirst = order.indexOf("Alpha Notes") < order.indexOf("Beta Chat");
        assertEquals(alphaFirst ? asList("com.alpha", "com.beta") : asList("com.beta", "com.alpha"), packages(detail));

        // Gamma is installed after the list has loaded, so it can only show up if returning from
        // the detail screen reloads the list.
        installApp("com.gamma", "Gamma Maps", true, new byte[10]);
        // Delivers the cancelled result that the detail screen sends when it is left by back or
        // up.
        shadowOf(dashboard).receiveResult(detail, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(titles(list).contains("Gamma Maps"));
        // The reload also drops every pick made before the detail screen opened.
        assertTrue(adapter().getAppList().isEmpty());
    }

    @Test
    public void promosOpenTheirStorePages() {
        // Each promo view is paired by index with the package id whose store page it must open.
        int[] promos = {R.id.pro1, R.id.pro2, R.id.pro3, R.id.pro4};
        String[] ids = {"com.calnoren.freewifihotspot", "com.CalnoRen.ReverseImageSearch",
                "com.calnoren.documentmanager", "com.calnoren.healthtips"};
        for (int i = 0; i < promos.length; i++) {
            click(tab.findViewById(promos[i]));
            Intent store = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + ids[i], store.getDataString());
        }
    }

    @Test
    public void detailRemovesRowsSendsTheRestOverBluetoothAndLeavesByBackOrUp() throws Exception {
        Intent started = pickAndSend("Alpha Notes", "Beta Chat");
        // The detail screen is built from the exact intent the send button produced, so it reads
        // the same extras.
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, started).setup().get();
        RecyclerView picked = detail.findViewById(R.id.recycler_view);
        // Compared as sets because pick order was already covered by the send test.
        assertEquals(new HashSet<>(asList("Alpha Notes", "Beta Chat")), new HashSet<>(titles(picked)));
        // On the detail screen, ticking a row removes that app from the list rather than marking
        // it.
        check(picked, "Alpha Notes");
        assertEquals(asList("Beta Chat"), titles(picked));
        // Only Beta is left to share. Its expected Uri is the provider authority, then "/root",
        // then the canonical path of Beta's APK.
        assertSendsOverBluetoothAndLeaves(detail, asList(Uri.parse("content://com.multibiz.SenderApp.provider/root"
                + new File(beta.publicSourceDir).getCanonicalPath())));

        // A second activity is built from the same intent, because the first one has already
        // finished.
        AppDetailActivity viaUp = Robolectric.buildActivity(AppDetailActivity.class, started).setup().get();
        assertTrue(viaUp.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(viaUp.isFinishing());
        // Leaving by up gives the same RESULT_CANCELED that the reload test feeds back to the
        // dashboard.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(viaUp).getResultCode());
    }

    // The rules the tab rests on, in App_Fargment_Adapter.

    @Test
    public void filterIsCaseSensitiveSubstringOfLabelAndEmptyRestoresAll() {
        // The three apps exist only as ApplicationInfo objects whose label is set through
        // nonLocalizedLabel, with no installed package behind them.
        List<ApplicationInfo> apps = new ArrayList<>();
        for (String label : asList("Photo Editor", "Video Player", "photos")) {
            apps.add(new ApplicationInfo());
            apps.get(apps.size() - 1).nonLocalizedLabel = label;
        }
        App_Fargment_Adapter adapter = new App_Fargment_Adapter(RuntimeEnvironment.getApplication(), apps, null, false);
        String[] queries = {"hoto E", "photo", "PHOTO", ""};
        // Expected counts: "hoto E" keeps only Photo Editor; "photo" keeps only photos, since
        // Photo differs in case; "PHOTO" keeps none; "" restores all three.
        int[] kept = {1, 1, 0, 3};
        for (int i = 0; i < queries.length; i++) {
            adapter.getFilter().filter(queries[i]);
            // Filter results are published back on the main looper, so it must be idle before the
            // count is read.
            idle();
            assertEquals(queries[i], kept[i], adapter.getItemCount());
        }
    }

    @Test
    public void appListHoldsCheckedPositionsAscending() {
        int last = adapter().getItemCount() - 1;
        // Rows are clicked in the order last, 0, 1, 1, and the second click on 1 unticks it. The
        // list must still read [0, last], ascending, although last was ticked first.
        for (int position : new int[]{last, 0, 1, 1}) {
            click(rows(list).get(position).findViewById(R.id.check));
        }
        assertEquals(asList(0, last), adapter().getAppList());
    }
}
