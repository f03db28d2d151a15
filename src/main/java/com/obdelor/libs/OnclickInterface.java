/*
 * Declares a single callback method that receives one int, pos.
 */
package com.obdelor.libs;

public interface OnclickInterface {
	public void onClickInterface(int pos);
}
