/*
 * STAND-IN for JACOB's ComThread (see Dispatch): the release only prints its line.
 */
package com.jacob.com;

public class ComThread {
	public static synchronized void Release() {
		System.out.println("ComThread.Release()");
	}
}
