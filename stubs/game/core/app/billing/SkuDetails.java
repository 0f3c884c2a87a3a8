// Stand-in for the in-app billing SKU details (game.core.app.billing), written from its callers.
package game.core.app.billing;

public class SkuDetails {
    private final String sku;
    private final String price;

    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "SkuDetails(" + sku + ", price " + price + ")";
    }
}
