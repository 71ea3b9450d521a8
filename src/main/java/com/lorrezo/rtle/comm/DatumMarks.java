/*
 * Stores DatumMark objects by string id in a Hashtable, with every method synchronized on the
 * DatumMarks instance; add and put both replace any entry that has the same id.
 */
package com.lorrezo.rtle.comm;

import java.util.Hashtable;
import java.util.Set;

public class DatumMarks {
	private Hashtable<String, DatumMark> datumMarkList = new Hashtable<String, DatumMark>();
	
	public synchronized void clear() {
		this.datumMarkList.clear();
		return ;
	}
	
	public synchronized void add(String dmId, DatumMark datumMark) {
		this.datumMarkList.put(dmId, datumMark);
		return ;
	}
	
	public synchronized void put(String dmId, DatumMark datumMark) {
		this.datumMarkList.put(dmId, datumMark);
		return ;
	}
		
	public synchronized int size() {
		return datumMarkList.size();
	}
	
	/**
	 * Returns the table's live key view, not a copy, so later changes show through.
	 */
	public synchronized Set<String> keys() {
		return datumMarkList.keySet();
	}
	
	public synchronized DatumMark get(String datumMarkId) {
		// Hashtable throws NullPointerException on a null key, so a null id returns null here
		// instead.
		if (datumMarkId == null) {
			return null;
		}
		
		return datumMarkList.get(datumMarkId);
	}
	
	public synchronized Hashtable<String, DatumMark> getDatumMarkList() {
		return datumMarkList;
	}
	
}
