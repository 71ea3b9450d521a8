/*
 * Holds an eight-byte identifier built from bytes or a 16-character hex string, printed back as
 * uppercase hex, and incremented and ordered as an unsigned big-endian number.
 */
package com.lorrezo.rtle.comm;

public class EUI64 {
	private byte[] eui64 = new byte[8];
	
	public EUI64(byte[] eui64_array) {
		// Short arrays are zero-padded at the end; longer ones are cut to their first eight bytes.
		for (int i=0; i<8; i++) {
			if (i < eui64_array.length) {
				eui64[i] = eui64_array[i];
			} else {
				eui64[i] = 0;
			}
		}
	}
	
	public EUI64(String hexString)  {
	    // Null or any length other than 16 leaves all eight bytes zero.
	    if (hexString == null || hexString.length() != 16) {
	    	for (int i=0; i<8; i++) {
				eui64[i] = 0;
			}
	    	return;
	    }

	    hexString = hexString.toUpperCase();
	    char[] hexChars = hexString.toCharArray();
	    
	    for (int i=0; i<8; i++) {
	    	// Each byte packs two characters, high nibble first: "0A" gives 0<<4 | 10 = 0x0A.
	    	eui64[i] = (byte)((charToByte(hexChars[i*2])<<4) | charToByte(hexChars[i*2+1]));
	    }
	}
	
	private static byte charToByte(char c) {
	    return (byte) "0123456789ABCDEF".indexOf(c);
	}
	
	public String toString() {
		final StringBuilder stringBuilder = new StringBuilder("");
		for (int i=0; i<8; i++) {
			String hv = Integer.toHexString(eui64[i] & 0xFF);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		
		return stringBuilder.toString().toUpperCase();
	}
	
	public byte[] getBytes() {
		byte[] data = new byte[8];
		System.arraycopy(this.eui64, 0, data, 0, 8);
		
		return data;
	}
	
	/**
	 * Unlike getBytes, returns the internal array, so writing into it changes this EUI64.
	 */
	public byte[] data() {
		return eui64;
	}
	
	public byte[] inc() {
		for (int i=7; i>=0; i--) {
			// Adds one with carry from the last byte: 0xFF+1 casts to 0, so the loop moves left to
			// the next byte; all 0xFF wraps to all zero.
			eui64[i] = (byte) ((eui64[i] & 0xFF) + 1);
			if (eui64[i] != 0) break;
		}
		
		return eui64;
	}
    
    public boolean equals(EUI64 aeui64) {
    	for (int i=0; i<8; i++) {
    		if (eui64[i] != aeui64.data()[i]) return false;
    	}
    	return true;
    }
    
    public int compareTo(EUI64 aeui64) {
    	for (int i=0; i<8; i++) {
    		// Masking with 0xff compares bytes as unsigned, so 0x80 ranks above 0x7F.
    		if ((eui64[i]&0xff) > (aeui64.data()[i]&0xff)) return 1;
    		if ((eui64[i]&0xff) < (aeui64.data()[i]&0xff)) return -1;
    	}
    	return 0;
    }
}
