/*
 * Checks how the main activity reacts to the soft keyboard and to picture-in-picture. Both are
 * reported to the page through the OnRecvFromMobile script call, and both hide the ad banner while
 * they are active. The keyboard is simulated by shrinking the default display and then firing the
 * decor view's global layout listeners.
 */
package com.dalvetra.lite.tygem;

import static com.dalvetra.lite.tygem.PageBridgeTest.TO_PAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dalvetra.commonlibrary.utils.CUtils;
import com.dalvetra.commonlibrary.utils.UrlUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

import java.time.Duration;

public class KeyboardPipTest extends AppTest {
    private View banner;

    @Before
    public void start() {
        startApp();
        // A second of main-looper time lets tasks posted during startup run before the banner is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        banner = activity.findViewById(com.dalvetra.libadx.R.id.banner_lite);
    }

    /** The soft keyboard takes the bottom of the display: the window's visible frame shrinks. */
    private void keyboard(int height) {
        // Height 200 leaves 270 of the 470 display and 0 restores the full height; the keyboard
        // height in the page message equals the argument.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(470 - height);
        ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
        observer.dispatchOnGlobalLayout();
    }

    private String lastMessage() {
        return pageMessages().get(pageMessages().size() - 1);
    }

    @Test
    public void keyboardHidesTheBannerAndTellsThePage() {
        keyboard(200);
        assertEquals(TO_PAGE + "'CMD_MOBILE_KEYBOARD_VISIBILITY_CHANGED','1,200,true')", lastMessage());
        assertEquals(View.GONE, banner.getVisibility());

        keyboard(0);
        assertEquals(TO_PAGE + "'CMD_MOBILE_KEYBOARD_VISIBILITY_CHANGED','1,0,false')", lastMessage());
        assertEquals(View.VISIBLE, banner.getVisibility());

        // While the activity is paused, a keyboard change sends nothing to the page.
        controller.pause();
        int before = pageMessages().size();
        keyboard(200);
        assertEquals(before, pageMessages().size());
    }

    @Test
    public void leavingTheAppEntersPictureInPictureWhenThePageAllowsIt() {
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        // The pip parameter is stored as TYGEM_PIP; only "1", with the system feature present,
        // makes leaving the app enter picture-in-picture.
        link("tygem://TygemPIP?pip=0");
        assertEquals("0", CUtils.GetPrefString("TYGEM_PIP"));
        activity.onUserLeaveHint();
        assertFalse(activity.isInPictureInPictureMode());

        link("tygem://TygemPIP?pip=1");
        assertEquals("1", CUtils.GetPrefString("TYGEM_PIP"));
        activity.onUserLeaveHint();
        assertTrue(activity.isInPictureInPictureMode());
    }

    @Test
    public void pictureInPictureModeChangesTellThePage() {
        activity.onPictureInPictureModeChanged(true, new Configuration());
        assertEquals(TO_PAGE + "'CMD_PIP','phone')", lastMessage());
        assertEquals(View.GONE, banner.getVisibility());

        // Leaving picture-in-picture sends the same CMD_PIP message carrying the device kind, and
        // the banner is shown again.
        activity.onPictureInPictureModeChanged(false, new Configuration());
        assertEquals(TO_PAGE + "'CMD_PIP','phone')", lastMessage());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void deviceKindFollowsTheSmallestScreenWidth() {
        assertEquals("phone", UrlUtils.getDeviceKind());
        // The sw600dp qualifier raises the smallest screen width far enough for getDeviceKind to
        // answer tablet.
        RuntimeEnvironment.setQualifiers("sw600dp");
        assertEquals("tablet", UrlUtils.getDeviceKind());
        assertEquals("aos_tablet", UrlUtils.getDi("tablet"));
    }
}
