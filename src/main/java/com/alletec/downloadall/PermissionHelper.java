package com.alletec.downloadall;

/**
 * Holds the callback a screen implements so that others can make it reload its files.
 */
public class PermissionHelper {
    public interface RefreshListener {
        void refreshFiles();
    }
}
