/*
 * Deprecated hook for handing over a runtime finder contributor.
 */
package ch.dunes.vso.sdk.api;

@Deprecated
public interface IRuntimeFinders {
  
  void setRuntimeFinderContributer(IRuntimeFinderContributor contributor);
}
