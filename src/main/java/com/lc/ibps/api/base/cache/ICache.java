package com.lc.ibps.api.base.cache;

/**
 * 缓存接口。
 */
public interface ICache<T> {
	/**
	 * 按键存入缓存值。
	 */
	void add(String key, T value);

	/**
	 * 删除以该前缀开头的所有键。
	 */
	void delKeysLike(String prefix);
}
