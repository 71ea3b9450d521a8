/*
 * Describes a polygon as a 16-bit vertex count plus an array of vertex structs whose length is
 * fixed when constructed.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.StructExt;

public class STRUCT_POLYGON extends StructExt {
	public Unsigned16 vertex_count = new Unsigned16();
	public STRUCT_VERTEX[] vertexs;

	public STRUCT_POLYGON(int vertexCount) {
		vertexs = array(new STRUCT_VERTEX[vertexCount]);
		vertex_count.set(vertexCount);
	}

}
