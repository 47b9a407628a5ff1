/*
 * Selects the channel; every DoAction branch acts only when it is Official.
 */
package com.zenbevio.tsbyjthirdparty.util;

public enum ChannelType
{
	None,
	/**
	 * 官方渠道
	 */
	Official
}
