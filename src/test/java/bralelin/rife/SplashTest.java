/*
 * Drives the splash screens under Robolectric and checks where each one sends the user for a given
 * device and server reply. Each test sets the device's ANDROID_ID and network through TestSupport,
 * queues server replies, launches a splash through start, then pumps the main looper until the
 * activity finishes or a new alert appears. MockWebServer serves queued replies in order, so a
 * test that launches the splash several times uses one reply per launch, one after another.
 * Assertions read the next started activity, the alert's text and the body of the request the app
 * sent.
 */
package bralelin.rife;

import static bralelin.rife.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import bralelin.rife.activities.LoginActivity;
import bralelin.rife.activities.MainActivity;
import bralelin.rife.activities.SplashActivity;
import bralelin.rife.activities.SplashActivityNew;
import bralelin.rife.inapppurchase.InAppPurchaseActivity;
import bralelin.rifeold.RifeDepot;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Builds, creates, starts and resumes the activity, then advances the paused main looper by
     * three seconds of clock time, so tasks the splash posts with a delay of up to that long run
     * before the test looks.
     */
    private static Activity start(Class<? extends Activity> splash) {
        Activity activity = Robolectric.buildActivity(splash).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    @Test
    public void offlineLauncherLoadsProgramsAndOpensMain() throws Exception {
        // With no network capability set, the splash never reaches a server; the test checks both
        // the next screen and that the shared program list was filled.
        device(false);
        Activity splash = start(SplashActivity.class);
        assertEquals(MainActivity.class, next(splash));
        assertFalse(RifeDepot.rife.getPrograms().isEmpty());
    }

    @Test
    public void unreachableServerOpensMain() throws Exception {
        device(true);
        // Shutting the server down at once leaves both client URLs pointing at a closed port, so
        // the request fails instead of waiting for a reply.
        server(false).shutdown();
        Activity splash = start(SplashActivity.class);
        // The failure arrives on a client thread, so the looper is pumped until the splash
        // finishes.
        waitFor(splash::isFinishing);
        assertEquals(MainActivity.class, next(splash));
    }

    @Test
    public void endedTrialOffersPurchaseOrLogin() throws Exception {
        device(true);
        MockWebServer server = server(false, trial("0", true), trial("0", true));
        Activity splash = start(SplashActivity.class);
        AlertDialog alert = alertAfter(null);
        assertTrue(message(alert).contains("trial period has expired"));
        // The app posts the device's ANDROID_ID, which device sets to device-1, as a form field.
        assertEquals("uuid=device-1", server.takeRequest().getBody().readUtf8());
        press(alert, DialogInterface.BUTTON_POSITIVE);
        assertEquals(InAppPurchaseActivity.class, next(splash));

        // The second launch takes the second queued reply; alertAfter(alert) ignores the first
        // dialog, still the latest, until a new one appears.
        splash = start(SplashActivity.class);
        press(alertAfter(alert), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(LoginActivity.class, next(splash));
    }

    @Test
    public void suspendedAndFailedRepliesShowPopups() throws Exception {
        device(true);
        // With is_blocked set to 1, the first reply yields the suspension popup; the second
        // reply's status false makes the app show its message as given.
        server(false, trial("1", false), "{\"status\":false,\"message\":\"Unknown device\"}");
        start(SplashActivity.class);
        AlertDialog suspended = alertAfter(null);
        assertEquals("You are suspended by the admin.", message(suspended));
        start(SplashActivity.class);
        assertEquals("Unknown device", message(alertAfter(suspended)));
    }

    @Test
    public void newSplashWithoutConnectionShowsInfoThatCloses() throws Exception {
        device(false);
        Activity splash = start(SplashActivityNew.class);
        AlertDialog info = alertAfter(null);
        assertEquals("Info", shadowOf(info).getTitle().toString());
        press(info, DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newSplashRoutesByTheServersReply() throws Exception {
        device(true);
        // HTTPS here, and the four replies match the four launches below in order: passed trial,
        // ended trial, suspension, and error 0 carrying ErrorMsg.
        MockWebServer server = server(true,
                "{\"error\":1,\"Data\":{\"suspended\":0,\"is_trial_end\":false}}",
                "{\"error\":1,\"Data\":{\"suspended\":0,\"is_trial_end\":true}}",
                "{\"error\":1,\"Data\":{\"suspended\":1}}",
                "{\"error\":0,\"ErrorMsg\":\"Device unknown\"}");
        Activity splash = start(SplashActivityNew.class);
        waitFor(splash::isFinishing);
        assertEquals(MainActivity.class, next(splash));
        assertEquals("uuid=device-1", server.takeRequest().getBody().readUtf8());

        start(SplashActivityNew.class);
        AlertDialog trialEnded = alertAfter(null);
        assertTrue(message(trialEnded).contains("trial period has expired"));
        start(SplashActivityNew.class);
        AlertDialog suspended = alertAfter(trialEnded);
        assertEquals("You are suspended by the admin.", message(suspended));
        splash = start(SplashActivityNew.class);
        AlertDialog error = alertAfter(suspended);
        assertEquals("Device unknown", message(error));
        press(error, DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void oldSplashLoadsProgramsAndOpensMain() throws Exception {
        // No device or server setup is done; this older splash must still fill RifeDepot, with
        // Solfeggio as the first program, and open the main screen.
        Activity splash = Robolectric.buildActivity(bralelin.rifeold.SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        assertEquals(MainActivity.class, next(splash));
        assertEquals("Solfeggio", RifeDepot.rife.getPrograms().get(0).name);
    }
}
