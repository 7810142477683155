package com.veltador.saxhdvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.veltador.saxhdvideo.SE.Model.Const;
import com.veltador.saxhdvideo.SE.Model.CrossPlatformDatum;
import com.veltador.saxhdvideo.SE.Model.MoviesAdapter;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String URL = "http://127.0.0.1:8080/";
    private static final String APPS = "[" + app("Alpha", URL + "alpha-logo", URL + "alpha.png") + ","
            + app("Beta", URL + "beta-logo", URL + "beta.jpg") + ","
            + app("Gamma", URL + "gamma-logo", URL + "gamma.gif") + ","
            + app("Delta", URL + "delta-logo", URL + "delta.jpeg") + "]";

    private final MockWebServer server = new MockWebServer();

    /**
     * Builds one app object with no escaping; the package is "pkg." plus the lower-cased name, so
     * "Alpha" gives pkg.alpha, which the store-link test expects.
     */
    private static String app(String name, String logo, String primaryLogos) {
        return "{\"AppName\":\"" + name + "\",\"PackageName\":\"pkg." + name.toLowerCase()
                + "\",\"Logo\":\"" + logo + "\",\"PrimaryLogos\":\"" + primaryLogos + "\"}";
    }

    @Before
    public void setUp() {
        Const.crossPlatformData = new ArrayList<>();
        Const.accountwiseApps = new ArrayList<>();
        Const.yes_no = "on";
        QueueDispatcher dispatcher = new QueueDispatcher();
        // With fail-fast on, a request that finds the queue empty, such as a logo fetch, gets an
        // immediate 404 instead of waiting, yet it is still recorded for takeRequest.
        dispatcher.setFailFast(true);
        server.setDispatcher(dispatcher);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Starts the launcher as the device does. */
    static MainActivity open() {
        // Picasso takes its context from PicassoProvider, so the provider is set up before any row
        // loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits until the launcher has shown the ads or failed to load them. */
    static MainActivity loaded(MainActivity activity) {
        // Success sets the adapter and onFailure always logs under the tag MainActivity, so either
        // outcome ends the wait.
        waitFor(() -> activity.recyclerView.getAdapter() != null
                || !ShadowLog.getLogsForTag("MainActivity").isEmpty());
        return activity;
    }

    private static void waitFor(BooleanSupplier condition) {
        // Runs up to 1000 rounds, each a 10 ms real sleep that lets OkHttp's thread finish plus 20
        // ms of looper time that runs the callback posted through runOnUiThread; on timeout it
        // returns quietly and the caller's asserts fail instead.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * A MockWebServer starts only once, so each test calls this at most once.
     */
    private MainActivity serve(String body) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        server.start(InetAddress.getByName("127.0.0.1"), 8080);
        return loaded(open());
    }

    private static View row(MainActivity activity, int position) {
        // Holds only for laid-out rows; for a position not laid out the view holder is null.
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void startLoadsTheConfigurationAndShowsTheServedApps() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        // The dispatcher holds the reply until the latch opens, so the request path can be checked
        // before any answer exists.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                answer.await();
                return new MockResponse().setBody("{\"ads_show_flag\":\"off\",\"Cross_platform_data\":"
                        + APPS + ",\"Accountwise_App\":[" + app("Epsilon", "e", "e") + "]}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 8080);
        MainActivity activity = open();

        assertEquals("/prelax_sdk/Web-services/Displayrecord.php?PackageName=com.veltador.saxhdvideo&&DAId=118",
                server.takeRequest().getPath());
        answer.countDown();
        // The callback is posted to the main looper, which Robolectric does not run until loaded()
        // idles it, so the adapter is still unset after half a second.
        Thread.sleep(500);
        assertNull("the answer waits for the main thread, as on a device", activity.recyclerView.getAdapter());
        loaded(activity);
        assertEquals("off", Const.yes_no);
        assertEquals("Epsilon", Const.accountwiseApps.get(0).getAppName());
        String[] names = {"Alpha", "Beta", "Gamma", "Delta"};
        assertEquals(names.length, activity.recyclerView.getChildCount());
        for (int i = 0; i < names.length; i++) {
            TextView name = row(activity, i).findViewById(R.id.name);
            assertEquals(names[i], name.getText().toString());
            assertTrue(name.isSelected());
        }
    }

    @Test
    public void rowsLoadThePrimaryLogoOnlyWhenItNamesAnImageFile() throws Exception {
        serve("{\"Cross_platform_data\":" + APPS + "}");
        // Takes the configuration request so that only image requests remain.
        server.takeRequest();

        Set<String> asked = new HashSet<>();
        // Gamma's PrimaryLogos ends in .gif, so its row fetches Logo instead; the png, jpg and
        // jpeg names are fetched as given.
        Set<String> expected = Set.of("/alpha.png", "/beta.jpg", "/gamma-logo", "/delta.jpeg");
        // Stops once all four paths are seen or a 10 s wait finds none; any other path also goes
        // into the set and fails the equality.
        for (RecordedRequest request; !asked.containsAll(expected)
                && (request = server.takeRequest(10, TimeUnit.SECONDS)) != null; ) {
            asked.add(request.getPath());
        }
        assertEquals(expected, asked);
    }

    @Test
    public void adcountThreeShowsAtMostThreeRows() {
        List<CrossPlatformDatum> apps = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            apps.add(new CrossPlatformDatum());
        }
        Const.crossPlatformData = apps;
        // The cap is matched on the string, not the number: "03" leaves all four rows, and with
        // two apps "3" gives two, the smaller count.
        assertEquals(3, new MoviesAdapter(RuntimeEnvironment.getApplication(), "3").getItemCount());
        assertEquals(4, new MoviesAdapter(RuntimeEnvironment.getApplication(), "03").getItemCount());
        Const.crossPlatformData = apps.subList(0, 2);
        assertEquals(2, new MoviesAdapter(RuntimeEnvironment.getApplication(), "3").getItemCount());
    }

    @Test
    public void logoAndInstallCardOpenTheStorePage() throws Exception {
        MainActivity activity = serve("{\"Cross_platform_data\":" + APPS + "}");

        row(activity, 0).findViewById(R.id.img).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=pkg.alpha", intent.getDataString());
        row(activity, 1).findViewById(R.id.install1).performClick();
        assertEquals("market://details?id=pkg.beta", shadowOf(activity).getNextStartedActivity().getDataString());

        // From here startActivity throws when no activity resolves the intent, as when no store
        // app is installed, and the adapter shows a toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        row(activity, 2).findViewById(R.id.install1).performClick();
        assertEquals(" Unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void absentListShowsNoRows() throws Exception {
        // The reply has no lists, so the adapter shows zero rows and Const keeps the empty lists
        // from setUp.
        MainActivity activity = serve("{\"ads_show_flag\":\"on\"}");

        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
        assertTrue(Const.crossPlatformData.isEmpty());
        assertTrue(Const.accountwiseApps.isEmpty());
    }

    @Test
    public void serverDownOrBodyNotJsonLeavesTheListEmpty() throws Exception {
        // No server is listening, so the connection fails, onFailure logs, and the activity stays
        // open with no adapter.
        MainActivity down = loaded(open());
        assertNull(down.recyclerView.getAdapter());
        assertFalse(down.isFinishing());

        // Clears the first failure's log so that loaded() waits for the second activity's own
        // outcome.
        ShadowLog.reset();
        // A 200 reply that Gson cannot parse also ends in onFailure.
        MainActivity notJson = serve("<html>busy</html>");
        assertFalse(ShadowLog.getLogsForTag("MainActivity").isEmpty());
        assertNull(notJson.recyclerView.getAdapter());
        assertTrue(Const.crossPlatformData.isEmpty());
    }
}
