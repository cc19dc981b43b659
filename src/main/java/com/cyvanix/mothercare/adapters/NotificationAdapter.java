/*
 * Lists notifications in a RecyclerView with their title, their message and the date from
 * Utils.getDate, and opens the screen matching a notification's type when its card is tapped.
 * onBindViewHolder stores the whole NotificationItem as the card's tag, and the click listener
 * reads it back and maps MessageType to an activity. Types 1 to 8 each open a screen, with 3 and 4
 * both going to the homework screen; any other value leaves the intent null and the tap does
 * nothing. Rows come from item_notification through a lazily created inflater.
 */
package com.cyvanix.mothercare.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.activities.AttendanceActivity;
import com.cyvanix.mothercare.activities.DailySessionActivity;
import com.cyvanix.mothercare.activities.DailyTestActivity;
import com.cyvanix.mothercare.activities.HomeworkActivity;
import com.cyvanix.mothercare.activities.NoticeActivity;
import com.cyvanix.mothercare.activities.RemarksActivity;
import com.cyvanix.mothercare.activities.TimeTableActivity;
import com.cyvanix.mothercare.item.NotificationItem;
import com.cyvanix.mothercare.util.Utils;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<NotificationItem> lstNotification;
    private Context mContext;

    public NotificationAdapter(List<NotificationItem> lstNotification, Context context) {
        this.mContext = context;
        this.lstNotification = lstNotification;
    }

    @Override
    public int getItemCount() {
        return lstNotification.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        NotificationItem item = lstNotification.get(position);
        viewHolder.tvTitle.setText(item.Title);
        viewHolder.tvMessage.setText(item.Message);
        viewHolder.tvDate.setText(Utils.getDate(item.Date));

        // The tag carries the bound item, so the listener finds the right notification without
        // capturing a variable.
        viewHolder.mCardView.setTag(item);

        viewHolder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The cast relies on the bind step setting a NotificationItem as this card's tag.
                NotificationItem data = (NotificationItem) view.getTag();
                Intent intent = null;
                // Open the screen that matches the notification's message type
                switch (data.MessageType) {
                    // For example, MessageType 5 opens NoticeActivity, while 0 or 9 match no case.
                    case 1:
                        intent = new Intent(mContext, DailyTestActivity.class);
                        break;
                    case 2:
                        intent = new Intent(mContext, AttendanceActivity.class);
                        break;
                    case 3:
                        intent = new Intent(mContext, HomeworkActivity.class);
                        break;
                    // Types 3 and 4 share HomeworkActivity, so both lead to the same homework
                    // screen.
                    case 4:
                        intent = new Intent(mContext, HomeworkActivity.class);
                        break;
                    case 5:
                        intent = new Intent(mContext, NoticeActivity.class);
                        break;
                    case 6:
                        intent = new Intent(mContext, TimeTableActivity.class);
                        break;
                    case 7:
                        intent = new Intent(mContext, DailySessionActivity.class);
                        break;
                    case 8:
                        intent = new Intent(mContext, RemarksActivity.class);
                        break;
                    // Unknown types leave intent null, and the check below turns that into a tap
                    // that does nothing.
                    default:
                        break;
                }
                // This null check keeps an unmapped type from reaching startActivity.
                if (intent != null)
                    mContext.startActivity(intent);

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        if (mInflater == null)
            mInflater = LayoutInflater.from(mContext);
        View v = mInflater.inflate(R.layout.item_notification, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for its own row.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMessage;
        private TextView tvTitle;
        private TextView tvDate;
        private CardView mCardView;

        public ViewHolder(View view) {
            super(view);
            tvMessage = view.findViewById(R.id.tv_message);
            tvTitle = view.findViewById(R.id.tv_title);
            tvDate = view.findViewById(R.id.tv_date);
            mCardView = view.findViewById(R.id.card);
        }
    }
}
