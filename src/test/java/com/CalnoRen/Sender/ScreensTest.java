/*
 * Robolectric tests for two further parts of the app. One opens the About and How to use screens
 * from the dashboard's navigation drawer and checks the text their layouts show. The other checks
 * that the app's preference helper returns what was written until it is cleared.
 */
package com.CalnoRen.Sender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.CalnoRen.Sender.BluetoothActivity.MainDashboard;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Starts the screen that the intent names and reads the text its layout shows. */
    private static String shownText(Intent intent) throws Exception {
        // Builds whichever screen the dashboard started, found by the class name in the intent;
        // asSubclass throws if that class is not an Activity.
        Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Assumes the layout's root is a container whose first child is the TextView holding the
        // text.
        ViewGroup scroll = (ViewGroup) content.getChildAt(0);
        return ((TextView) scroll.getChildAt(0)).getText().toString();
    }

    @Test
    public void aboutAndHowToUseShowTheirLayouts() throws Exception {
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class).setup().get();
        NavigationView nav = dashboard.findViewById(R.id.nav_view);

        // Calls the drawer's listener directly with the menu item rather than tapping the drawer.
        dashboard.onNavigationItemSelected(nav.getMenu().findItem(R.id.about_menu));
        assertEquals(dashboard.getString(R.string.about_text), shownText(shadowOf(dashboard).getNextStartedActivity()));
        dashboard.onNavigationItemSelected(nav.getMenu().findItem(R.id.use_menu));
        assertEquals(dashboard.getString(R.string.how_to_use_text), shownText(shadowOf(dashboard).getNextStartedActivity()));
    }

    @Test
    public void preferencesKeepWhatIsWrittenUntilCleared() {
        // init must run before write and read; after Clear_Pref, read falls back to the default
        // given, here "none".
        UserRem_Prefrences.init(RuntimeEnvironment.getApplication());
        UserRem_Prefrences.write(UserCon.ID, "42");
        assertEquals("42", UserRem_Prefrences.read(UserCon.ID, "none"));
        UserRem_Prefrences.Clear_Pref();
        assertEquals("none", UserRem_Prefrences.read(UserCon.ID, "none"));
    }
}
