/*
 * Receives each action's outcome, a success flag and message, from GlobalUtil.DoActionCallBack.
 */
package com.zenbevio.tsbyjthirdparty.util;

public interface AppListener
{
	void Call(ActionType type,boolean sucess,String Msg);
}
