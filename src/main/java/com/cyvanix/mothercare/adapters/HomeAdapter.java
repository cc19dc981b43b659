/*
 * Builds the home screen's menu tiles from HomeItem entries and routes each tap to the matching
 * feature screen. onBindViewHolder colours the label, the icon background and the card from the
 * item's colour string, tints the icon white, and stores the item's name as a tag on the tile's
 * root layout. The click listener reads that tag back and compares it against fixed labels, so a
 * name must match one exactly, including case and spacing, to open a screen; any other name shows
 * an under-development toast. Tiles come from item_home through a lazily created inflater.
 */
package com.cyvanix.mothercare.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.activities.AttendanceActivity;
import com.cyvanix.mothercare.activities.BusViewActivity;
import com.cyvanix.mothercare.activities.DailySessionActivity;
import com.cyvanix.mothercare.activities.DailyTestActivity;
import com.cyvanix.mothercare.activities.EventsActivity;
import com.cyvanix.mothercare.activities.FoodMenuActivity;
import com.cyvanix.mothercare.activities.HomeworkActivity;
import com.cyvanix.mothercare.activities.LeaveRequestActivity;
import com.cyvanix.mothercare.activities.MaterialActivity;
import com.cyvanix.mothercare.activities.NoticeActivity;
import com.cyvanix.mothercare.activities.QueryActivity;
import com.cyvanix.mothercare.activities.RemarksActivity;
import com.cyvanix.mothercare.activities.TimeTableActivity;
import com.cyvanix.mothercare.item.HomeItem;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<HomeItem> lstItems;
    private Context mContext;

    public HomeAdapter(List<HomeItem> lstItems, Context context) {
        this(lstItems, context, 0);
    }

    public HomeAdapter(List<HomeItem> lstItems, Context context, int type) {
        this.lstItems = lstItems;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return lstItems.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        HomeItem item = lstItems.get(position);
        viewHolder.tvName.setText(item.name);
        // Color.parseColor expects a string such as "#FF5722" or a named colour such as "red" and
        // throws IllegalArgumentException on anything it cannot parse; the same string is parsed
        // three times, once each for label, icon and card.
        viewHolder.tvName.setTextColor(Color.parseColor(item.color));
        viewHolder.ivIcon.setBackgroundColor(Color.parseColor(item.color));
        viewHolder.mCardView.setCardBackgroundColor(Color.parseColor(item.color));
        // The white tint applies to the icon drawable set on the next line, so it stands out
        // against the coloured icon background.
        viewHolder.ivIcon.setColorFilter(ContextCompat.getColor(mContext, android.R.color.white));
        viewHolder.ivIcon.setImageResource(item.resIcon);
        // The tag is the only link between the tile and the listener, so renaming an item changes
        // which case, if any, it reaches.
        viewHolder.rlMain.setTag(item.name);
        viewHolder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the name back from the tapped view rather than from the bound item, so the
                // listener needs no captured variable.
                String tag = view.getTag().toString();

                // A String switch compares with equals, so "Homework" matches while "homework" or
                // "Homework " falls through to the default toast.
                switch (tag) {
                    case "Homework":
                        mContext.startActivity(new Intent(mContext, HomeworkActivity.class));
                        break;
                    case "Attendance":
                        mContext.startActivity(new Intent(mContext, AttendanceActivity.class));
                        break;
                    case "Schedule":
                        mContext.startActivity(new Intent(mContext, TimeTableActivity.class));
                        break;
                    case "Daily Test":
                        mContext.startActivity(new Intent(mContext, DailyTestActivity.class));
                        break;
                    case "Leave Request":
                        mContext.startActivity(new Intent(mContext, LeaveRequestActivity.class));
                        break;
                    case "Material":
                        mContext.startActivity(new Intent(mContext, MaterialActivity.class));
                        break;
                    case "Daily Session":
                        mContext.startActivity(new Intent(mContext, DailySessionActivity.class));
                        break;
                    case "Remarks":
                        mContext.startActivity(new Intent(mContext, RemarksActivity.class));
                        break;
                    case "Query":
                        mContext.startActivity(new Intent(mContext, QueryActivity.class));
                        break;
                    case "Notice":
                        mContext.startActivity(new Intent(mContext, NoticeActivity.class));
                        break;
                    case "Food Menu":
                        mContext.startActivity(new Intent(mContext, FoodMenuActivity.class));
                        break;
                    case "Bus Route":
                        mContext.startActivity(new Intent(mContext, BusViewActivity.class));
                        break;
                    case "Events":
                        mContext.startActivity(new Intent(mContext, EventsActivity.class));
                        break;
                    // Reached by every tile whose name is not one of the labels above.
                    default:
                        Toast.makeText(mContext, "Under development. Check this option later..", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        if (mInflater == null)
            mInflater = LayoutInflater.from(mContext);
        // Inflated with attachToRoot false so RecyclerView adds the tile to the parent itself
        // while the parent's layout params still apply.
        View v = mInflater.inflate(R.layout.item_home, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is reused only at the position it was
        // created for.
        return position;
    }

    /**
     * Looks up the tile's views once per holder so that binding needs no findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private CardView mCardView;
        private ImageView ivIcon;
        private RelativeLayout rlMain;
        private View viewBg;

        public ViewHolder(View view) {
            super(view);

            tvName = view.findViewById(R.id.tv_label);
            mCardView = view.findViewById(R.id.card);
            ivIcon = view.findViewById(R.id.iv_icon);
            viewBg = view.findViewById(R.id.view_bg);
            rlMain = view.findViewById(R.id.rl_main);
        }
    }
}
