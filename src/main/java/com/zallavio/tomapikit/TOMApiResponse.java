/*
 * Holds one API reply: its status fields plus a payload of generic type T. The class has only
 * getters and no constructor arguments, so fields can only be set from outside by reflection. Any
 * field left unset reads as false, 0 or null.
 */
package com.zallavio.tomapikit;

/**
 * Model class representing response we get from API.
 *
 * @param <T> type of the response data
 */
public class TOMApiResponse<T> {

    private String stat;
    private boolean success;
    /**
     * Reported by the reply itself; the client does not measure it.
     */
    private float executionTime;
    private int count;
    private String revision;
    private boolean cache;
    private String message;
    private T data;

    public String getStat() {
        return this.stat;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public float getExecutionTime() {
        return this.executionTime;
    }

    public int getCount() {
        return this.count;
    }

    public String getRevision() {
        return this.revision;
    }

    public boolean isCache() {
        return this.cache;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Returns null when the reply carried no payload.
     */
    public T getData() {
        return this.data;
    }
}
