package app.robot;

import java.io.OutputStream;

/**
 * Pretends to write bytes, discarding everything.
 */
public final class NullOutputStream extends OutputStream
{
    /**
     * The constructor is private, so the shared instance below is the only one.
     */
    private NullOutputStream()
    {

    }

    /**
     * Writes keep no state, so one instance can be shared by every caller.
     */
    public final static NullOutputStream INSTANCE = new NullOutputStream();

    /**
     * Ignores {@code b}.
     * 
     * @param b the byte to write
     */
    @Override
    public final void write(int b)
    {

    }

    /**
     * Ignores {@code b}.
     * 
     * @param b the bytes to write
     */
    @Override
    public final void write(byte[] b)
    {

    }

    /**
     * Ignores {@code b}.
     * 
     * @param b   the bytes to write
     * @param off the start offset in the data
     * @param len the number of bytes to write
     */
    @Override
    public final void write(byte[] b, int off, int len)
    {

    }
}
