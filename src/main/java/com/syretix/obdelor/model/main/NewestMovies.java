package com.syretix.obdelor.model.main;

import com.syretix.obdelor.model.CardEntity;

/**
 * A film card of the newest list.
 */
public class NewestMovies extends CardEntity {
}
