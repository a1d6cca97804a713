/*
 * Builds the launcher screen once under Robolectric, after initialising Firebase, and checks that
 * its two tabs, drawer menu and home grid exist and that a first run opens the drawer.
 */
package com.valrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ValreLixMainActivityTest {
    @Test
    public void launcherShowsTabsDrawerAndHomeGrid() {
        // Initialised before setup so that any Firebase use during the screen's start finds a
        // default app.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        ValreLixMainActivity activity = Robolectric.buildActivity(ValreLixMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.nav_forum_msg) != null);
        // The first run opens the drawer.
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(nav));
        RecyclerView grid = activity.findViewById(R.id.recyclerView_mainTab);
        // More than ten cells shows the home categories were loaded, without pinning their exact
        // number.
        assertTrue(grid.getAdapter().getItemCount() > 10);
    }
}
