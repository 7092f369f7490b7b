/*
 * Reply carrying a list of Market items alongside the inherited status fields.
 */
package com.lorlerix.livesupport.network.model;

import java.util.List;

@SuppressWarnings("unused")
public class Markets extends LSTOMApiResponse {
	private List<Market> markets;

	public List<Market> getMarkets() {
		return markets;
	}
}
