package com.syretix.obdelor.model.Search;

import com.syretix.obdelor.model.ListReply;

/**
 * Reply of search.
 */
public class ListSearch extends ListReply<SearchEntity> {
}
