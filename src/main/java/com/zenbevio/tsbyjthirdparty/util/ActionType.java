/*
 * Lists the operations passed to GlobalUtil.DoAction and reported back through listener callbacks.
 */
package com.zenbevio.tsbyjthirdparty.util;

public enum ActionType
{
	Login,
	EnterGame,
	Logout,
	Register,
	Pay,
	RealNameAuthentication,
	UserCenter,
	ChangePwd,
	BingEmail,
	EmailFindPasswordSendAuthCode,
	EmailFindPasswordSetPwd,

	ApplicationQuit
}
