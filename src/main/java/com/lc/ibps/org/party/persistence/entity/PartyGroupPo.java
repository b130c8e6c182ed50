/*
 * Plain bean for one user group row with id, alias and name, filled through its setters.
 */
package com.lc.ibps.org.party.persistence.entity;

/**
 * 用户组，表party_group的一行。
 */
public class PartyGroupPo {
	private String id;
	/**
	 * The groupAlias name lets the group_alias column map here through underscore-to-camel
	 * matching.
	 */
	private String groupAlias;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupAlias() {
		return groupAlias;
	}

	public void setGroupAlias(String groupAlias) {
		this.groupAlias = groupAlias;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
