/*
 * Shows the VOD screen: a list of channels, a horizontal strip of time categories for the chosen
 * channel, that category's programs, and a popup menu of VOD categories. The data lives in the
 * ObdeLorControllerLib singleton. The fragment sends requests through it and redraws when the
 * matching broadcast arrives. When the activity flags a reset, loading runs as a chain: the
 * category list, then the first category's channels, then the first channel's detail. Otherwise
 * the views are rebuilt from the cached lists and from the selection indices kept in Utilities'
 * global variable, which the click handlers write back so the next restore reopens the same
 * selection.
 */
package com.obdelor.vodtv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.obdelor.adapter.CateVodTimeAdapter;
import com.obdelor.adapter.ProgramVodAdapter;
import com.obdelor.adapter.VodTvTabLetAdapter;
import com.obdelor.controllibs.ObdeLorControllerLib;
import com.obdelor.entity.CategoryLiveEntity;
import com.obdelor.libs.HorizontalListView;
import com.obdelor.libs.Utilities;
import com.obdelor.main.CustomFragmentActivity;
import com.obdelor.model.VodTvDetailModel;
import com.obdelor.model.VodTvModel;
import com.obdelor.popuplibs.ActionItem;
import com.obdelor.popuplibs.QuickAction;
import com.calverex.R;

import org.json.JSONException;
import org.json.JSONObject;

public class VodTvFragment extends Fragment {

    private ProgramVodAdapter programAdapter;
    private HorizontalListView lvCateTime;
    private VodTvTabLetAdapter vodTvAdapter;
    private ImageView imgLogoVod;
    private Button btnCate;
    private ListView lvProgram, lvVodTv;
    /**
     * Stays null until setListCate runs, so on the reset path the category button does nothing
     * until the category broadcast has arrived.
     */
    QuickAction quickAction;
    private CateVodTimeAdapter cateTimeAdapter;
    /**
     * Index into getListVod() whose image is shown in imgLogoVod; it is kept equal to the global
     * indexSelectionVod.
     */
    private int posVodChoise = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.landscape_vodtv_main, container, false);
        // The views must be bound before initData, which sets adapters and listeners on them.
        initField(view);
        initData();

        return view;
    }

    private void initField(View view) {

        btnCate = (Button) view.findViewById(R.id.btnCate);
        lvCateTime = (HorizontalListView) view.findViewById(R.id.lvCateTime);
        imgLogoVod = (ImageView) view.findViewById(R.id.imgLogoVod);
        lvProgram = (ListView) view.findViewById(R.id.lvProgram);
        lvVodTv = (ListView) view.findViewById(R.id.lvVod);
    }

    private void initData() {
        // Restore the previous selection unless the VOD data has to be reloaded
        if (!((CustomFragmentActivity) getActivity()).isResetVod) {
            posVodChoise = Utilities.getGlobalVariable(getActivity()).indexSelectionVod;
            // The same stored index both highlights the row inside the adapter and scrolls the
            // list to it.
            vodTvAdapter = new VodTvTabLetAdapter(ObdeLorControllerLib.getInstance().getListVod(), getActivity(), Utilities.getGlobalVariable(getActivity()).indexSelectionVod);
            lvVodTv.setAdapter(vodTvAdapter);
            lvVodTv.setSelection(Utilities.getGlobalVariable(getActivity()).indexSelectionVod);
            cateTimeAdapter = new CateVodTimeAdapter(getActivity(), ObdeLorControllerLib.getInstance().getListVodDetail(), Utilities.getGlobalVariable(getActivity()).indexSelectionCateVod);
            lvCateTime.setAdapter(cateTimeAdapter);
            // The program list shown is the one belonging to the stored time category, so that
            // index must still be valid for the cached detail list.
            programAdapter = new ProgramVodAdapter(ObdeLorControllerLib.getInstance().getListVodDetail()
                    .get(Utilities.getGlobalVariable(getActivity()).indexSelectionCateVod).getListPrograms(),
                    getActivity());
            lvProgram.setAdapter(programAdapter);
            lvProgram.setSelection(Utilities.getGlobalVariable(getActivity()).indexSelectionProgram);
            ((CustomFragmentActivity) getActivity()).imageLoader.displayImage(ObdeLorControllerLib.getInstance()
                            .getListVod().get(posVodChoise).getUrlImage(), imgLogoVod,
                    ((CustomFragmentActivity) getActivity()).options);
            setListCate();
        } else {
            // Sends an empty request body; the rest of the loading happens in the receiver when
            // MD_LIST_CATEGORY_VOD arrives.
            ObdeLorControllerLib.getInstance().callGetCateVod(getActivity(), new JSONObject(), true);
        }
        ((CustomFragmentActivity) getActivity()).tvTitle.setText(getString(R.string.vod_chanel));

        lvCateTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Moves the highlight to the tapped category and saves it globally so initData can
                // restore it later.
                cateTimeAdapter.setItemSelection(arg2);
                cateTimeAdapter.notifyDataSetChanged();
                Utilities.getGlobalVariable(getActivity()).indexSelectionCateVod = arg2;
                // A category with no programs shows a short toast and hides the program list
                // instead of swapping in an empty adapter.
                if (ObdeLorControllerLib.getInstance().getListVodDetail().get(arg2).getListPrograms().size() > 0) {
                    programAdapter = new ProgramVodAdapter(ObdeLorControllerLib.getInstance().getListVodDetail()
                            .get(arg2).getListPrograms(), getActivity());
                    lvProgram.setAdapter(programAdapter);
                    lvProgram.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getActivity(), "Không có chương trình được chọn!", Toast.LENGTH_SHORT).show();
                    lvProgram.setVisibility(View.GONE);
                }
            }
        });
        lvVodTv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Asks for the tapped channel's detail; the result comes back through the
                // MD_LIST_VOD_DETAIL broadcast.
                paramsVodDetail(ObdeLorControllerLib.getInstance().getListVod().get(arg2).getId());
                // Recorded so the detail handler shows the logo of this channel and not the
                // previous one.
                posVodChoise = arg2;
                vodTvAdapter.setItemChoise(arg2);
                vodTvAdapter.notifyDataSetChanged();
                Utilities.getGlobalVariable(getActivity()).indexSelectionVod = arg2;
            }
        });
        btnCate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the category popup anchored to the button, once setListCate has built it.
                if (quickAction != null) {
                    quickAction.show(v);
                }
            }
        });
    }


    /**
     * Builds {"category_id": idCate} and asks the controller for that category's channels; the
     * reply triggers MD_LIST_VOD.
     */
    public void getListVod(String idCate) {
        JSONObject jsonObjSend = new JSONObject();

        try {
            jsonObjSend.put("category_id", idCate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ObdeLorControllerLib.getInstance().callGetVod(getActivity(), jsonObjSend, true);
    }

    /**
     * Builds {"channel_id": idVod} and asks for that channel's time categories and programs; the
     * reply triggers MD_LIST_VOD_DETAIL.
     */
    public void paramsVodDetail(String idVod) {
        JSONObject jsonObjSend = new JSONObject();

        try {
            jsonObjSend.put("channel_id", idVod);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ObdeLorControllerLib.getInstance().callGetVodDetail(getActivity(), jsonObjSend, true);
    }

    /**
     * Rebuilds the popup from the cached category list, one item per category, and replaces any
     * earlier popup object.
     */
    private void setListCate() {
        quickAction = new QuickAction(getActivity(), 1);
        for (int i = 0; i < ObdeLorControllerLib.getInstance().getListCateVod().size(); i++) {
            // The category id string becomes the item's action id, for example "12" becomes 12; an
            // id that is not numeric makes parseInt throw NumberFormatException.
            ActionItem item = new ActionItem(
                    Integer.parseInt(ObdeLorControllerLib.getInstance().getListCateVod().get(i).getsIdCate()),
                    ObdeLorControllerLib.getInstance().getListCateVod().get(i).getsNameCate(), null);
            item.setSticky(true);
            quickAction.addActionItem(item);
        }

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                quickAction.dismiss();
                // Turns the action id back into the request value, so item 12 sends category_id
                // "12".
                getListVod(String.valueOf(actionId));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A single receiver is registered for all three actions; onReceive tells them apart by the
        // intent action.
        IntentFilter intentGetVod = new IntentFilter(ObdeLorControllerLib.MD_LIST_VOD);
        getActivity().registerReceiver(receiver, intentGetVod);

        IntentFilter intentGetVodDetail = new IntentFilter(ObdeLorControllerLib.MD_LIST_VOD_DETAIL);
        getActivity().registerReceiver(receiver, intentGetVodDetail);

        IntentFilter intentGetCateVod = new IntentFilter(ObdeLorControllerLib.MD_LIST_CATEGORY_VOD);
        getActivity().registerReceiver(receiver, intentGetCateVod);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The registrations are dropped while the fragment is not visible, and onResume adds
            // them again.
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        try {
            // If onPause has already unregistered the receiver, this call throws, and the catch
            // absorbs it.
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each broadcast carries an "is_success" extra; on success the handler reads the fresh data
     * from the controller singleton, not from the intent.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A new channel list resets the channel selection to the first entry, both locally and
            // globally.
            if (intent.getAction().equalsIgnoreCase(ObdeLorControllerLib.MD_LIST_VOD)) {
                if (intent.getExtras().getBoolean("is_success")) {
                    vodTvAdapter = new VodTvTabLetAdapter(ObdeLorControllerLib.getInstance().getListVod(),
                            getActivity(), 0);
                    lvVodTv.setAdapter(vodTvAdapter);
                    posVodChoise = 0;
                    Utilities.getGlobalVariable(getActivity()).indexSelectionVod = 0;
                    // An empty list has no first VOD to fetch the detail of.
                    if (!ObdeLorControllerLib.getInstance().getListVod().isEmpty()) {
                        // Continues the chain by loading the first channel's detail and showing
                        // its image right away.
                        paramsVodDetail(ObdeLorControllerLib.getInstance().getListVod().get(0).getId());
                        ((CustomFragmentActivity) getActivity()).imageLoader.displayImage(
                                ObdeLorControllerLib.getInstance().getListVod().get(0).getUrlImage(), imgLogoVod,
                                ((CustomFragmentActivity) getActivity()).options);
                    }
                } else {
                    // On failure, the controller's last message is shown as a toast.
                    Toast.makeText(getActivity(), ObdeLorControllerLib.getInstance().getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }

            if (intent.getAction().equalsIgnoreCase(ObdeLorControllerLib.MD_LIST_VOD_DETAIL)) {
                if (intent.getExtras().getBoolean("is_success")) {
                    // The last time category is selected by default: with 3 detail entries, index
                    // 2 is highlighted and saved as indexSelectionCateVod.
                    cateTimeAdapter = new CateVodTimeAdapter(getActivity(),
                            ObdeLorControllerLib.getInstance().getListVodDetail(),
                            ObdeLorControllerLib.getInstance().getListVodDetail().size() - 1);
                    lvCateTime.setAdapter(cateTimeAdapter);
                    Utilities.getGlobalVariable(getActivity()).indexSelectionCateVod = ObdeLorControllerLib.getInstance().getListVodDetail().size() - 1;
                    // The program list is replaced only when there is at least one category to
                    // take programs from.
                    if (!ObdeLorControllerLib.getInstance().getListVodDetail().isEmpty()) {
                        programAdapter = new ProgramVodAdapter(ObdeLorControllerLib.getInstance().getListVodDetail()
                                .get(ObdeLorControllerLib.getInstance().getListVodDetail().size() - 1).getListPrograms(),
                                getActivity());
                        lvProgram.setAdapter(programAdapter);
                    }
                    ((CustomFragmentActivity) getActivity()).imageLoader.displayImage(ObdeLorControllerLib
                                    .getInstance().getListVod().get(posVodChoise).getUrlImage(), imgLogoVod,
                            ((CustomFragmentActivity) getActivity()).options);
                } else {
                    Toast.makeText(getActivity(), ObdeLorControllerLib.getInstance().getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }

            // Only a successful reply is handled here; a failed category request leaves the screen
            // as it was.
            if (intent.getAction().equalsIgnoreCase(ObdeLorControllerLib.MD_LIST_CATEGORY_VOD)) {
                if (intent.getExtras().getBoolean("is_success")) {
                    setListCate();
                    // Starts the chain with the first category's channels, which then leads to the
                    // MD_LIST_VOD and MD_LIST_VOD_DETAIL handlers above.
                    getListVod(ObdeLorControllerLib.getInstance().getListCateVod().get(0).getsIdCate());
                }
            }
        }
    };

}
