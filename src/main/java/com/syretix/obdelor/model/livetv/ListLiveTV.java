package com.syretix.obdelor.model.livetv;

import com.syretix.obdelor.model.ListReply;

/**
 * Reply of tv_channels: the channels of one category.
 */
public class ListLiveTV extends ListReply<LiveTV> {
}
