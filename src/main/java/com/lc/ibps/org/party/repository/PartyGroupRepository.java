/*
 * Loads every party_group row into PartyGroupPo beans through Spring JDBC, with no filtering or
 * paging.
 */
package com.lc.ibps.org.party.repository;

import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * 用户组仓库。
 */
@Repository
public class PartyGroupRepository {
	@Resource
	private JdbcTemplate jdbcTemplate;

	/**
	 * 查询全部用户组。
	 */
	public List<PartyGroupPo> findAll() {
		// BeanPropertyRowMapper matches columns to setters by name, so group_alias fills
		// setGroupAlias; an empty table gives an empty list.
		return jdbcTemplate.query("SELECT id, group_alias, name FROM party_group",
				new BeanPropertyRowMapper<>(PartyGroupPo.class));
	}
}
