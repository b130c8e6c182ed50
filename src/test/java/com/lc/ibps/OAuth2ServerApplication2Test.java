/*
 * Checks end to end that, with constants.cache.interval set to 1, the running application writes
 * each party's and group's name into Redis under both its id and its alias, and deletes a stale
 * key under the same prefix. It seeds rows through JdbcTemplate, plants the stale key, then polls
 * Redis until the values match or the wait runs out.
 */
package com.lc.ibps;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(properties = "constants.cache.interval=1")
class OAuth2ServerApplication2Test {
	/**
	 * Expected keys are PREFIX plus type, a colon, and an id or alias; for example, org with
	 * test-o1 gives oauth2-server:constants:cache:org:test-o1.
	 */
	private static final String PREFIX = "oauth2-server:constants:cache:";

	@Resource
	private JdbcTemplate jdbcTemplate;
	@Resource
	private StringRedisTemplate stringRedisTemplate;

	@Test
	void refreshStoresIdAndAliasOfEveryPartyAndDropsStaleKeys() throws InterruptedException {
		// Names unique to this run, so keys left by an earlier run cannot match.
		String run = UUID.randomUUID().toString();
		// REPLACE INTO, in MySQL syntax, overwrites a row with the same unique key, so reruns with
		// these fixed ids update the name instead of adding duplicates.
		String entitySql = "REPLACE INTO party_entity (id, party_type, alias, name) VALUES (?, ?, ?, ?)";
		jdbcTemplate.update(entitySql, "test-o1", "org", "test-org-alias", "Org " + run);
		jdbcTemplate.update(entitySql, "test-e1", "employee", "test-emp-alias", "Employee " + run);
		jdbcTemplate.update("REPLACE INTO party_group (id, group_alias, name) VALUES (?, ?, ?)",
				"test-g1", "test-group-alias", "Group " + run);
		// Planted under role, for which no row is seeded here, so the refresh is expected to
		// remove it.
		stringRedisTemplate.opsForValue().set(PREFIX + "role:test-stale", "Stale");

		Map<String, String> expected = new HashMap<>();
		expected.put(PREFIX + "org:test-o1", "Org " + run);
		expected.put(PREFIX + "org:test-org-alias", "Org " + run);
		expected.put(PREFIX + "employee:test-e1", "Employee " + run);
		expected.put(PREFIX + "employee:test-emp-alias", "Employee " + run);
		expected.put(PREFIX + "group:test-g1", "Group " + run);
		expected.put(PREFIX + "group:test-group-alias", "Group " + run);
		// A null value means the key must be absent, since multiGet returns null for keys that do
		// not exist.
		expected.put(PREFIX + "role:test-stale", null);
		List<String> keys = new ArrayList<>(expected.keySet());
		Map<String, String> actual = new HashMap<>();
		// Polls up to 100 times at 100 ms, about ten seconds in all, and stops as soon as the
		// snapshot equals expected; otherwise the last snapshot fails the assertion.
		for (int i = 0; i < 100 && !expected.equals(actual); i++) {
			Thread.sleep(100);
			List<String> values = stringRedisTemplate.opsForValue().multiGet(keys);
			for (int k = 0; k < keys.size(); k++) {
				actual.put(keys.get(k), values.get(k));
			}
		}
		assertEquals(expected, actual);
	}
}
