package com.CalnoRen.Sender.BluetoothActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.CalnoRen.Sender.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the tests put on the simulated phone, and how they start, read and tap the app. */
public class TestDevice {

    /** Installs an app whose APK holds the given bytes; with a launcher entry when launcher is set. */
    public static ApplicationInfo installApp(String pkg, String label, boolean launcher, byte[] apk) throws IOException {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        File file = File.createTempFile(pkg, ".apk");
        write(file, apk);
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = pkg;
        info.nonLocalizedLabel = label;
        info.sourceDir = info.publicSourceDir = file.getAbsolutePath();
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = info;
        shadowOf(pm).installPackage(packageInfo);
        if (launcher) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(pm).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(pm).addIntentFilterForActivity(main, filter);
        }
        return info;
    }

    /** Writes a file of the given size below external storage. */
    public static File storageFile(String relativePath, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        write(file, new byte[size]);
        return file;
    }

    public static void write(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /**
     * Starts the dashboard as a new process would: no switch counted yet, no FileProvider roots
     * cached from another test's storage folder, and the storage permission request taken off the
     * list of started activities.
     */
    public static MainDashboard startDashboard() {
        MainDashboard.count = 0;
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class).setup().get();
        idle();
        shadowOf(dashboard).clearNextStartedActivities();
        return dashboard;
    }

    /** Taps a tab icon and returns the view of the fragment it shows. */
    public static View openTab(MainDashboard dashboard, int icon) {
        click(dashboard.findViewById(icon));
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.containerView).getView();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the search query and waits for the list to show what it keeps. First runs the filter's
     * worker half alone, as its thread would: that leaves the shown count alone, which changes
     * only with the notify on the main thread.
     */
    public static void search(View tab, RecyclerView list, String query) {
        int count = list.getAdapter().getItemCount();
        ReflectionHelpers.callInstanceMethod(((Filterable) list.getAdapter()).getFilter(), "performFiltering",
                ReflectionHelpers.ClassParameter.from(CharSequence.class, query));
        assertEquals(count, list.getAdapter().getItemCount());
        ((SearchView) tab.findViewById(R.id.searchcard)).setQuery(query, false); // Robolectric filters at once
        idle();
    }

    /** The row views of a list, laid out on a phone-sized screen. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) {
            titles.add(text(row, R.id.title));
        }
        return titles;
    }

    /** Taps the check control of the row with this title. */
    public static void check(RecyclerView list, String title) {
        click(rows(list).get(titles(list).indexOf(title)).findViewById(R.id.check));
    }

    /**
     * Binds row 0 to a holder made before another one, as a prefetch can: a tap on that holder's
     * check is kept for row 0, and a new holder for the row shows it. Taps it back off.
     */
    public static void assertCheckStaysWithItsRow(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder first = adapter.createViewHolder(list, 0);
        adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(first, 0);
        View check = first.itemView.findViewById(R.id.check);
        click(check);
        RecyclerView.ViewHolder again = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(again, 0);
        assertTrue(((CheckBox) again.itemView.findViewById(R.id.check)).isChecked());
        click(check);
    }

    /** The hint bubble is showing with this text, and nothing was started. */
    public static void assertHintShown(Activity activity, int text) {
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        ArrayList<View> found = new ArrayList<>();
        hint.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * On a detail screen: the send button turns Bluetooth on, then asks for discoverability and
     * shares these content URIs through a chooser; back then leaves with RESULT_CANCELED.
     */
    public static void assertSendsOverBluetoothAndLeaves(Activity detail, List<Uri> shared) {
        shadowOf(detail).clearNextStartedActivities();
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        assertFalse(bluetooth.isEnabled());
        click(detail.findViewById(R.id.fab));
        assertTrue(bluetooth.isEnabled());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());

        click(detail.findViewById(R.id.fab));
        Intent chooser = shadowOf(detail).getNextStartedActivity(); // the latest start comes first
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, shadowOf(detail).getNextStartedActivity().getAction());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(shared, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
    }

    /** The content URI that the app's FileProvider gives a file below external storage. */
    public static Uri storageUri(String relativePath) {
        return Uri.parse("content://com.multibiz.SenderApp.provider/external/" + relativePath);
    }
}
