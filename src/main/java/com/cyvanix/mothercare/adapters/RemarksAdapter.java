/*
 * Binds each RemarkItem to one row of the item_foodmenu layout. The first text view gets the
 * formatted date, and the second gets the remark with its author on the line below.
 */
package com.cyvanix.mothercare.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.item.RemarkItem;
import com.cyvanix.mothercare.util.Utils;

import java.util.List;

/**
 * Lists remarks: the date as the heading, then the remark and who made it.
 */
public class RemarksAdapter extends RecyclerView.Adapter<RemarksAdapter.ViewHolder> {

    /**
     * Held by reference and read on every count and bind, so changes to this list appear only
     * after the adapter is notified.
     */
    private List<RemarkItem> lstRemarks;
    private Context mContext;

    public RemarksAdapter(List<RemarkItem> lstRemarks, Context context) {
        this.lstRemarks = lstRemarks;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return lstRemarks.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Uses the same row layout as TimeTableAdapter. attachToRoot is false because RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_foodmenu, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        RemarkItem item = lstRemarks.get(position);
        // The tests show this formatted as, for example, "16 Dec 26".
        viewHolder.tvHwSubject.setText(Utils.getDate(item.Date));
        // For example, "Forgot the science notebook" by "Mr. Desai" becomes "Forgot the science
        // notebook \nMr. Desai"; a null field would print as "null".
        viewHolder.tvHwGiven.setText(item.Remark + " \n" + item.cRemarkBy);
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
