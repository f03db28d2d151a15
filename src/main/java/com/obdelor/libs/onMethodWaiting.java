package com.obdelor.libs;

/**
 * Implemented by the screen on show; its item adapters call it after a selection.
 */
public interface onMethodWaiting {
	public void setWaiting();
}
