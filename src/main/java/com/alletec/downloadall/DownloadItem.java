package com.alletec.downloadall;

/**
 * One file of the "my files" list: its full path, its name and its last-modified time.
 */
public class DownloadItem {
    private final String path;
    private final String name;
    private final long lastModified;

    public DownloadItem(String path, String name, long lastModified) {
        this.path = path;
        this.name = name;
        this.lastModified = lastModified;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public Long getLastModified() {
        return lastModified;
    }

    /**
     * The key ReverseNameComparator orders by: the file name.
     */
    public String getSortKey() {
        return name;
    }
}
