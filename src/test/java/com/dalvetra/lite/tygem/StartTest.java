package com.dalvetra.lite.tygem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dalvetra.commonlibrary.R;
import com.dalvetra.commonlibrary.constatns.Constants;
import com.dalvetra.commonlibrary.utils.CUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gameserver.GameServers;

public class StartTest extends AppTest {
    @Test
    public void startLoadsTheWebAppAfterTheConfigAndWaitsForAppReady() {
        GameServers.config = "{\"web_version\":7,\"event_popup\":{\"on\":false,\"url\":\"\",\"start\":0,\"end\":0}}";
        startApp();

        assertTrue(pageMessages().contains(Constants.WEB_APP_URL + "?di=aos_phone"));
        assertEquals(7, CUtils.GetPrefInt("WEB_VERSION"));
        assertEquals(335, CUtils.GetPrefInt("APP_VERSION"));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        link("tygem://AppReady");
        assertFalse(progress.isShowing());
    }

    @Test
    public void aConfigThatIsNotJsonShowsItsError() {
        GameServers.config = "<html>maintenance</html>";
        startApp();

        // A config that arrives but does not parse is reported with the ERR_CONFIG_DOWNLOAD
        // string.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.ERR_CONFIG_DOWNLOAD)));
        assertFalse(sent(Constants.WEB_APP_URL));
        // The result of getLatestDialog() is not null-checked, so this test also needs a dialog to
        // have been created before the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
