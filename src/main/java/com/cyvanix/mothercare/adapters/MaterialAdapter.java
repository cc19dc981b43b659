/*
 * Shows study material entries in a RecyclerView and starts a download when a row's download label
 * is tapped. onBindViewHolder puts the description, the date from Utils.getDate and the file name
 * into the card. The click listener passes the item's cPath to a new DownloadFileFromURL built
 * with the tapped view's context. Rows come from item_material through a lazily created inflater.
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
import com.cyvanix.mothercare.item.MaterialItem;
import com.cyvanix.mothercare.util.Utils;

import java.util.List;

public class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<MaterialItem> lstMaterial;
    private Context mContext;

    public MaterialAdapter(List<MaterialItem> lstMaterial, Context context) {
        this(lstMaterial, context, 0);
    }

    public MaterialAdapter(List<MaterialItem> lstMaterial, Context context, int type) {
        this.lstMaterial = lstMaterial;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return lstMaterial.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        // Final so the click listener still sees this row's item when it is tapped later.
        final MaterialItem item = lstMaterial.get(position);

        // The view names do not match their content here: the subject view holds the description
        // and the given view holds the date.
        viewHolder.tvHwSubject.setText(item.cDescription);
        viewHolder.tvHwGiven.setText(Utils.getDate(item.dDate));
        viewHolder.tvHwStatus.setText(item.cFile);

        viewHolder.tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DownloadFileFromURL(view.getContext()).execute(item.cPath);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Created once from mContext on the first call and reused for every later row.
        if (mInflater == null)
            mInflater = LayoutInflater.from(mContext);
        View v = mInflater.inflate(R.layout.item_material, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a holder is reused only at its own position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHwSubject;
        private TextView tvHwStatus;
        private TextView tvHwGiven;
        private CardView mCardView;
        private View viewHwStatus;
        private TextView tvDownload;

        public ViewHolder(View view) {
            super(view);

            tvHwSubject = view.findViewById(R.id.tv_hw_subject);
            tvHwStatus = view.findViewById(R.id.tv_hw_status);
            tvHwGiven = view.findViewById(R.id.tv_hw_given);
            mCardView = view.findViewById(R.id.card);
            viewHwStatus = view.findViewById(R.id.view_hw_status);
            tvDownload = view.findViewById(R.id.tv_download);
        }
    }
}
