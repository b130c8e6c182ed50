/*
 * Stores cache values as plain Redis strings through StringRedisTemplate and removes groups of
 * keys by prefix.
 */
package com.lc.ibps.cloud.redis.cache;

import com.lc.ibps.api.base.cache.ICache;

import javax.annotation.Resource;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * 基于Redis的缓存。
 */
@Component("iCache")
public class RedisCache implements ICache<String> {
	@Resource
	private StringRedisTemplate stringRedisTemplate;

	@Override
	public void add(String key, String value) {
		stringRedisTemplate.opsForValue().set(key, value);
	}

	@Override
	public void delKeysLike(String prefix) {
		// The prefix is used as a Redis KEYS glob, so characters such as * or ? inside it also
		// match, and all matches are deleted in one call.
		stringRedisTemplate.delete(stringRedisTemplate.keys(prefix + "*"));
	}
}
