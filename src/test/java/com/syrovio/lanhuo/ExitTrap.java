package com.syrovio.lanhuo;

import java.security.Permission;

/**
 * Keeps LHApplication.exit()'s System.exit from ending the test JVM: while installed, an exit
 * called from the app throws {@link ExitCalled} instead (exit() has finished its activities by
 * then) and is counted. Exits of anything else (the test runner) pass.
 */
public final class ExitTrap extends SecurityManager {

	public static final class ExitCalled extends SecurityException {
		private static final long serialVersionUID = 1L;

		ExitCalled(int status) {
			super("System.exit(" + status + ") from the app");
		}
	}

	private static int exits;
	private static SecurityManager previous;

	@SuppressWarnings("removal")
	public static synchronized void install() {
		exits = 0;
		SecurityManager current = System.getSecurityManager();
		if (!(current instanceof ExitTrap)) {
			previous = current;
			System.setSecurityManager(new ExitTrap());
		}
	}

	@SuppressWarnings("removal")
	public static synchronized void uninstall() {
		if (System.getSecurityManager() instanceof ExitTrap) {
			System.setSecurityManager(previous);
		}
	}

	/** How many times the app called System.exit since install(). */
	public static synchronized int exits() {
		return exits;
	}

	@Override
	public void checkPermission(Permission perm) {
	}

	@Override
	public void checkPermission(Permission perm, Object context) {
	}

	@Override
	public void checkExit(int status) {
		for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
			if (e.getClassName().startsWith("com.syrovio.lanhuo.application.")) {
				synchronized (ExitTrap.class) {
					exits++;
				}
				throw new ExitCalled(status);
			}
		}
	}
}
