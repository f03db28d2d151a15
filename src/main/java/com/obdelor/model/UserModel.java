/*
 * Holds a signed-in user's profile parsed from a JSON object, plus the password that the caller
 * passes in. setData copies the profile keys through Utilities.getDataString, reads VIP details
 * from a nested "vip_info" object only when "vip" is "1", and takes the app token from
 * "token_app". Every field is a string, including the VIP flag and the balance.
 */
package com.obdelor.model;

import com.obdelor.libs.Utilities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModel implements Serializable {
    private String user_id;
    private String email;
    private String password;
    private String fullname;
    private String username;
    private String date_create;
    private String gender;
    private String avatar;
    private String address;
    private String birthday;
    private String sNumberPhone;
    private String vip;
    private String user_uid_encode;
    private String expired;
    private String remove_ads;
    private String balance;
    private String sTokenApp;

    public String getNumberPhone() {
        return sNumberPhone;
    }
    public String getTokenApp() {
        return sTokenApp;
    }
    public String getRemove_ads() {
        return remove_ads;
    }
    public String getUser_id() {
        return user_id;
    }
    public String getEmail() {
        return email;
    }
    public String getPassword() {
        return password;
    }
    public String getFullname() {
        return fullname;
    }
    public String getUsername() {
        return username;
    }
    public String getDate_create() {
        return date_create;
    }
    public String getGender() {
        return gender;
    }
    public String getAvatar() {
        return avatar;
    }
    public String getAddress() {
        return address;
    }
    public String getBirthday() {
        return birthday;
    }
    public String getVip() {
        return vip;
    }
    public String getUser_uid_encode() {
        return user_uid_encode;
    }
    public String getExpired() {
        return expired;
    }
    public String getBalance() {
        return balance;
    }

    /**
     * The password comes from the second argument and not from the JSON, so the caller must supply
     * it.
     */
    public void setData(JSONObject jSonInfo, String _password) throws JSONException {
        user_id         = Utilities.getDataString(jSonInfo, "user_id");
        email           = Utilities.getDataString(jSonInfo, "email");
        password        = _password;
        fullname        = Utilities.getDataString(jSonInfo, "fullname");
        username        = Utilities.getDataString(jSonInfo, "username");
        date_create     = Utilities.getDataString(jSonInfo, "date_create");
        gender          = Utilities.getDataString(jSonInfo, "gender");
        avatar          = Utilities.getDataString(jSonInfo, "avatar");
        address         = Utilities.getDataString(jSonInfo, "address");
        birthday        = Utilities.getDataString(jSonInfo, "birthday");
        // Filled from the "phone" key.
        sNumberPhone    = Utilities.getDataString(jSonInfo, "phone");
        vip             = Utilities.getDataString(jSonInfo, "vip");
        user_uid_encode = Utilities.getDataString(jSonInfo, "user_uid_encode");

        // When the flag is anything other than "1", remove_ads and balance are not assigned and
        // keep their earlier values, which are null on a new object. When it is "1", a missing
        // "vip_info" object makes getJSONObject throw JSONException.
        if (vip.equalsIgnoreCase("1")) {
            JSONObject  jsonVip = jSonInfo.getJSONObject("vip_info");

            remove_ads      = Utilities.getDataString(jsonVip, "remove_ads");
            balance         = Utilities.getDataString(jsonVip, "balance");
        }
        expired         = Utilities.getDataString(jSonInfo, "id_user");
        // Read after the VIP branch, so a JSONException there leaves sTokenApp unchanged while the
        // fields above are already updated.
        sTokenApp       = Utilities.getDataString(jSonInfo, "token_app");
    }

}
