/*
 * Builds the browse headers list from fragments that MainActivity holds, one header row per
 * fragment, titled from ApiRequests.menuTitles. Each row's adapter carries the fragment itself as
 * its only item. When a header is selected, that fragment replaces the content of
 * R.id.rows_container and becomes MainActivity's currentFragment. It also clears the headers
 * background, pads the list and lays it out right to left.
 */
package com.syretix.obdelor.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v17.leanback.app.HeadersFragment;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.OnChildSelectedListener;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.View;
import android.view.ViewGroup;

import com.syretix.obdelor.activity.MainActivity;
import com.syretix.obdelor.api2.ApiRequests;
import com.calverex.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;

public final class CategoryHeadersFragment extends HeadersFragment {

    /**
     * One ListRow per header; a row's index in this adapter equals the fragment's key in
     * fragmentsByPosition.
     */
    private ArrayObjectAdapter rowsAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // the background color setter is not public, so it is invoked reflectively
        try {
            final Method setBgColor = HeadersFragment.class.getDeclaredMethod("setBackgroundColor", int.class);
            setBgColor.setAccessible(true);
            setBgColor.invoke(this, getResources().getColor(android.R.color.transparent));
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException ex) {
            // If the call fails, the stack trace is printed and setup continues with the default
            // background.
            ex.printStackTrace();
        }

        rowsAdapter = new ArrayObjectAdapter();
        final String[] menuTitles = ApiRequests.menuTitles;
        // get(i) looks fragments up by key, so keys must run 0..size-1 or a row gets a null item.
        LinkedHashMap<Integer,Fragment> fragmentsByPosition = ((MainActivity)getActivity()).fragmentsByPosition;

        // headerPosition grows with i, so the two are always equal; with three fragments the rows
        // are 0, 1 and 2, titled menuTitles[0] to menuTitles[2], and menuTitles needs at least as
        // many entries as the map.
        for(int i = 0, headerPosition = 0; i < fragmentsByPosition.size(); i++, headerPosition++){
            HeaderItem headerItem = new HeaderItem(headerPosition, menuTitles[i]);
            ArrayObjectAdapter adapter = new ArrayObjectAdapter();
            // A one-item adapter: the listener below reads the fragment back at index 0.
            adapter.add(fragmentsByPosition.get(i));
            rowsAdapter.add(headerPosition, new ListRow(headerItem, adapter));
        }

        setAdapter(rowsAdapter);

        // 100 dp converted to pixels, for example 200 px at density 2.0; the right padding of 50
        // is raw pixels.
        int topPadding = Math.round(100 * getActivity().getResources().getDisplayMetrics().density);
        getView().setPadding(0, topPadding, 50, 0);

        final VerticalGridView list = ((MainActivity)getActivity()).getFragmentGrid(this);
        list.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        list.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                // position indexes rowsAdapter; both casts rely on the row and item types built in
                // the loop above.
                ListRow row = (ListRow) getAdapter().get(position);
                Fragment rowFragment = (Fragment) row.getAdapter().get(0);
                // replace drops whatever rows_container held, and MainActivity's currentFragment
                // is then set to the newly shown fragment.
                getFragmentManager().beginTransaction().replace(R.id.rows_container, rowFragment).commit();
                ((MainActivity)getActivity()).currentFragment = rowFragment;
            }
        });

    }

}
