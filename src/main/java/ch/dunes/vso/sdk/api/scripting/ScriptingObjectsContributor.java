/*
 * Implementations add scripting object definitions to the collection passed to contribute.
 */
package ch.dunes.vso.sdk.api.scripting;

import java.util.Collection;

public interface ScriptingObjectsContributor {

    void contribute(Collection<ScriptingObjectDefinition> objects);
}
