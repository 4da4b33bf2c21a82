/*
 * Receives a collection of runtime finder definitions through a setter.
 */
package ch.dunes.vso.sdk.api;

import java.util.Collection;

public interface IRuntimeFinderContributor {

  void setRuntimeFinders(Collection<SDKRuntimeFinderDefinition> runtimeFinders);
}
