// Stand-in for the store's billing service (in-app purchases), which is not rebuilt: every product answers unpaid;
// only a test's own call to setPaidForTest makes a product paid.
package org.soldalio.stubs;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public final class StoreBillingStub {
    private static final Set<String> paidProducts = new HashSet<>();

    private StoreBillingStub() {
    }

    public interface PurchaseListener {
        void onPurchaseResult(String productId, boolean paid);
    }

    public static void purchase(Activity activity, String productId, PurchaseListener listener) {
        listener.onPurchaseResult(productId, paidProducts.contains(productId));
    }

    public static void setPaidForTest(String productId) {
        paidProducts.add(productId);
    }
}
