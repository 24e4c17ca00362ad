/*
 * Plain holder for one event's time, temperature and text, all as strings.
 */
package com.velmerix.weatherin;

public class EventItem {
	public String eventTime;
	public String eventTemp;
	public String eventContent;
}
