package com.syretix.obdelor.model.main;

import com.syretix.obdelor.model.ListReply;

/**
 * Reply of show/show_category and show/related_content.
 */
public class ListShow extends ListReply<ShowEntity> {
}
