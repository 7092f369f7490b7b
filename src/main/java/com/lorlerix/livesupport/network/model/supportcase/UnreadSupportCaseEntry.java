/*
 * Names one support case by its id in the unread lists of the replies in this package.
 */
package com.lorlerix.livesupport.network.model.supportcase;

public class UnreadSupportCaseEntry {

	private long supportCaseId;

	public UnreadSupportCaseEntry(long supportCaseId) {
		this.supportCaseId = supportCaseId;
	}

	public long getSupportCaseId() {
		return supportCaseId;
	}

	/**
	 * Compares case ids only; null and other types give false, so two markers built with id 42
	 * match each other in List.contains or remove.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof UnreadSupportCaseEntry)) {
			return false;
		}
		UnreadSupportCaseEntry other = (UnreadSupportCaseEntry) obj;
		return other.getSupportCaseId() == getSupportCaseId();
	}
}
