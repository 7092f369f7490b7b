/*
 * Passes events of the support case repository on to its registered observers, which it holds
 * weakly through ObservableObjectWeakObserver. Each notify method walks the entries from
 * getObservers and calls the matching SupportCaseRepository.Observer method, passing its arguments
 * on unchanged. The callbacks run one after another on the thread that called notify, while the
 * observers lock is held, so a slow observer delays the rest.
 */
package com.lorlerix.livesupport.repository;

import com.annimon.stream.Stream;
import com.lorlerix.livesupport.network.model.supportcase.SupportCaseEntry;
import com.lorlerix.livesupport.util.ObservableObjectWeakObserver;

class SupportCaseRepositoryObservable extends ObservableObjectWeakObserver<SupportCaseRepository.Observer> {

	/**
	 * Each notify method holds the observers lock for the whole pass; a collected weak key shows up
	 * as null and is skipped.
	 */
	protected void notifyDidStartLoading() {
		synchronized (observers) {
			// Observers are called in the order getObservers gives them. An observer that throws
			// ends the pass for the ones after it.
			Stream.of(getObservers())
				.forEach(observerWeakReferenceEntry -> {
					SupportCaseRepository.Observer observer = observerWeakReferenceEntry.getKey();
					if (observer != null) {
						observer.didStartLoading();
					}
				});
		}
	}

	protected void notifyDidUpdateSupportCases() {
		synchronized (observers) {
			Stream.of(getObservers())
				.forEach(observerWeakReferenceEntry -> {
					SupportCaseRepository.Observer observer = observerWeakReferenceEntry.getKey();
					if (observer != null) {
						observer.didUpdateSupportCases();
					}
				});
		}
	}

	/**
	 * The error text goes to every live observer as it is, null included.
	 */
	protected void notifyDidFailToLoad(String error) {
		synchronized (observers) {
			Stream.of(getObservers())
				.forEach(observerWeakReferenceEntry -> {
					SupportCaseRepository.Observer observer = observerWeakReferenceEntry.getKey();
					if (observer != null) {
						observer.didFailToLoad(error);
					}
				});
		}
	}

	/**
	 * Every observer gets the same entry object, so an observer that changes it also changes what
	 * the later ones see.
	 */
	protected void notifyDidCreateSupportcase(SupportCaseEntry supportCaseEntry) {
		synchronized (observers) {
			Stream.of(getObservers())
				.forEach(observerWeakReferenceEntry -> {
					SupportCaseRepository.Observer observer = observerWeakReferenceEntry.getKey();
					if (observer != null) {
						observer.didCreateSupportCase(supportCaseEntry);
					}
				});
		}
	}

	protected void notifyDidReceiveMessages(long supportCaseId) {
		synchronized (observers) {
			Stream.of(getObservers())
				.forEach(observerWeakReferenceEntry -> {
					SupportCaseRepository.Observer observer = observerWeakReferenceEntry.getKey();
					if (observer != null) {
						observer.didReceiveMessages(supportCaseId);
					}
				});
		}
	}

	protected void notifyDidSendMessage(long supportCaseId) {
		synchronized (observers) {
			Stream.of(getObservers())
				.forEach(observerWeakReferenceEntry -> {
					SupportCaseRepository.Observer observer = observerWeakReferenceEntry.getKey();
					if (observer != null) {
						observer.didSendMessage(supportCaseId);
					}
				});
		}
	}

	/**
	 * The case id, the typing flag and the initials of whoever is typing are passed on as given.
	 * Whether the initials may be null is left to the observers.
	 */
	protected void notifyChangeTypingState(long supportCaseId, boolean isTyping, String initials) {
		synchronized (observers) {
			Stream.of(getObservers())
				.forEach(observerWeakReferenceEntry -> {
					SupportCaseRepository.Observer observer = observerWeakReferenceEntry.getKey();
					if (observer != null) {
						observer.didChangeTypingState(supportCaseId, isTyping, initials);
					}
				});
		}
	}

	/**
	 * The percent is forwarded as received, with no clamping to the range 0 to 100 here.
	 */
	protected void notifyUpdateUploadProgress(int percent) {
		synchronized (observers) {
			Stream.of(getObservers())
				.forEach(observerWeakReferenceEntry -> {
					SupportCaseRepository.Observer observer = observerWeakReferenceEntry.getKey();
					if (observer != null) {
						observer.updateUploadProgress(percent);
					}
				});
		}
	}

	protected void notifyAWSUploadFailed() {
		synchronized (observers) {
			Stream.of(getObservers())
				.forEach(observerWeakReferenceEntry -> {
					SupportCaseRepository.Observer observer = observerWeakReferenceEntry.getKey();
					if (observer != null) {
						observer.didFailToUploadToAWS();
					}
				});
		}
	}
}
