package io.objectbox;

/** Stand-in for ObjectBox's transaction (see BoxStore): the in-memory box needs none. */
public class Transaction {
}
