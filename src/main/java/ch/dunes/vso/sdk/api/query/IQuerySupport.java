/*
 * Lookup entry points, each shaped by a QuerySpec: one object by type and id, all objects of a
 * type matching a query string, and the children of a named relation on a parent.
 */
package ch.dunes.vso.sdk.api.query;

import ch.dunes.vso.sdk.api.HasChildrenResult;
import ch.dunes.vso.sdk.api.QueryResult;

import java.util.List;

public interface IQuerySupport {
	
	  Object find(String type, String id, QuerySpec querySpec);
	  
	  QueryResult findAll(String type, String query, QuerySpec querySpec);
	  
	  HasChildrenResult hasChildrenInRelation(String parentType, String parentId,
		                                        String relationName, QuerySpec querySpec);
	  
	  List<?> findRelation(String parentType, String parentId, String relationName,
		                     QuerySpec querySpec);
}
