/*
 * Holds app-wide screen and selection values, such as indexScreen and typeFilm, that the
 * activities reach through Utilities.getGlobalVariable.
 */
package com.obdelor.main;

import com.syretix.obdelor.activity.HtvApplication;

import java.io.Serializable;

public class ObdeLorApp extends HtvApplication implements Serializable {
    public int indexScreen = 0;
    public String linkVideo = "";
    public String typeFilm = "FILM_NEWEST_CLICK";
    public int indexSelectionVod = 0;
    public int indexSelectionCateVod = 0;
    public int indexSelectionProgram = 0;

}
