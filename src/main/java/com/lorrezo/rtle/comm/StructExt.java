/*
 * Extends javolution's Struct with a packed, native-order layout, a checksum over the bytes after
 * the header, and extra member types that map fixed-width buffer regions to strings: 8-byte and
 * 6-byte identifiers as uppercase hex, 4-byte addresses as dotted decimal, and GBK text as
 * zero-terminated or fixed-length fields. Each member finds its absolute position as the struct's
 * buffer position plus its own offset. It then seeks and transfers while holding the buffer's
 * monitor, because moving a shared buffer's position and the read or write that follows are
 * separate steps. The packet-building message classes set their fields first and fill pack_size
 * and pack_sum last.
 */
package com.lorrezo.rtle.comm;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javolution.io.Struct;

public class StructExt  extends Struct {
	
	/**
     * Members are laid out without padding.
     */
    public boolean isPacked() {
        // The fixed 5-byte header that calcSum skips relies on this: in the message classes,
        // pack_sign and pack_size take 2 bytes each and pack_sum takes 1, with no gaps.
        return true;
    }
	
	
    /**
     * Low byte of the sum of all bytes following the 5-byte header
     * (pack_sign, pack_size, pack_sum).
     */
    public short calcSum()
    {
       ByteBuffer bb = getByteBuffer();
       short tsum = 0;

       // Indexes are absolute buffer positions, so the sum covers buffer bytes 5 through size()-1
       // regardless of getByteBufferPosition(). For example, bytes 0xF0 and 0x20 after the header
       // give 0x110, and 0x10 is returned; wrapping of tsum past the short range does not change
       // its low byte.
       for (int i = 5; i < size(); i++) {
          tsum = (short) (tsum + (bb.get(i) & 0xff));
       }
       return (short) (tsum & 0xff);
    }
    
    /**
     * Eight-byte identifier member, shown and accepted as 16 uppercase hex digits.
     */
    public  class EUI64_M extends Member
    {
    	public EUI64_M()
    	{
    		super(64,8);
    	}
    	
    	/**
    	 * Changes the width reserved in the layout, but get, set and clear still transfer exactly
    	 * 8 bytes.
    	 */
    	public EUI64_M(int nbrOfBits)
    	{
    		super(nbrOfBits,8);
    	}
    	
    	public String get()
    	{
    		StringBuilder stringBuilder = new StringBuilder("");
    		// Absolute index of the member in the shared buffer, the same as in every other member
    		// method here.
    		int index=StructExt.this.getByteBufferPosition()+this.offset();
    		ByteBuffer buffer=StructExt.this.getByteBuffer();
    		synchronized(buffer)
    		{
    			buffer.position(index);
    			byte[] byte8=new byte[8];
    			buffer.get(byte8,0,8);
    			for (int i = 0; i < 8; i++) { 
    				// Single-digit hex values get a leading zero, so byte 0x0A becomes "0a" and
    				// later "0A", and the result is always 16 characters.
    				String hv = Integer.toHexString(byte8[i] & 0xFF); 
    				if (hv.length() < 2) { stringBuilder.append(0); } 
    				stringBuilder.append(hv); 
    				}
    		}
            return stringBuilder.toString().toUpperCase(); 
    	}
    	
    	/**
    	 * Returns a digit's value as its index in the uppercase digit string, so callers
    	 * upper-case the input first.
    	 */
    	private  byte charToByte(char c) { return (byte) "0123456789ABCDEF".indexOf(c); }
    	
    	private byte[] hexStringToBytes(String hexString) 
    	{
    		if(hexString==null||hexString.equals("")) 
    		{ return null; } 
    		hexString = hexString.toUpperCase(); 
    		// Two characters make one byte, high nibble first: "1A" gives (1<<4)|10 = 0x1A. An odd
    		// trailing character is ignored.
    		int length = hexString.length() / 2; char[] hexChars =
    				hexString.toCharArray(); 
    		byte [] d = new byte[length]; 
    		for (int i = 0; i < length; i++) 
    		{ 
    			int pos = i * 2; 
    			d[i] = (byte) (charToByte(hexChars[pos]) << 4 |charToByte(hexChars[pos + 1])); 
    		} 
    		return d; 
    	} 
    	
    	public void set(String value)
    	{
    		// Any value that is not exactly 16 characters, including null, zeroes the field
    		// instead of leaving the old bytes.
    		if(value==null||value.length()!=16) { clear(); return; } 
    		byte [] byte8=hexStringToBytes(value); 
    	    if (byte8 == null) { clear(); return; } 
    	    int index=StructExt.this.getByteBufferPosition()+this.offset();
    	    ByteBuffer buffer=StructExt.this.getByteBuffer();
    	    synchronized(buffer)
    	    {
    	       buffer.position(index);
    	       buffer.put(byte8);
    	    }
    	}
    	
    	public void set(byte[] byte8)
    	{
    		// An array of any other length is replaced by eight zero bytes, so the field is
    		// cleared rather than left unchanged.
    		if(byte8.length!=8)
            {
            	byte8=new byte[8];
            	for(int i=0;i<byte8.length;i++) { byte8[i]=(byte)0; }
            }
                
    		
    	    int index=StructExt.this.getByteBufferPosition()+this.offset();
    	    ByteBuffer buffer=StructExt.this.getByteBuffer();
    	    synchronized(buffer)
    	    {
    	       buffer.position(index);
    	       buffer.put(byte8);
    	    }
    	}
    	
    	public String toString(){
            return get();
        }
    	
    	public void clear()
    	{
    		// Writes 8 zero bytes at the member's position under the same buffer lock as set.
    		byte [] byte8=new byte[8]; 
            
            	
            	for(int i=0;i<byte8.length;i++) { byte8[i]=(byte)0; }
               
    		
    	    int index=StructExt.this.getByteBufferPosition()+this.offset();
    	    ByteBuffer buffer=StructExt.this.getByteBuffer();
    	    synchronized(buffer)
    	    {
    	       buffer.position(index);
    	       buffer.put(byte8);
    	    }   
    		
    	}
    	
    }
    
    
    /**
     * Four-byte member shown as dotted decimal.
     */
    public  class IPAddress extends Member
    {
    	public IPAddress()
    	{
    		super(32,4); 
    	}
    	    	
    	public String get()
    	{
    		int index=StructExt.this.getByteBufferPosition()+this.offset();
    		ByteBuffer buffer=StructExt.this.getByteBuffer();
    		synchronized(buffer)
    		{
    			buffer.position(index);
    			byte[] byte4=new byte[4];
    			buffer.get(byte4,0,4);
    		
    			return String.format("%d.%d.%d.%d",byte4[0] & 0xFF,byte4[1] & 0xFF,byte4[2] & 0xFF,byte4[3] & 0xFF);
    		}
    	}
    	
    	private  byte charToByte(char c) { return (byte) "0123456789ABCDEF".indexOf(c); }
    	
    	private byte[] hexStringToBytes(String hexString) 
    	{
    		if(hexString==null||hexString.equals("")) 
    		{ return null; } 
    		hexString = hexString.toUpperCase(); 
    		int length = hexString.length() / 2; char[] hexChars =
    				hexString.toCharArray(); 
    		byte [] d = new byte[length]; 
    		for (int i = 0; i < length; i++) 
    		{ 
    			int pos = i * 2; 
    			d[i] = (byte) (charToByte(hexChars[pos]) << 4 |charToByte(hexChars[pos + 1])); 
    		} 
    		return d; 
    	} 
    	
    	public void set(String value)
    	{
            // The regex escape splits on a literal dot.
            String[] ss=value.split("\\.");
            
            // Any part count other than four leaves the field unchanged.
            if(ss.length!=4)
            {
            	return;
            }
            
            byte[] byte4=new byte[4];
            try
            {
                for(String s:ss) { if(Integer.parseUnsignedInt(s)>255) { return; } }
                byte4[0]=(byte)Integer.parseUnsignedInt(ss[0]);
                byte4[1]=(byte)Integer.parseUnsignedInt(ss[1]);
                byte4[2]=(byte)Integer.parseUnsignedInt(ss[2]);
                byte4[3]=(byte)Integer.parseUnsignedInt(ss[3]);
            }
            catch (NumberFormatException e) { return; }
            
    		
    	    int index=StructExt.this.getByteBufferPosition()+this.offset();
    	    ByteBuffer buffer=StructExt.this.getByteBuffer();
    	    synchronized(buffer)
    	    {
    	       buffer.position(index);
    	       buffer.put(byte4);
    	    }
    	}
    	
    	public void set(byte[] byte4)
    	{
    		// Arrays that are not exactly 4 bytes long are ignored, and the field keeps its bytes.
    		if(byte4.length!=4)
            {
            	return;
            }
                
    		
    	    int index=StructExt.this.getByteBufferPosition()+this.offset();
    	    ByteBuffer buffer=StructExt.this.getByteBuffer();
    	    synchronized(buffer)
    	    {
    	       buffer.position(index);
    	       buffer.put(byte4);
    	    }
    	}
    	
    	public String toString(){
            return get();
        }
    	
    }
    
    /**
     * Six-byte member shown as 12 uppercase hex digits with no separators.
     */
    public  class MACAddress extends Member
    {
    	private final int _length;
    	public MACAddress()
    	{
    		super(48,6);
    		this._length=6;
    	}
    	
    	public String get()
    	{
    		int index=StructExt.this.getByteBufferPosition()+this.offset();
    		ByteBuffer buffer=StructExt.this.getByteBuffer();
    		synchronized(buffer)
    		{
    			buffer.position(index);
    			byte[] byteN=new byte[_length];
    			buffer.get(byteN,0,_length);
    			StringBuilder stringBuilder = new StringBuilder(""); 
      			for (int i = 0; i < _length; i++) { 
      				String hv = Integer.toHexString(byteN[i] & 0xFF); 
      				if (hv.length() < 2) { stringBuilder.append(0); } 
      				stringBuilder.append(hv); 
      				} 
      			return stringBuilder.toString().toUpperCase(); 
    		}
    	}
    	
    	private  byte charToByte(char c) { return (byte) "0123456789ABCDEF".indexOf(c); }
    	
    	private byte[] hexStringToBytes(String hexString) 
    	{
    		if(hexString==null||hexString.equals("")) 
    		{ return null; } 
    		hexString = hexString.toUpperCase(); 
    		int length = hexString.length() / 2; char[] hexChars =
    				hexString.toCharArray(); 
    		byte [] d = new byte[length]; 
    		for (int i = 0; i < length; i++) 
    		{ 
    			int pos = i * 2; 
    			d[i] = (byte) (charToByte(hexChars[pos]) << 4 |charToByte(hexChars[pos + 1])); 
    		} 
    		return d; 
    	} 
    	
    	public void set(String value)
    	{
			    		
    		// Only 12-character strings are written; others leave the field unchanged, unlike the
    		// 8-byte member, whose set clears it.
    		if(value==null||value.length()!=_length*2) { return; } 
    		byte [] byteN=hexStringToBytes(value); 
    		int index=StructExt.this.getByteBufferPosition()+this.offset();
    	    ByteBuffer buffer=StructExt.this.getByteBuffer();
    	    synchronized(buffer)
    	    {
    	       buffer.position(index);
    	       buffer.put(byteN);
    	    }
    	}
    	
    	public String toString(){
            return get();
        }
    	
    }
    
    /**
     * GBK text stored in a fixed field of _length bytes, zero-terminated when the text is shorter
     * than the field.
     */
    public class CString extends Member
    {
    	private final int _length;
    	public CString(int length)
    	{
    		// Converts bytes to bits, so CString(66) reserves 528 bits, with a word size of one
    		// byte.
    		super(length<<3,1);
    		this._length=length;
    	}
    	
    	public String get()
    	{
    		ByteBuffer buffer=StructExt.this.getByteBuffer();
    		synchronized(buffer)
    		{
    			int index=StructExt.this.getByteBufferPosition()+this.offset();
    			buffer.position(index);
    			byte[] byteN=new byte[_length];
    			
    			buffer.get(byteN,0,_length);
    			int i=0;
    			// Decoding stops at the first zero byte, or uses all _length bytes if there is
    			// none. For example, a 4-byte field holding 41 42 00 43 gives "AB".
    			for(i=0;i<_length;i++)
    			{
    				if(byteN[i]==(byte)0){break;}
    			}
        		
        		try { return new String(byteN,0,i,"GBK");} 
                catch (UnsupportedEncodingException e) { return ""; }
    		}
    	}
    	
    	public void set(String value)
    	{
    		int index=StructExt.this.getByteBufferPosition()+this.offset();
    		ByteBuffer buffer=StructExt.this.getByteBuffer();
    		synchronized(buffer)
    		{
    			
    			buffer.position(index);
    			byte[] byteN=new byte[_length];
    			int i=0;
    			// The field is zero-filled first, so a shorter value is followed by terminators.
    			// An encoding of _length bytes or more is cut to _length bytes and has no
    			// terminator, and get then decodes the whole field.
    			for(i=0;i<_length;i++) { byteN[i]=(byte)0; }
                try
                { 
                	   byte[] byteValue=value.getBytes("GBK");
                	   for(i=0;i<_length&&i<byteValue.length;i++) { byteN[i]=byteValue[i]; }
                } 
                catch (UnsupportedEncodingException e) { return; }
               
                buffer.put(byteN);
    		}
    	}
    	
    	public String toString(){
            return get();
        }
    }
    
    /**
     * Fixed-length GBK text: get decodes all _length bytes, zero bytes included, with no search
     * for a terminator.
     */
    public class FLString extends Member
    {
    	private final int _length;
    	public FLString(int length)
    	{
    		super(length<<3,1);
    		this._length=length;
    	}
    	
    	public String get()
    	{
    		String result="";
    		ByteBuffer buffer=StructExt.this.getByteBuffer();
    		synchronized(buffer)
    		{
    			int index=StructExt.this.getByteBufferPosition()+this.offset();
    			buffer.position(index);
    			byte[] byteN=new byte[_length];
    			buffer.get(byteN,0,_length);
        		try { result=new String(byteN,"GBK");} 
                catch (UnsupportedEncodingException e) { return result; }
    		}
    		
    		return result;
    	}
    	
    	public void set(String value)
    	{
    		// Values whose GBK encoding is not exactly _length bytes are ignored, which also keeps
    		// the copy loop within byteValue.
    		if(value.getBytes(java.nio.charset.Charset.forName("GBK")).length!=_length)
    		{
    			return;
    		}
    		
    		int index=StructExt.this.getByteBufferPosition()+this.offset();
    		ByteBuffer buffer=StructExt.this.getByteBuffer();
    		synchronized(buffer)
    		{
    			buffer.position(index);
    			byte[] byteN=new byte[_length];
                try
                { 
                	   byte[] byteValue=value.getBytes("GBK");
                	   for(int i=0;i<_length;i++) { byteN[i]=byteValue[i]; }
                } 
                catch (UnsupportedEncodingException e) { return; }
               
                buffer.put(byteN);
    		}
    	}
    	
    	public String toString(){
            return get();
        }
    	
    }
    
   /**
    * Creates one EUI64_M per slot in index order. Each new member is appended to the layout being
    * built, so size() grows by 8 bytes per element.
    */
   protected EUI64_M[] array(EUI64_M[] array) {
      for (int i = 0; i < array.length; i++) {
         array[i] = new EUI64_M();
      }
      return array;
   }
   
   /**
    * Members are read and written in the platform's native byte order.
    */
   public ByteOrder byteOrder() {

   return ByteOrder.nativeOrder();
   }
}
