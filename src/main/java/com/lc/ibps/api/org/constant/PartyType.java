/*
 * Lists the party kinds, each carrying the lowercase string value used for it.
 */
package com.lc.ibps.api.org.constant;

/**
 * 参与者类型。
 */
public enum PartyType {
	ORG("org"),
	POSITION("position"),
	ROLE("role"),
	EMPLOYEE("employee"),
	GROUP("group");

	private final String value;

	PartyType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
