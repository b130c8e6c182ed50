/*
 * Puts a fresh traceId into the thread's MDC; it is a random UUID with its dashes removed, so it
 * has 32 hex characters.
 */
package com.lc.ibps.cloud.util;

import java.util.UUID;

import org.slf4j.MDC;

/**
 * 日志上下文工具。
 */
public class MDCUtil {
	/**
	 * 放入新的traceId。
	 */
	public static void setDefaultMDC() {
		MDC.put("traceId", UUID.randomUUID().toString().replace("-", ""));
	}
}
