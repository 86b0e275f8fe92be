package com.evrafen.rainbow.interfaces;

/**
 * Functional interface testing a value.
 * @param <T> type of the tested value
 */
@FunctionalInterface
public interface Predicate<T> {
  /**
   * Checks if the parameter satisfies the predicate.
   */
  boolean test(T object);
}
