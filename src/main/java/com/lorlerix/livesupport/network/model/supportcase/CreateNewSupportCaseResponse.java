/*
 * Reply holding one SupportCaseEntry read from the JSON key "supportcase", plus the inherited
 * status fields.
 */
package com.lorlerix.livesupport.network.model.supportcase;

import com.lorlerix.livesupport.network.model.LSTOMApiResponse;

public class CreateNewSupportCaseResponse extends LSTOMApiResponse {

	private SupportCaseEntry supportcase;

	public SupportCaseEntry getSupportCase() {
		return supportcase;
	}
}
