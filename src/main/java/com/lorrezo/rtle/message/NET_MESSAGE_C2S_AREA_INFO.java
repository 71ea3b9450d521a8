/*
 * Maps an area message onto a packed layout of settings fields plus three variable-length arrays
 * whose lengths come from count fields in the same bytes. The ByteBuffer constructor views the
 * buffer from offset 0 and reads each count. It checks each count against the bytes left and
 * appends the array, then rejects a buffer shorter than the finished layout. The no-argument
 * constructor builds only the fixed fields and leaves the arrays null.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.StructExt;

import java.nio.ByteBuffer;

public class NET_MESSAGE_C2S_AREA_INFO extends StructExt
{
   public Unsigned16 pack_sign = new Unsigned16();
   public Unsigned16 pack_size = new Unsigned16();
   public Unsigned8 pack_sum = new Unsigned8();
   public Unsigned8 msg_type = new Unsigned8();
   public Unsigned16 sub_msg_type = new Unsigned16();
   public Bool enable = new Bool();
   public EUI64_M id = new EUI64_M();
   public CString name = new CString(66);
   public CString comments = new CString(255);
   public EUI64_M clockSourceId = new EUI64_M();
   public Unsigned16 polygon_vertex_count = new Unsigned16();
   public STRUCT_VERTEX[] polygon_vertexs;
   public Unsigned16 datum_mark_count = new Unsigned16();
   public STRUCT_DATUMMARK[] datum_marks;
   public Unsigned8 locationDimensionality = new Unsigned8();
   public Float64 defaultZ = new Float64();
   public Unsigned8 needAnchorNum = new Unsigned8();
   public Unsigned8 locationTrigger = new Unsigned8();
   public Bool useAverageFilter = new Bool();
   public Bool useKalmanFilter = new Bool();
   public Unsigned16 averageFilterSampleTimeLength = new Unsigned16();
   public Unsigned16 kalmanFilterLevel = new Unsigned16();
   public Bool useSpecifyAnchorsOnly = new Bool();	
   public Unsigned16 specifyAnchorCount = new Unsigned16();	
   public EUI64_M[] specifyAnchorsId;
   public Bool discardPointsOfOutOfArea = new Bool();
   public Unsigned16 signalCheckFlag = new Unsigned16();	
   public Unsigned16 signalErrorConstant = new Unsigned16();	
   public Unsigned16 coordinateValidTime = new Unsigned16();
   
   public NET_MESSAGE_C2S_AREA_INFO(){
      super();
   }
   
   public NET_MESSAGE_C2S_AREA_INFO(ByteBuffer bb){
      super();
      this.setByteBuffer(bb, 0);
      // The count fields can only be read after setByteBuffer. Each array is appended to the
      // layout, so size() has grown before the next count is checked.
      this.polygon_vertexs = this.array(new STRUCT_VERTEX[this.countWithin(bb, this.polygon_vertex_count.get())]);
      this.datum_marks = this.array(new STRUCT_DATUMMARK[this.countWithin(bb, this.datum_mark_count.get())]);
      this.specifyAnchorsId = this.array(new EUI64_M[this.countWithin(bb, this.specifyAnchorCount.get())]);
      // This total check catches arrays whose element sizes overrun the buffer, because
      // countWithin compares only element counts with byte counts.
      if (this.size() > bb.limit()) {
         throw new IllegalArgumentException("Message length " + bb.limit() + " is less than declared size " + this.size());
      }
   }

   private int countWithin(ByteBuffer bb, int count) {
      // Compares an element count with the bytes remaining. For example, limit 400, size() 380 and
      // count 30 give 30 > 20, so it throws.
      if (count > bb.limit() - this.size()) {
         throw new IllegalArgumentException("Element count " + count + " exceeds message length " + bb.limit());
      }
      return count;
   }

}
