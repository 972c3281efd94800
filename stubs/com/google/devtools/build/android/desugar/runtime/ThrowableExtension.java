/* Stand-in for the desugar runtime helper (com.google.devtools.build.android.desugar.runtime.ThrowableExtension): hands on to Throwable. */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
	private ThrowableExtension() {
	}

	public static void printStackTrace(Throwable throwable) {
		throwable.printStackTrace();
	}
}
