/*
 * Holds a 3D coordinate together with the iteration count and residual recorded when the point was
 * obtained. Every instance accessor is synchronized on the point, so setXYZ changes all three
 * coordinates in one step. Euclidean distances can be measured to another point or to raw
 * coordinates, and a static bisection square root stands apart from the instance state.
 */
package com.lorrezo.rtle.comm;

public class Point {
	private double x; // 點的x坐標
	private double y; // 點的y坐標
	private double z; // 點的z坐標
	private int itersNum; // 取得點所耗費的迭代次數
	private double errValue; // 取得點時的殘差值
	
	public Point(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public final synchronized double getX() {
		return this.x;
	}
	public final synchronized void setX(double x) {
		this.x = x;
	}
	
	public final synchronized double getY() {
		return this.y;
	}
	public final synchronized void setY(double y) {
		this.y = y;
	}
	
	public final synchronized double getZ() {
		return this.z;
	}
	public final synchronized void setZ(double z) {
		this.z = z;
	}
	
	public final synchronized void setXYZ(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public final synchronized double getErrValue() {
		return this.errValue;
	}
	
	public final synchronized void setErrValue(double errVale) {
		this.errValue = errVale;
		return;
	}
		
	public final synchronized int getItersNum() {
		return this.itersNum;
	}
	
	public final synchronized void setItersNum(int iters) {
		this.itersNum = iters;
		return;
	}
	
	public final synchronized double distanceOfTwoPoint(Point otherPoint) {
		return Math.sqrt(Math.pow(this.x - otherPoint.x, 2) + Math.pow(this.y - otherPoint.y, 2) + Math.pow(this.z - otherPoint.z, 2));
	}
	
	public final synchronized double distanceOfTwoPoint(double x, double y, double z) {
		return Math.sqrt(Math.pow(this.x - x, 2) + Math.pow(this.y - y, 2) + Math.pow(this.z - z, 2));
	}
	
	/**
	 * Bisects [0, max(t, 1)] until the interval is narrower than precise (1e-7 when null) and
	 * returns its midpoint; for t=0.25 the upper bound starts at 1 because the root 0.5 is larger
	 * than t.
	 */
	public static double sqrt(double t, Double precise) {
		double low = 0;
		double high = t > 1 ? t : 1; // 0<t<1 时平方根大于t
		double prec = precise!=null?precise:1e-7;
		double middle;
		double squre;
		// Negative input throws before any looping starts.
		if (t < 0) {        
			throw new RuntimeException("Negetive number cannot have a sqrt root.");
	    }
		
		// 二分法
		while (high - low > prec) {
			middle = (low + high) / 2;
			squre = middle * middle;
			if (squre > t) { 
				high = middle; 
			} else {
				low = middle; 
			}
	    }
		
		return (low + high)/2;
	}
}
