/*
 * Query contract over plugin objects: find one object, find all as a QueryResult with a total
 * count, list objects in a named relation, ask whether that relation has children, run a command,
 * and invalidate everything or selected types and dirs.
 */
package ch.dunes.vso.sdk.api;

import java.util.List;

public interface IPluginFactory {

	public static final String RELATION_CHILDREN = "CHILDREN";
	
    public List findRelation(String query, String object, String relation);

    public Object find(String object, String query);

    public HasChildrenResult hasChildrenInRelation(String query, String object, String relation);

    public QueryResult findAll(String query, String object);

    public void executePluginCommand(String command) throws PluginExecutionException;

    public void invalidateAll();

    public void invalidate(String invalidateTypes, String invalidateDirs);
}
