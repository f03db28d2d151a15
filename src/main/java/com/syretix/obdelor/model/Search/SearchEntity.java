package com.syretix.obdelor.model.Search;

import com.syretix.obdelor.model.CardEntity;

/**
 * A search result card.
 */
public class SearchEntity extends CardEntity {
}
