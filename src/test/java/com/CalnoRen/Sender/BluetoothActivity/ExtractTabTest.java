/*
 * Checks the Extract tab, which lists installed apps, filters them and copies the APK of each
 * checked app into a folder on external storage, naming the path in a toast. install gives each
 * app random bytes, so a copy can be compared byte for byte with what was installed. extracted
 * finds copies by walking the whole storage tree, since the tests do not fix the folder name. The
 * second test deletes an app's APK before extracting and expects an error toast and no file.
 */
package com.CalnoRen.Sender.BluetoothActivity;

import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.assertCheckStaysWithItsRow;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.check;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.click;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.installApp;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.openTab;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.search;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.titles;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.CalnoRen.Sender.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class ExtractTabTest {
    private View tab;
    private RecyclerView list;

    private static byte[] install(String pkg, String label) throws Exception {
        // 40000 random bytes per app, so a matching copy must come from that app's own file.
        byte[] apk = new byte[40000];
        new Random().nextBytes(apk);
        installApp(pkg, label, true, apk);
        return apk;
    }

    private void openExtractTab() {
        // The tab is opened only after the apps are installed, so its list includes them.
        tab = openTab(TestDevice.startDashboard(), R.id.extracticon);
        list = tab.findViewById(R.id.extract_recycler_view);
    }

    /** The files named <label>.apk anywhere on external storage. */
    private static List<File> extracted(String label) throws Exception {
        // Files.walk keeps directory handles open until its stream is closed, hence
        // try-with-resources; a file matches only by exact name, for example "Beta Maps.apk".
        try (Stream<Path> files = Files.walk(Environment.getExternalStorageDirectory().toPath())) {
            return files.map(Path::toFile)
                    .filter(f -> f.getName().equals(label + ".apk")).collect(Collectors.toList());
        }
    }

    /** Presses extract and checks that a copy of the APK was written in a folder there, as the toast says. */
    private void extractAndCheckCopy(String label, byte[] apk) throws Exception {
        click(tab.findViewById(R.id.extract_fab));
        List<File> copies = extracted(label);
        // Exactly one copy must exist; files for other labels are not counted because matching
        // goes by name.
        assertEquals(1, copies.size());
        File copy = copies.get(0);
        // The copy must sit in a subfolder, not directly in the storage root.
        assertNotEquals(Environment.getExternalStorageDirectory(), copy.getParentFile());
        assertArrayEquals(apk, Files.readAllBytes(copy.toPath()));
        // The toast text doubles as the failure message, so a failed run shows what the toast
        // said.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(copy.getAbsolutePath()));
    }

    @Test
    public void listsFiltersAndExtractsTheCheckedApps() throws Exception {
        byte[] alpha = install("com.example.alpha", "Alpha Notes");
        byte[] beta = install("com.example.beta", "Beta Maps");
        openExtractTab();
        List<String> all = titles(list);
        assertTrue(all.containsAll(Arrays.asList("Alpha Notes", "Beta Maps")));
        assertCheckStaysWithItsRow(list);

        search(tab, list, "Beta");
        assertEquals(Arrays.asList("Beta Maps"), titles(list));
        check(list, "Beta Maps");
        // Checking a row raises a toast that names the app.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Beta Maps"));
        extractAndCheckCopy("Beta Maps", beta);

        // An empty query restores the full list in its original order.
        search(tab, list, "");
        assertEquals(all, titles(list));
        // Beta Maps still carries its check from the filtered view, so this call acts on a row
        // that is already checked, before Alpha Notes is picked.
        check(list, "Beta Maps");
        check(list, "Alpha Notes");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Alpha Notes"));
        extractAndCheckCopy("Alpha Notes", alpha);
    }

    @Test
    public void anAppWhoseApkIsMissingIsReportedAndNothingIsWritten() throws Exception {
        // The APK is deleted after installing, so the app is still listed but its source file is
        // gone.
        String apk = installApp("com.example.gone", "Gone Fishing", true, new byte[100]).sourceDir;
        assertTrue(new File(apk).delete());
        openExtractTab();

        check(list, "Gone Fishing");
        click(tab.findViewById(R.id.extract_fab));
        // The failure toast names the app, with this exact wording.
        assertEquals("Could not extract Gone Fishing", ShadowToast.getTextOfLatestToast());
        // No partial or empty file may be left behind for the failed app.
        assertEquals(0, extracted("Gone Fishing").size());
    }
}
