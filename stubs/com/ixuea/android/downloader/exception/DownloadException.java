// Stand-in for the downloader library's error.
package com.ixuea.android.downloader.exception;

public class DownloadException extends RuntimeException {
    public DownloadException(String message) {
        super(message);
    }
}
