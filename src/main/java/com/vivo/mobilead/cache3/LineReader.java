/*
 * Reads a byte stream line by line through its own buffer, treating LF as the terminator and
 * dropping a CR just before it. readLine consumes the unread slice between start and end and calls
 * fillBuffer when it runs dry. readLine and close both lock on the stream, and a null buffer marks
 * the reader as closed.
 */
package com.vivo.mobilead.cache3;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

class LineReader implements Closeable {
    private final InputStream stream;
    private final Charset charset;
    private byte[] buffer;

    /**
     * start is the next unread index and end is one past the last valid byte; end becomes -1 once
     * a refill inside readLine reaches end of stream.
     */
    private int start;
    private int end;

    public LineReader(InputStream stream, Charset charset) {
        this(stream, 8192, charset);
    }

    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in != null && charset != null) {
            if (capacity < 0) {
                throw new IllegalArgumentException(StringDecoderB.decryptString(new byte[]{}, 29));
            } else if (!charset.equals(IoHelper.CHARSET)) {
                throw new IllegalArgumentException(StringDecoder.decrypt(new byte[]{}, 181));
            } else {
                this.stream = in;
                this.charset = charset;
                this.buffer = new byte[capacity];
            }
        } else {
            throw null;
        }
    }
    public String readLine() throws IOException {
        synchronized(this.stream) {
            if (this.buffer == null) {
                throw new IOException(StringDecoderB.decryptString(new byte[]{}, 223));
            } else {
                if (this.start >= this.end) {
                    this.fillBuffer();
                }

                for(int i = this.start; i != this.end; ++i) {
                    if (this.buffer[i] == 10) {
                        // A CR counts only when it lies inside the current line: for bytes
                        // "ab\r\n" from start 0 the LF is at 3 and buffer[2] is CR, so lineEnd is
                        // 2, "ab" is returned and start becomes 4.
                        int lineEnd = i != this.start && this.buffer[i - 1] == 13 ? i - 1 : i;
                        String res = new String(this.buffer, this.start, lineEnd - this.start, this.charset.name());
                        this.start = i + 1;
                        return res;
                    }
                }

                // No LF remains in the buffer, so the partial line is gathered across refills;
                // toString strips a trailing CR because a CR can end one chunk while its LF opens
                // the next, where nothing is written before the LF.
                ByteArrayOutputStream out = new ByteArrayOutputStream(this.end - this.start + 80) {
                    public String toString() {
                        int length = this.count > 0 && this.buf[this.count - 1] == 13 ? this.count - 1 : this.count;
                        try {
                            return new String(this.buf, 0, length, LineReader.this.charset.name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                    }
                };

                while(true) {
                    out.write(this.buffer, this.start, this.end - this.start);
                    // Setting end to -1 first means that if fillBuffer throws EOFException, end
                    // stays -1 and isEof reports true while the exception reaches the caller.
                    this.end = -1;
                    this.fillBuffer();

                    for(int i = this.start; i != this.end; ++i) {
                        if (this.buffer[i] == 10) {
                            if (i != this.start) {
                                out.write(this.buffer, this.start, i - this.start);
                            }

                            this.start = i + 1;
                            return out.toString();
                        }
                    }
                }
            }
        }
    }
    public boolean isEof() {
        return this.end == -1;
    }

    /**
     * Closing twice is harmless: the buffer is nulled and the stream closed only on the first
     * call.
     */
    public void close() throws IOException {
        synchronized(this.stream) {
            if (this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }
        }
    }

    /**
     * Reads new input data into the buffer. Call only with synchronized(stream).
     */
    private void fillBuffer() throws IOException {
        int result = this.stream.read(this.buffer, 0, this.buffer.length);
        if (result != -1) {
            this.start = 0;
            this.end = result;
        } else {
            throw new EOFException();
        }
    }
}
