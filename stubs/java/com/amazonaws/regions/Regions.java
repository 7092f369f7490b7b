/*
 * Stand-in for the AWS SDK's region list: the region the local server hands out, and fromName
 * refusing an unknown one.
 */
package com.amazonaws.regions;

/**
 * There is only one region, unlike the SDK's full list.
 */
public enum Regions {
    EU_CENTRAL_1("eu-central-1");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    public static Regions fromName(String regionName) {
        for (Regions region : values()) {
            if (region.name.equals(regionName)) return region;
        }
        throw new IllegalArgumentException("Cannot create enum from " + regionName + " value!");
    }
}
