/*
 * Checked exception carrying only a message, declared by executePluginCommand.
 */
package ch.dunes.vso.sdk.api;

import java.io.Serializable;

public class PluginExecutionException extends Exception implements Serializable {
	
	private static final long serialVersionUID = 1;
	
	public PluginExecutionException(String msg) {
		super(msg);
	}
	
}
