/*
 * Checks the ad carousel adapter: three items are bound to a horizontal RecyclerView inside a
 * Robolectric activity. The adapter reports Integer.MAX_VALUE items, so positions wrap around the
 * list. An empty list lays out no children. A click starts a view intent for the item's url. Each
 * test reaches a holder through shown, which scrolls to a position and then lays the list out so
 * that the holder at that position exists.
 */
package app.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvito.restaurant.TestSupport;
import com.pelvito.restaurant.util.CustomLinearLayoutManager;
import com.squareup.picasso.PicassoProvider;

import d.i.a.v0.model.GameItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static com.pelvito.restaurant.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdItemAdapterTest {

    private RecyclerView list;
    private AdItemAdapter adapter;

    @Before
    public void setUp() {
        TestSupport.reset();
        // Registers PicassoProvider under this authority before the adapter is attached, so image
        // loads made while binding have Picasso available.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.pelvito.millennium.com.squareup.picasso");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Joined as MainActivity joins it: the application's context and a horizontal list
        adapter = new AdItemAdapter(activity.getApplicationContext(), Arrays.asList(
                item("Sushi", "https://example.com/sushi"),
                item("Tacos", "https://example.com/tacos"),
                item("Noodles", "https://example.com/noodles")));
        list = new RecyclerView(activity);
        list.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Runs the main looper without moving its clock, so work posted during setContentView is
        // done before a test reads the list.
        idle(Duration.ZERO);
    }

    private static GameItem item(String title, String url) {
        GameItem item = new GameItem();
        item.title = title;
        item.url = url;
        // Every item uses the same bundled asset picture; only title and url tell them apart.
        item.image = "file:///android_asset/images/SushiSpot.jpg";
        return item;
    }

    /**
     * Scrolling alone only requests a layout. Measuring and laying out at 1080 by 300 makes the
     * RecyclerView bind the holder, which findViewHolderForAdapterPosition would otherwise not
     * find.
     */
    private AdItemAdapter.AdViewHolder shown(int position) {
        list.scrollToPosition(position);
        list.measure(1080, 300);
        list.layout(0, 0, 1080, 300);
        return (AdItemAdapter.AdViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void theItemsRepeatWithoutEnd() {
        // A position maps to the item at position modulo 3: 5 % 3 = 2 gives Noodles, and 1,000,000
        // % 3 = 1 gives Tacos.
        assertEquals(Integer.MAX_VALUE, adapter.getItemCount());
        assertEquals("Sushi", shown(0).titleView.getText().toString());
        assertEquals("Noodles", shown(5).titleView.getText().toString());
        assertEquals("Tacos", shown(1_000_000).titleView.getText().toString());
    }

    @Test
    public void anEmptyListShowsNothing() {
        // With no items a full layout pass must bind nothing, giving zero children even though a
        // filled list reports Integer.MAX_VALUE.
        list.setAdapter(new AdItemAdapter(list.getContext(), new ArrayList<>()));
        list.measure(1080, 300);
        list.layout(0, 0, 1080, 300);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void anItemsClickOpensItsUrlInANewTask() {
        // Position 7 is 7 % 3 = 1, which is Tacos, so its url is the one expected in the intent.
        shown(7).itemView.performClick();

        // The adapter holds the application context, so the started activity is read from the
        // application's shadow. Starting an activity from a non-activity context needs
        // FLAG_ACTIVITY_NEW_TASK, which is why that flag is checked.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/tacos"), intent.getData());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
