/*
 * Builds Redis keys that are namespaced by the configured spring.application.name.
 */
package com.lc.ibps.cloud.redis.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 应用配置。
 */
@Component
public class AppConfig {
	@Value("${spring.application.name}")
	private String applicationName;

	/**
	 * 以应用名开头、用冒号连接各部分的Redis键。
	 */
	public String getRedisKey(String... parts) {
		// Example: with application name app, parts ("constants", "cache") give
		// app:constants:cache, while no parts give app: with a trailing colon.
		return applicationName + ":" + String.join(":", parts);
	}
}
