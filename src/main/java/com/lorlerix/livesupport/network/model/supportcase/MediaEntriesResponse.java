/*
 * Reply holding a list of MessageEntry items over the inherited status fields; unlike
 * EntriesResponse it has no unread list.
 */
package com.lorlerix.livesupport.network.model.supportcase;

import com.lorlerix.livesupport.network.model.LSTOMApiResponse;

import java.util.List;

public class MediaEntriesResponse extends LSTOMApiResponse {
	private List<MessageEntry> entries;

	public List<MessageEntry> getEntries() {
		return entries;
	}
}
