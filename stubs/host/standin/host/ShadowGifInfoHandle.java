// Stand-in for the native part of android-gif-drawable (libpl_droidsonroids_gif.so cannot load on the
// JVM): a Robolectric shadow of pl.droidsonroids.gif.GifInfoHandle. The library's Java code stays real.
// Opening a GIF reads its blocks for size, frame count, frame delays and the loop count; no pixels are
// decoded (the drawable's bitmap stays blank). Native methods not written here are stubbed by Robolectric.
package standin.host;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    // What the shadow knows of one opened GIF, under the handle's pointer value.
    static final class Gif {
        int width, height, loopCount;
        final List<Integer> delays = new ArrayList<>(); // per frame, ms
        int frame = -1, loop;
    }

    private static final Map<Long, Gif> GIFS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    // The real one loads the native library.
    @Implementation
    protected static void __staticInitializer__() { }

    // Used for resources (openRawResourceFd), AssetFileDescriptors and FileDescriptors.
    @Implementation
    protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginalDescriptor)
            throws IOException {
        FileChannel channel = new FileInputStream(fd).getChannel();
        channel.position(offset);
        try {
            return open(Channels.newInputStream(channel));
        } finally {
            if (closeOriginalDescriptor) channel.close();
        }
    }

    @Implementation
    protected static long openByteArray(byte[] bytes) throws IOException {
        return open(new ByteArrayInputStream(bytes));
    }

    @Implementation
    protected static long openDirectByteBuffer(ByteBuffer buffer) throws IOException {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        return open(new ByteArrayInputStream(bytes));
    }

    @Implementation
    protected static long openFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return open(in);
        }
    }

    @Implementation
    protected static long openStream(InputStream stream) throws IOException {
        return open(stream);
    }

    @Implementation
    protected static void free(long ptr) {
        GIFS.remove(ptr);
    }

    @Implementation
    protected static int getWidth(long ptr) {
        Gif g = GIFS.get(ptr);
        return g == null ? 0 : g.width;
    }

    @Implementation
    protected static int getHeight(long ptr) {
        Gif g = GIFS.get(ptr);
        return g == null ? 0 : g.height;
    }

    @Implementation
    protected static int getNumberOfFrames(long ptr) {
        Gif g = GIFS.get(ptr);
        return g == null ? 0 : g.delays.size();
    }

    @Implementation
    protected static int getDuration(long ptr) {
        Gif g = GIFS.get(ptr);
        int sum = 0;
        if (g != null) for (int d : g.delays) sum += d;
        return sum;
    }

    @Implementation
    protected static int getLoopCount(long ptr) {
        Gif g = GIFS.get(ptr);
        return g == null ? 0 : g.loopCount;
    }

    @Implementation
    protected static void setLoopCount(long ptr, char loopCount) {
        Gif g = GIFS.get(ptr);
        if (g != null) g.loopCount = loopCount;
    }

    @Implementation
    protected static int getCurrentFrameIndex(long ptr) {
        Gif g = GIFS.get(ptr);
        return g == null ? 0 : Math.max(g.frame, 0);
    }

    @Implementation
    protected static int getCurrentLoop(long ptr) {
        Gif g = GIFS.get(ptr);
        return g == null ? 0 : g.loop;
    }

    // Steps to the next frame and returns its delay in ms, or -1 when the animation is over (one frame,
    // or the loop count reached); the library schedules the next render after that delay. The delay is
    // at least 20 ms so a GIF without delays does not keep the render thread spinning.
    @Implementation
    protected static long renderFrame(long ptr, android.graphics.Bitmap bitmap) {
        Gif g = GIFS.get(ptr);
        if (g == null || g.delays.size() < 2) return -1;
        if (g.frame + 1 >= g.delays.size()) {
            if (g.loopCount != 0 && g.loop + 1 >= g.loopCount) return -1;
            g.loop++;
            g.frame = 0;
        } else {
            g.frame++;
        }
        return Math.max(g.delays.get(g.frame), 20);
    }

    private static long open(InputStream source) throws IOException {
        Gif g = parse(new BufferedInputStream(source));
        long ptr = NEXT.getAndIncrement();
        GIFS.put(ptr, g);
        return ptr;
    }

    // GIF layout: "GIF87a"/"GIF89a", logical screen (width, height: 16-bit little endian), flags, then
    // blocks: 0x21 extension, 0x2C image (one frame), 0x3B end. Sub-blocks are length-prefixed, 0 ends.
    static Gif parse(InputStream in) throws IOException {
        byte[] header = new byte[6];
        readFully(in, header);
        String sig = new String(header, "US-ASCII");
        if (!sig.equals("GIF87a") && !sig.equals("GIF89a")) throw new IOException("not a GIF file");
        Gif g = new Gif();
        g.width = u16(in);
        g.height = u16(in);
        int flags = read(in);
        read(in);
        read(in);
        if ((flags & 0x80) != 0) skip(in, 3L << ((flags & 7) + 1));
        g.loopCount = 1; // without a NETSCAPE2.0 block the animation plays once
        int delay = 0;
        while (true) {
            int b = in.read();
            if (b == -1 || b == 0x3B) break;
            if (b == 0x21) {
                int label = read(in);
                byte[] first = subBlock(in);
                if (label == 0xF9 && first != null && first.length >= 3) {
                    delay = ((first[1] & 0xFF) | (first[2] & 0xFF) << 8) * 10;
                }
                if (label == 0xFF && first != null && new String(first, "US-ASCII").equals("NETSCAPE2.0")) {
                    byte[] ext = subBlock(in);
                    if (ext != null && ext.length >= 3 && ext[0] == 1) {
                        g.loopCount = (ext[1] & 0xFF) | (ext[2] & 0xFF) << 8;
                    }
                    if (ext == null) continue;
                }
                if (first != null) skipSubBlocks(in);
            } else if (b == 0x2C) {
                skip(in, 8);
                int f = read(in);
                if ((f & 0x80) != 0) skip(in, 3L << ((f & 7) + 1));
                read(in); // LZW minimum code size
                skipSubBlocks(in);
                g.delays.add(delay);
                delay = 0;
            } else {
                throw new IOException("bad GIF block 0x" + Integer.toHexString(b));
            }
        }
        if (g.delays.isEmpty()) throw new IOException("GIF has no frames");
        return g;
    }

    // One sub-block's bytes, or null for the terminator.
    private static byte[] subBlock(InputStream in) throws IOException {
        int n = read(in);
        if (n == 0) return null;
        byte[] b = new byte[n];
        readFully(in, b);
        return b;
    }

    private static void skipSubBlocks(InputStream in) throws IOException {
        int n;
        while ((n = read(in)) != 0) skip(in, n);
    }

    private static int u16(InputStream in) throws IOException {
        return read(in) | read(in) << 8;
    }

    private static int read(InputStream in) throws IOException {
        int b = in.read();
        if (b == -1) throw new EOFException("GIF ends too soon");
        return b;
    }

    private static void readFully(InputStream in, byte[] b) throws IOException {
        for (int i = 0; i < b.length; i++) b[i] = (byte) read(in);
    }

    private static void skip(InputStream in, long n) throws IOException {
        for (long i = 0; i < n; i++) read(in);
    }
}
