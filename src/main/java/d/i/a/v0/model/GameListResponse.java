/*
 * Gson maps the JSON "data" array into ProductItem objects; items stays null if that key is
 * missing.
 */
package d.i.a.v0.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameListResponse {

    @SerializedName("data")
    @Expose
    public List<ProductItem> items = null;

    public List<ProductItem> getItems() {
        return items;
    }
}
