/*
 * Checks the Files tab, which lists document files found on external storage with a size label, a
 * type icon and a check box. It sends the picked files to a detail screen and from there over
 * Bluetooth. openFilesTab starts the dashboard only after the test has created its files, so the
 * list reflects them. column, icons and checks each read one value per row in list order for
 * comparison. The first test walks the whole path from the list to the Bluetooth send; the second
 * pins down which extensions count and which icon each gets.
 */
package com.CalnoRen.Sender.BluetoothActivity;

import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.assertCheckStaysWithItsRow;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.assertHintShown;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.assertSendsOverBluetoothAndLeaves;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.check;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.click;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.openTab;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.rows;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.search;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.storageFile;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.storageUri;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.text;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.titles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.CalnoRen.Sender.BluetoothActivity.DetailModule.FileDetailActivity;
import com.CalnoRen.Sender.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilesTabTest {
    private MainDashboard dashboard;
    private View tab;
    private RecyclerView list;

    /** Starts the dashboard on what is in storage now and opens the Files tab. */
    private void openFilesTab() {
        // A new dashboard is started on each call, so files created before it are the ones listed.
        dashboard = TestDevice.startDashboard();
        tab = openTab(dashboard, R.id.fileicon);
        list = tab.findViewById(R.id.file_recycler_view);
    }

    /**
     * Reads the text of view id from every row, in row order.
     */
    private List<String> column(int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(text(row, id));
        }
        return texts;
    }

    private List<Integer> icons() {
        List<Integer> icons = new ArrayList<>();
        for (View row : rows(list)) {
            // getCreatedFromResId gives the drawable resource the row's thumbnail was loaded from,
            // so icons compare as resource ids.
            icons.add(shadowOf(((ImageView) row.findViewById(R.id.thumbnail)).getDrawable()).getCreatedFromResId());
        }
        return icons;
    }

    private List<Boolean> checks() {
        List<Boolean> checks = new ArrayList<>();
        for (View row : rows(list)) {
            checks.add(((CheckBox) row.findViewById(R.id.check)).isChecked());
        }
        return checks;
    }

    @Test
    public void listsDocumentsFiltersSelectsAndSendsThePickedOnes() throws Exception {
        // 1572864 bytes is 1.5 × 1048576 and 524288 is 0.5 × 1048576. The mp3 is not a document
        // type and must stay out of the list.
        File pdf = storageFile("Documents/report.pdf", 1572864);
        storageFile("Download/notes.txt", 2097152);
        File zip = storageFile("Download/photos.zip", 524288);
        storageFile("Music/song.mp3", 4096);
        openFilesTab();

        // The expected order follows the folders: Documents comes before Download, and within
        // Download notes.txt comes before photos.zip.
        assertEquals(Arrays.asList("report.pdf", "notes.txt", "photos.zip"), titles(list));
        // Row labels divide the size by 1048576 and drop a trailing .0, so 2097152 shows as "Size
        // :2MB" and 524288 as "Size :0.5MB".
        assertEquals(Arrays.asList("Size :1.5MB", "Size :2MB", "Size :0.5MB"), column(R.id.count));
        assertEquals(Arrays.asList(R.drawable.pdf_icon, R.drawable.txt_icon, R.drawable.zip_icon), icons());
        assertCheckStaysWithItsRow(list);

        click(tab.findViewById(R.id.checkbox));
        assertEquals(Arrays.asList(true, true, true), checks());
        click(tab.findViewById(R.id.checkbox));
        assertEquals(Arrays.asList(false, false, false), checks());
        // After clearing, nothing is picked, so send shows the pick_files hint instead of opening
        // the detail screen.
        click(tab.findViewById(R.id.file_fab));
        assertHintShown(dashboard, R.string.pick_files);

        // One pick in the filtered list, one after the filter is cleared.
        search(tab, list, "OT");
        assertEquals(Arrays.asList("notes.txt", "photos.zip"), titles(list));
        check(list, "photos.zip");
        search(tab, list, "");
        // The pick made under the filter survives clearing it, so both files are sent.
        check(list, "report.pdf");
        click(tab.findViewById(R.id.file_fab));
        Intent started = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(FileDetailActivity.class.getName(), started.getComponent().getClassName());
        // The extras follow list order, pdf before zip, although zip was ticked first.
        assertEquals(Arrays.asList(pdf, zip), started.getSerializableExtra("path"));
        assertEquals(Arrays.asList("report.pdf", "photos.zip"), started.getStringArrayListExtra("name"));
        // The size extras use a different format from the row labels: 1572864 bytes becomes "1.5
        // MB" and 524288 becomes "512.0 KB".
        assertEquals(Arrays.asList("1.5 MB", "512.0 KB"), started.getStringArrayListExtra("size"));
        assertEquals(Arrays.asList(R.drawable.pdf_icon, R.drawable.zip_icon), started.getIntegerArrayListExtra("icon"));

        FileDetailActivity detail = Robolectric.buildActivity(FileDetailActivity.class, started).setup().get();
        RecyclerView picked = detail.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("report.pdf", "photos.zip"), titles(picked));
        // On the detail screen, ticking a row removes that file from what will be sent.
        check(picked, "report.pdf");
        assertEquals(Arrays.asList("photos.zip"), titles(picked));
        // Only photos.zip is left, so the share carries just its storage Uri.
        assertSendsOverBluetoothAndLeaves(detail, Arrays.asList(storageUri("Download/photos.zip")));
    }

    @Test
    public void documentTypesGoByExtensionInAnyCase() throws Exception {
        // The names mix extension case and include ones that must be left out: "pdf" has no dot,
        // "notes.txt.bak" ends in .bak and "photo.jpg" is not a document.
        for (String name : new String[]{"Scan.PDF", "letter.Doc", "thesis.docx", "README.TXT", "backup.Zip",
                "game.apk", "pdf", "notes.txt.bak", "photo.jpg"}) {
            storageFile("A/" + name, 10);
        }
        openFilesTab();

        // All files share folder A, and the expected order puts upper-case names first. apk counts
        // as a document here with its own icon, and .doc and .docx share doc_icon.
        assertEquals(Arrays.asList("README.TXT", "Scan.PDF", "backup.Zip", "game.apk", "letter.Doc", "thesis.docx"),
                titles(list));
        assertEquals(Arrays.asList(R.drawable.txt_icon, R.drawable.pdf_icon, R.drawable.zip_icon, R.drawable.apk_icon,
                R.drawable.doc_icon, R.drawable.doc_icon), icons());
    }
}
