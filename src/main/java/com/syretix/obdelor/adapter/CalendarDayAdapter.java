/*
 * Fills a grid of calendar-day rows: each row shows a Vietnamese weekday name with the day and
 * month taken from that item's date, and every bind also rewrites a shared month header from the
 * first item's date. Focus changes on each row are forwarded to the TVGridView so it can mark the
 * focused row. A parsing error in a bind is printed and stops that bind at the failing step.
 */
package com.syretix.obdelor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.model.LiveCalendar.DayEntity;
import com.syretix.obdelor.superrecyclerview.TVGridView;
import com.calverex.R;

import java.util.List;

public final class CalendarDayAdapter extends RecyclerView.Adapter {

    private BaseTrackedActivity activity;
    List<DayEntity> days;
    private TextView monthLabel;
    TVGridView gridView;
    public CalendarDayAdapter(BaseTrackedActivity activity, List<DayEntity> days, TextView monthLabel, TVGridView gridView) {
        this.days = days;
        this.activity = activity;
        this.monthLabel = monthLabel;
        this.gridView = gridView;
    }

    @Override
    public final int getItemCount() {
        // A null list is treated as empty, so the grid shows no rows instead of failing.
        return days != null ? days.size() : 0;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        DayViewHolder dayHolder = (DayViewHolder) holder;
        try {
            // Appends the weekday number after " ngay " so the checks below can search for it; the
            // date part itself holds only digits and slashes.
            String dayofweek = days.get(position).getDate() + " ngay " + days.get(position).getDayInWeek();
            String currentDate = days.get(position).getDate();
            String[] date = currentDate.split("/");
            String temp = "";
            String tempday = "";
            // Each check is independent and a later match replaces an earlier one: numbers 2 to 7
            // map to "Thứ hai" through "Thứ bảy" and 8 to "Chủ nhật", while any other value leaves
            // the name empty. For example, a dayInWeek of 3 gives "... ngay 3" and so "Thứ ba".
            tempday = dayofweek.trim().indexOf("ngay 2") != -1 ? "Thứ hai" : tempday;
            tempday = dayofweek.trim().indexOf("ngay 3") != -1 ? "Thứ ba" : tempday;
            tempday = dayofweek.trim().indexOf("ngay 4") != -1 ? "Thứ tư" : tempday;
            tempday = dayofweek.trim().indexOf("ngay 5") != -1 ? "Thứ năm" : tempday;
            tempday = dayofweek.trim().indexOf("ngay 6") != -1 ? "Thứ sáu" : tempday;
            tempday = dayofweek.trim().indexOf("ngay 7") != -1 ? "Thứ bảy" : tempday;
            tempday = dayofweek.trim().indexOf("ngay 8") != -1 ? "Chủ nhật" : tempday;

            // The day and month come from this item's date, the header's month and year from the
            // first item, so dates must be dd/MM/yyyy with three parts. For example, item "05/03/2018"
            // with first "28/02/2018" gives ", Ngày 05 tháng 03" and "Tháng 02, Năm 2018".
            String[] month = days.get(0).getDate().split("/");
            temp = tempday + ", Ngày " + date[0] + " tháng " + date[1];
            dayHolder.dayLabel.setText(temp);
            // Written on every bind, always from the first item, so the header shows the month of
            // the list's first day no matter which row was bound last.
            monthLabel.setText("Tháng " + month[1] + ", Năm " + month[2]);

            //focus
            dayHolder.itemView.setFocusable(true);
            // A new listener is set on each bind, replacing the one left from the view's previous
            // position.
            dayHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    gridView.selectView(v, hasFocus);
                }

            });

        } catch (Exception e) {
            // A malformed date or a missing header part ends the bind here; the row keeps any text
            // set before the failure.
            e.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since the RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.item_livecalendar, parent, false);

        return new DayViewHolder(itemView, activity);
    }

    /**
     * View holder describing the layout of a calendar day.
     */
    public final class DayViewHolder extends RecyclerView.ViewHolder {
        private BaseTrackedActivity activity;

        private TextView dayLabel;

        public DayViewHolder(View view, BaseTrackedActivity activity) {
            super(view);

            this.activity = activity;

            dayLabel = (TextView) view.findViewById(R.id.textlivecalendar);
        }
    }

}
