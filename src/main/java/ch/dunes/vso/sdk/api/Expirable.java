package ch.dunes.vso.sdk.api;

import java.util.Date;

/**
 * Objects implementing this interface can be checked for when their expiration date has passed.
 */
public interface Expirable {
	
	/**
	 * Returns the date when the object will expire.
	 * 
	 * @return the expiration date.
	 */
	public Date getExpirationDate();
	
}
