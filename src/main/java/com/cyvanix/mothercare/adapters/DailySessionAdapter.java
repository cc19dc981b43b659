/*
 * Lists daily session records; each row shows a formatted date as its heading and the other
 * session fields stacked below it.
 */
package com.cyvanix.mothercare.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.item.DailySessionItem;
import com.cyvanix.mothercare.util.Utils;

import java.util.List;

public class DailySessionAdapter extends RecyclerView.Adapter<DailySessionAdapter.ViewHolder> {

private List<DailySessionItem> lstDailySession;

private LayoutInflater mInflater;
private Context mContext;


// data is passed into the constructor
public DailySessionAdapter(List<DailySessionItem> data, Context context) {

        this.mContext = context;
        this.lstDailySession = data;
        }


// total number of rows
@Override
public int getItemCount() {
        return lstDailySession.size();
        }


// binds the data to each item in each row
@Override
public void onBindViewHolder(final ViewHolder holder, final int position) {

        final DailySessionItem item = lstDailySession.get(position);
        // The date string goes through Utils.getDate before it is shown.
        holder.tvHwSubject.setText(Utils.getDate(item.dDate));
        // Joins six fields with a space and a line break between each: first name, chapter title,
        // note, presence, session detail and subject name. A null field prints as the text null,
        // as Java string concatenation does.
        holder.tvHwGiven.setText(item.cFName + " \n" + item.chaptertitle
        +" \n"+ item.cNote  +" \n"+ item.cPresent+" \n"+ item.sessiondetail+" \n"+ item.subjectname);
        }


// stores and recycles views as they are scrolled off screen
public class ViewHolder extends RecyclerView.ViewHolder {

private TextView tvHwSubject, tvHwGiven;

public ViewHolder(View itemView) {
        super(itemView);
        tvHwSubject =  itemView.findViewById(R.id.tv_hw_subject);

        tvHwGiven =  itemView.findViewById(R.id.tv_hw_given);

        }

        }@Override

public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
        mInflater = LayoutInflater.from(mContext);

        }
        // Rows reuse the food menu item layout, which supplies the two text views used here.
        View view = mInflater.inflate(R.layout.item_foodmenu, parent, false);
        return new ViewHolder(view);
        }


@Override
public int getItemViewType(int position) {
        // Each position is its own view type, so holders are not shared between positions.
        return position;
        }

        }
