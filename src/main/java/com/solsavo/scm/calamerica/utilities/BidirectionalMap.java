package com.solsavo.scm.calamerica.utilities;

import java.util.HashMap;

/**
 * A map that is read both ways: get gives the value of a key and getKey the key of a value.
 * Each direction keeps the last put, so a key put twice gives its last value, and a value put
 * under two keys gives the last of those keys.
 */
public class BidirectionalMap<K, V> {

	private HashMap<K, V> forward = new HashMap<K, V>();
	private HashMap<V, K> backward = new HashMap<V, K>();

	public void put(K key, V value) {
		forward.put(key, value);
		backward.put(value, key);
	}

	public V get(K key) {
		return forward.get(key);
	}

	public K getKey(V value) {
		return backward.get(value);
	}
}
