/*
 * Holds a single product id string, fixed at construction, for its receivers.
 */
package org.soldalio.newbible.event;

public class PurchaseNoAdEvent {
    private final String productId;

    public PurchaseNoAdEvent(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
