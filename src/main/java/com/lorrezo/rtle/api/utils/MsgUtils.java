package com.lorrezo.rtle.api.utils;

public class MsgUtils {
	


		/**
	     * 打印具体消息
	     * @param msg 所要打印的消息内容
	     * @param className 调用该打印函数的消息函数名称
	     */
	   public static void sayMsgToConsole(final String msg, final String className)
	   {//isStartUse开启或关闭调试信息
		   final boolean isStartUse = true;
	        if (isStartUse)
	        {
	        	System.out.println("【调试信息】["+className+"]"+msg);
	        }
	   }

}
