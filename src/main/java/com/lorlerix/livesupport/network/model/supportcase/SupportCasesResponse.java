/*
 * Reply listing support cases together with unread case markers; the field names match the
 * lowercase JSON keys directly, so renaming a field changes which key is read.
 */
package com.lorlerix.livesupport.network.model.supportcase;

import com.lorlerix.livesupport.network.model.LSTOMApiResponse;

import java.util.List;

public class SupportCasesResponse extends LSTOMApiResponse {
	private List<SupportCaseEntry> supportcases;

	private List<UnreadSupportCaseEntry> unreadsupportcases;

	public List<SupportCaseEntry> getSupportcases() {
		return supportcases;
	}

	public List<UnreadSupportCaseEntry> getUnreadsupportcases() {
		return unreadsupportcases;
	}
}
