package bralelin.rife;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/** Shared steps of the tests: the device, the app's server and the main looper. */
public final class TestSupport {

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The device as a phone has it: an ANDROID_ID and, when online, a network with internet. */
    public static void device(boolean online) {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        if (online) {
            ConnectivityManager manager = app().getSystemService(ConnectivityManager.class);
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        }
    }

    /**
     * Starts a server for the app's clients, over HTTPS with a certificate that this JVM trusts
     * when https is set, and points both clients at it.
     */
    public static MockWebServer server(boolean https, String... bodies) throws Exception {
        MockWebServer server = new MockWebServer();
        if (https) {
            HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
            server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("server", certificate.certificate());
            File file = File.createTempFile("trust", ".p12");
            try (OutputStream out = new FileOutputStream(file)) {
                trust.store(out, "changeit".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        }
        for (String body : bodies) {
            server.enqueue(body.startsWith("HTTP ") ? new MockResponse().setResponseCode(Integer.parseInt(body.substring(5)))
                    : new MockResponse().setBody(body));
        }
        server.start(InetAddress.getByName("localhost"), 0);
        System.setProperty("rife.api.url", server.url("/").toString());
        System.setProperty("rife.retrofit.url", server.url("/").toString());
        // each client keeps the Retrofit that it built first
        for (Class<?> client : new Class<?>[]{bralelin.rife.api.ApiClient.class, bralelin.rife.retrofit.ApiClient.class}) {
            java.lang.reflect.Field retrofit = client.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            retrofit.set(null, null);
        }
        return server;
    }

    /** Runs the main looper until the condition holds, as replies come in on other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for an alert, not a progress dialog, other than the one given, and returns it. */
    public static AlertDialog alertAfter(AlertDialog previous) throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != previous
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses one of the dialog's buttons, as DialogInterface.BUTTON_POSITIVE names it. */
    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** The next screen that the activity started, or null. */
    public static Class<?> next(Activity activity) throws ClassNotFoundException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    /** A verifyTrial reply of the app's server. */
    public static String trial(String blocked, boolean ended) {
        return "{\"status\":true,\"message\":\"\",\"data\":{\"is_blocked\":\"" + blocked + "\",\"is_purchased\":\"0\",\"is_trial_end\":"
                + ended + ",\"uuid\":\"device-1\"}}";
    }

    /** A Login or UserRegister reply with the user. */
    public static String user(String name, boolean trialEnded) {
        return "{\"status\":true,\"message\":\"\",\"data\":{\"id\":\"7\",\"name\":\"" + name + "\",\"email\":\"anna@mail.example\",\"is_trial_end\":"
                + trialEnded + "}}";
    }
}
