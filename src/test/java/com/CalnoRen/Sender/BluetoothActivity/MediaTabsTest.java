/*
 * Robolectric tests for the dashboard's pictures, audio and video tabs. Each test writes real
 * files below external storage and registers some of them with a fake media provider. It then
 * opens a tab, checks the rows and size labels, runs select-all, clear and the empty-pick hint,
 * and ticks two rows through search. Next it starts the detail screen, drops one row there and
 * checks that only the other is shared over Bluetooth. The helpers share the `tab` field, so
 * open() must run before selectAllClearAndHint, pick and send.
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
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.CalnoRen.Sender.BluetoothActivity.DetailModule.AudioDetailActivity;
import com.CalnoRen.Sender.BluetoothActivity.DetailModule.ImageDetailActivity;
import com.CalnoRen.Sender.BluetoothActivity.DetailModule.VideoDetailActivity;
import com.CalnoRen.Sender.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MediaTabsTest {

    /** MediaStore stand-in: lists the files a test adds per media type ("images", "audio", "video"). */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Keyed by the second path segment of the query URI; each list keeps the order in which
         * files were added, and that order sets their _id.
         */
        final Map<String, List<File>> files = new HashMap<>();

        void add(String type, File... media) {
            files.computeIfAbsent(type, t -> new ArrayList<>()).addAll(Arrays.asList(media));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection); // content://media/external/<type>/media
            List<File> listed = files.getOrDefault(uri.getPathSegments().get(1), Collections.emptyList());
            for (File file : listed) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                String name = file.getName();
                for (String column : projection) {
                    // Fills only the requested columns: _id is the file's place in the list plus
                    // one, title is the name up to its last dot ("Song One" for "Song One.mp3"),
                    // and any other column gets null.
                    row.add(column.equals("_id") ? listed.indexOf(file) + 1 : column.equals("_size") ? file.length()
                            : column.equals("title") ? name.substring(0, name.lastIndexOf('.'))
                            : column.equals("_data") ? file.getAbsolutePath() : column.equals("_display_name") ? name : null);
                }
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private MainDashboard dashboard;
    private FakeMediaStore media;
    private View tab;

    @Before
    public void startDashboard() {
        // Registers the provider under the authority "media", so the app's MediaStore queries
        // reach this instance; keeping it lets each test add files before the tab is opened.
        media = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        dashboard = TestDevice.startDashboard();
    }

    /**
     * Builds the expected row text, e.g. line("beach.jpg", "1.5 KB") gives "beach.jpg|Size :1.5
     * KB", the count view's "Size :" prefix included.
     */
    private static String line(String name, String size) {
        return name + "|Size :" + size;
    }

    /** "name|size" of every row the list shows, sorted (folder listings come in no fixed order). */
    private static List<String> lines(RecyclerView list) {
        List<String> lines = new ArrayList<>();
        for (View row : rows(list)) {
            lines.add(text(row, R.id.title) + "|" + text(row, R.id.count));
        }
        // String order is case-sensitive, so capitals sort first: "Beach2.png", "Sunset.PNG",
        // "beach.jpg" is the order the tests expect.
        Collections.sort(lines);
        return lines;
    }

    private static List<Boolean> ticks(RecyclerView list) {
        // Kept in row order and left unsorted, which is enough because the result is only compared
        // with lists that are all true or all false.
        List<Boolean> ticks = new ArrayList<>();
        for (View row : rows(list)) {
            ticks.add(((CheckBox) row.findViewById(R.id.check)).isChecked());
        }
        return ticks;
    }

    /** Opens the tab and checks that it lists these lines. */
    private RecyclerView open(int icon, int recycler, List<String> all) {
        // Sets the shared `tab` field, which the helpers below read.
        tab = openTab(dashboard, icon);
        RecyclerView list = tab.findViewById(recycler);
        assertEquals(all, lines(list));
        // That check taps row 0 on and then off again, so every row is unticked before select-all
        // runs.
        assertCheckStaysWithItsRow(list);
        return list;
    }

    /** Select all ticks every row and clear unticks them; then the fab, with nothing picked, shows the hint. */
    private void selectAllClearAndHint(RecyclerView list, int fab, int hint) {
        CheckBox all = tab.findViewById(R.id.checkbox);
        // The select-all box toggles: the first click ticks every row, and the second clears them.
        click(all);
        assertEquals(Collections.nCopies(list.getAdapter().getItemCount(), true), ticks(list));
        assertEquals("Clear Selection", text(tab, R.id.selectoption));
        click(all);
        assertEquals(Collections.nCopies(list.getAdapter().getItemCount(), false), ticks(list));
        // Nothing is picked at this point, so the fab must show the hint; assertHintShown also
        // checks that no screen was started.
        click(tab.findViewById(fab));
        assertHintShown(dashboard, hint);
    }

    /** Searches for the query, checks the rows it shows and ticks the named one. */
    private void pick(RecyclerView list, String query, List<String> shown, String name) {
        // The query "BEACH" matching "beach.jpg" shows that matching ignores case; an empty query
        // brings back the full list.
        search(tab, list, query);
        assertEquals(shown, lines(list));
        // A tick made under a search must survive the search being cleared, because the next step
        // expects both picks to be sent.
        check(list, name);
    }

    private Intent send(int fab, Class<? extends Activity> screen) {
        click(tab.findViewById(fab));
        // The fab starts the detail screen for a result, and its "path" extra carries the absolute
        // paths of the picked files.
        Intent started = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * On the detail screen built from the started intent: it lists the two picked rows, the check
     * icon drops one, and the rest is shared over Bluetooth.
     */
    private void sendFromDetail(Class<? extends Activity> screen, Intent started, String dropped, String kept, String keptPath) {
        // Built from the same intent, so the detail screen reads its rows from that "path" extra.
        Activity detail = Robolectric.buildActivity(screen, started).setup().get();
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        List<String> both = new ArrayList<>(Arrays.asList(dropped, kept));
        Collections.sort(both);
        assertEquals(both, lines(list));
        // Passes the title, the part before '|'; on this screen the check icon removes the row
        // instead of ticking it.
        check(list, dropped.substring(0, dropped.indexOf('|')));
        assertEquals(Collections.singletonList(kept), lines(list));
        // The kept file must be shared as its FileProvider content URI, not as a file path.
        assertSendsOverBluetoothAndLeaves(detail, Collections.singletonList(storageUri(keptPath)));
    }

    @Test
    public void picturesTabSendsPickedImagesFromMediaStoreFolders() throws Exception {
        File beach = storageFile("DCIM/Camera/beach.jpg", 1536);
        storageFile("DCIM/Camera/notes.txt", 10);
        File sunset = storageFile("DCIM/Camera/Sunset.PNG", 700); // not indexed, but in an indexed folder
        File beach2 = storageFile("Pictures/Beach2.png", 3072);
        storageFile("Download/hidden.jpg", 50); // no MediaStore image in this folder
        media.add("images", beach, beach2);

        // Sizes use 1024 bytes per KB with one decimal: 1536 gives "1.5 KB" and 3072 gives "3.0
        // KB", while 700 stays "700 B".
        List<String> all = Arrays.asList(line("Beach2.png", "3.0 KB"), line("Sunset.PNG", "700 B"), line("beach.jpg", "1.5 KB"));
        RecyclerView list = open(R.id.pictureicon, R.id.image_recycler_view, all);
        selectAllClearAndHint(list, R.id.image_fab, R.string.pick_pictures);
        pick(list, "BEACH", Arrays.asList(line("Beach2.png", "3.0 KB"), line("beach.jpg", "1.5 KB")), "Beach2.png");
        pick(list, "", all, "Sunset.PNG");

        Intent started = send(R.id.image_fab, ImageDetailActivity.class);
        // Compared as sets because the folder scan returns files in no fixed order.
        assertEquals(new HashSet<>(Arrays.asList(sunset.getAbsolutePath(), beach2.getAbsolutePath())),
                new HashSet<>(started.getStringArrayListExtra("path")));
        sendFromDetail(ImageDetailActivity.class, started, line("Sunset.PNG", "700 B"), line("Beach2.png", "3.0 KB"), "Pictures/Beach2.png");
    }

    @Test
    public void audioTabSendsPickedMediaStoreTracks() throws Exception {
        File memo = storageFile("Recordings/memo.m4a", 1023);
        File song = storageFile("Music/Song One.mp3", 1024);
        File book = storageFile("Music/Book.wav", 0);
        // storageFile takes an int size, so the file is made empty and then grown to 3 << 30 =
        // 3221225472 bytes, past the int range, which checks that the app handles the size as a
        // long.
        try (RandomAccessFile file = new RandomAccessFile(book, "rw")) {
            file.setLength(3L << 30); // a 3 GiB recording, sparse on disk
        }
        // Although it sits in the indexed folder Music, this file is not listed.
        storageFile("Music/unindexed.mp3", 100); // audio rows come from MediaStore only
        media.add("audio", memo, song, book);

        // 1023 bytes stays "1023 B" while 1024 becomes "1.0 KB", which tests the unit boundary; 3
        // GiB gives "3.0 GB".
        List<String> all = Arrays.asList(line("Book.wav", "3.0 GB"), line("Song One.mp3", "1.0 KB"), line("memo.m4a", "1023 B"));
        RecyclerView list = open(R.id.audioicon, R.id.audio_recycler_view, all);
        selectAllClearAndHint(list, R.id.audio_fab, R.string.pick_audio);
        pick(list, "bOoK", Collections.singletonList(line("Book.wav", "3.0 GB")), "Book.wav");
        pick(list, "", all, "memo.m4a");

        Intent started = send(R.id.audio_fab, AudioDetailActivity.class);
        // Compared as an ordered list: memo comes before book, which is the order they were added
        // to the provider, even though memo was picked second.
        assertEquals(Arrays.asList(memo.getAbsolutePath(), book.getAbsolutePath()), started.getStringArrayListExtra("path"));
        sendFromDetail(AudioDetailActivity.class, started, line("memo.m4a", "1023 B"), line("Book.wav", "3.0 GB"), "Music/Book.wav");
    }

    @Test
    public void videosTabSendsPickedVideosFromMediaStoreFolders() throws Exception {
        // Video sizes use a separate format: 2 << 20 bytes gives "2Mb", 3 << 19 gives "1.5Mb" and
        // 1 << 19 gives "0.5Mb", with no space and no trailing ".0".
        File holiday = storageFile("DCIM/Video/Holiday.flv", 2 << 20);
        File clip = storageFile("Movies/clip.mp4", 3 << 19);
        File trailer = storageFile("Movies/Trailer.3GP", 1 << 19); // not indexed, but in an indexed folder
        storageFile("Movies/tune.mp3", 1 << 20); // .mp3 files count as videos too
        storageFile("Movies/readme.txt", 10);
        storageFile("Movies/clip.mp4.part", 10); // a download not yet finished
        storageFile("Download/other.mp4", 10); // no MediaStore video in this folder
        media.add("video", holiday, clip);

        List<String> all = Arrays.asList(line("Holiday.flv", "2Mb"), line("Trailer.3GP", "0.5Mb"), line("clip.mp4", "1.5Mb"), line("tune.mp3", "1Mb"));
        RecyclerView list = open(R.id.videoicon, R.id.video_recycler_view, all);
        selectAllClearAndHint(list, R.id.video_fab, R.string.pick_videos);
        pick(list, "CLIP", Collections.singletonList(line("clip.mp4", "1.5Mb")), "clip.mp4");
        pick(list, "", all, "Trailer.3GP");

        // The InterstitialAd used in these tests reports the ad as closed as soon as show() runs,
        // so the start is recorded by the time the click returns.
        Intent started = send(R.id.video_fab, VideoDetailActivity.class); // opens once the interstitial closes
        assertEquals(new HashSet<>(Arrays.asList(clip.getAbsolutePath(), trailer.getAbsolutePath())),
                new HashSet<>(started.getStringArrayListExtra("path")));
        sendFromDetail(VideoDetailActivity.class, started, line("Trailer.3GP", "0.5Mb"), line("clip.mp4", "1.5Mb"), "Movies/clip.mp4");
    }
}
