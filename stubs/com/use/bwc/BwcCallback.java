/* Stand-in for the hint service's callback interface. */
package com.use.bwc;

public interface BwcCallback {
	void success(String msg);

	void failed(String msg);
}
