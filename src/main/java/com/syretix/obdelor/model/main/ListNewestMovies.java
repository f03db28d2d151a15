package com.syretix.obdelor.model.main;

import com.syretix.obdelor.model.ListReply;

/**
 * Reply of hot/newest_movies.
 */
public class ListNewestMovies extends ListReply<NewestMovies> {
}
