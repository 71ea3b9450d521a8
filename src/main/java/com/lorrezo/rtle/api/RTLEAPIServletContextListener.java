/*
 * Ties the RTLEAPI client's lifetime to the web application: contextInitialized calls
 * RTLEAPI.start when the application starts, and contextDestroyed calls RTLEAPI.stop when it
 * stops.
 */
package com.lorrezo.rtle.api;

import java.io.IOException;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * 环境监听器。<br><br>
 * 
 * RTLEAPIServletContextListener。<br>
 * 此Listener在Web程序启动时启动RTLEAPI客户端，在Web程序停止时停止它。<br>
 * 
 * 
 */
public class RTLEAPIServletContextListener implements ServletContextListener {
	public void contextDestroyed(ServletContextEvent arg0) {
		try {
			RTLEAPI.stop();
		} catch (IOException e) {
			System.out.println("RTLEAPI Servlet 停止失败！");
			e.printStackTrace();
		}
	}

	public void contextInitialized(ServletContextEvent arg0) {
		System.out.println("启动 RTLEAPI Servlet !");
		try {
			RTLEAPI.start();
		} catch (Exception e) {
			System.out.println("RTLEAPI Servlet 启动发生错误！");
			e.printStackTrace();
		}
	}
}
