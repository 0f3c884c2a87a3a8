/*
 * Shows a list of game items as an endlessly repeating carousel of cards. Each card gets the
 * item's title, an image that Picasso loads asynchronously, and a tap handler that opens the
 * item's URL with an ACTION_VIEW intent. The item count is reported as Integer.MAX_VALUE, so
 * binding maps every position back onto the list by modulo. The stored context is used only to
 * start that intent.
 */
package app.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvito.millennium.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import d.i.a.v0.model.GameItem;

public class AdItemAdapter extends RecyclerView.Adapter<AdItemAdapter.AdViewHolder> {

    /**
     * The list is kept by reference, not copied; getItemCount checks it for emptiness on each
     * call, which keeps the modulo in onBindViewHolder from dividing by zero.
     */
    public List<GameItem> items;
    public Context context;

    public AdItemAdapter(Context context, List<GameItem> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public AdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ad_items, parent, false));
    }

    /**
     * Worked example: with 3 items, position 7 gives 7 % 3 = 1, so the card shows the second item.
     */
    @Override
    public void onBindViewHolder(@NonNull AdViewHolder holder, int position) {
        // Maps the very large adapter position back onto the list.
        final GameItem item = items.get(position % items.size());

        holder.titleView.setText(item.getTitle());

        // Picasso cancels any earlier request into the same ImageView, so a recycled card does not
        // show the previous item's image.
        Picasso.get().load(item.getImage()).into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, and the stored context may be an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }


    // Endless list: positions wrap around the items in onBindViewHolder; an empty list shows nothing.
    @Override
    public int getItemCount() {
        return items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }


    public class AdViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView imageView;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(io.presage.R.id.image);
        }
    }
}
