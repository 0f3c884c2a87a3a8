package d.i.a.v0.model;

import d.h.d.x.a_2;
import d.h.d.x.c_2;

import java.util.List;

public class GameListResponse {

    @c_2("data")
    @a_2
    public List<ProductItem> items = null;

    /**
     * Stays null until items is assigned, so check before iterating.
     */
    public List<ProductItem> getItems() {
        return items;
    }
}
