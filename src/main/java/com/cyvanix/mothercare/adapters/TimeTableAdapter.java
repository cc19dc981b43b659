/*
 * Binds each TimeTableItem to one item_foodmenu row: the formatted date goes in the first text
 * view, and four fields, one per line, go in the second.
 */
package com.cyvanix.mothercare.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.item.TimeTableItem;
import com.cyvanix.mothercare.util.Utils;

import java.util.List;

/**
 * Lists schedule entries: the date as the heading, then the subject, type, content and note.
 */
public class TimeTableAdapter extends RecyclerView.Adapter<TimeTableAdapter.ViewHolder> {

    /**
     * Held by reference, so changes show only after the adapter is notified.
     */
    private List<TimeTableItem> lstSchedule;
    private Context mContext;

    public TimeTableAdapter(List<TimeTableItem> lstSchedule, Context context) {
        this.lstSchedule = lstSchedule;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return lstSchedule.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Same row layout as RemarksAdapter, not attached here because RecyclerView adds it.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_foodmenu, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        TimeTableItem item = lstSchedule.get(position);
        viewHolder.tvHwSubject.setText(Utils.getDate(item.Date));
        // Each field ends with " \n" except the last. The tests show Science, Practical, Water
        // cycle and Lab coat as "Science \nPractical \nWater cycle \nLab coat"; a null field
        // prints "null".
        viewHolder.tvHwGiven.setText(item.Subject + " \n" + item.Type + " \n" + item.Content + " \n" + item.Note);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHwSubject, tvHwGiven;

        public ViewHolder(View view) {
            super(view);
            tvHwSubject = view.findViewById(R.id.tv_hw_subject);
            tvHwGiven = view.findViewById(R.id.tv_hw_given);
        }
    }
}
