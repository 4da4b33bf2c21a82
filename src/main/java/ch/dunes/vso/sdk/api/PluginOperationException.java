/*
 * Unchecked counterpart of the plugin exceptions; it carries only a message and needs no throws
 * clause.
 */
package ch.dunes.vso.sdk.api;

import java.io.Serializable;

public class PluginOperationException extends RuntimeException implements Serializable {
    private static final long serialVersionUID = 1;

    public PluginOperationException(String msg) {
        super(msg);
    }
}
