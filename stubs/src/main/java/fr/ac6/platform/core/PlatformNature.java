/*
 * Stand-in for the platform plug-in's project nature, registered by the stub's plugin.xml.
 */
package fr.ac6.platform.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;

public class PlatformNature implements IProjectNature {

	public static final String NATURE_ID = "fr.ac6.platform.platformNature";

	private IProject project;

	public static boolean hasNature(IProject project) {
		try {
			return project.hasNature(NATURE_ID);
		} catch (CoreException e) {
			return false;
		}
	}

	@Override
	public void configure() throws CoreException {
	}

	@Override
	public void deconfigure() throws CoreException {
	}

	@Override
	public IProject getProject() {
		return project;
	}

	@Override
	public void setProject(IProject project) {
		this.project = project;
	}
}
