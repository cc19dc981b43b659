/*
 * Binds a list of Event records to cards in a RecyclerView. Each card shows the event's date as
 * returned by Utils.getDate, its detail text, and a banner that Picasso loads from the portal host
 * joined to the event's path. onCreateViewHolder inflates item_event through a single lazily
 * created inflater, the ViewHolder looks up the card's child views once, and onBindViewHolder
 * fills them for a position. Tapping a card opens EventDetailActivity with the event's ID and its
 * detail text as the title.
 */
package com.cyvanix.mothercare.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.activities.Config;
import com.cyvanix.mothercare.activities.EventDetailActivity;
import com.cyvanix.mothercare.item.Event;
import com.cyvanix.mothercare.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.ViewHolder> {

    /**
     * Created from mContext on the first onCreateViewHolder call and reused for every later row.
     */
    private LayoutInflater mInflater;
    private List<Event> lstEvents;
    private Context mContext;

    public EventsAdapter(List<Event> lstEvents, Context context) {
        this.lstEvents = lstEvents;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return lstEvents.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        // Declared final so the click listener below keeps the event bound to this row.
        final Event item = lstEvents.get(position);

        viewHolder.tvHwSubject.setText(Utils.getDate(item.Date));
        viewHolder.tvHwGiven.setText(item.Detail);

        viewHolder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), EventDetailActivity.class);
                // The detail text travels under the "Title" key, so the detail screen receives the
                // event's Detail field as its title.
                intent.putExtra("EventID", item.EventID);
                intent.putExtra("Title", item.Detail);
                mContext.startActivity(intent);
            }
        });

        // item.Path is appended to the portal host with no separator, so it must start with "/" to
        // form a valid URL.
        Picasso.with(mContext)
                .load(Config.portalHost + item.Path)
                .into(viewHolder.ivEventBanner);
    }

    @Override
    public EventsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        if (mInflater == null)
            mInflater = LayoutInflater.from(mContext);
        View v = mInflater.inflate(R.layout.item_event, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the position it was created for.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHwSubject;
        private TextView tvHwGiven;
        private CardView mCardView;
        ImageView ivEventBanner;

        public ViewHolder(View view) {
            super(view);

            tvHwSubject = view.findViewById(R.id.tv_hw_subject);
            tvHwGiven = view.findViewById(R.id.tv_hw_given);
            mCardView = view.findViewById(R.id.card);
            ivEventBanner = view.findViewById(R.id.iv_event_banner);
        }
    }
}
