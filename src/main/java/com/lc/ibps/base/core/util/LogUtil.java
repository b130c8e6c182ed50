/*
 * Replaces the current thread's SLF4J MDC with the given map, or clears it when the map is null.
 */
package com.lc.ibps.base.core.util;

import java.util.Map;

import org.slf4j.MDC;

/**
 * 日志工具。
 */
public class LogUtil {
	/**
	 * 设置日志上下文，null时清空。
	 */
	public static void setMDC(Map<String, String> context) {
		if (context == null) {
			MDC.clear();
		} else {
			MDC.setContextMap(context);
		}
	}
}
