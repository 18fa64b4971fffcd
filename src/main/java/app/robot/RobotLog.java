/*
 * Provides the robot's console and file logging. out writes timestamped lines to the original
 * System.out. fileLog discards output until initLog opens debug.log in the robot's data directory.
 * setStatus updates the round and time used as the timestamp. The body of initLog runs at most
 * once, and it first frees data quota so the log file can be created.
 */
package app.robot;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.time.LocalDateTime;

import robocode.RobocodeFileOutputStream;
import robocode.robotinterfaces.peer.ITeamRobotPeer;

public final class RobotLog {
	static final PrintStream sysOut;
	public static final PrintStream out;
	public static PrintStream fileLog;
	static final TimeState state;
	private static boolean logInited;
	/**
	 * Set on entry and cleared only when the file opens. A call that returns early, or fails to
	 * open the file, therefore also makes every later call return at once.
	 */
	private static boolean initializing;

	static {
		sysOut = System.out;
		out = new TimestampedPrintStream(sysOut);
		fileLog = new PrintStream(NullOutputStream.INSTANCE);
		state = new TimeState();
	}

	static void setStatus(int round, long time) {
		state.round = round;
		state.time = time;
	}

	/**
	 * Does nothing unless this is a development robot. Before opening the file, it deletes data
	 * files while the available quota is below 2500 bytes.
	 */
	static void initLog(ITeamRobotPeer peer, BattleRobot turn) {
		if (logInited || initializing) {
			return;
		}
		initializing = true;

		try {
			if (!turn.isDevelopment()) {
				return;
			}

			out.println(peer.getDataDirectory());

			long quota = peer.getDataQuotaAvailable();

			out.printf("quota = %s", ByteFormatter.format(quota));

			// free data quota by deleting randomly chosen files from the data directory
			while (quota < 2500L) {
				File[] siblings = peer.getDataDirectory().listFiles();

				if (siblings == null) {
					sysOut.println(String.format("robotFiles = null, quota = %d < %d", quota, 2500));
					break;
				}
				if (siblings.length <= 0) {
					sysOut.println(String.format("robotFiles.length = 0, quota = %d < %d", quota, 2500));
					break;
				}

				// Math.min keeps the index at most length - 1 even if the product rounds up. With
				// 3 files, the index is 0, 1 or 2.
				File sample = siblings[Math.min((int) (Math.random() * siblings.length), siblings.length - 1)];

				if (sample == null) {
					sysOut.println(String.format("robotFile = null, quota = %d < %d", quota, 2500));
					break;
				}
				long size = sample.length();
				if (!sample.delete()) {
					sysOut.println("Cannot delete robotFile");
					break;
				}
				// Adds the deleted file's size back to the quota instead of asking the peer again.
				quota += size;
				sysOut.printf("quota = %d after %dB deleted\n", quota, size);
			}

			File debugFile = peer.getDataFile("debug.log");
			RobocodeFileOutputStream log;

			try {
				log = new RobocodeFileOutputStream(debugFile.getPath(), true);
				fileLog = new TimestampedPrintStream(log);
				initializing = false;
				logInited = true;
			} catch (IOException e) {
				e.printStackTrace(sysOut);
			}

			if (logInited) {
				fileLog.println("log inited at " + LocalDateTime.now());
				out.println("REPLICATE_TO_SOUT disabled");
			}
		} catch (Throwable e) {
			e.printStackTrace(sysOut);
		}
	}
}
