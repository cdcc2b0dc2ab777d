/*
 * STAND-IN for JACOB's ActiveXComponent (see com.jacob.com.Dispatch): it starts no program and stands
 * for the one that it names, such as Excel.Application.
 */
package com.jacob.activeX;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

public class ActiveXComponent extends Dispatch {
	public ActiveXComponent(String programId) {
		super(programId);
	}

	public Variant getProperty(String propertyName) {
		return Dispatch.get(this, propertyName);
	}

	public void setProperty(String propertyName, Variant arg) {
		Dispatch.put(this, propertyName, arg);
	}
}
