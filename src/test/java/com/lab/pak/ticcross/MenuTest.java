package com.lab.pak.ticcross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.shadows.ShadowToast;

import java.security.MessageDigest;
import java.util.Base64;

/**
 * Tests the menu activity. The fake ad classes only log, so ads are checked by counting their log
 * messages. Installing a package named com.app.package makes startup show a toast. The about page
 * must block touches to the menu until back. A second menu, paki, must open the same screens.
 */
public class MenuTest extends AppTest {

    @Test
    public void startScreenShowsItsButtonsAndAsksForAds() {
        activity = Robolectric.buildActivity(menu.class).setup().get();

        assertEquals("Play against the computer", text(R.id.sound));
        assertEquals("Two players", text(R.id.about));
        assertEquals("About", text(R.id.abou));
        assertTrue(activity.findViewById(R.id.Banner) instanceof AdView);
        // logged counts messages that start with "loadAd" under the fake view's tag.
        assertEquals(1, logged("AdView", "loadAd"));
        assertEquals(1, logged("InterstitialAd", "loadAd"));
        assertEquals(0, logged("InterstitialAd", "show"));
        // com.app.package is not installed, so there is no key hash to show.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void showsTheKeyHashOfTheInstalledPackage() throws Exception {
        byte[] certificate = {1, 2, 3, 4};
        PackageInfo app = new PackageInfo();
        app.packageName = "com.app.package";
        app.signatures = new Signature[] {new Signature(certificate)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);

        // The activity is not kept, since only the toast and the log are checked.
        Robolectric.buildActivity(menu.class).setup();

        // The expected text is Base64 of the certificate's SHA-1 digest. java.util's encoder adds
        // no line break, so the trailing newline is appended by hand; the toast and the log must
        // both end with it.
        String hash = Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-1").digest(certificate)) + "\n";
        assertEquals(hash, ShadowToast.getTextOfLatestToast());
        assertEquals(1, logged("KeyHash", "KeyHash:" + hash));
    }

    @Test
    public void aboutPageCoversTheMenuUntilBack() {
        open(menu.class, R.id.abou);
        assertTrue(fragmentIn(R.id.ab) instanceof about);
        assertTrue(activity.findViewById(R.id.ap).isShown());

        View sound = activity.findViewById(R.id.sound);
        // A real touch goes through the window, so whatever lies over the button can take it;
        // performClick would reach the button anyway. With the about page open, no game fragment
        // appears.
        touch(sound);
        assertNull(fragmentIn(R.id.b));

        back();
        assertNull(fragmentIn(R.id.ab));
        touch(sound);
        assertTrue(fragmentIn(R.id.b) instanceof GameFragment);
    }

    @Test
    public void secondMenuOpensTheSameScreens() {
        open(paki.class, R.id.sound);
        assertTrue(fragmentIn(R.id.b) instanceof GameFragment);
        back();
        tap(R.id.about);
        assertTrue(fragmentIn(R.id.a) instanceof TicCrossFragment);
        back();
        tap(R.id.abou);
        assertTrue(fragmentIn(R.id.ab) instanceof about);
    }

    /** A finger's tap on the screen at the middle of the view, whatever lies over it. */
    private void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // A DOWN then UP at the same point and time, with meta state 0, makes a click on whatever
        // view is hit.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the messages under this tag that begin with the given text, and gives 0 when nothing
     * was logged.
     */
    private static long logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream()
                .map((LogItem item) -> item.msg).filter(msg -> msg.startsWith(start)).count();
    }
}
