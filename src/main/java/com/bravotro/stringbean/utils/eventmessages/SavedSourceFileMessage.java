package com.bravotro.stringbean.utils.eventmessages;

import java.io.File;

/**
 * Posted when a recorded or captured source file (audio or photo) has been saved.
 */
public class SavedSourceFileMessage {
    private final String filePath;
    private final long duration;

    public SavedSourceFileMessage(String filePath, long duration) {
        this.filePath = filePath;
        this.duration = duration;
    }

    public SavedSourceFileMessage(File file) {
        // Photos have no duration, so 0; the stored path is absolute.
        this(file.getAbsolutePath(), 0);
    }

    public String getFilePath() {
        return filePath;
    }

    public long getDuration() {
        return duration;
    }

    public File getFile() {
        // A new File on each call, built from the stored path.
        return new File(filePath);
    }
}
