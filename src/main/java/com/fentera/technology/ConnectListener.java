/*
 * Receives an HTTP outcome: a success flag with the body, or the error text.
 */
package com.fentera.technology;

public interface ConnectListener {
	void notify(boolean isSuccess, String info);
}
