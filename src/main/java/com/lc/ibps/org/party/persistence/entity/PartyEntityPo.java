/*
 * Plain bean for one party row with id, type string, alias and display name, filled through its
 * setters from query results.
 */
package com.lc.ibps.org.party.persistence.entity;

/**
 * 参与者实体，表party_entity的一行。
 */
public class PartyEntityPo {
	private String id;
	/**
	 * Kept as a raw string, so any party_type column value is accepted, not only the PartyType
	 * values.
	 */
	private String partyType;
	private String alias;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPartyType() {
		return partyType;
	}

	public void setPartyType(String partyType) {
		this.partyType = partyType;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
