/*
 * Serves two roles, chosen by the constructor. With a FileChannel, c feeds a memory-mapped region
 * of the file into several MessageDigests. With only an interval, tryAcquire succeeds at most once
 * per offset milliseconds of elapsed realtime, and setOffset changes that interval under the same
 * lock.
 */
package app.ads;

import android.os.SystemClock;

import com.google.android.gms.internal.ads.k4_2;

import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public final class FileDigester implements k4_2 {
    public long lastTime;
    // Either the channel being digested or a plain lock object
    public final Object source;
    public long offset;

    public FileDigester(FileChannel channel, long offset, long timeOffset) {
        this.source = channel;
        this.offset = offset;
        this.lastTime = timeOffset;
    }

    public FileDigester(long offset) {
        this.lastTime = Long.MIN_VALUE;
        this.source = new Object();
        this.offset = offset;
    }

    @Override
    public final void c(MessageDigest[] digests, long bytePos, int count) throws IOException {
        FileChannel channel = (FileChannel) this.source;
        // Positions are relative to offset, and c works only with the channel constructor because
        // it casts source.
        MappedByteBuffer keyBuffer = channel.map(FileChannel.MapMode.READ_ONLY, this.offset + bytePos, count);
        keyBuffer.load();
        int length = digests.length;
        int i = 0;
        while (i < length) {
            // Each update consumes the buffer, so the position is rewound first so that every
            // digest sees the same count bytes.
            keyBuffer.position(0);
            digests[i].update(keyBuffer);
            i++;
        }
    }

    public final void setOffset(long bytePos) {
        synchronized (this.source) {
            this.offset = bytePos;
        }
    }

    public final boolean tryAcquire() {
        synchronized (this.source) {
            long nowSyst = SystemClock.elapsedRealtime();
            // Example: with lastTime 5000 and offset 1000, calls are refused until elapsedRealtime
            // reaches 6000. The initial Long.MIN_VALUE lets the first call pass for any
            // non-negative offset.
            if (this.lastTime + this.offset > nowSyst) {
                return false;
            }
            this.lastTime = nowSyst;
            return true;
        }
    }

    @Override
    public final long zza() {
        return this.lastTime;
    }
}
