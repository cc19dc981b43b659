/*
 * Turns a list of UserItem into rows of the platform's one-line list layout, with a single
 * caller-supplied click listener shared by every row.
 */
package com.cyvanix.mothercare.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.mothercare.item.UserItem;

import java.util.List;

/**
 * The users to switch to, one row each showing the user's name. A row carries its UserItem as its
 * tag and its clicks go to the given listener.
 */
public class SecondaryUserAdapter extends RecyclerView.Adapter<SecondaryUserAdapter.ViewHolder> {

    private List<UserItem> lstUsers;
    private Context mContext;
    /**
     * This one listener serves every row, so it can tell rows apart only by their tag.
     */
    private View.OnClickListener mListener;

    public SecondaryUserAdapter(List<UserItem> lstUsers, Context context, View.OnClickListener listener) {
        this.lstUsers = lstUsers;
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return lstUsers.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The platform's simple_list_item_1 layout holds a single TextView whose id is
        // android.R.id.text1, which the ViewHolder looks up.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        UserItem item = lstUsers.get(position);
        viewHolder.tvName.setText(item.Name);
        // Set on every bind, because a recycled row must carry its new item and not the one it
        // showed before.
        viewHolder.itemView.setTag(item);
        viewHolder.itemView.setOnClickListener(mListener);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(android.R.id.text1);
        }
    }
}
