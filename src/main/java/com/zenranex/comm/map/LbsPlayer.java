/*
 * Plain holder for one nearby player's position, level, icon and list index.
 */
package com.zenranex.comm.map;

public class LbsPlayer {
	public int id;
	public int level;
	public double lo;
	public double la;
	public String name;
	public String icon;
	public int index;
	public String bitmapId;
}
