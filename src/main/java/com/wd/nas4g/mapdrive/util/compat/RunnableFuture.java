/*
 * Joins Runnable and Future, so code can run one object and then read its result through the same
 * reference.
 */
package com.wd.nas4g.mapdrive.util.compat;

import java.util.concurrent.Future;

public interface RunnableFuture<V> extends Runnable, Future<V> {
	public void run();
}
