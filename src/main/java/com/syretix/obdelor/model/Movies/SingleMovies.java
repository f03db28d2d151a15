package com.syretix.obdelor.model.Movies;

import com.syretix.obdelor.model.CardEntity;

/**
 * A single (one-part) film card.
 */
public class SingleMovies extends CardEntity {
}
