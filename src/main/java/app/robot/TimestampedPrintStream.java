/*
 * PrintStream that puts the current round and time from RobotLog in front of each println and
 * format call. Round 3 at time 412 gives the prefix "3 412: ". format appends a newline, so each
 * printf call produces a whole line.
 */
package app.robot;

import java.io.OutputStream;
import java.io.PrintStream;

final class TimestampedPrintStream extends PrintStream {
	private TimestampedPrintStream() {
		this(RobotLog.sysOut);
	}

	TimestampedPrintStream(PrintStream sysOut) {
		super(sysOut);
	}

	TimestampedPrintStream(OutputStream out) {
		super(out);
	}

	@Override
	public final PrintStream format(String format, Object... args) {
		// printf delegates to format. A format string that already ends in \n is followed by one
		// more line break.
		return super.format(timestamp() + format + '\n', args);
	}

	@Override
	public final void println(String x) {
		super.println(timestamp() + x);
	}

	@Override
	public final void println(boolean x) {
		// The lock keeps the prefix and the value together when threads share the stream.
		// println(String) instead builds one string and makes a single call.
		synchronized (this) {
			super.print(timestamp());
			super.println(x);
		}
	}

	@Override
	public final void println(char x) {
		synchronized (this) {
			super.print(timestamp());
			super.println(x);
		}
	}

	@Override
	public final void println(int x) {
		synchronized (this) {
			super.print(timestamp());
			super.println(x);
		}
	}

	@Override
	public final void println(long x) {
		synchronized (this) {
			super.print(timestamp());
			super.println(x);
		}
	}

	@Override
	public final void println(float x) {
		synchronized (this) {
			super.print(timestamp());
			super.println(x);
		}
	}

	@Override
	public final void println(double x) {
		synchronized (this) {
			super.print(timestamp());
			super.println(x);
		}
	}

	@Override
	public final void println(char[] x) {
		synchronized (this) {
			super.print(timestamp());
			super.println(x);
		}
	}

	@Override
	public final void println(Object x) {
		synchronized (this) {
			super.print(timestamp());
			super.println(x);
		}
	}

	private static String timestamp() {
		return String.format("%d %d: ", RobotLog.state.round, RobotLog.state.time);
	}
}
