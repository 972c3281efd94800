/*
 * Drives an index generator from many pooled threads to exercise its output under concurrency.
 * main times one run of testRangeLong2String over 100000 tasks; each test method builds a
 * generator chain and hands it to invoke. invoke opens an output file, submits one task per
 * requested index and shuts the shared pool down. Each task asks the generator for one index and
 * prints it to standard output.
 */
package com.quararex.libjava.test;

import com.quararex.libjava.commons.util.index.UniqIdxGenerator;
import com.quararex.libjava.commons.util.index.bo.l.OrderedLIdxGenerator;
import com.quararex.libjava.commons.util.index.bo.l.RangeAscOrderedLIdxGenerator;
import com.quararex.libjava.commons.util.index.bo.l.RangeAscOrderedUniqLIdxGenerator;
import com.quararex.libjava.commons.util.index.bo.s.Ordered2SIdxGenerator;
import com.quararex.libjava.commons.util.index.bo.s.OrderedUniq2SIdxGenerator;
import com.quararex.libjava.commons.util.index.bo.s.UniqSIdxGenerator;
import com.quararex.libjava.commons.util.index.bo.t.LocalSMillsOrderedIdxGenerator;
import com.quararex.libjava.commons.util.index.bo.t.LocalSMillsOrderedUniqIdxGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javolution.util.FastSet;

public class TestUniqIdxGenerator {

	/**
	 * A shared static pool of 256 threads; invoke shuts it down, so only the first invoke in a JVM
	 * can submit tasks and later execute calls are rejected.
	 */
	public static ExecutorService threadPool = Executors.newFixedThreadPool(256);

	private static Set<Object> _set_ = new FastSet();

	private static Map<Object, Object> _map_ = new ConcurrentHashMap<Object, Object>();

	public void testLocalSMillsBased(int times) throws IOException {
		UniqIdxGenerator<String> uniqIdxGenerator = new LocalSMillsOrderedUniqIdxGenerator(
				new LocalSMillsOrderedIdxGenerator());

		invoke(times, uniqIdxGenerator);
	}

	public void testRangeLong(int times) throws IOException {
		// Wraps an ascending long generator over 0 to 999999 in RangeAscOrderedUniqLIdxGenerator.
		UniqIdxGenerator<Long> uniqIdxGenerator = new RangeAscOrderedUniqLIdxGenerator(
				new RangeAscOrderedLIdxGenerator(0L, 999999L));

		invoke(times, uniqIdxGenerator);
	}

	public void testRangeLong2String(int times) throws IOException {
		// The same long range is turned into strings by Ordered2SIdxGenerator and then wrapped by
		// OrderedUniq2SIdxGenerator.
		OrderedLIdxGenerator uniqIdxGeneratorProxy = new RangeAscOrderedLIdxGenerator(0L, 999999L);
		UniqSIdxGenerator uniqSIdxGenerator = new OrderedUniq2SIdxGenerator(
				new Ordered2SIdxGenerator(uniqIdxGeneratorProxy));

		UniqIdxGenerator<String> uniqIdxGenerator = uniqSIdxGenerator;

		invoke(times, uniqIdxGenerator);
	}

	public <T> void invoke(int times, UniqIdxGenerator<T> uniqIdxGenerator) throws IOException {
		int i = 0;

		PrintWriter writer = null;
		try {
			// The output path comes from the uniq.idx.file system property, with a fixed default;
			// FileOutputStream truncates any existing file on open.
			File file = new File(System.getProperty("uniq.idx.file", "/Users/example-user/Documents/Workspaces/Workspace_Example/temp/uniq-idx.txt"));
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
			writer = new PrintWriter(outputStreamWriter, true);

			for (i = 0; i < times; i++) {
				Runnable r = new RunnableImpl<T>(uniqIdxGenerator, writer);
				threadPool.execute(r);
			}
			// shutdown only stops new submissions and does not wait for queued tasks, so invoke
			// can return before they finish.
			threadPool.shutdown();
		} finally {
			if (writer != null) {
				writer.close();
			}
		}

		return;
	}

	public static void main(String args[]) {
		long beginNanoSecond = System.nanoTime();
		int times = 100000;
		try {
			TestUniqIdxGenerator testInstance = new TestUniqIdxGenerator();
			testInstance.testRangeLong2String(times);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The elapsed time therefore covers setup and submission; dividing by times gives an
			// average in nanoseconds per task.
			long endNanoSecond = System.nanoTime();
			long costNanoSecond = endNanoSecond - beginNanoSecond;
			System.out.println("costNanoSecond = " + costNanoSecond);
			System.out.println("costNanoSecond / times = " + costNanoSecond / times);
		}

		return;
	}

	private class RunnableImpl<T> implements Runnable {

		private UniqIdxGenerator<T> uniqIdxGenerator = null;

		private PrintWriter writer = null;

		public RunnableImpl(UniqIdxGenerator<T> uniqIdxGenerator, PrintWriter writer) {
			this.uniqIdxGenerator = uniqIdxGenerator;
			this.writer = writer;
		}

		/**
		 * Generates one index per run and prints it to standard output.
		 */
		public void run() {
			T uniqIdx = this.uniqIdxGenerator.generateUniqIdx();

			System.out.println(uniqIdx);
		}

	}
}
