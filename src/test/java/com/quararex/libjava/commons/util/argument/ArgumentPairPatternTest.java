/*
 * Checks that ArgumentPairPattern turns alternating -name value arguments into ordered pairs with
 * lookup by name. It also checks what the class's main prints for good and bad input, using a
 * capture of both output streams.
 */
package com.quararex.libjava.commons.util.argument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class ArgumentPairPatternTest {

	/**
	 * Points System.out and System.err at one buffer so messages on either stream are caught. The
	 * finally block puts both back even if main throws.
	 */
	private static String run(String... args) {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream p = new PrintStream(printed, true);
		System.setOut(p);
		System.setErr(p);
		try {
			ArgumentPairPattern.main(args);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return printed.toString();
	}

	@Test
	public void parseGivesPairsInOrderAndMainPrintsThem() {
		// A null value is read back as an empty string, and a name that was never given yields
		// null.
		ArgumentPairPattern pattern = ArgumentPairPattern.parse(new String[] {"-host", "127.0.0.1", "-port", "80", "-x", null});
		List<String> values = new ArrayList<>();
		for (ArgumentPair pair : pattern) values.add(pair.getValue());
		assertEquals(List.of("127.0.0.1", "80", ""), values);
		assertEquals("80", pattern.getArgumentValue("-port"));
		assertNull(pattern.getArgumentValue("-y"));

		// Carriage returns are stripped so the comparison holds whatever line separator the
		// platform uses.
		assertEquals("0: -host=127.0.0.1\n1: -port=80\n", run("-host", "127.0.0.1", "-port", "80").replace("\r", ""));
	}

	@Test
	public void malformedArgumentsAreReportedByMain() {
		assertTrue(run("-a").contains("The argument number is not an even number."));
		assertTrue(run("a", "1").contains("does not start with symbol '-'"));
	}
}
