/*
 * Hands out an IteratorProxy around a fresh iterator of the wrapped Iterable on each call; when a
 * factory was given, the factory builds that wrapper instead, so a subclass can be used.
 */
package com.quararex.libjava.commons.util.iterate;

public class IterableProxy<E> implements Iterable<E> {

	private Iterable<E> proxy = null;

	private IteratorProxyFactory<E> factory = null;

	public IterableProxy(Iterable<E> proxy) {

		this.proxy = proxy;
	}

	public IterableProxy(Iterable<E> proxy, IteratorProxyFactory<E> factory) {

		this(proxy);

		this.factory = factory;
	}

	public Iterable<E> getProxy() {

		return proxy;
	}

	public IteratorProxy<E> iterator() {

		return factory != null ? factory.<IteratorProxy<E>>createInstance(proxy.iterator()) : new IteratorProxy<E>(proxy.iterator());
	}
}
