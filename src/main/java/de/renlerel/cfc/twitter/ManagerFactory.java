/*
 * Non-instantiable static access point that returns the Manager supplied by Manager.getInstance().
 */
package de.renlerel.cfc.twitter;

public class ManagerFactory {

	private ManagerFactory() {

	}

	public static Manager getManager() {

		return Manager.getInstance();

	}
}
