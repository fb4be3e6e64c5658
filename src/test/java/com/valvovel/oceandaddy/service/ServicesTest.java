/*
 * Checks three background components on their own. WifiBroadcastReceiver must turn network-state
 * broadcasts into WiFiEvent posts on the default EventBus, and the FileProvider authority must
 * serve a file from the external cache directory. IMService must start sticky and hand itself back
 * through its binder. For the Wi-Fi test the test instance subscribes to the bus and collects the
 * statuses in a list; the registration lasts only for that test and is undone in finally.
 */
package com.valvovel.oceandaddy.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.support.v4.content.FileProvider;
import com.valvovel.oceandaddy.event.WiFiEvent;
import com.valvovel.oceandaddy.testing.AppTest;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The background pieces: the Wi-Fi watcher, the file provider, the IM service. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends AppTest {

    /**
     * Holds the status of every WiFiEvent received while this instance is registered, in the order
     * they arrive.
     */
    private final List<Integer> wifi = new ArrayList<>();

    @Subscribe
    public void onWifi(WiFiEvent event) {
        wifi.add(event.getStatus());
    }

    private static Intent networkState(NetworkInfo.State state) {
        // Builds a NetworkInfo of type 1, which is ConnectivityManager.TYPE_WIFI, with subtype 0,
        // marked available and in the given state.
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, 1, 0, true, state);
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info);
    }

    @Test
    public void wifiWatcherPostsDisconnectsAndConnections() {
        // The finally block unregisters, so a failed assertion cannot leave this instance
        // subscribed on the shared default bus for later tests.
        EventBus.getDefault().register(this);
        try {
            Application app = RuntimeEnvironment.getApplication();
            WifiBroadcastReceiver receiver = new WifiBroadcastReceiver();
            receiver.onReceive(app, networkState(NetworkInfo.State.DISCONNECTED));
            receiver.onReceive(app, networkState(NetworkInfo.State.CONNECTING));
            receiver.onReceive(app, new Intent(WifiManager.RSSI_CHANGED_ACTION));
            receiver.onReceive(app, networkState(NetworkInfo.State.CONNECTED));
            // Four broadcasts must yield exactly two events: DISCONNECTED posts 0 and CONNECTED
            // posts 1, while CONNECTING and an RSSI change post nothing.
            assertEquals(java.util.Arrays.asList(0, 1), wifi);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void fileProviderServesTheAppsFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getExternalCacheDir(), "update.apk");
        byte[] bytes = {1, 2, 3, 4};
        Files.write(file.toPath(), bytes);
        // The authority must match the provider the app declares, and getUriForFile throws
        // IllegalArgumentException for a file outside the provider's configured paths.
        Uri uri = FileProvider.getUriForFile(app, "com.valvovel.oceandaddy.fileprovider", file);
        assertEquals("content", uri.getScheme());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            byte[] read = new byte[4];
            // A single read is expected to return all four bytes of this small file.
            assertEquals(4, in.read(read));
            assertArrayEquals(bytes, read);
        }
    }

    @Test
    public void imServiceStartsSticky() {
        ServiceController<IMService> controller = Robolectric.buildService(IMService.class).create();
        IMService service = controller.get();
        // onStartCommand is called directly with start id 1; START_STICKY tells the system to
        // recreate the service if it is killed.
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(), 0, 1));
        // The binder from onBind must return the very same service instance, which is how a bound
        // client reaches it.
        assertSame(service, ((IMService.IMServiceBinder) service.onBind(new Intent())).getService());
    }
}
