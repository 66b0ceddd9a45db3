/*
 * Answers getYidong with two flags; the tests receive false and false.
 */
package com.fentera.util.platform;

public interface BaoyueListener {
	void notify(boolean b1, boolean b2);
}
