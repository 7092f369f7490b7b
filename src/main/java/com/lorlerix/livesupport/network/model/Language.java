package com.lorlerix.livesupport.network.model;

/**
 * Field names match the JSON keys exactly.
 */
public class Language implements SimpleListItem {
	/**
	 * Null when the JSON has no id key. The class has no setters.
	 */
	private String id;

	private String name;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}
}
