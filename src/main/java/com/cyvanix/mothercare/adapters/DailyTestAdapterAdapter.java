/*
 * Lists daily test results in three text lines per row: the date and test type, then the high and
 * low marks, then the total, the marks obtained and the percentage.
 */
package com.cyvanix.mothercare.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.item.DailyTestItem;
import com.cyvanix.mothercare.util.Utils;

import java.util.List;

public class DailyTestAdapterAdapter extends RecyclerView.Adapter<DailyTestAdapterAdapter.ViewHolder> {

private List<DailyTestItem> lstDailyTest;

private LayoutInflater mInflater;
private Context mContext;


// data is passed into the constructor
public DailyTestAdapterAdapter(List<DailyTestItem> data, Context context) {

        this.lstDailyTest = data;
        this.mContext = context;
        }


// total number of rows
@Override
public int getItemCount() {
        return lstDailyTest.size();
        }


// binds the data to each item in each row
@Override
public void onBindViewHolder(final ViewHolder holder, final int position) {

        final DailyTestItem item = lstDailyTest.get(position);
        // The date is formatted by Utils.getDate and joined to the type with a dash.
        holder.tvHwSubject.setText(Utils.getDate(item.dExamDate) + " - " + item.cType);
        // High and low are printed straight from the item fields, with no formatting.
        holder.tvHwGiven.setText("High : " + item.nHigh + " - Low : " + item.nLow);
        // The percentage is whatever nPrestage holds, followed by a percent sign; nothing is
        // calculated or rounded here.
        holder.tvMarks.setText("Total : "+item.TotalMArks+" - Marks : "+item.nMarks+" - Perc : "+item.nPrestage+" %");
        }


// stores and recycles views as they are scrolled off screen
public class ViewHolder extends RecyclerView.ViewHolder {

private TextView tvHwSubject,  tvHwGiven ,tvMarks;


public ViewHolder(View itemView) {
        super(itemView);
        tvHwSubject =  itemView.findViewById(R.id.tv_hw_subject);

        tvHwGiven =  itemView.findViewById(R.id.tv_hw_given);
        tvMarks =  itemView.findViewById(R.id.tv_marks);

        }

        }@Override

public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created on first use from the stored context and reused after that.
        if (mInflater == null) {
        mInflater = LayoutInflater.from(mContext);

        }
        View view = mInflater.inflate(R.layout.item_daily_test, parent, false);
        return new ViewHolder(view);
        }


@Override
public int getItemViewType(int position) {
        // Using the position as the view type means each row gets its own holder.
        return position;
        }

        }
