// Stand-in for SystemTransformSim (com.oblatix.stream), the stream library's transcoder of a recorded stream file into a playable file: the recordings of the player stand-in need no conversion, so the output is the input copied, with progress.
package com.oblatix.stream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SystemTransformSim {
    private static final int NO_ERROR = 0, PARAMETER_ERROR = 2;

    private final int targetType;
    private final String srcPath;
    private final String dstPath;
    private volatile int percent;
    private volatile boolean cancelled;
    private Thread worker;

    private SystemTransformSim(int targetType, String srcPath, String dstPath) {
        this.targetType = targetType;
        this.srcPath = srcPath;
        this.dstPath = dstPath;
    }

    /** A transcoder of srcPath into dstPath in the container targetType. */
    public static SystemTransformSim create(int targetType, String srcPath, String dstPath) {
        return new SystemTransformSim(targetType, srcPath, dstPath);
    }

    /** Starts copying on a thread of its own; 0, or 2 when the source is not a readable file or there is no target. The argument is not used. */
    public synchronized int start(Object reserved) {
        File src = srcPath == null ? null : new File(srcPath);
        if (src == null || !src.isFile() || !src.canRead() || dstPath == null || targetType <= 0 || worker != null) {
            return PARAMETER_ERROR;
        }
        worker = new Thread(() -> copy(src), "SystemTransformSim");
        worker.start();
        return NO_ERROR;
    }

    /** 0..100 while copying and when done, negative after a failure. */
    public int getPercent() {
        return percent;
    }

    /** Ends a copy still running; the output then stays incomplete and percent negative. */
    public void stop() {
        cancelled = true;
        Thread t;
        synchronized (this) {
            t = worker;
        }
        if (t != null) {
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public synchronized void release() {
        stop();
        worker = null;
    }

    private void copy(File src) {
        long total = src.length(), done = 0;
        File dst = new File(dstPath);
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                if (cancelled) {
                    percent = -1;
                    return;
                }
                out.write(buf, 0, n);
                done += n;
                percent = (int) Math.min(99, done * 100 / Math.max(1, total));
            }
            out.flush();
            percent = 100;
        } catch (IOException e) {
            percent = -1;
        }
    }
}
