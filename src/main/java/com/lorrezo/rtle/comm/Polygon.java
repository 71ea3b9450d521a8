/*
 * Tests whether a 2D point lies inside a polygon by ray casting: each edge, wrapping from the last
 * vertex back to the first, is checked for a crossing with a horizontal ray running right from the
 * point, and an odd crossing count means inside. The two contains overloads share this logic.
 */
package com.lorrezo.rtle.comm;

public class Polygon {
	private Point2[] vertexes;

	public Polygon(Point2[] aVertexes) {
		// Copies the slots into a new array, so the Point2 objects are shared but the caller's
		// array is not.
		this.vertexes = new Point2[aVertexes.length];
		for (int i=0; i<aVertexes.length; i++) {
			this.vertexes[i] = aVertexes[i];
		}
	}
		
	public synchronized boolean contains(double x, double y) {
        int nCross = 0;
        int n = this.vertexes.length;
        for (int i=0; i<n; i++) {
            Point2 p1 = this.vertexes[i];
            Point2 p2 = this.vertexes[(i + 1) % n];
            
            // 求解 y=p.y 与 p1 p2 的交点
            if ( p1.getY() == p2.getY() )    // p1p2 与 y=p0.y平行
                continue;
            // Horizontal edges are skipped above, so the division below never divides by zero; the
            // half-open range [min, max) makes a vertex shared by two edges count only once.
            if ( y < Math.min(p1.getY(), p2.getY()) )   // 交点在p1p2延长线上
            	continue;
            if ( y >= Math.max(p1.getY(), p2.getY()) )  // 交点在p1p2延长线上
            	continue;
            
            // 求交点的 X 坐标
            double tmpx = (y - p1.getY()) * (p2.getX() - p1.getX()) / (p2.getY() - p1.getY()) + p1.getX();
            if ( tmpx > x ) {
               nCross ++;  // 只统计单边交点
            }
        }
        
        // Square (0,0),(2,0),(2,2),(0,2) with point (1,1): only the x=2 edge gives tmpx 2 > 1, so
        // nCross is 1 and the result is true.
        if ( nCross % 2 == 1 ) {
           return(true);
        }
        else {
           return(false);
        }
	}
	
	public synchronized boolean contains(Point2 point2) {
        int nCross = 0;
        int n = this.vertexes.length;
        for (int i=0; i<n; i++) {
            Point2 p1 = this.vertexes[i];
            Point2 p2 = this.vertexes[(i + 1) % n];
            
            // 求解 y=p.y 与 p1 p2 的交点
            if ( p1.getY() == p2.getY() )    // p1p2 与 y=p0.y平行
                continue;
            if ( point2.getY() < Math.min(p1.getY(), p2.getY()) )   // 交点在p1p2延长线上
            	continue;
            if ( point2.getY() >= Math.max(p1.getY(), p2.getY()) )  // 交点在p1p2延长线上
            	continue;
            
            // 求交点的 X 坐标
            double tmpx = (point2.getY() - p1.getY()) * (p2.getX() - p1.getX()) / (p2.getY() - p1.getY()) + p1.getX();
            if ( tmpx > point2.getX() ) {
               nCross ++;  // 只统计单边交点
            }
        }
        
        if ( nCross % 2 == 1 ) {
           return(true);
        }
        else {
           return(false);
        }
	}
	
	public synchronized Point2[] getVertexes() {
		return this.vertexes;
	}
	
	public synchronized void setVertexes(Point2[] vertexes) {
		this.vertexes = vertexes;
		return;
	}
}
