/*
 * Holds the app's own permission name as a string constant.
 */
package com.alronor.mystatus;

public final class Manifest {

	// Expose DIY permissions

	public static final class permission {

		public static final String C2D_MESSAGE = "com.alronor.mystatus.permission.C2D_MESSAGE";

	}
}
