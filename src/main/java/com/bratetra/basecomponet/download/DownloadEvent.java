package com.bratetra.basecomponet.download;

/**
 * Posted by the download service for a file's task; status 14 = the download waits for Wi-Fi.
 */
public class DownloadEvent {
    private int status;
    private String fileId;

    public DownloadEvent(int status, String fileId) {
        this.status = status;
        this.fileId = fileId;
    }

    public int getStatus() {
        return status;
    }

    public String getFileId() {
        return fileId;
    }
}
