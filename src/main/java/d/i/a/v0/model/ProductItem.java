/*
 * Holds one product entry as Gson reads it. coin comes from a JSON number, and both prices stay
 * strings as sent. Missing keys leave coin zero and the strings null.
 */
package d.i.a.v0.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductItem {

    @SerializedName("coin")
    @Expose
    public int coin;

    @SerializedName("product_id")
    @Expose
    public String productId;

    @SerializedName("old_pricing")
    @Expose
    public String oldPrice;


    @SerializedName("promotional_price")
    @Expose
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
