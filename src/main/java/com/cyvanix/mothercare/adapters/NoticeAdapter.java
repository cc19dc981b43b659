/*
 * Lists notices in a RecyclerView with their date from Utils.getDate, their note, and a link label
 * that opens the notice's URL. onBindViewHolder stores each notice's Link as a tag on the label
 * and hides the label when Utils.IsNullOrEmpty returns true for it. The click listener reads the
 * tag and fires an ACTION_VIEW intent from the adapter's context. Rows come from item_notice
 * through a lazily created inflater.
 */
package com.cyvanix.mothercare.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.item.NoticeItem;
import com.cyvanix.mothercare.util.Utils;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<NoticeItem> lstNotice;
    private Context mContext;

    public NoticeAdapter(List<NoticeItem> lstNotice, Context context) {
        this(lstNotice, context, 0);
    }

    public NoticeAdapter(List<NoticeItem> lstNotice, Context context, int type) {
        this.lstNotice = lstNotice;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return lstNotice.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        NoticeItem item = lstNotice.get(position);

        viewHolder.tvHwSubject.setText(Utils.getDate(item.Date));
        viewHolder.tvHwGiven.setText(item.Note);

        // The click handler reads the URL back from this tag; a notice without a link shows none.
        viewHolder.tvDownload.setTag(item.Link);
        // Visibility is set both ways on every bind, because a holder can be bound again after its
        // data changes and must not keep an earlier notice's state.
        viewHolder.tvDownload.setVisibility((Utils.IsNullOrEmpty(item.Link))?View.GONE:View.VISIBLE);
        viewHolder.tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast relies on the bind step having set this tag from item.Link.
                String url = (String) view.getTag();
                // Uri.parse does not validate the string; the system picks an app able to view the
                // URI, such as a browser for an http link.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        if (mInflater == null)
            mInflater = LayoutInflater.from(mContext);
        View v = mInflater.inflate(R.layout.item_notice, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for its original row.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHwSubject;
        private TextView tvHwGiven;
        private CardView mCardView;
        private View viewHwStatus;
        private TextView tvDownload;

        public ViewHolder(View view) {
            super(view);

            tvHwSubject = view.findViewById(R.id.tv_hw_subject);
            tvHwGiven = view.findViewById(R.id.tv_hw_given);
            mCardView = view.findViewById(R.id.card);
            viewHwStatus = view.findViewById(R.id.view_hw_status);
            tvDownload = view.findViewById(R.id.tv_download);
        }
    }
}
