package com.drarazo;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The README's start: runs the app under Robolectric (its host here) through StartHost, then ends the
 * JVM, which Robolectric's main thread would otherwise keep alive.
 */
public class StartMain {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(StartHost.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
