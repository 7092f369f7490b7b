/*
 * Reply carrying one support case and a separate rating object alongside the inherited status
 * fields.
 */
package com.lorlerix.livesupport.network.model.supportcase;

import com.lorlerix.livesupport.network.model.LSTOMApiResponse;

public class SupportCaseResponse extends LSTOMApiResponse {
	private SupportCaseEntry supportcase;

	private Rating rating;

	public SupportCaseEntry getSupportcase() {
		return supportcase;
	}
}
