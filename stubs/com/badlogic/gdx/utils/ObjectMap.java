// Stand-in for libGDX's ObjectMap (real name): put/get.
package com.badlogic.gdx.utils;

public class ObjectMap<K, V> {
	private final java.util.HashMap<K, V> map = new java.util.HashMap<>();

	/** put */
	public V a(K key, V value) { return map.put(key, value); }

	public V get(K key) { return map.get(key); }
}
