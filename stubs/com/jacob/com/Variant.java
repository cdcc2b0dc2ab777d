/*
 * STAND-IN for JACOB's Variant (see Dispatch): it holds a value, here a Dispatch or a plain value.
 */
package com.jacob.com;

public class Variant {
	private final Object wert;

	public Variant(Object wert) {
		this.wert = wert;
	}

	public Variant(boolean wert) {
		this((Object) wert);
	}

	public Dispatch toDispatch() {
		return (Dispatch) wert;
	}

	@Override
	public String toString() {
		return String.valueOf(wert);
	}
}
