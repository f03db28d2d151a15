/*
 * Describes one episode as it arrives in JSON: twenty-two string fields plus two lists of play
 * entries, link_play holding LinkPlay_ objects and link_play_vip holding LinkPlayVip_ objects.
 * Gson fills it through the no-argument constructor, and the Parcelable part lets it be passed
 * between Android components. writeToParcel and the Parcel constructor form a pair. They walk the
 * same twenty-two strings in the same order, then write or read each list behind a one-byte
 * presence flag. Any field that is added, removed or reordered must be changed in both at once.
 */
package com.syretix.obdelor.model.DetailsMovies;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ListEpisode implements Parcelable{

    /**
     * Every scalar field is a String, so this class never parses or checks their contents, and
     * Gson keeps a JSON number sent for any of them as its text.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("obj_type")
    @Expose
    private String objType;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("rtmphost")
    @Expose
    private String rtmphost;
    @SerializedName("httphost")
    @Expose
    private String httphost;
    @SerializedName("rtsphost")
    @Expose
    private String rtsphost;
    @SerializedName("application_name")
    @Expose
    private String applicationName;
    @SerializedName("filename")
    @Expose
    private String filename;
    @SerializedName("typehttp")
    @Expose
    private String typehttp;
    @SerializedName("publish")
    @Expose
    private String publish;
    @SerializedName("permission")
    @Expose
    private String permission;
    @SerializedName("view")
    @Expose
    private String view;
    @SerializedName("film_id")
    @Expose
    private String filmId;
    @SerializedName("quanlity")
    @Expose
    private String quanlity;
    @SerializedName("film_amount")
    @Expose
    private String filmAmount;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("subtitle_by")
    @Expose
    private String subtitleBy;
    @SerializedName("voice_by")
    @Expose
    private String voiceBy;
    @SerializedName("upload_by")
    @Expose
    private String uploadBy;
    @SerializedName("vn_subtitle")
    @Expose
    private String vnSubtitle;
    @SerializedName("en_subtitle")
    @Expose
    private String enSubtitle;
    /**
     * Starts as an empty list, so a new object, or JSON without link_play, gives an empty list
     * instead of null. It can still become null through setLinkPlay or when the Parcel flag byte
     * is not 0x01.
     */
    @SerializedName("link_play")
    @Expose
    private List<LinkPlay_> linkPlay = new ArrayList<>();
    /**
     * Same defaults and null cases as linkPlay. Its elements must be a type that Parcel.writeValue
     * can write, such as a Parcelable, or writeList fails when the episode is parcelled.
     */
    @SerializedName("link_play_vip")
    @Expose
    private List<LinkPlayVip_> linkPlayVip = new ArrayList<>();

    public ListEpisode() {
    }

    /**
     * Rebuilds an episode from a Parcel written by writeToParcel. The reads below mirror those
     * writes one for one, and a mismatch in count or order shifts every later value into the wrong
     * field.
     */
    public ListEpisode(Parcel in) {
        id = in.readString();
        objType = in.readString();
        image = in.readString();
        name = in.readString();
        rtmphost = in.readString();
        httphost = in.readString();
        rtsphost = in.readString();
        applicationName = in.readString();
        filename = in.readString();
        typehttp = in.readString();
        publish = in.readString();
        permission = in.readString();
        view = in.readString();
        filmId = in.readString();
        quanlity = in.readString();
        filmAmount = in.readString();
        subtitle = in.readString();
        subtitleBy = in.readString();
        voiceBy = in.readString();
        uploadBy = in.readString();
        vnSubtitle = in.readString();
        enSubtitle = in.readString();
        // A flag byte of 0x01 means a list follows. Any other value leaves linkPlay null and reads
        // nothing more for it. For example, two links are written as 0x01 followed by a list of
        // size 2, while null is written as the single byte 0x00, so empty and null lists each come
        // back as they were.
        if (in.readByte() == 0x01) {
            linkPlay = new ArrayList<LinkPlay_>();
            // readList appends into the new list. The class loader lets Parcel find LinkPlay_ and
            // call its CREATOR for each element.
            in.readList(linkPlay, LinkPlay_.class.getClassLoader());
        } else {
            linkPlay = null;
        }
        // Read after linkPlay because writeToParcel writes the two flag-and-list blocks in that
        // order.
        if (in.readByte() == 0x01) {
            linkPlayVip = new ArrayList<LinkPlayVip_>();
            in.readList(linkPlayVip, LinkPlayVip_.class.getClassLoader());
        } else {
            linkPlayVip = null;
        }
    }

    @Override
    public int describeContents() {
        // 0 declares no special contents, such as file descriptors, in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings go first, in exactly the order the Parcel constructor reads them. A null
        // string is allowed, because Parcel writes it and reads it back as null.
        dest.writeString(id);
        dest.writeString(objType);
        dest.writeString(image);
        dest.writeString(name);
        dest.writeString(rtmphost);
        dest.writeString(httphost);
        dest.writeString(rtsphost);
        dest.writeString(applicationName);
        dest.writeString(filename);
        dest.writeString(typehttp);
        dest.writeString(publish);
        dest.writeString(permission);
        dest.writeString(view);
        dest.writeString(filmId);
        dest.writeString(quanlity);
        dest.writeString(filmAmount);
        dest.writeString(subtitle);
        dest.writeString(subtitleBy);
        dest.writeString(voiceBy);
        dest.writeString(uploadBy);
        dest.writeString(vnSubtitle);
        dest.writeString(enSubtitle);
        // The flag byte tells the reader whether a list follows at all, so a null list is restored
        // as null instead of being read as list data.
        if (linkPlay == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(linkPlay);
        }
        if (linkPlayVip == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(linkPlayVip);
        }
    }

    /**
     * Parcel and Bundle code look up this static field by name to recreate episodes, so it must
     * stay public, static, final and named CREATOR.
     */
    public static final Parcelable.Creator<ListEpisode> CREATOR = new Parcelable.Creator<ListEpisode>() {
        @Override
        public ListEpisode createFromParcel(Parcel in) {
            return new ListEpisode(in);
        }

        @Override
        public ListEpisode[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for Parcel to fill when
            // it reads arrays of episodes.
            return new ListEpisode[size];
        }
    };

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The objType
     */
    public String getObjType() {
        return objType;
    }

    /**
     * @param objType The obj_type
     */
    public void setObjType(String objType) {
        this.objType = objType;
    }

    /**
     * @return The image
     */
    public String getImage() {
        return image;
    }

    /**
     * @param image The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The rtmphost
     */
    public String getRtmphost() {
        return rtmphost;
    }

    /**
     * @param rtmphost The rtmphost
     */
    public void setRtmphost(String rtmphost) {
        this.rtmphost = rtmphost;
    }

    /**
     * @return The httphost
     */
    public String getHttphost() {
        return httphost;
    }

    /**
     * @param httphost The httphost
     */
    public void setHttphost(String httphost) {
        this.httphost = httphost;
    }

    /**
     * @return The rtsphost
     */
    public String getRtsphost() {
        return rtsphost;
    }

    /**
     * @param rtsphost The rtsphost
     */
    public void setRtsphost(String rtsphost) {
        this.rtsphost = rtsphost;
    }

    /**
     * @return The applicationName
     */
    public String getApplicationName() {
        return applicationName;
    }

    /**
     * @param applicationName The application_name
     */
    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    /**
     * @return The filename
     */
    public String getFilename() {
        return filename;
    }

    /**
     * @param filename The filename
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * @return The typehttp
     */
    public String getTypehttp() {
        return typehttp;
    }

    /**
     * @param typehttp The typehttp
     */
    public void setTypehttp(String typehttp) {
        this.typehttp = typehttp;
    }

    /**
     * @return The publish
     */
    public String getPublish() {
        return publish;
    }

    /**
     * @param publish The publish
     */
    public void setPublish(String publish) {
        this.publish = publish;
    }

    /**
     * @return The permission
     */
    public String getPermission() {
        return permission;
    }

    /**
     * @param permission The permission
     */
    public void setPermission(String permission) {
        this.permission = permission;
    }

    /**
     * @return The view
     */
    public String getView() {
        return view;
    }

    /**
     * @param view The view
     */
    public void setView(String view) {
        this.view = view;
    }

    /**
     * @return The filmId
     */
    public String getFilmId() {
        return filmId;
    }

    /**
     * @param filmId The film_id
     */
    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    /**
     * @return The quanlity
     */
    public String getQuanlity() {
        return quanlity;
    }

    /**
     * @param quanlity The quanlity
     */
    public void setQuanlity(String quanlity) {
        this.quanlity = quanlity;
    }

    /**
     * @return The filmAmount
     */
    public String getFilmAmount() {
        return filmAmount;
    }

    /**
     * @param filmAmount The film_amount
     */
    public void setFilmAmount(String filmAmount) {
        this.filmAmount = filmAmount;
    }

    /**
     * @return The subtitle
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * @param subtitle The subtitle
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * @return The subtitleBy
     */
    public String getSubtitleBy() {
        return subtitleBy;
    }

    /**
     * @param subtitleBy The subtitle_by
     */
    public void setSubtitleBy(String subtitleBy) {
        this.subtitleBy = subtitleBy;
    }

    /**
     * @return The voiceBy
     */
    public String getVoiceBy() {
        return voiceBy;
    }

    /**
     * @param voiceBy The voice_by
     */
    public void setVoiceBy(String voiceBy) {
        this.voiceBy = voiceBy;
    }

    /**
     * @return The uploadBy
     */
    public String getUploadBy() {
        return uploadBy;
    }

    /**
     * @param uploadBy The upload_by
     */
    public void setUploadBy(String uploadBy) {
        this.uploadBy = uploadBy;
    }

    /**
     * @return The vnSubtitle
     */
    public String getVnSubtitle() {
        return vnSubtitle;
    }

    /**
     * @param vnSubtitle The vn_subtitle
     */
    public void setVnSubtitle(String vnSubtitle) {
        this.vnSubtitle = vnSubtitle;
    }

    /**
     * @return The enSubtitle
     */
    public String getEnSubtitle() {
        return enSubtitle;
    }

    /**
     * @param enSubtitle The en_subtitle
     */
    public void setEnSubtitle(String enSubtitle) {
        this.enSubtitle = enSubtitle;
    }

    /**
     * @return The linkPlay
     */
    public List<LinkPlay_> getLinkPlay() {
        // Returns the stored list itself, not a copy, so changes the caller makes show up in this
        // episode. It can be null after unparceling or after setLinkPlay(null).
        return linkPlay;
    }

    /**
     * @param linkPlay The link_play
     */
    public void setLinkPlay(List<LinkPlay_> linkPlay) {
        // Stores the given list as it is. Passing null makes writeToParcel write the 0x00 flag and
        // no list.
        this.linkPlay = linkPlay;
    }

    /**
     * @return The linkPlayVip
     */
    public List<LinkPlayVip_> getLinkPlayVip() {
        // Same sharing and null cases as getLinkPlay: the caller gets the stored list, which may
        // be null.
        return linkPlayVip;
    }

    /**
     * @param linkPlayVip The link_play_vip
     */
    public void setLinkPlayVip(List<LinkPlayVip_> linkPlayVip) {
        // Stores the list as it is. A null list is parcelled as the single flag byte 0x00.
        this.linkPlayVip = linkPlayVip;
    }

}
