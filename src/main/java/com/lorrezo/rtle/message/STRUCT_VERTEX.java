package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.StructExt;

public class STRUCT_VERTEX extends StructExt{
	public Float64 x = new Float64();; //第 i 个多边形顶点的 X 坐标，单位：m
	public Float64 y = new Float64();; //第 i 个多边形顶点的 Y 坐标，单位：m
	

}
