/*
 * Holds a live channel parsed from JSON: id, image, name, intro text, permission, object type and
 * every play link with its resolution. setData rebuilds listLinkPlay on each call from the
 * "link_play" array, making one LiveLinkModel per entry. After setData the list always has at
 * least one element, because an empty array yields a single entry with an empty resolution and
 * link.
 */
package com.obdelor.model;

import com.obdelor.libs.Utilities;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveTvModel implements Serializable {
    private String sId;
    private String sImage;
    private String sName;
    private String sIntroText;
    private String sPermission;
    private String sObjType;
    private ArrayList<LiveLinkModel> listLinkPlay;

    public String getObjType() {
        return sObjType;
    }
    public String getPermission() {
        return sPermission;
    }
    public String getId() {
        return sId;
    }
    public String getImage() {
        return sImage;
    }
    public String getName() {
        return sName;
    }
    public String getIntroText() {
        return sIntroText;
    }

    /**
     * Returns null until setData has run; unlike the episode and program lists elsewhere, this
     * list is not created lazily.
     */
    public ArrayList<LiveLinkModel> getListLinkPlay() {
        return listLinkPlay;
    }

    public void setData(JSONObject jSonInfo) throws JSONException {
        sId          = Utilities.getDataString(jSonInfo, "id");
        sImage       = Utilities.getDataString(jSonInfo, "image");
        sIntroText   = Utilities.getDataString(jSonInfo, "intro_text");
        sName        = Utilities.getDataString(jSonInfo, "name");
        sPermission  = Utilities.getDataString(jSonInfo, "permission");
        sObjType     = Utilities.getDataString(jSonInfo, "obj_type");
        // Throws JSONException if "link_play" is missing or is not an array, before the old list
        // is replaced.
        JSONArray listLink = jSonInfo.getJSONArray("link_play");
        listLinkPlay = new ArrayList<>();
        if (listLink.length() > 0) {
            for (int i = 0; i < listLink.length(); i++) {
                LiveLinkModel liveLinkModel = new LiveLinkModel();
                liveLinkModel.setResolution(Utilities.getDataString(listLink.getJSONObject(i), "resolution"));
                liveLinkModel.setLinkPlay(Utilities.getDataString(listLink.getJSONObject(i), "mp3u8_link"));
                listLinkPlay.add(liveLinkModel);
            }
        } else {
            // Placeholder so callers can read element 0 without a size check; an empty array gives
            // one entry of "" and "".
            LiveLinkModel liveLinkModel = new LiveLinkModel();
            liveLinkModel.setResolution("");
            liveLinkModel.setLinkPlay("");
            listLinkPlay.add(liveLinkModel);
        }
    }

    /**
     * Non-static inner class, so each link refers to its enclosing channel and is serialized
     * together with it.
     */
    public class LiveLinkModel implements Serializable {
        private String iResolution;
        private String iLinkPlay;

        public void setResolution(String iResolution) {
            this.iResolution = iResolution;
        }
        public void setLinkPlay(String iLinkPlay) {
            this.iLinkPlay = iLinkPlay;
        }

        public String getResolution() {
            return iResolution;
        }
        public String getLinkPlay() {
            return iLinkPlay;
        }
    }
}
