/*
 * Synchronized pair of double bounds, both 0.0 by default; nothing checks that the minimum stays
 * at or below the maximum.
 */
package com.lorrezo.rtle.comm;

public class MinMaxValue {
	private double minValue;
	private double maxValue;
	
	public MinMaxValue() {
		this.minValue = 0.0;
		this.maxValue = 0.0;
	}
	
	/**
	 * under sets the minimum and top the maximum.
	 */
	public MinMaxValue(double under, double top) {
		this.minValue = under;
		this.maxValue = top;
	}

	public synchronized double getMinValue() {
		return minValue;
	}

	public synchronized void setMinValue(double underValue) {
		this.minValue = underValue;
	}

	public synchronized double getMaxValue() {
		return maxValue;
	}

	public synchronized void setMaxValue(double topValue) {
		this.maxValue = topValue;
	}
}
