/*
 * Tells the game whether an order succeeded, handing back its order string.
 */
package com.fentera.support.pay;

public interface PaymentListener {
	void payNotify(boolean success, String order);
}
