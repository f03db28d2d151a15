package com.syretix.obdelor.model.Movies;

import com.syretix.obdelor.model.ListReply;

/**
 * Reply of hot/newest_bundle_movies.
 */
public class ListBundleMovies extends ListReply<BundleMovies> {
}
