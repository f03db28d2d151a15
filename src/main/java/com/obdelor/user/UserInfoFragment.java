/*
 * Shows the signed-in user's profile in landscape. onCreateView inflates the layout, and
 * loadDefault looks up the widgets and then passes the user model held by the ObdeLorControllerLib
 * singleton to setDateView, which copies its fields into the views. The host must be a
 * CustomFragmentActivity: its image loader draws the avatar, and its getPaymentInfo handles taps
 * on the buy label.
 */
package com.obdelor.user;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdelor.controllibs.ObdeLorControllerLib;
import com.obdelor.main.CustomFragmentActivity;
import com.obdelor.model.UserModel;
import com.calverex.R;

public class UserInfoFragment extends Fragment{

    @SuppressWarnings("unused")
    private View view;
    private TextView tvNameUser, tvCreateDay, tvBuyDay, tvExpireDay, tvExpire;
    private EditText edEmail, edFullname, edPhone, edCode, edCodeDemo, edDay, edMonth, edYear, edAvatar;
    private ImageView imgAvatar;
    private RadioGroup rdGroupGender, rdGroupStandard;
    private RadioButton rdMale, rdFeMale, rdUserChoise, rdAutoChoise;
    private RelativeLayout rlExpireDay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Forces landscape before inflating, so the host activity switches orientation each time
        // this view is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The view is inflated without attaching (false) because the fragment manager adds the
        // returned view to the container itself.
        view = inflater.inflate(R.layout.user_info_layout, container, false);
        loadDefault(view);
        return view;
    }

    /**
     * Must finish its lookups before setDateView, which it calls last, because setDateView writes
     * into the widget fields assigned here; a lookup that finds no view leaves its field null.
     */
    private void loadDefault(View view) {
        tvNameUser = (TextView) view.findViewById(R.id.tvNameUser);
        tvCreateDay = (TextView) view.findViewById(R.id.tvCreateValue);
        imgAvatar = (ImageView) view.findViewById(R.id.imgAvatar);

        edEmail = (EditText) view.findViewById(R.id.edEmail);
        edFullname = (EditText) view.findViewById(R.id.edFullName);
        edPhone = (EditText) view.findViewById(R.id.edPhone);
        edCode = (EditText) view.findViewById(R.id.edCode);
        edCodeDemo = (EditText) view.findViewById(R.id.edCodeDemo);
        edDay = (EditText) view.findViewById(R.id.edDay);
        edMonth = (EditText) view.findViewById(R.id.edMonth);
        edYear = (EditText) view.findViewById(R.id.edYear);
        edAvatar = (EditText) view.findViewById(R.id.edUploadFile);

        rdGroupGender = (RadioGroup) view.findViewById(R.id.radioGroupGender);
        rdGroupStandard = (RadioGroup) view.findViewById(R.id.radioGroupStandard);
        rdMale = (RadioButton) view.findViewById(R.id.rdMale);
        rdFeMale = (RadioButton) view.findViewById(R.id.rdFemale);
        rdUserChoise = (RadioButton) view.findViewById(R.id.rdStatic);
        rdAutoChoise = (RadioButton) view.findViewById(R.id.rdDynamic);
        tvBuyDay = (TextView) view.findViewById(R.id.tvStarExpireDay);
        
        tvExpireDay = (TextView) view.findViewById(R.id.tvExpireDayValue);
        tvExpire = (TextView) view.findViewById(R.id.tvExpireDay);
        rlExpireDay = (RelativeLayout) view.findViewById(R.id.rlExpireDay);
       
        setDateView(ObdeLorControllerLib.getInstance().getUserModel());
    }

    /**
     * Every getter used below must return a non-null string, since each check calls
     * equalsIgnoreCase on the value.
     */
    private void setDateView(UserModel userInfo) {
        // An empty avatar URL skips the load, leaving whatever image the layout declares in
        // imgAvatar.
        if (!userInfo.getAvatar().equalsIgnoreCase("")) {
            ((CustomFragmentActivity) getActivity()).imageLoader.displayImage(userInfo.getAvatar(), imgAvatar, ((CustomFragmentActivity) getActivity()).options);
        }

        edEmail.setText(userInfo.getEmail());

        // Phone and full name are only written when non-empty, so an empty value keeps the
        // layout's own text or hint rather than replacing it with blank.
        if (!userInfo.getNumberPhone().equalsIgnoreCase("")) {
            edPhone.setText(userInfo.getNumberPhone());
        }
        
        if (!userInfo.getFullname().equalsIgnoreCase("")) {
            edFullname.setText(userInfo.getFullname());
        }

        tvNameUser.setText("Xin chào "+userInfo.getUsername() + ",");
        // Gender "0" selects female; any other value, including an empty one, selects male. Both
        // buttons are then disabled so the choice cannot be changed here.
        if (userInfo.getGender().equalsIgnoreCase("0")) {
            rdFeMale.setChecked(true);
        } else {
            rdMale.setChecked(true);
        }

        rdFeMale.setEnabled(false);
        rdMale.setEnabled(false);
        tvCreateDay.setText(userInfo.getDate_create());

        // Only a vip value of "1" reveals the expiry section, and an expiry that reads "Null" in
        // any letter case is shown as "Empty". For other users only the label and value are
        // hidden; rlExpireDay keeps whatever visibility the layout gives it.
        if (userInfo.getVip().equalsIgnoreCase("1")) {
            rlExpireDay.setVisibility(View.VISIBLE);
            tvExpire.setVisibility(View.VISIBLE);
            tvExpireDay.setVisibility(View.VISIBLE);
            if (!userInfo.getExpired().equalsIgnoreCase("Null")) {
                tvExpireDay.setText(userInfo.getExpired());
            } else {
                tvExpireDay.setText("Empty");
            }
        } else {
            tvExpire.setVisibility(View.GONE);
            tvExpireDay.setVisibility(View.GONE);
        }

        // Tapping the buy label delegates to the host activity's getPaymentInfo; a new listener
        // replaces the old one on each setDateView call.
        tvBuyDay.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ((CustomFragmentActivity) getActivity()).getPaymentInfo();
            }
        });

    }

}
