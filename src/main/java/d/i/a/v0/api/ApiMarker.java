/*
 * Declares the game server's HTTP calls for Retrofit to implement. Each relative path resolves
 * against the Retrofit base URL, and each call yields an Observable of the response body, read as
 * a flat string-to-string map.
 */
package d.i.a.v0.api;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The game server's API. Each call answers the user's saved "Level" and "Coins".
 */
public interface ApiMarker {

    @FormUrlEncoded
    @POST("save_level")
    Observable<Map<String, String>> saveUserLevel(@Field("user_id") String userId,
                                                  @Field("level") int level,
                                                  @Field("game_key") String gameKey);

    @GET("user_data")
    Observable<Map<String, String>> loadUserData(@Query("user_id") String userId);

    /**
     * The fields are form-encoded in the body, so coins is sent as decimal text.
     */
    @FormUrlEncoded
    @POST("sync_money")
    Observable<Map<String, String>> syncMoney(@Field("user_id") String userId,
                                              @Field("coins") int coins);
}
