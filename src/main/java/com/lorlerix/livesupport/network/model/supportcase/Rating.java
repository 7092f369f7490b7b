/*
 * Holds a rating given to a support case: a support user id, a solved flag, a numeric score and a
 * comment.
 */
package com.lorlerix.livesupport.network.model.supportcase;

public class Rating {

	public static final Integer WAS_SUCCESSFUL = 1;
	public static final Integer WAS_NOT_SUCCESSFUL = 0;

	private Long supportUserId;

	private int solved;

	private int rating;

	private String comment;

	public Long getSupportUserId() {
		return supportUserId;
	}

	public int getSolved() {
		return solved;
	}

	public int getRating() {
		return rating;
	}

	public String getComment() {
		return comment;
	}

	/**
	 * True only when the support user id and the comment are both null and the score is 0; the
	 * solved flag is ignored, so solved 1 with nothing else still counts as empty.
	 */
	public boolean isEmpty() {
		return supportUserId == null && comment == null && rating == 0;
	}
}
