/*
 * Holds a 2D point fixed at construction; subclasses cannot override its final getters.
 */
package com.lorrezo.rtle.comm;

public class Point2 {
	private double x; // 點的x坐標
	private double y; // 點的y坐標

	public Point2(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public final synchronized double getX() {
		return this.x;
	}

	public final synchronized double getY() {
		return this.y;
	}
}
