package com.syretix.obdelor.model.Movies;

import com.syretix.obdelor.model.CardEntity;

/**
 * A series film card.
 */
public class BundleMovies extends CardEntity {
}
