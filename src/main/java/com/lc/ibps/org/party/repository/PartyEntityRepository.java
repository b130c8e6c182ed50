/*
 * Loads every party_entity row into PartyEntityPo beans through Spring JDBC, with no filtering or
 * paging.
 */
package com.lc.ibps.org.party.repository;

import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * 参与者实体仓库。
 */
@Repository
public class PartyEntityRepository {
	@Resource
	private JdbcTemplate jdbcTemplate;

	/**
	 * 查询全部参与者实体。
	 */
	public List<PartyEntityPo> findAll() {
		// BeanPropertyRowMapper matches columns to setters by name, so party_type fills
		// setPartyType; an empty table gives an empty list.
		return jdbcTemplate.query("SELECT id, party_type, alias, name FROM party_entity",
				new BeanPropertyRowMapper<>(PartyEntityPo.class));
	}
}
