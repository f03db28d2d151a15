/*
 * Binds a list of programme entries to grid rows that show a start time and a programme name,
 * forwarding each row's focus changes to the TVGridView. Start times are cut to hours and minutes,
 * and any failure while binding a row is printed and leaves that row's remaining text unset.
 */
package com.syretix.obdelor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.model.LiveCalendar.ProgramEntity;
import com.syretix.obdelor.superrecyclerview.TVGridView;
import com.calverex.R;

import java.util.List;

public final class ProgramAdapter extends RecyclerView.Adapter{

    private BaseTrackedActivity activity;
    List<ProgramEntity> programs;
    TVGridView gridView;

    public ProgramAdapter(BaseTrackedActivity activity, List<ProgramEntity> programs, TVGridView gridView) {
        this.programs = programs;
        this.activity = activity;
        this.gridView = gridView;
    }

    @Override
    public final int getItemCount() {
        // A null list is treated as empty, so the grid shows no rows.
        return programs != null ? programs.size() : 0;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ProgramViewHolder programHolder = (ProgramViewHolder) holder;
        try {
            ProgramEntity program = programs.get(position);

            // Splits on colons and keeps the first two parts, so "20:30:00" becomes "20:30"; a
            // time with no colon makes time[1] throw, which the catch below absorbs.
            String[] time = program.getBeginTime().split(":");
            String temp = time[0] + ":" + time[1];

            programHolder.timeLabel.setText(temp);
            programHolder.contentLabel.setText(program.getProgramName());

            //focus
            programHolder.itemView.setFocusable(true);
            // Replaces the listener left from the view's previous position on every bind.
            programHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    gridView.selectView(v, hasFocus);
                }

            });

        } catch (Exception e) {
            // The row keeps whatever text was set before the failure.
            e.printStackTrace();
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since the RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.item_calendar, parent, false);

        return new ProgramViewHolder(itemView, activity);
    }

    /**
     * View holder describing the layout of a program entry.
     */
    public final class ProgramViewHolder extends RecyclerView.ViewHolder {
        private BaseTrackedActivity activity;

        private TextView timeLabel;
        private TextView contentLabel;

        public ProgramViewHolder(View view, BaseTrackedActivity activity) {
            super(view);

            this.activity = activity;

            timeLabel = (TextView) view.findViewById(R.id.tvtime);
            contentLabel = (TextView) view.findViewById(R.id.tvcontent);
        }
    }

}
