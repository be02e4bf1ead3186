package com.ixravik.ui.table;

class WriteRequest {
    private final DiskCache cache; // The cache that issued this request

    /**
     * Object to be written to disk
     */
    Object value = null;
    /**
     * Path of the file
     */
    String name = null;

    WriteRequest(DiskCache diskCache, String name, Object value) {
        this.cache = diskCache;
        this.name = name;
        this.value = value;
    }
}
