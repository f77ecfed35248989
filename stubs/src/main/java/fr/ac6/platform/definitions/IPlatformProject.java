/*
 * Stand-in for the platform plug-in's platform definition.
 */
package fr.ac6.platform.definitions;

public interface IPlatformProject {

	String getName();

	String getVersion();
}
