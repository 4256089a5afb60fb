package com.garsaro.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.garsaro.androidgoodtorch.MainActivity;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.Socket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;

import javax.net.ssl.SSLException;

/** MainActivity registers the device with the backend stand-in, then updates it. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static void startApp(boolean playServices) {
        if (playServices) {
            PackageInfo services = new PackageInfo();
            services.packageName = "com.google.android.gms";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(services);
        }
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static HashSet<String> keys(JSONObject fields) {
        HashSet<String> keys = new HashSet<>();
        fields.keys().forEachRemaining(keys::add);
        return keys;
    }

    @Test
    public void registrationWithPlayServicesPostsTheTokenAndSavesTheDevice() throws Exception {
        startApp(true);
        JSONObject device = Backend.posted("/api/v1/devices");
        waitFor(() -> prefs().contains("PUSH_TOKEN"));
        String token = device.getString("pushToken");
        assertFalse(token.isEmpty());
        assertEquals(token, prefs().getString("PUSH_TOKEN", null));
        assertTrue(prefs().getInt("DEVICE_ID", 0) > 0);
        assertEquals(device.optString("udid", null), prefs().getString("UDID", null));
        assertEquals("1.0", device.getString("appVersion"));
        assertEquals("1.0", prefs().getString("APP_VERSION", null));
        assertEquals("android", device.getString("os"));
        assertEquals("8", device.getString("ApplicationId"));
    }

    @Test
    public void registrationWithoutPlayServicesPostsNoToken() throws Exception {
        startApp(false);
        JSONObject device = Backend.posted("/api/v1/devices");
        assertFalse(device.has("pushToken"));
        waitFor(() -> prefs().contains("DEVICE_ID"));
        assertFalse(prefs().contains("PUSH_TOKEN"));
        assertEquals("1.0", prefs().getString("APP_VERSION", null));
    }

    @Test
    public void aLaterStartPostsOnlyTheChangedVersion() throws Exception {
        startApp(true);
        Backend.posted("/api/v1/devices");
        waitFor(() -> prefs().contains("DEVICE_ID"));
        int id = prefs().getInt("DEVICE_ID", 0);
        prefs().edit().putString("APP_VERSION", "0.9").commit();

        startApp(true);
        JSONObject update = Backend.posted("/api/v1/updatedevice");
        assertEquals(new HashSet<>(Arrays.asList("api_secret", "id", "appVersion")), keys(update));
        assertEquals("" + id, update.getString("id"));
        assertEquals("1.0", update.getString("appVersion"));
        waitFor(() -> "1.0".equals(prefs().getString("APP_VERSION", null)));
    }

    @Test
    public void anUpdateTheBackendRefusesLeavesTheSavedValues() throws Exception {
        prefs().edit().putInt("DEVICE_ID", 999).putString("APP_VERSION", "0.9")
                .putString("PUSH_TOKEN", "old-token").commit();
        startApp(true);
        JSONObject update = Backend.posted("/api/v1/updatedevice");
        assertEquals("999", update.getString("id"));
        assertEquals("1.0", update.getString("appVersion"));
        assertTrue(update.has("pushToken"));
        waitFor(() -> ShadowLog.getLogsForTag("PHNetworkEngine").stream()
                .anyMatch(log -> log.msg.startsWith("Failed to update")));
        assertEquals(999, prefs().getInt("DEVICE_ID", 0));
        assertEquals("0.9", prefs().getString("APP_VERSION", null));
        assertEquals("old-token", prefs().getString("PUSH_TOKEN", null));
    }

    @Test
    public void aTunnelledConnectionTakesOnlyTheNamedHostsCertificate() throws Exception {
        LayeredSocketFactory tls = (LayeredSocketFactory) ((DefaultHttpClient) NetworkEngine.getInstance()
                .httpClient.getHttpClient()).getConnectionManager().getSchemeRegistry()
                .getScheme("https").getSocketFactory();
        tls.createSocket(new Socket("backend.example", 443), "backend.example", 443, true).close();
        try (Socket tunnel = new Socket("backend.example", 443)) {
            tls.createSocket(tunnel, "localhost", 443, true);
            fail("the certificate for backend.example was taken for localhost");
        } catch (SSLException expected) {
            // the host name check refused it
        }
    }
}
