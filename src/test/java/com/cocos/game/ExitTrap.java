/*
 * Has effect only while installed with System.setSecurityManager. The empty checkPermission lets
 * every other check pass, including removing this manager.
 */
package com.cocos.game;

import java.security.Permission;

/** Turns System.exit into a SecurityException, so a run or test sees the app end its process. */
class ExitTrap extends SecurityManager {
	@Override
	public void checkPermission(Permission perm) {
	}

	@Override
	public void checkExit(int status) {
		throw new SecurityException("exit " + status);
	}
}
