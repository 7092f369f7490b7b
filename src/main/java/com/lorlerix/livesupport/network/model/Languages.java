/*
 * Reply carrying a list of Language items alongside the inherited status fields.
 */
package com.lorlerix.livesupport.network.model;

import java.util.List;

@SuppressWarnings("unused")
public class Languages extends LSTOMApiResponse {
	private List<Language> languages;

	public List<Language> getLanguages() {
		return languages;
	}
}
