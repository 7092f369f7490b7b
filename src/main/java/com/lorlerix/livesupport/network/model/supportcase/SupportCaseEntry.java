/*
 * One support case as returned by the API: identifier, title, state, the users involved, an
 * OpenTok session id, a rating and its message entries; only some fields have getters.
 */
package com.lorlerix.livesupport.network.model.supportcase;

import com.lorlerix.livesupport.network.model.Customer;

import java.util.ArrayList;
import java.util.List;

public class SupportCaseEntry {

	private long identifier;

	private SupportCaseState state;

	/**
	 * Boxed Long, so it can be null when no support user is set, unlike the primitive ids below,
	 * which default to 0.
	 */
	private Long supportUserId;

	private String opentokSessionId;

	private long senderUserId;

	private String title;

	private Customer customer;

	private long customerUserId;

	private String receiverInitials;

	private String senderInitials;

	private Rating rating;

	private String lastSeenByCustomer;

	private String lastSeenBySupportUser;

	/**
	 * Starts as an empty list, so a fresh instance that never receives entries returns an empty
	 * list instead of null.
	 */
	private List<MessageEntry> entries = new ArrayList<>();

	public long getIdentifier() {
		return identifier;
	}

	public String getTitle() {
		return title;
	}

	public SupportCaseState getState() {
		return state;
	}

	public Long getSupportUserId() {
		return supportUserId;
	}

	public String getOpentokSessionId() {
		return opentokSessionId;
	}

	public long getSenderUserId() {
		return senderUserId;
	}

	public List<MessageEntry> getEntries() {
		return entries;
	}

	public Rating getRating() {
		return rating;
	}
}
