package com.syretix.obdelor.model.main;

import com.syretix.obdelor.model.CardEntity;

/**
 * A TV show card.
 */
public class ShowEntity extends CardEntity {
}
