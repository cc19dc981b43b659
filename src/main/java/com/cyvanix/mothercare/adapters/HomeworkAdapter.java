/*
 * Lists homework entries in a RecyclerView, one card per HomeworkItem showing its subject, its
 * note and the cDoneHW text. onCreateViewHolder inflates item_homework through a lazily created
 * inflater, the ViewHolder finds the card's views once, and onBindViewHolder fills them; rows have
 * no click handling.
 */
package com.cyvanix.mothercare.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.item.HomeworkItem;

import java.util.List;

public class HomeworkAdapter extends RecyclerView.Adapter<HomeworkAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<HomeworkItem> lstHomework;
    private Context mContext;

    public HomeworkAdapter(List<HomeworkItem> lstHomework, Context context) {
        this(lstHomework, context, 0);
    }

    public HomeworkAdapter(List<HomeworkItem> lstHomework, Context context, int type) {
        this.lstHomework = lstHomework;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return lstHomework.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        HomeworkItem item = lstHomework.get(position);

        viewHolder.tvHwSubject.setText(item.Subject);
        viewHolder.tvHwGiven.setText(item.Note);
        // cDoneHW is shown exactly as stored, with no mapping to a label.
        viewHolder.tvHwStatus.setText(item.cDoneHW);
        // The status indicator view is hidden on every bind, so the status appears only as text.
        viewHolder.viewHwStatus.setVisibility(View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The inflater is created on the first call and reused for every later row.
        if (mInflater == null)
            mInflater = LayoutInflater.from(mContext);
        View v = mInflater.inflate(R.layout.item_homework, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so holders are never shared
        // between positions.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHwSubject;
        private TextView tvHwStatus;
        private TextView tvHwGiven;
        private CardView mCardView;
        private View viewHwStatus;

        public ViewHolder(View view) {
            super(view);

            tvHwSubject = view.findViewById(R.id.tv_hw_subject);
            tvHwStatus = view.findViewById(R.id.tv_hw_status);
            tvHwGiven = view.findViewById(R.id.tv_hw_given);
            mCardView = view.findViewById(R.id.card);
            viewHwStatus = view.findViewById(R.id.view_hw_status);
        }
    }
}
