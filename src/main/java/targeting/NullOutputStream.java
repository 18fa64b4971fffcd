/*
 * Single shared output stream that discards every byte written; the private constructor leaves
 * INSTANCE as the only instance.
 */
package targeting;

import java.io.OutputStream;

public final class NullOutputStream extends OutputStream {
    public static final NullOutputStream INSTANCE = new NullOutputStream();

    private NullOutputStream() {
    }

    @Override
    public final void write(int b) {
    }

    @Override
    public final void write(byte[] b) {
    }

    @Override
    public final void write(byte[] b, int off, int len) {
    }
}
