/*
 * Checks the index generators. The range generators hand out each value from min to max inclusive,
 * in ascending or descending order, and then throw. The unique wrappers skip any value equal to
 * the one they last returned. The time-based generator stays distinct across many calls in a row.
 * The class's threaded main is run with output captured, and its printed ids are counted and
 * checked for repeats.
 */
package com.quararex.libjava.commons.util.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quararex.libjava.commons.util.index.bo.i.RangeAscOrderedIIdxGenerator;
import com.quararex.libjava.commons.util.index.bo.i.RangeAscOrderedUniqIIdxGenerator;
import com.quararex.libjava.commons.util.index.bo.i.RangeDescOrderedIIdxGenerator;
import com.quararex.libjava.commons.util.index.bo.l.RangeAscOrderedLIdxGenerator;
import com.quararex.libjava.commons.util.index.bo.l.RangeDescOrderedLIdxGenerator;
import com.quararex.libjava.commons.util.index.bo.l.RangeDescOrderedUniqLIdxGenerator;
import com.quararex.libjava.commons.util.index.bo.t.LocalLMillsOrderedIdxGenerator;
import com.quararex.libjava.commons.util.index.bo.t.LocalLMillsOrderedUniqIdxGenerator;
import com.quararex.libjava.commons.util.index.template.OrderedUniqIdxGenerator;
import com.quararex.libjava.test.TestUniqIdxGenerator;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class IdxGeneratorTest {

	/**
	 * Draws exactly the expected values in order. One more draw must throw a RuntimeException
	 * whose message is out of range, so the range is shown to be neither shorter nor longer.
	 */
	private static <T> void assertRun(OrderedIdxGenerator<T> g, List<T> expected) {
		for (T v : expected) assertEquals(v, g.nextOrderedIdx());
		try {
			g.nextOrderedIdx();
			fail("no error past the end");
		} catch (RuntimeException e) {
			assertEquals("out of range", e.getMessage());
		}
	}

	@Test
	public void rangeGeneratorsCountFromMinToMaxAndFailPastTheEnd() {
		// Both bounds are inclusive: (1, 3) yields 1, 2, 3 ascending and 3, 2, 1 descending.
		assertRun(new RangeAscOrderedIIdxGenerator(1, 3), Arrays.asList(1, 2, 3));
		assertRun(new RangeDescOrderedIIdxGenerator(1, 3), Arrays.asList(3, 2, 1));
		assertRun(new RangeAscOrderedLIdxGenerator(5L, 6L), Arrays.asList(5L, 6L));
		assertRun(new RangeDescOrderedLIdxGenerator(5L, 6L), Arrays.asList(6L, 5L));
		UniqIdxGenerator<Integer> u = new RangeAscOrderedUniqIIdxGenerator(new RangeAscOrderedIIdxGenerator(7, 8));
		assertEquals(Integer.valueOf(7), u.generateUniqIdx());
		assertEquals(Integer.valueOf(8), u.generateUniqIdx());
		// The descending range over 0 to 2 starts at its max, so its first unique id is 2.
		assertEquals(Long.valueOf(2L), new RangeDescOrderedUniqLIdxGenerator(new RangeDescOrderedLIdxGenerator(0L, 2L)).generateUniqIdx());
	}

	@Test
	public void uniqueGeneratorsNeverRepeatTheLastId() {
		// Each call pulls from the source until it gets a value unlike the last one returned. The
		// source 1,1,2,2,2,3 yields 1, then 2 after skipping a 1, then 3 after skipping two 2s.
		// That uses all six values, so a fourth call would run past the end of the iterator.
		Iterator<Integer> source = Arrays.asList(1, 1, 2, 2, 2, 3).iterator();
		UniqIdxGenerator<Integer> skipping = new OrderedUniqIdxGenerator<Integer>(source::next);
		assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(skipping.generateUniqIdx(), skipping.generateUniqIdx(), skipping.generateUniqIdx()));

		// Ten thousand calls in a row mostly fall within the same millisecond, so equal times must
		// still give different ids.
		UniqIdxGenerator<Long> time = new LocalLMillsOrderedUniqIdxGenerator(new LocalLMillsOrderedIdxGenerator());
		Long last = time.generateUniqIdx();
		for (int i = 0; i < 10000; i++) {
			Long next = time.generateUniqIdx();
			assertNotEquals(last, next);
			last = next;
		}
	}

	@Test
	public void testUniqIdxGeneratorMainPrintsDistinctIds() throws Exception {
		File out = File.createTempFile("uniq-idx", ".txt");
		// The property points the main at a temporary file, which the finally block deletes along
		// with restoring stdout.
		System.setProperty("uniq.idx.file", out.getPath());
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			TestUniqIdxGenerator.main(new String[0]);
			// The output is read only after the main's thread pool has terminated, with up to 60
			// seconds allowed, so every worker's lines are in the buffer.
			assertTrue(TestUniqIdxGenerator.threadPool.awaitTermination(60, TimeUnit.SECONDS));
		} finally {
			System.setOut(stdout);
			out.delete();
		}
		Set<String> ids = new HashSet<>();
		int lines = 0;
		for (String line : printed.toString().split("\n")) {
			// Only lines made wholly of digits count as ids, so the timing summary and any other
			// text are left out. Equal line and set counts of 100000 mean no id was printed twice.
			if (line.matches("\\d+")) {
				ids.add(line);
				lines++;
			}
		}
		assertEquals(100000, lines);
		assertEquals(100000, ids.size());
		assertTrue(printed.toString().contains("costNanoSecond / times = "));
	}
}
