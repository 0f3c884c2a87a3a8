package d.i.a.v0.model;

import d.h.d.x.a_2;
import d.h.d.x.c_2;

public class ProductItem {

    /**
     * An int field, so it stays 0 when no value is assigned.
     */
    @c_2("coin")
    @a_2
    public int coin;

    @c_2("product_id")
    @a_2
    public String productId;

    /**
     * Prices are held as strings, so they must be parsed before any arithmetic.
     */
    @c_2("old_pricing")
    @a_2
    public String oldPrice;


    @c_2("promotional_price")
    @a_2
    public String promotionalPrice;

    public int getCoin() {
        return coin;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getPromotionalPrice() {
        return promotionalPrice;
    }


}
