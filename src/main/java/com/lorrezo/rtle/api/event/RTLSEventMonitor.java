/*
 * Broadcasts each event object to observers; without setChanged first, notifyObservers delivers
 * nothing.
 */
package com.lorrezo.rtle.api.event;

import java.util.Observable;

public class RTLSEventMonitor extends Observable {

	public synchronized void eventNotify(Object event) {
		setChanged();
		notifyObservers(event);//event 由各个RTLE事件类实现，Observer
	}
}
