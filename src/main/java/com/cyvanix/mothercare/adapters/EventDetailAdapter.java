/*
 * Lists event images, one card per entry, each loaded with Picasso from the media host plus the
 * entry's path. Tapping a card opens a full-screen viewer and passes it the whole list and the
 * tapped position, so it can start at that image.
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

import com.cyvanix.mothercare.FullscreenActivity;
import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.activities.Config;
import com.cyvanix.mothercare.item.EventDetail;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

public class EventDetailAdapter extends RecyclerView.Adapter<EventDetailAdapter.ViewHolder> {

private List<EventDetail> lstEventDetail;

private LayoutInflater mInflater;
private Context mContext;


// data is passed into the constructor
public EventDetailAdapter(List<EventDetail> data, Context context) {

        this.lstEventDetail = data;
        this.mContext = context;
        }


// total number of rows
@Override
public int getItemCount() {
        return lstEventDetail.size();
        }


// binds the data to each item in each row
@Override
public void onBindViewHolder(final ViewHolder holder,  final int position) {

        final EventDetail item = lstEventDetail.get(position);
        // The text line is always cleared; only the image carries content.
        holder.tvHwGiven.setText( "");
        // Tilde characters are stripped from the stored path itself, so the item keeps the cleaned
        // path and later binds find nothing left to remove.
        if (item.Path != null) {
        item.Path = item.Path.replace("~", "");
        }
        // The URL is Config.mediaHost followed directly by the cleaned path, so a path of
        // ~/img/a.jpg becomes /img/a.jpg appended to the host. Picasso loads the image into the
        // banner without blocking the bind.
        Picasso.with(mContext)
        .load(Config.mediaHost + item.Path)
        .into(holder.ivEventBanner);

        holder.mCardView.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        Intent intent = new Intent(mContext, FullscreenActivity.class);
        // Sends the position captured at bind time, and the list extra carries the whole list.
        intent.putExtra("position",  position);
        // The cast needs the list to implement Serializable, as ArrayList does; otherwise it
        // throws ClassCastException here.
        intent.putExtra("list", (Serializable) lstEventDetail);
        mContext.startActivity(intent);
        }
        });
        }


// stores and recycles views as they are scrolled off screen
public class ViewHolder extends RecyclerView.ViewHolder {

private TextView tvHwSubject, tvHwGiven;
private CardView mCardView;
private View viewHwStatus;
ImageView ivEventBanner;

public ViewHolder(View itemView) {
        super(itemView);
        tvHwSubject =  itemView.findViewById(R.id.tv_hw_subject);

        tvHwGiven =  itemView.findViewById(R.id.tv_hw_given);
        mCardView =  itemView.findViewById(R.id.card);
        viewHwStatus =  itemView.findViewById(R.id.view_hw_status);
        ivEventBanner =  itemView.findViewById(R.id.iv_event_banner);
        }

        }@Override

public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is built once, when the first holder is created.
        if (mInflater == null) {
        mInflater = LayoutInflater.from(mContext);

        }
        View view = mInflater.inflate(R.layout.item_event, parent, false);
        return new ViewHolder(view);
        }


@Override
public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are not shared between rows.
        return position;
        }

        }
