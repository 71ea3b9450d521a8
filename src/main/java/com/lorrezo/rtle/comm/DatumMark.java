/*
 * Pairs a reference point's true coordinates with the coordinates that positioning reported there.
 * For example, a true x of 5.0 and a reported x of 5.3 give a difference of 0.3 on that axis.
 */
package com.lorrezo.rtle.comm;

/**
 * 基准点：正确坐标 (x, y, z) 与定位得到的错误坐标 (incorrectX, incorrectY, incorrectZ)
 */
public class DatumMark {
	private double x;
	private double y;
	private double z;
	private double incorrectX;
	private double incorrectY;
	private double incorrectZ;

	/**
	 * All six values are set only here. No method changes them afterwards.
	 */
	public DatumMark(double x, double y, double z, double incorrectX, double incorrectY, double incorrectZ) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.incorrectX = incorrectX;
		this.incorrectY = incorrectY;
		this.incorrectZ = incorrectZ;
	}

	public synchronized double getX() {
		return x;
	}

	public synchronized double getY() {
		return y;
	}

	public synchronized double getZ() {
		return z;
	}

	public synchronized double getIncorrectX() {
		return incorrectX;
	}

	public synchronized double getIncorrectY() {
		return incorrectY;
	}

	public synchronized double getIncorrectZ() {
		return incorrectZ;
	}
}
