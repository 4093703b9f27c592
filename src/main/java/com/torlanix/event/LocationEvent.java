package com.torlanix.event;

import android.location.Location;

/**
 * Posted when the location manager receives a new location.
 */
public class LocationEvent {

	private Location location;

	public LocationEvent() {

	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}
}
