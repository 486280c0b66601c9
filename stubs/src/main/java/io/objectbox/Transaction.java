/*
 * Stand-in for ObjectBox 1.x (io.objectbox), which no registry serves: the transaction a cursor
 * works in. The in-memory store applies each record as it is completed, under the store's lock.
 */
package io.objectbox;

public class Transaction {
    private final BoxStore store;

    Transaction(BoxStore store) {
        this.store = store;
    }

    public BoxStore getStore() {
        return store;
    }
}
