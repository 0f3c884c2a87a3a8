package d.i.a.v0.model;

import d.h.d.x.a_2;
import d.h.d.x.c_2;

/**
 * Each field binds to the key named in its annotation; getters return values unchanged, possibly
 * null.
 */
public class GameItem {

    @c_2("game_title")
    @a_2
    public String title;
    @c_2("game_image")
    @a_2
    public String image;
    @c_2("game_url")
    @a_2
    public String url;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

}
