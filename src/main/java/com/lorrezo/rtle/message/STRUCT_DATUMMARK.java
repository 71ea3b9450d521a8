/*
 * Groups six 64-bit float fields: x, y, z and incorrectX, incorrectY, incorrectZ.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.StructExt;

public class STRUCT_DATUMMARK extends StructExt{
	public Float64 x = new Float64();
	public Float64 y = new Float64();
	public Float64 z = new Float64();
	public Float64 incorrectX = new Float64();
	public Float64 incorrectY = new Float64();
	public Float64 incorrectZ = new Float64();

}
