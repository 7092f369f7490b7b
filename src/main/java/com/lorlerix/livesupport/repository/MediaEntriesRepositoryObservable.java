/*
 * Fans out repository loading events to every registered MediaEntriesRepository observer. Each
 * notify method holds the lock on the shared observers collection while it walks the entries.
 * Entries whose key is null are skipped, so only live observers receive didStartLoading,
 * didFinishLoading with the case id, or didFailToLoad with the error text.
 */
package com.lorlerix.livesupport.repository;

import com.annimon.stream.Stream;
import com.lorlerix.livesupport.util.ObservableObjectWeakObserver;

class MediaEntriesRepositoryObservable extends ObservableObjectWeakObserver<MediaEntriesRepository.Observer> {

	protected void notifyDidStartLoading() {
		synchronized (observers) {
			Stream.of(getObservers())
				.forEach(observerWeakReferenceEntry -> {
					MediaEntriesRepository.Observer observer = observerWeakReferenceEntry.getKey();
					if (observer != null) {
						observer.didStartLoading();
					}
				});
		}
	}

	protected void notifyDidLoadMediaEntries(long caseId) {
		synchronized (observers) {
			Stream.of(getObservers())
				.forEach(observerWeakReferenceEntry -> {
					MediaEntriesRepository.Observer observer = observerWeakReferenceEntry.getKey();
					if (observer != null) {
						observer.didFinishLoading(caseId);
					}
				});
		}
	}

	protected void notifyDidFailToLoad(String error) {
		synchronized (observers) {
			Stream.of(getObservers())
				.forEach(observerWeakReferenceEntry -> {
					MediaEntriesRepository.Observer observer = observerWeakReferenceEntry.getKey();
					if (observer != null) {
						observer.didFailToLoad(error);
					}
				});
		}
	}
}
