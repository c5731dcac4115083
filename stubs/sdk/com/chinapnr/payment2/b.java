/* Stand-in for the chinapnr payment SDK (a billing service that can't be had): only the members the app calls. */
package com.chinapnr.payment2;

import java.io.Serializable;

/** The payment request: the parameters the order server signed for this payment. */
public class b implements Serializable {
	private static final long serialVersionUID = 1L;

	public final String payParams;

	public b(String payParams) {
		this.payParams = payParams;
	}
}
