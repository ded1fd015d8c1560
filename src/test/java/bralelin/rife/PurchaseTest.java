/*
 * Checks the purchase screen against a store whose paid state the test sets, and the premium flag
 * the screen saves in preferences. A paid purchase is reported to the server, and only an accepted
 * report stores premium and opens the main screen. An unpaid purchase or a refused report leaves
 * an alert.
 */
package bralelin.rife;

import static bralelin.rife.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appstore.AppStore;
import bralelin.rife.activities.LoginActivity;
import bralelin.rife.activities.MainActivity;
import bralelin.rife.common.Prefs;
import bralelin.rife.inapppurchase.InAppPurchaseActivity;
import bralelin.rife.utils.Utils;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private static InAppPurchaseActivity open(Intent intent) {
        InAppPurchaseActivity purchase = Robolectric.buildActivity(InAppPurchaseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return purchase;
    }

    /**
     * The paid flag is set through a static setter, so each test ends by clearing it and the next
     * one starts unpaid.
     */
    @After
    public void unpaid() {
        AppStore.setPaidForTest(false);
    }

    @Test
    public void unpaidPurchaseShowsAlertAndStays() throws Exception {
        device(true);
        InAppPurchaseActivity purchase = open(null);
        purchase.findViewById(R.id.btnBuyNow).performClick();
        assertEquals("The purchase was not completed.", message(alertAfter(null)));
        assertFalse(purchase.isFinishing());
        assertEquals(0, Prefs.with(purchase).getInt("premium", 0));
    }

    @Test
    public void paidPurchaseTellsTheServerAndOpensMain() throws Exception {
        device(true);
        // The server first reports the payment as missing, then accepts it.
        MockWebServer server = server(false, "{\"status\":false,\"message\":\"Payment not found\"}", "{\"status\":true,\"message\":\"\"}");
        // The stored user's email is what the payment report sends.
        Utils.INSTANCE.setUserData(app(), new com.google.gson.Gson().fromJson("{\"email\":\"a@mail.example\"}", bralelin.rife.model.DataModel.LoginData.class));
        AppStore.setPaidForTest(true);
        InAppPurchaseActivity purchase = open(null);
        purchase.findViewById(R.id.btnBuyNow).performClick();
        assertEquals("Payment not found", message(alertAfter(null)));
        purchase.findViewById(R.id.btnBuyNow).performClick();
        waitFor(purchase::isFinishing);
        assertEquals(MainActivity.class, next(purchase));
        assertEquals(1, Prefs.with(purchase).getInt("premium", 0));
        // The first request's path is checked with its leading slash dropped. The body of the
        // second, accepted request must hold just the uuid and the encoded email, in any order.
        assertEquals("Rife/updatePaymentStatus_post", server.takeRequest().getPath().substring(1));
        assertEquals(java.util.Set.of("uuid=device-1", "email=a%40mail.example"), java.util.Set.of(server.takeRequest().getBody().readUtf8().split("&")));
    }

    @Test
    public void loginOptionShowsUnlessTurnedOff() throws Exception {
        InAppPurchaseActivity purchase = open(null);
        purchase.findViewById(R.id.btnLogin).performClick();
        assertEquals(LoginActivity.class, next(purchase));
        // With no intent the login button shows and opens LoginActivity; setting the extra to
        // false hides it.
        purchase = open(new Intent(app(), InAppPurchaseActivity.class).putExtra("isLoginOption", false));
        assertEquals(View.GONE, purchase.findViewById(R.id.btnLogin).getVisibility());
    }
}
