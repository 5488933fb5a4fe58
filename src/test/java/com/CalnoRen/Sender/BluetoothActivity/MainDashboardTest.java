/*
 * Checks the dashboard activity: its first tab, its storage permission request, the six tab icons
 * and their highlight, the interstitial counter, the drawer menu, the header buttons and the exit
 * dialog. Setup resets the static MainDashboard.count and then starts the activity from the
 * package's launch intent, so the cast also proves that the launcher entry names MainDashboard.
 * shown() reads whichever fragment fills containerView, and labelColor reads a tab label's
 * background color. Each test then calls handlers or clicks views directly and checks the
 * fragment, colors, toasts, dialogs or started intents that result.
 */
package com.CalnoRen.Sender.BluetoothActivity;

import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.click;
import static com.CalnoRen.Sender.BluetoothActivity.TestDevice.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.CalnoRen.Sender.AboutUs;
import com.CalnoRen.Sender.BluetoothActivity.Fragment_Module.AppExtract_Fragment;
import com.CalnoRen.Sender.BluetoothActivity.Fragment_Module.App_Fragment;
import com.CalnoRen.Sender.BluetoothActivity.Fragment_Module.Audio_Fragment;
import com.CalnoRen.Sender.BluetoothActivity.Fragment_Module.FIle_Fragment;
import com.CalnoRen.Sender.BluetoothActivity.Fragment_Module.Picture_Fargment;
import com.CalnoRen.Sender.BluetoothActivity.Fragment_Module.Video_Fragment;
import com.CalnoRen.Sender.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainDashboardTest {
    private MainDashboard dashboard;

    @Before
    public void startFromLauncherEntry() throws Exception {
        // count is static, and the counter test expects it to start at zero.
        MainDashboard.count = 0;
        // The activity that the manifest's MAIN/LAUNCHER entry names, as a launcher starts it.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // getLaunchIntentForPackage returns the MAIN/LAUNCHER activity of the package, or null if
        // none exists, which would fail here.
        Intent launch = pm.getLaunchIntentForPackage("com.CalnoRen.Sender");
        dashboard = (MainDashboard) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs work posted during startup, such as fragment transactions, before any test looks at
        // the screen.
        idle();
    }

    private Fragment shown() {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    private int labelColor(int id) {
        // A label's highlight is the color of its ColorDrawable background.
        return ((ColorDrawable) dashboard.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void opensOnAppsTabAndAsksForStorage() {
        assertTrue(shown() instanceof App_Fragment);
        ShadowActivity.PermissionsRequest request = shadowOf(dashboard).getLastRequestedPermission();
        // The first permission asked for at startup is READ_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // Denying the request must produce the explanatory toast below.
        dashboard.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied to read your External storage", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void iconsSwitchTabsAndMoveTheHighlight() {
        // Each icon is paired with the label view whose background marks it. Apps comes last, so
        // the final step switches back to the starting tab.
        int[][] icons = {{R.id.pictureicon, R.id.a2}, {R.id.audioicon, R.id.a3}, {R.id.fileicon, R.id.a4},
                {R.id.videoicon, R.id.a5}, {R.id.extracticon, R.id.a6}, {R.id.appicon, R.id.a1}};
        Class<?>[] tabs = {Picture_Fargment.class, Audio_Fragment.class, FIle_Fragment.class,
                Video_Fragment.class, AppExtract_Fragment.class, App_Fragment.class};
        int white = dashboard.getResources().getColor(R.color.white);
        int white2 = dashboard.getResources().getColor(R.color.white2);
        for (int i = 0; i < icons.length; i++) {
            click(dashboard.findViewById(icons[i][0]));
            assertTrue(tabs[i].isInstance(shown()));
            for (int[] other : icons) {
                // Compared by array reference: only the pair just clicked may be white, and every
                // other label must be white2.
                assertEquals(other == icons[i] ? white : white2, labelColor(other[1]));
            }
        }
    }

    @Test
    public void everySecondSwitchGoesThroughTheInterstitial() {
        click(dashboard.findViewById(R.id.pictureicon));
        // The first switch raises the counter to 1 and changes the tab straight away.
        assertEquals(1, MainDashboard.count);
        assertTrue(shown() instanceof Picture_Fargment);
        // The second counted switch shows the ad; the tab changes when the ad is closed.
        click(dashboard.findViewById(R.id.audioicon));
        assertEquals(0, MainDashboard.count);
        assertTrue(shown() instanceof Audio_Fragment);
        click(dashboard.findViewById(R.id.fileicon));
        // The third switch counts 1 again, so the interstitial comes on every second switch.
        assertEquals(1, MainDashboard.count);
    }

    @Test
    public void drawerItemsSwitchTabsAndOpenScreens() {
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        int[] items = {R.id.pic_menu, R.id.audio_menu, R.id.file_menu, R.id.video_menu, R.id.extract_menu, R.id.app_menu};
        Class<?>[] tabs = {Picture_Fargment.class, Audio_Fragment.class, FIle_Fragment.class,
                Video_Fragment.class, AppExtract_Fragment.class, App_Fragment.class};
        for (int i = 0; i < items.length; i++) {
            // The drawer handler is called directly with the menu item, without opening the
            // drawer.
            dashboard.onNavigationItemSelected(nav.getMenu().findItem(items[i]));
            // Fragment changes can be posted, so the looper is idled before the shown tab is
            // checked.
            idle();
            assertTrue(tabs[i].isInstance(shown()));
        }
        // After the last drawer item, Apps, the a1 label is highlighted, so drawer picks move the
        // highlight just as the icons do.
        assertEquals(dashboard.getResources().getColor(R.color.white), labelColor(R.id.a1));

        dashboard.onNavigationItemSelected(nav.getMenu().findItem(R.id.about_menu));
        // The About and How To Use items start their own activities instead of switching tabs.
        assertEquals(AboutUs.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        dashboard.onNavigationItemSelected(nav.getMenu().findItem(R.id.use_menu));
        assertEquals(How_To_Use.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs the drawer's slide to its end, as frames would. */
    private static void settle(DrawerLayout drawer) {
        // 60 frames of 20 ms is 1.2 s of simulated time; computeScroll advances the drawer's slide
        // each frame, as drawing would.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void headerButtonsToggleDrawerAndSearchAndRate() {
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        // The header's back button opens the drawer when it is closed and closes it when it is
        // open.
        click(dashboard.findViewById(R.id.back));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        click(dashboard.findViewById(R.id.back));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // Both views belong to the tab now shown, which is Apps.
        View search = shown().getView().findViewById(R.id.searchlayout);
        View selectAll = shown().getView().findViewById(R.id.selectall);
        // The cart button swaps the search box and the select-all row, and a second press swaps
        // them back.
        click(dashboard.findViewById(R.id.cart));
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(View.GONE, selectAll.getVisibility());
        click(dashboard.findViewById(R.id.cart));
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(View.VISIBLE, selectAll.getVisibility());

        click(dashboard.findViewById(R.id.rating));
        Intent store = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.fileshare", store.getDataString());

        RoboMenu menu = new RoboMenu(dashboard);
        // The options menu inflates, and its settings item is handled and returns true.
        assertTrue(dashboard.onCreateOptionsMenu(menu));
        assertTrue(dashboard.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }

    @Test
    public void backShowsTheExitDialog() {
        // Back does not leave directly; it shows the exit dialog.
        dashboard.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.cancel));
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog and keeps the dashboard running.
        assertFalse(dashboard.isFinishing());

        // No app takes market: links here, so rate falls back to the web address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(
                "http://play.google.com/store/apps/details?id=com.CalnoRen.Sender"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(dashboard.getPackageManager()).addResolveInfoForIntent(web, browser);
        // The same dialog object is clicked after each back press, so the activity reuses one
        // dialog instance.
        dashboard.onBackPressed();
        click(dialog.findViewById(R.id.rate));
        assertEquals(web.getData(), shadowOf(dashboard).getNextStartedActivity().getData());

        dashboard.onBackPressed();
        click(dialog.findViewById(R.id.close));
        // Close is the only dialog button that finishes the dashboard.
        assertTrue(dashboard.isFinishing());
    }
}
