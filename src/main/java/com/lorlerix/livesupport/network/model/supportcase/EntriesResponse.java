/*
 * Reply with a list of message entries and a list of unread support case markers; the second list
 * is read from the JSON key "unreadsupportcases".
 */
package com.lorlerix.livesupport.network.model.supportcase;

import com.lorlerix.livesupport.network.model.LSTOMApiResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EntriesResponse extends LSTOMApiResponse {
	private List<MessageEntry> entries;

	@SerializedName("unreadsupportcases")
	private List<UnreadSupportCaseEntry> unreadSupportCases;

	public List<MessageEntry> getEntries() {
		return entries;
	}

	public List<UnreadSupportCaseEntry> getUnreadSupportCases() {
		return unreadSupportCases;
	}
}
