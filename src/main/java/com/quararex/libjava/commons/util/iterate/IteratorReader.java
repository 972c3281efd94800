/*
 * Reads a shared iterator one element at a time, locking on the iterator itself so that callers
 * reading through that lock never receive the same element twice.
 */
package com.quararex.libjava.commons.util.iterate;

import com.quararex.libjava.commons.pojo.ObjectWrapper;

import java.util.Iterator;

/**
 * 提供一个迭代器读取器，读取的过程是单独操作同步锁的，并保存了为迭代器对象的索引，所以安全
 *  
 */
public class IteratorReader<T> {

	private Iterator<T> iterator = null;

	public IteratorReader(Iterable<T> iterable) {

		iterator = iterable.iterator();
	}

	public IteratorReader(Iterator<T> iterator) {

		this.iterator = iterator;
	}

	/**
	 * 在迭代器对象锁内读取下一个对象，没有下一个对象时返回null
	 */
	public ObjectWrapper<T> readAsObjectWrapper() {

		T object;
		
		ObjectWrapper wrapper = null;
		synchronized(iterator) {

			if(!iterator.hasNext()) {

				// Null means the iterator is exhausted, so a null element, which comes back
				// wrapped, stays distinguishable from the end.
				return null;
			}

			object = iterator.next();
			wrapper = ObjectWrapper.newValidObject(object);
		}
		return wrapper;
	}
}
