package com.lt.plugin.alibc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lt.plugin.CallContext;
import com.lt.plugin.HostContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// Its own class, so its own JVM: PAlibc's init flags are static and stay set.
@RunWith(RobolectricTestRunner.class)
public class PAlibcInitFailTest {
    Integer code;
    String data = "";
    final CallContext callContext = (result, data) -> {
        this.code = result;
        this.data = data;
    };

    @Test
    public void initFailureToastsOnceThenEveryCallFailsWithTheNetworkBack() throws Exception {
        HostContext host = Robolectric.buildActivity(HostContext.class).setup().get();
        ConnectivityManager connectivity = host.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PAlibc plugin = new PAlibc();
        plugin.detail(new JSONObject("{itemId:'1'}"), host, callContext);
        assertEquals(1, (int) code);
        assertNull(data);
        assertEquals(host.getString(R.string.plugin_alibc_init_faild), ShadowToast.getTextOfLatestToast());

        // The asserts that follow expect failure even with a connected network again.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Cleared so the next assert proves that login itself answered, not the detail call before
        // it.
        code = null;
        plugin.login(new JSONObject("{}"), host, callContext);
        assertEquals(1, (int) code);
        plugin.setChannel(new JSONObject("{typeName:'0',channelName:'c'}"), host, callContext);
        // Still one toast means the failures after the first call are silent.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowLog.getLogsForTag("TradeSDK").isEmpty());
    }
}
