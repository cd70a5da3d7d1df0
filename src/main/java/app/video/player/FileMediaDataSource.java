/*
 * Serves media bytes from a local file through a read-only RandomAccessFile. The length is read
 * once at construction and returned by getSize. readAt seeks only when the file pointer is not
 * already at the requested position, then returns the count from read, which is -1 at end of file.
 * close resets the size, closes the file and drops the reference.
 */
package app.video.player;

import android.media.MediaDataSource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileMediaDataSource extends MediaDataSource {
    public RandomAccessFile file;
    public long size;

    public FileMediaDataSource(File file) throws IOException {
        this.file = new RandomAccessFile(file, "r");
        this.size = this.file.length();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // Sequential reads that continue where the last one ended skip the seek.
        if (this.file.getFilePointer() != position) {
            this.file.seek(position);
        }
        // A zero-length request returns 0 without touching the file.
        if (size == 0) {
            return 0;
        } else {
            return this.file.read(buffer, 0, size);
        }
    }

    @Override
    public long getSize() {
        return this.size;
    }

    @Override
    public void close() throws IOException {
        this.size = 0;
        this.file.close();
        this.file = null;
    }
}
