/*
 * Holds one country channel range: the starting channel, the channel count and the maximum
 * transmit power as bytes, plus a DFS flag. The constructor sets all four. toString starts with
 * the identity hash code, so separate instances with equal values can be told apart in logs.
 */
package com.branoro.iot.sdk.event;

public class MSmartCountryChannel
{
	public byte first_channel;  	/**< Starting channel number. */
	public byte num_of_channel; 	/**< Total number of channel. */
	public byte max_tx_power;   	/**< Maximum transmission power. */
	public boolean isDFS;

	public MSmartCountryChannel(byte first_channel, byte num_of_channel, byte max_tx_power, boolean isDFS)
	{
		this.first_channel = first_channel;
		this.num_of_channel = num_of_channel;
		this.max_tx_power = max_tx_power;
		this.isDFS = isDFS;
	}

	@Override
	public String toString() {
		return hashCode() + ":" + MSmartCountryChannel.class.getSimpleName() + "{" +
				"first_channel=" + first_channel +
				",num_of_channel=" + num_of_channel +
				",max_tx_power=" + max_tx_power +
				",isDFS=" + isDFS +
				"}";
	};
}
