/*
 * Robolectric tests for the ad support code. They cover the grid's native ad requests and HTTP
 * requests through RequestQueueHolder against a local socket server. They also cover
 * BackgroundTask's user agent, WebSettings and signal tasks, Parcel and equality checks, file
 * digests with a time gate, a background file write and a binder proxy. Flags and the request
 * queue are static, so they are cleared after each test.
 */
package app.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Binder;
import android.os.Parcel;
import android.os.SystemClock;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cysatra.simplewallpaper.MainActivity;
import com.cysatra.simplewallpaper.fragments.WallsFragment;
import com.google.android.gms.internal.ads.dv;
import com.google.android.gms.internal.ads.ni;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import p3.AdLoaderClient;
import signals.ClickSignalProvider;
import signals.Generator;
import wrappers.ObjectWrapper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Flags set by one test would otherwise change the next test's defaults, and a leftover queue
     * would carry over between tests.
     */
    @After
    public void resetFlags() {
        AdsFlags.instance.values.clear();
        RequestQueueHolder.requestQueue = null;
    }

    @Test
    public void gridRequestsNativeAdsUntilOneArrives() {
        // setup() drives the activity through its start-up callbacks; idling the main looper then
        // runs the work they posted.
        WallsFragment walls = Robolectric.buildActivity(MainActivity.class).setup().get().wallsFragment;
        ShadowLooper.idleMainLooper();
        // With no ad queued, the load is expected to fail with error 3, which AdListenerAdapter
        // logs, and no ad should be kept.
        assertTrue(ShadowLog.getLogsForTag(AdLog.TAG).stream().anyMatch(log -> log.msg.equals("Native ad failed to load: 3")));
        assertTrue(walls.nativeAds.isEmpty());

        // With nextAd set, switching to favourites is expected to keep exactly that ad and set
        // adsLoaded.
        AdLoaderClient.nextAd = "ad";
        walls.setCategory(types.WallpaperFilter.FAVORITE, null);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("ad"), walls.nativeAds);
        assertTrue(walls.adsLoaded);

        // Once an ad has arrived, a further switch must not request another, so the list stays as
        // it was.
        AdLoaderClient.nextAd = "unrequested";
        walls.setCategory(types.WallpaperFilter.NONE, null);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("ad"), walls.nativeAds);
        AdLoaderClient.nextAd = null;
    }

    /** Answers each connection with the Content-Type header line that its path names. */
    private static String serve(int requests) throws Exception {
        ServerSocket server = new ServerSocket(0, 0, java.net.InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            for (int i = 0; i < requests; i++) {
                // try-with-resources skips a null resource, so the server socket is closed only
                // with the last connection, after the final answer.
                try (ServerSocket s = i == requests - 1 ? server : null; Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    StringBuilder head = new StringBuilder();
                    // Reads byte by byte until the blank line that ends the request head.
                    while (!head.toString().endsWith("\r\n\r\n")) {
                        head.append((char) in.read());
                    }
                    String path = head.toString().split(" ")[1];
                    // Java's UTF-16 encoder writes a byte-order mark followed by big-endian chars,
                    // so only a decoder told the charset gets "héllo" back.
                    byte[] body = "héllo".getBytes(StandardCharsets.UTF_16);
                    String status = path.equals("/missing") ? "404 Not Found" : "200 OK";
                    // Example: "/Content-Type:_text/plainSEMI_charsetEQUTF-16" becomes
                    // "Content-Type: text/plain; charset=UTF-16".
                    String header = path.substring(1).replace("_", " ").replace("EQ", "=").replace("SEMI", ";");
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 " + status + "\r\n" + header + "\r\nContent-Length: " + body.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    out.write(body);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // A daemon thread, so a server still waiting for connections does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    private static Object get(String url) throws Exception {
        // Waits at most 10 seconds for the result; a failed request surfaces as
        // ExecutionException.
        return RequestQueueHolder.sendRequest(0, url, null, null).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void requestBodyIsDecodedByTheCharsetOfItsContentType() throws Exception {
        String base = serve(5);
        // The constructor is expected to set the static requestQueue that the assertions read.
        new RequestQueueHolder(context);
        assertFalse(RequestQueueHolder.requestQueue.network instanceof GmsAssetFetcher);
        byte[] body = "héllo".getBytes(StandardCharsets.UTF_16);
        assertEquals("héllo", get(base + "Content-Type:_text/plainSEMI_charsetEQUTF-16"));
        // Only the exact Content-Type name counts. With a lowercase name the body falls back to
        // ISO-8859-1, one char per byte.
        assertEquals("exact header name only", new String(body, StandardCharsets.ISO_8859_1), get(base + "content-type:_text/plainSEMI_charsetEQUTF-16"));
        assertEquals(new String(body, StandardCharsets.ISO_8859_1), get(base + "Content-Type:_text/plain"));
        // An unknown charset name is expected to give the platform default decoding, as new
        // String(byte[]) does.
        assertEquals(new String(body), get(base + "Content-Type:_text/plainSEMI_charsetEQx-none"));
        try {
            get(base + "missing");
            throw new AssertionError("a 404 completes the callback with the error");
        } catch (ExecutionException expected) {
        }
    }

    @Test
    public void flagT3UsesTheDiskCacheAndFallsBackFromPlayServices() throws Exception {
        String base = serve(1);
        // The test puts true under ni.t3 and ".*" under ni.u3. It then expects GmsAssetFetcher as
        // the network, the same decoded body and an admob_volley directory in the cache.
        AdsFlags.instance.values.put(ni.t3, true);
        AdsFlags.instance.values.put(ni.u3, ".*");
        new RequestQueueHolder(context);
        assertTrue(RequestQueueHolder.requestQueue.network instanceof GmsAssetFetcher);
        assertEquals("héllo", get(base + "Content-Type:_text/plainSEMI_charsetEQUTF-16"));
        assertTrue(new File(context.getCacheDir(), "admob_volley").isDirectory());
    }

    @Test
    public void userAgentIsReadOrPersistedAndWebSettingsAreSetUp() {
        // Task 0 with a null first argument is expected to return the platform default user agent
        // and store it under user_agent in the admob_user_agent preferences.
        String agent = (String) new BackgroundTask(0, null, context).call();
        assertEquals(WebSettings.getDefaultUserAgent(context), agent);
        assertEquals(agent, context.getSharedPreferences("admob_user_agent", 0).getString("user_agent", null));
        // commit() writes synchronously, so the next task sees the stored value and is expected to
        // return it as is.
        context.getSharedPreferences("admob_user_agent", 0).edit().putString("user_agent", "cached").commit();
        assertEquals("cached", new BackgroundTask(0, null, context).call());
        context.getSharedPreferences("admob_user_agent", 0).edit().clear().commit();
        // With a non-null first argument, the agent is expected not to be persisted.
        new BackgroundTask(0, context, context).call();
        assertFalse("read from the first context, persisted nowhere", context.getSharedPreferences("admob_user_agent", 0).contains("user_agent"));

        WebSettings settings = new WebView(context).getSettings();
        settings.setTextZoom(50);
        // With ni.y0 set to false, task 1 is expected to return TRUE and keep the zoom at 50. It
        // should also turn DOM storage and built-in zoom on, and turn zoom controls display and
        // content access off. Once the flags are cleared, the zoom is expected to reset to 100.
        AdsFlags.instance.values.put(ni.y0, false);
        assertEquals(Boolean.TRUE, new BackgroundTask(1, context, settings).call());
        assertEquals(50, settings.getTextZoom());
        assertTrue(settings.getDomStorageEnabled() && settings.getBuiltInZoomControls());
        assertFalse(settings.getDisplayZoomControls() || settings.getAllowContentAccess());
        AdsFlags.instance.values.clear();
        new BackgroundTask(1, context, settings).call();
        assertEquals(100, settings.getTextZoom());
    }

    @Test
    public void signalsComeFromTheProviderAndTheGenerator() {
        ClickSignalProvider provider = request -> "clicks for " + request;
        // Task 2 is expected to return whatever the ClickSignalProvider gives for the second
        // argument.
        assertEquals("clicks for ad", new BackgroundTask(2, provider, "ad").call());
        Generator generator = new Generator("source") {
            @Override
            public Object buildSignals(Object source, Object v, Object w, Object x, Object y) {
                return Arrays.asList(source, v, w, x, y);
            }
        };
        // Task 3 is expected to pass the Generator's constructor argument, then the four values
        // given to dv in order, to buildSignals.
        assertEquals(Arrays.asList("source", 1, 2, 3, 4), new BackgroundTask(3, generator, new dv(1, 2, 3, 4)).call());
    }

    @Test
    public void assetKeyReadsBackWhatItWrites() {
        for (AssetKey key : new AssetKey[]{new AssetKey("key", 7), new AssetKey(null, -1)}) {
            Parcel parcel = Parcel.obtain();
            key.writeToParcel(parcel, 0);
            // Rewinds to the start so the read sees what was just written.
            parcel.setDataPosition(0);
            AssetKey back = AssetKey.CREATOR.createFromParcel(parcel);
            assertEquals(key.key, back.key);
            assertEquals(key.code, back.code);
        }
    }

    @Test
    public void rangeSpecEqualityHashAndText() {
        RangeSpec spec = new RangeSpec("a", 1, 2, 0.5, 3);
        assertEquals(spec, new RangeSpec("a", 1, 2, 0.5, 3));
        assertEquals(spec.hashCode(), new RangeSpec("a", 1, 2, 0.5, 3).hashCode());
        assertNotEquals(spec, new RangeSpec("a", 1, 2, 0.5, 4));
        // NaN minimum bounds are expected to make specs unequal, while 0.0 and -0.0 minimum bounds
        // are equal. For percents it is the reverse: NaNs are equal, and 0.0 and -0.0 are not.
        assertNotEquals(new RangeSpec("a", Double.NaN, 2, 0.5, 3), new RangeSpec("a", Double.NaN, 2, 0.5, 3));
        assertEquals(new RangeSpec("a", 0.0, 2, Double.NaN, 3), new RangeSpec("a", -0.0, 2, Double.NaN, 3));
        assertNotEquals(new RangeSpec("a", 1, 2, 0.0, 3), new RangeSpec("a", 1, 2, -0.0, 3));
        assertEquals("RangeSpec{name=a, minBound=1.0, maxBound=2.0, percent=0.5, count=3}", spec.toString());
    }

    @Test
    public void fileDigesterDigestsARangeAndGatesByTime() throws Exception {
        File file = new File(context.getFilesDir(), "data.bin");
        byte[] data = "0123456789".getBytes(StandardCharsets.US_ASCII);
        Files.write(file.toPath(), data);
        try (FileChannel channel = new RandomAccessFile(file, "r").getChannel()) {
            MessageDigest[] digests = {MessageDigest.getInstance("SHA-256"), MessageDigest.getInstance("MD5")};
            // The expected range, bytes 3 to 6 ("3456"), is the constructor's 2 plus c's 1, with
            // length 4; both digests are fed that same range.
            new FileDigester(channel, 2, 0).c(digests, 1, 4);
            byte[] range = Arrays.copyOfRange(data, 3, 7);
            assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(range), digests[0].digest());
            assertArrayEquals(MessageDigest.getInstance("MD5").digest(range), digests[1].digest());
        }
        // A 500 ms gate on Robolectric's clock. The first acquire succeeds and records the time
        // that zza returns; 499 ms later an acquire is refused, and at 500 ms it succeeds again.
        FileDigester gate = new FileDigester(500);
        assertTrue(gate.tryAcquire());
        assertEquals(SystemClock.elapsedRealtime(), gate.zza());
        ShadowSystemClock.advanceBy(Duration.ofMillis(499));
        assertFalse(gate.tryAcquire());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(gate.tryAcquire());
    }

    @Test
    public void configTaskStoresTheValueInTheBackground() throws Exception {
        // get waits for the background write to finish, so the file can be read right after.
        new ConfigTask(context, "config.txt", "value").toFuture().get(10, TimeUnit.SECONDS);
        assertEquals("value", new String(Files.readAllBytes(new File(context.getFilesDir(), "config.txt").toPath())));
    }

    @Test
    public void workManagerProxyCallsReachTheBinder() throws Exception {
        List<Object> calls = new ArrayList<>();
        // Stands in for the remote side. It checks the interface token and records the code and
        // binder, plus the two strings for code 1, which it answers with no exception and the
        // value 5.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.internal.util.IWorkManagerUtil");
                calls.add(code);
                calls.add(data.readStrongBinder());
                if (code == 1) {
                    calls.add(data.readString() + data.readString());
                    reply.writeNoException();
                    reply.writeInt(5);
                }
                return true;
            }
        };
        ObjectWrapper wrapped = new ObjectWrapper(context);
        WorkManagerUtilProxy proxy = new WorkManagerUtilProxy(remote);
        assertTrue(proxy.scheduleWork(wrapped, "uri", "tag"));
        proxy.initialize(wrapped);
        // scheduleWork is expected to send code 1 with the wrapper, "uri" and "tag", and to report
        // true; initialize is expected to send code 2 with the wrapper. The binder read back is
        // expected to be the wrapper itself.
        assertEquals(Arrays.asList(1, wrapped, "uritag", 2, wrapped), calls);
    }
}
