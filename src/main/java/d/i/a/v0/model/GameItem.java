/*
 * Holds one game's title, image and URL. Gson fills these from the annotated JSON keys, and any
 * absent key leaves its field null.
 */
package d.i.a.v0.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameItem {

    @SerializedName("game_title")
    @Expose
    public String title;
    @SerializedName("game_image")
    @Expose
    public String image;
    @SerializedName("game_url")
    @Expose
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
