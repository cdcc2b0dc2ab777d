/*
 * STAND-IN for JACOB (net.sf.jacob-project:jacob 1.14.3) and the Excel behind it, which need Windows,
 * JACOB's native library and Excel. Only the members that the project calls, in JACOB's form. It keeps
 * no workbook and draws nothing: each Dispatch names the object that it stands for, and each call,
 * get and put prints one line with object, member and arguments.
 */
package com.jacob.com;

import java.io.File;
import java.util.Arrays;
import java.util.stream.Collectors;

public class Dispatch {
	private final String name;

	public Dispatch(String name) {
		this.name = name;
	}

	public static Variant call(Dispatch dispatchTarget, String name) {
		return dispatchTarget.aufrufen(name);
	}

	public static Variant call(Dispatch dispatchTarget, String name, Object attribut1) {
		return dispatchTarget.aufrufen(name, attribut1);
	}

	public static Variant call(Dispatch dispatchTarget, String name, Object attribut1, Object attribut2) {
		return dispatchTarget.aufrufen(name, attribut1, attribut2);
	}

	public static Variant get(Dispatch dispatchTarget, String name) {
		return dispatchTarget.ausgeben(dispatchTarget.name + "." + name);
	}

	public static void put(Dispatch dispatchTarget, String name, Object wert) {
		System.out.println(dispatchTarget.name + "." + name + " = " + wert);
	}

	private Variant aufrufen(String member, Object... attribute) {
		// Excel cannot open a workbook file that does not exist
		if (member.equals("Open") && !new File(String.valueOf(attribute[0])).isFile())
			throw new IllegalStateException("Excel cannot find " + attribute[0]);
		return ausgeben(name + "." + member + "("
				+ Arrays.stream(attribute).map(String::valueOf).collect(Collectors.joining(", ")) + ")");
	}

	// prints the line and hands back the object that the member returns, named after the line
	private Variant ausgeben(String zeile) {
		System.out.println(zeile);
		return new Variant(new Dispatch(zeile));
	}
}
