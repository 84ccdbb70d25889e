/*
 * Robolectric tests of the menu screen: setUp builds a MainActivity, and each test clicks a button
 * and checks the shadows for the started activity's component or data, toasts, finishing and the
 * exit dialog's state. handle registers a resolvable activity for a URI, to test the buttons that
 * open a link only when something handles it.
 */
package com.projectx.doorescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private static final String INSTAGRAM = "https://www.instagram.com/examplestudio";
    private MainActivity menu;

    @Before
    public void setUp() {
        // The host's part: it knows the click sound's media.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        menu = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The app's start, as the README's start command runs it: the launcher activity shows the menu. */
    @Test
    public void startOpensTheMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent names the class to start; building that class from the
        // intent checks that the launcher really is the menu.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast fails if the launcher is another activity.
        MainActivity started = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        for (Button button : List.of(started.playButton, started.quitButton, started.exitButton,
                started.developerButton, started.instagramButton, started.privacyButton)) {
            // isShown is true only when the button and all its ancestors are visible and attached.
            assertTrue(button.isShown());
            assertFalse(button.getText().toString().isEmpty());
            // Printing the labels lets a run show the menu's texts.
            System.out.println("Menu button: " + button.getText());
        }
    }

    @Test
    public void playStartsTheGameAndQuitFinishes() {
        menu.playButton.performClick();
        // Play animates the button and starts Normalactivity while the menu stays open.
        assertNotNull(menu.playButton.getAnimation());
        assertEquals(Normalactivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertFalse(menu.isFinishing());

        menu.quitButton.performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void exitDialogYesOpensTheStoreAndNoOnlyCloses() {
        menu.exitButton.performClick();
        assertTrue(menu.exitDialog.isShowing());
        // The dialog ignores back and outside touches and uses the GalleryAnim window animation.
        assertFalse(shadowOf(menu.exitDialog).isCancelable());
        assertEquals(R.style.GalleryAnim, menu.exitDialog.getWindow().getAttributes().windowAnimations);
        assertNotNull(menu.exitButton.getAnimation());

        // Yes opens the app's store page, closes the dialog and clears the exit button's
        // animation.
        menu.exitDialog.findViewById(R.id.yesButton).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=YOUR_APP_PACKAGE",
                shadowOf(menu).getNextStartedActivity().getDataString());
        assertFalse(menu.exitDialog.isShowing());
        assertNull(menu.exitButton.getAnimation());

        menu.exitButton.performClick();
        // No does the same minus the store page: nothing is started.
        menu.exitDialog.findViewById(R.id.noButton).performClick();
        assertFalse(menu.exitDialog.isShowing());
        assertNull(menu.exitButton.getAnimation());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void developerOpensTheMarketOnlyWhenSomethingResolvesIt() {
        // Nothing resolves the market link yet, so the button falls back to the web store page.
        menu.developerButton.performClick();
        assertEquals("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID", shadowOf(menu).getNextStartedActivity().getDataString());

        handle("market://dev?id=YOUR_DEVELOPER_ID");
        // Once something resolves the market link, the button opens it instead.
        menu.developerButton.performClick();
        assertEquals("market://dev?id=YOUR_DEVELOPER_ID", shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void instagramOpensOnlyWhenSomethingResolvesIt() {
        // Without a resolver a toast appears and nothing starts; unlike the developer button there
        // is no web fallback.
        menu.instagramButton.performClick();
        assertEquals("No app found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());

        handle(INSTAGRAM);
        menu.instagramButton.performClick();
        assertEquals(INSTAGRAM, shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyOpensThePolicy() {
        // The policy page opens with no resolver registered.
        menu.privacyButton.performClick();
        assertEquals("https://blog.example/2023/05/privacy-policy.html",
                shadowOf(menu).getNextStartedActivity().getDataString());
    }

    private void handle(String uri) {
        // Robolectric's package manager returns this info for a VIEW intent with exactly this URI,
        // so resolveActivity finds a match.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName = "com.example.viewer";
        info.activityInfo.name = "com.example.viewer.View";
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }
}
