/*
 * Stand-in for the app store's billing service, which is not rebuilt here. It answers unpaid;
 * only a test's own call to setPaidForTest makes it answer paid.
 */
package appstore;

import android.app.Activity;

public final class AppStore {

    private static boolean paid;

    private AppStore() {
    }

    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Asks the store to buy the app; true once it is paid.
     */
    public static boolean purchase(Activity activity) {
        return paid;
    }
}
