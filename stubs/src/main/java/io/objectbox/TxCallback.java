/*
 * Stand-in for ObjectBox 1.x (io.objectbox), which no registry serves: told when an async
 * transaction has finished.
 */
package io.objectbox;

public interface TxCallback<T> {
    void txFinished(T result, Throwable error);
}
