/*
 * Starts a Spring Boot application from the given primary source class and arguments.
 */
package com.lc.ibps.cloud.bootstrap;

import org.springframework.boot.SpringApplication;

/**
 * 应用启动入口。
 */
public class IbpsApplication {
	public static void run(Class<?> primarySource, String[] args) {
		SpringApplication.run(primarySource, args);
	}
}
