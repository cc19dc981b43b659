/*
 * Shows attendance records in a list, one card per record, with the date, a note and a present or
 * absent status whose colour comes from a shared status helper. Tapping any card opens the
 * homework screen.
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
import com.cyvanix.mothercare.activities.HomeworkActivity;
import com.cyvanix.mothercare.item.AttendancekItem;
import com.cyvanix.mothercare.util.Utils;

import java.util.List;

public class AttendancekAdapter extends RecyclerView.Adapter<AttendancekAdapter.ViewHolder> {

private List<AttendancekItem> lstAttendance;

private LayoutInflater mInflater;
private Context mContext;


// data is passed into the constructor
public AttendancekAdapter(List<AttendancekItem> data, Context context) {
        this(data, context, 0);
        }

/**
 * The third argument is not stored; the two-argument constructor passes 0.
 */
public AttendancekAdapter(List<AttendancekItem> data, Context context, int from) {
        this.lstAttendance = data;
        this.mContext = context;

        }

// total number of rows
@Override
public int getItemCount() {
        return lstAttendance.size();
        }


// binds the data to each item in each row
@Override
public void onBindViewHolder(final ViewHolder holder, final int position) {

        final AttendancekItem item = lstAttendance.get(position);
        holder.tvHwSubject.setText(item.Date);
        holder.tvHwGiven.setText(item.Note);
        // Only the exact value Y counts as present; any other value, including null, shows Absent.
        String IsPresend = "Y".equals(item.IsPresend) ? "Present" : "Absent";
        holder.tvHwStatus.setText(IsPresend);
        // The same raw flag styles both the status bar view and the status text, with the overload
        // that takes true used for the text view.
        Utils.viewStatusLine(item.IsPresend, holder.viewHwStatus);
        Utils.viewStatusLine(item.IsPresend, holder.tvHwStatus, true);
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        // The intent carries no extras, so every card opens the same homework screen whichever
        // record was tapped.
        Intent intent = new Intent(mContext, HomeworkActivity.class);
                mContext.startActivity(intent);

        }
        });
        }


// stores and recycles views as they are scrolled off screen
public class ViewHolder extends RecyclerView.ViewHolder {

private TextView tvHwSubject, tvHwStatus, tvHwGiven;
private CardView mCardView;
private View viewHwStatus;

public ViewHolder(View itemView) {
        super(itemView);
        tvHwSubject =  itemView.findViewById(R.id.tv_hw_subject);
        tvHwStatus =  itemView.findViewById(R.id.tv_hw_status);
        tvHwGiven =  itemView.findViewById(R.id.tv_hw_given);
        mCardView =  itemView.findViewById(R.id.card);
        viewHwStatus =  itemView.findViewById(R.id.view_hw_status);
        }

        }@Override

public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once, on the first holder request, from the constructor's
        // context.
        if (mInflater == null) {
        mInflater = LayoutInflater.from(mContext);

        }
        View view = mInflater.inflate(R.layout.item_attendance, parent, false);
        return new ViewHolder(view);
        }


@Override
public int getItemViewType(int position) {
        return position;
        }

        }
