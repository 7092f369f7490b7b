/*
 * Keeps a set of weakly held observers, so an observer drops out once nothing else references it.
 * Each key maps to one shared placeholder value.
 */
package com.lorlerix.livesupport.util;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class ObservableObjectWeakObserver<T> {

    protected final Map<T, Object> observers = Collections.synchronizedMap(new WeakHashMap<T, Object>());
    private final Object placeholderValue = new Object();

    public void addWeakObserver(T newObserver) {
        synchronized (observers) {
            // Holding the map lock makes the check and the put one atomic step; null and duplicate
            // observers are ignored.
            if (newObserver != null && !observers.containsKey(newObserver))
                observers.put(newObserver, placeholderValue);
        }
    }

    public void removeWeakObserver(T observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    /**
     * Returns the live map, so callers that iterate it must synchronize on it.
     */
    protected Map<T, Object> getObservers() {
        return observers;
    }
}
