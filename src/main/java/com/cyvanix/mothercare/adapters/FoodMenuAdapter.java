/*
 * Shows a food menu in a RecyclerView, one card per FoodMenuItem with its date from Utils.getDate
 * and the dish and subji text joined by a space. onCreateViewHolder inflates item_foodmenu through
 * a lazily created inflater, the ViewHolder looks up the card's views once, and onBindViewHolder
 * fills them; rows have no click handling.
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
import com.cyvanix.mothercare.item.FoodMenuItem;
import com.cyvanix.mothercare.util.Utils;

import java.util.List;

public class FoodMenuAdapter extends RecyclerView.Adapter<FoodMenuAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<FoodMenuItem> lstFoodMenu;
    private Context mContext;

    public FoodMenuAdapter(List<FoodMenuItem> lstFoodMenu, Context context) {
        // Delegates with type 0, and the three-argument constructor keeps only the list and the
        // context.
        this(lstFoodMenu, context, 0);
    }

    public FoodMenuAdapter(List<FoodMenuItem> lstFoodMenu, Context context, int type) {
        this.lstFoodMenu = lstFoodMenu;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return lstFoodMenu.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        FoodMenuItem item = lstFoodMenu.get(position);

        viewHolder.tvHwSubject.setText(Utils.getDate(item.Date));
        // String concatenation turns a null cDish or cSubji into the text "null", so a missing
        // subji shows as "Rice null".
        viewHolder.tvHwGiven.setText(item.cDish + " " + item.cSubji);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        if (mInflater == null)
            mInflater = LayoutInflater.from(mContext);
        // Inflated with attachToRoot false so RecyclerView adds the row itself while the parent's
        // layout params still apply.
        View v = mInflater.inflate(R.layout.item_foodmenu, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a holder is only recycled for the row it was built for.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHwSubject;
        private TextView tvHwGiven;
        private CardView mCardView;
        private View viewHwStatus;

        public ViewHolder(View view) {
            super(view);

            tvHwSubject = view.findViewById(R.id.tv_hw_subject);
            tvHwGiven = view.findViewById(R.id.tv_hw_given);
            mCardView = view.findViewById(R.id.card);
            viewHwStatus = view.findViewById(R.id.view_hw_status);
        }
    }
}
