/*
 * Minimal contract for list items that expose a string id and a name.
 */
package com.lorlerix.livesupport.network.model;

public interface SimpleListItem {
	String getId();

	String getName();
}
