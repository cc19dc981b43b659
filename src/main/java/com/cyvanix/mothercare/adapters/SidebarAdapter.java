/*
 * Builds the drawer list from HomeItem entries, using each item's type as the view type. Type -1
 * gets a 1 dp grey View made in code; every other type gets an item_sidebar row with label and
 * icon. The activity supplies both the context and the shared click listener.
 */
package com.cyvanix.mothercare.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.activities.MainActivity;
import com.cyvanix.mothercare.item.HomeItem;
import com.cyvanix.mothercare.util.DisplayUtils;

import java.util.List;

/**
 * The drawer's rows. Each row carries its label as its tag and is handled by
 * MainActivity.onClickListener; an item of type -1 is a divider line.
 */
public class SidebarAdapter extends RecyclerView.Adapter<SidebarAdapter.ViewHolder> {

    private static final int TYPE_DIVIDER = -1;

    private List<HomeItem> lstItems;
    /**
     * Kept as MainActivity rather than a plain Context because its onClickListener field is
     * attached to every row.
     */
    private MainActivity mActivity;

    public SidebarAdapter(List<HomeItem> lstItems, MainActivity activity) {
        this.lstItems = lstItems;
        this.mActivity = activity;
    }

    @Override
    public int getItemCount() {
        return lstItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type becomes the view type, so only -1 takes the divider branch in
        // onCreateViewHolder.
        return lstItems.get(position).type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_DIVIDER) {
            View line = new View(mActivity);
            // Full width and one dp tall; dpToPx converts that to pixels for the screen's density.
            line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(mActivity, 1)));
            line.setBackgroundColor(Color.LTGRAY);
            return new ViewHolder(line);
        }
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_sidebar, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        HomeItem item = lstItems.get(position);
        // A divider holder wraps a bare View, so findViewById returned null for both of its
        // fields; binding must stop before they are used.
        if (item.type == TYPE_DIVIDER)
            return;
        viewHolder.tvLabel.setText(item.name);
        viewHolder.ivIcon.setImageResource(item.resIcon);
        // The tag is the row's visible name, so the listener can tell rows apart only by their
        // text. Two items with the same name reach it identically.
        viewHolder.itemView.setTag(item.name);
        viewHolder.itemView.setOnClickListener(mActivity.onClickListener);
    }

    /**
     * Serves both view types; for dividers, tvLabel and ivIcon stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvLabel;
        private ImageView ivIcon;

        public ViewHolder(View view) {
            super(view);
            tvLabel = view.findViewById(R.id.tv_label);
            ivIcon = view.findViewById(R.id.iv_icon);
        }
    }
}
