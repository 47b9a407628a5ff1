/*
 * Callback handed to ShowTextDialog for its confirm (with text) and cancel outcomes.
 */
package com.zenbevio.tsbyjthirdparty.util;

public interface DialogListener
{
	void sure(String msg);
	void cancel();
}
