package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FragmentIoTest {

    /** A sink that keeps what it is given and counts its calls; failOnWrite makes every write fail. */
    private static final class RecordingSink implements Sink {
        final Buffer received = new Buffer();
        final List<Long> writes = new ArrayList<>();
        int flushes;
        int closes;
        boolean failOnWrite;

        @Override
        public void write(Buffer source, long byteCount) {
            if (failOnWrite) {
                throw new IllegalStateException("disk full");
            }
            writes.add(byteCount);
            received.write(source, byteCount);
        }

        @Override
        public void flush() {
            flushes++;
        }

        @Override
        public void close() {
            closes++;
        }

        @Override
        public Timeout timeout() {
            return new Timeout();
        }
    }

    private static Buffer bufferOf(byte[] bytes) {
        Buffer buffer = new Buffer();
        buffer.write(bytes.length, bytes);
        return buffer;
    }

    /** Takes every byte out of a buffer, segment by segment. */
    private static byte[] drain(Buffer buffer) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (Segment segment = buffer.head; bytes.size() < buffer.size; segment = segment.next) {
            bytes.write(segment.data, segment.pos, segment.limit - segment.pos);
        }
        buffer.clear();
        return bytes.toByteArray();
    }

    @Test
    public void bufferedSinkEmitsFullSegmentsAndKeepsThePartialTailUntilFlush() {
        RecordingSink recording = new RecordingSink();
        RealBufferedSink sink = new RealBufferedSink(recording);

        sink.writeUtf8("héllo");
        assertTrue("a partial segment stays buffered", recording.writes.isEmpty());

        byte[] block = new byte[10000];
        Arrays.fill(block, (byte) 7);
        sink.write(block);
        // 6 + 10000 bytes: one full segment goes out, 1814 stay behind.
        assertEquals(List.of(8192L), recording.writes);
        assertEquals(1814L, sink.buffer.size);

        sink.writeByte(0x41);
        sink.writeInt(0x01020304);
        sink.write(2, new byte[] {9, 8, 7});
        assertEquals(3, sink.write(ByteBuffer.wrap(new byte[] {1, 2, 3})));
        sink.write(bufferOf(new byte[] {5, 5}), 1L);
        sink.flush();
        assertEquals(0L, sink.buffer.size);
        assertEquals(1, recording.flushes);

        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.writeBytes("héllo".getBytes(StandardCharsets.UTF_8));
        expected.writeBytes(block);
        expected.writeBytes(new byte[] {0x41, 1, 2, 3, 4, 9, 8, 1, 2, 3, 5});
        assertArrayEquals(expected.toByteArray(), drain(recording.received));

        // An empty flush still flushes downstream without writing.
        int writesBefore = recording.writes.size();
        sink.flush();
        assertEquals(writesBefore, recording.writes.size());
        assertEquals(2, recording.flushes);

        sink.writeUtf8("tail");
        sink.close();
        sink.close();
        assertEquals(1, recording.closes);
        assertFalse(sink.isOpen());
        assertArrayEquals("tail".getBytes(StandardCharsets.UTF_8), drain(recording.received));
        IllegalStateException closed = assertThrows(IllegalStateException.class, () -> sink.writeUtf8("late"));
        assertEquals("closed", closed.getMessage());
        assertThrows(IllegalStateException.class, sink::flush);
    }

    @Test
    public void closingClosesTheSinkEvenWhenTheLastWriteFails() {
        RecordingSink recording = new RecordingSink();
        RealBufferedSink sink = new RealBufferedSink(recording);
        sink.writeUtf8("pending");
        recording.failOnWrite = true;

        IllegalStateException failure = assertThrows(IllegalStateException.class, sink::close);
        assertEquals("disk full", failure.getMessage());
        assertEquals(1, recording.closes);
        sink.close();
        assertEquals("a failed close is not retried", 1, recording.closes);
    }

    /** Stream 3 of a connection that writes its frames to peer. */
    private static StreamState newStream(int windowSize, Sink peer) {
        return new StreamState(3, new StreamConnection(new ConnectionSettings(windowSize), peer), false);
    }

    /** What the connection's reader does with a DATA frame: the payload joins the read buffer and readers wake. */
    private static void receive(StreamState stream, byte[] payload, boolean inFinished) {
        synchronized (stream) {
            stream.source.readBuffer.write(bufferOf(payload), payload.length);
            stream.source.finished |= inFinished;
            stream.notifyAll();
        }
    }

    @Test
    public void framedReadsAcknowledgeHalfAWindowAndEndAtTheLastFrame() {
        RecordingSink peer = new RecordingSink();
        StreamState stream = newStream(16, peer);
        MultiplexedSource source = stream.source;
        receive(stream, "0123456789".getBytes(StandardCharsets.US_ASCII), false);

        Buffer sink = new Buffer();
        assertEquals(5L, source.read(sink, 5));
        assertEquals("below half the window, nothing is acknowledged", 0L, peer.received.size);
        assertEquals(5L, source.read(sink, 100));
        // WINDOW_UPDATE: length 4, type 8, flags 0, stream 3, increment 10.
        assertArrayEquals(new byte[] {0, 0, 4, 8, 0, 0, 0, 0, 3, 0, 0, 0, 10}, drain(peer.received));
        assertEquals(0L, stream.readWindow.unacknowledged());

        receive(stream, new byte[] {'x', 'y'}, true);
        assertEquals(2L, source.read(sink, 100));
        assertEquals(-1L, source.read(sink, 100));
        assertEquals("0123456789xy", new String(drain(sink), StandardCharsets.US_ASCII));
        assertThrows(IllegalArgumentException.class, () -> source.read(sink, -1));

        // writeAll drains a finished stream into a buffered sink.
        StreamState body = newStream(64, new RecordingSink());
        receive(body, new byte[40], true);
        RecordingSink recording = new RecordingSink();
        RealBufferedSink bufferedSink = new RealBufferedSink(recording);
        assertEquals(40L, bufferedSink.writeAll(body.source));
        bufferedSink.flush();
        assertEquals(40L, recording.received.size);
    }

    @Test
    public void framedReadsWaitForDataAndFailOnResetTimeoutAndClose() throws Exception {
        StreamState waiting = newStream(64, new RecordingSink());
        Thread sender = new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            receive(waiting, new byte[] {1, 2, 3}, false);
        });
        sender.start();
        Buffer sink = new Buffer();
        assertEquals(3L, waiting.source.read(sink, 10));
        sender.join();

        // A reset still delivers the bytes already buffered, then fails.
        StreamState reset = newStream(64, new RecordingSink());
        receive(reset, new byte[] {4, 5}, false);
        reset.close("PROTOCOL_ERROR");
        assertEquals(2L, reset.source.read(sink, 10));
        StreamResetException resetFailure = assertThrows(StreamResetException.class, () -> reset.source.read(sink, 10));
        assertEquals("stream was reset: PROTOCOL_ERROR", resetFailure.getMessage());

        // Once the request is sent, the read timeout applies.
        StreamState slow = newStream(64, new RecordingSink());
        slow.sink.finished = true;
        slow.readTimeout.timeoutMillis = 100;
        assertThrows(SocketTimeoutException.class, () -> slow.source.read(sink, 10));

        // Closing discards unread bytes (returning them to the connection window) and cancels the stream.
        RecordingSink peer = new RecordingSink();
        StreamState closing = newStream(8, peer);
        closing.sink.finished = true;
        receive(closing, new byte[6], false);
        closing.source.close();
        assertEquals(0L, closing.source.readBuffer.size);
        assertArrayEquals(new byte[] {0, 0, 4, 8, 0, 0, 0, 0, 0, 0, 0, 0, 6}, drain(peer.received));
        assertEquals("CANCEL", closing.errorCode());
        IOException closedFailure = assertThrows(IOException.class, () -> closing.source.read(sink, 10));
        assertEquals("stream closed", closedFailure.getMessage());
    }

    @Test
    public void keyFormatParsesItsFieldsFromWireBytes() throws Exception {
        // key_size (field 2) = 32, an unknown length-delimited field 9, version (field 3) = 1.
        byte[] wire = {0x10, 0x20, 0x4a, 0x02, 0x61, 0x62, 0x18, 0x01};
        KeyConfig format = KeyConfig.parseFrom(new ByteData(wire), new ExtensionRegistry());
        assertEquals(32, format.getKeySize());

        assertThrows(InvalidProtoException.class,
                () -> KeyConfig.parseFrom(new ByteData(new byte[] {0x10, (byte) 0x80}), new ExtensionRegistry()));
    }
}
