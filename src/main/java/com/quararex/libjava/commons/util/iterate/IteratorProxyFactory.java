/*
 * Lets IterableProxy build a chosen IteratorProxy subclass around each new iterator.
 */
package com.quararex.libjava.commons.util.iterate;

import java.util.Iterator;

/**
 * 通过IteratorProxyFactory创建包装给定迭代器的IteratorProxy的实例对象(可以是IteratorProxy的子类)
 * 
 */
public interface IteratorProxyFactory<E> {

	public <T extends IteratorProxy<E>> T createInstance(Iterator<E> proxy);
}
