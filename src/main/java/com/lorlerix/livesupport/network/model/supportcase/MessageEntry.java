/*
 * One message in a support case, either text or a file; the type code tells them apart, and equals
 * and hashCode rest on the identifier alone.
 */
package com.lorlerix.livesupport.network.model.supportcase;

import org.joda.time.DateTime;

/**
 * MessageEntry represents a simple message or a media resource.
 */
public class MessageEntry {

	/**
	 * Values of the type field; an entry read with any other number matches none of these
	 * constants.
	 */
	public static final int TYPE_MESSAGE = 1;
	public static final int TYPE_PHOTO = 2;
	public static final int TYPE_VIDEO = 3;
	public static final int TYPE_PDF = 4;

	private long identifier;

	private int type;

	private String text;

	private String url;

	private String filename;

	private long senderUserId;

	private long receiverUserId;

	private String senderInitials;

	private String receiverInitials;

	private DateTime createdAt;

	private int sentBySupportUser;

	public long getIdentifier() {
		return identifier;
	}

	public int getType() {
		return type;
	}

	public String getText() {
		return text;
	}

	public String getUrl() {
		return url;
	}

	public String getFilename() {
		return filename;
	}

	public long getSenderUserId() {
		return senderUserId;
	}

	public long getReceiverUserId() {
		return receiverUserId;
	}

	public DateTime getCreatedAt() {
		return createdAt;
	}

	/**
	 * Only the stored value 1 yields true; 0, an absent value and any other number such as 2 yield
	 * false.
	 */
	public boolean getSentBySupportUser() {
		return sentBySupportUser == 1;
	}

	public String getSenderInitials() {
		return senderInitials;
	}


	public String getReceiverInitials() {
		return receiverInitials;
	}

	/**
	 * Two entries are equal when they are the same class and share an identifier, even if text,
	 * url or timestamps differ, so a re-fetched copy counts as the same entry.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		MessageEntry that = (MessageEntry) o;

		if (identifier != that.identifier) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Folds the upper 32 bits into the lower ones as Long.hashCode does; identifier 5 hashes
		// to 5, and 4294967296 (1 << 32) hashes to 1.
		return (int) (identifier ^ (identifier >>> 32));
	}
}
