package com.lorrezo.rtle.api.utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class XmlOperationTool {
	
	/**
	 * 取得ServerInfo的ServerIP属性
	 * 
	 * @return ServerIP属性值
	 */
	public static String getRtleServerIP(){
		String fName = getConfigFilePath();
		String serverIP = "127.0.0.1";
	    try
	    {
	    	SAXReader reader = new SAXReader();
	    	// 不解析外部实体
	    	reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    	reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    	reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	    	Document doc = reader.read(new File(fName));
	    	Element root = doc.getRootElement();
	    	
	    	Element eRTLEAPI = root.element("RTLEAPI");
	    	
	    	Element eServerinfo = eRTLEAPI.element("RTLEServerInfo");
	    	// A missing ServerIP attribute gives the default; a missing element makes element()
	    	// return null, and the exception is caught below, which keeps 127.0.0.1.
	    	serverIP = eServerinfo.attributeValue("ServerIP", "127.0.0.1");
	    	
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
		return serverIP;		
	}
	/**
	 * 返回配置文件路径
	 * 
	 * @return 返回配置文件路径
	 */
	public static String getConfigFilePath(){
		
		
		// The location path is URL-encoded, for example a space appears as %20, so it is decoded
		// before file checks.
		String path = XmlOperationTool.class.getProtectionDomain().getCodeSource().getLocation().getPath();
		
        try {
			path = URLDecoder.decode(path, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
       
        // Keeps the path up to and including its last '/'. "/opt/app/api.jar" becomes "/opt/app/",
        // and a class directory ending in '/' stays unchanged.
        int lastIndex = path.lastIndexOf('/') + 1;
   
        path = path.substring(0, lastIndex);
        
        //eclipse项目调试时的文件路径 或者 jar包同一级目录存在
        if(new File(path+"RTLEAPIConfig.xml").exists()){
        	return path+"RTLEAPIConfig.xml";
        }
        
        // Then looks one level up and two levels up for the file.
        if(new File(path+"../RTLEAPIConfig.xml").exists()){
        	return path+"../RTLEAPIConfig.xml";
        }
        
		if(new File(path+"../../RTLEAPIConfig.xml").exists()){
			return path+"../../RTLEAPIConfig.xml";
		}
		
		// When no candidate exists, the first path is still returned, so the read fails later and
		// the default IP is used.
		return path+"RTLEAPIConfig.xml";
	}

}
