/*
 * Carries one tag's debugging data between code that fills it through setters and code that reads
 * it through getters; nothing is validated or defaulted, so unset strings and the list stay null
 * and numbers stay zero.
 */
package com.lorrezo.rtle.polo;

import java.util.List;

public class TagDebugMessage  {
    private String tagid;
    private long seq64;
    private int areaRmSize;
    private String clacDes;
    private String areaReceiveData;
    private List<String> bucketOfGx;
   
    public String getTagid() {
        return tagid;
    }

    public long getSeq64() {
        return seq64;
    }
    public int getAreaRmSize() {
		return areaRmSize;
	}
	public void setAreaRmSize(int areaRmSize) {
		this.areaRmSize = areaRmSize;
	}
	public String getAreaReceiveData() {
		return areaReceiveData;
	}
	public void setAreaReceiveData(String areaReceiveData) {
		this.areaReceiveData = areaReceiveData;
	}
	public List<String> getBucketOfGx() {
        return bucketOfGx;
    }


    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public void setSeq64(long seq64) {
        this.seq64 = seq64;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getBucketOfGx.
     */
    public void setBucketOfGx(List<String> bucketOfGx) {
        this.bucketOfGx = bucketOfGx;
    }

	public String getClacDes() {
		return clacDes;
	}

	public void setClacDes(String clacDes) {
		this.clacDes = clacDes;
	}
}
