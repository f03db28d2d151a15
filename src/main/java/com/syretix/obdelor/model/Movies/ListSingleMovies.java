package com.syretix.obdelor.model.Movies;

import com.syretix.obdelor.model.ListReply;

/**
 * Reply of hot/newest_single_movies and movie/related_content.
 */
public class ListSingleMovies extends ListReply<SingleMovies> {
}
