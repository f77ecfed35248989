/*
 * Stand-in for the platform plug-in's package definition.
 */
package fr.ac6.platform.definitions;

import org.eclipse.core.resources.IProject;

public interface IPlatformPackage {

	String getName();

	String getVersion();

	String getRevision();

	/** The workspace project that holds the package */
	IProject getIProject();
}
