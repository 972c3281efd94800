/*
 * Walks an array from index 0 up to its length, refuses remove, and lets subclasses reach the
 * array through array().
 */
package com.quararex.libjava.commons.util.iterate;

import java.util.Iterator;

public class ArrayIterator<T> implements Iterator<T> {

	private T[] array = null;

	private int bound = 0;

	private int offset = 0;

	public ArrayIterator(T[] array) {

		this.bound = array.length;
		this.array = array;
	}

	public boolean hasNext() {

		return offset < bound;
	}

	public T next() {

		return array[offset++];
	}

	public void remove() {

		throw new UnsupportedOperationException();
	}

	protected T[] array() {

		return array;
	}
}
