// Stand-in for the app store's billing service (not rebuilt here): it answers unpaid for every product.
// Only a test's own call to setPurchasedForTest may mark a product bought. Not a real billing client.
package billing;

import java.util.HashSet;
import java.util.Set;

public final class PurchaseStore {
    private final Set<String> purchased = new HashSet<>();

    public boolean isPurchased(String product) {
        return purchased.contains(product);
    }

    /** Starts a purchase; the store answers with whether the product is now bought (here: unpaid). */
    public void purchase(String product, kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> onResult) {
        onResult.invoke(isPurchased(product));
    }

    /** For tests only. */
    public void setPurchasedForTest(String product, boolean bought) {
        if (bought) purchased.add(product); else purchased.remove(product);
    }
}
