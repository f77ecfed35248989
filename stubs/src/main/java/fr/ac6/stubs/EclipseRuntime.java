/*
 * Stand-in for the Eclipse IDE that hosts the plug-in: starts the Eclipse runtime (an OSGi
 * framework over the class path, Apache Felix Atomos on Equinox) on a workspace folder, so that
 * every jar or folder of the class path with an OSGi manifest is a bundle, and runs a workbench
 * without windows, as the IDE does around its dialogs. Tests and the example call it; the plug-in
 * does not.
 */
package fr.ac6.stubs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.felix.atomos.Atomos;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

public class EclipseRuntime {

	private static final List<String> FIRST_BUNDLES = Arrays.asList("org.apache.felix.scr",
			"org.eclipse.equinox.common", "org.eclipse.equinox.registry", "org.eclipse.equinox.preferences",
			"org.eclipse.core.jobs", "org.eclipse.core.runtime");

	private static Framework framework;

	/**
	 * Starts the runtime once per JVM on the given workspace folder; later calls keep the first one.
	 */
	public static synchronized Framework start(File workspace) throws BundleException {
		if (framework != null) {
			return framework;
		}
		workspace.mkdirs();
		Map<String, String> config = new HashMap<String, String>();
		config.put("osgi.instance.area", workspace.toURI().toString());
		config.put(Constants.FRAMEWORK_STORAGE, new File(workspace, ".metadata/.osgi").getAbsolutePath());
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, "org.w3c.css.sac;version=\"1.3.0\","
				+ "org.w3c.css.sac.helpers;version=\"1.3.0\",javax.servlet,javax.servlet.http,javax.servlet.jsp,"
				+ "org.jdom,org.jdom.input,org.apache.commons.beanutils");
		config.put(Atomos.ATOMOS_CONTENT_START, "false");
		// Eclipse's css bundle requires batik-css under its bundle name, which the Maven jar lacks.
		Atomos atomos = Atomos.newAtomos(config, (location, headers) -> {
			if (location.contains("batik-css")) {
				Map<String, String> named = new HashMap<String, String>(headers);
				named.put(Constants.BUNDLE_MANIFESTVERSION, "2");
				named.put(Constants.BUNDLE_SYMBOLICNAME, "org.apache.batik.css");
				named.put(Constants.BUNDLE_VERSION, "1.17.0");
				return Optional.of(named);
			}
			return Optional.empty();
		});
		Framework started = atomos.newFramework(config);
		started.start();
		// The runtime's own bundles go first, as the IDE's launcher starts them before the rest.
		List<Bundle> bundles = new ArrayList<Bundle>(Arrays.asList(started.getBundleContext().getBundles()));
		bundles.sort(Comparator.comparingInt(bundle -> {
			int rank = FIRST_BUNDLES.indexOf(bundle.getSymbolicName());
			return rank < 0 ? FIRST_BUNDLES.size() : rank;
		}));
		for (Bundle bundle : bundles) {
			if (bundle.getHeaders().get(Constants.FRAGMENT_HOST) == null && bundle.getState() != Bundle.ACTIVE) {
				try {
					bundle.start();
				} catch (BundleException e) {
					System.err.println("Bundle " + bundle.getSymbolicName() + " not started: " + e);
				}
			}
		}
		framework = started;
		return framework;
	}

	/**
	 * Opens in the workspace each project folder (with its .project file) under the given folder,
	 * as the IDE's import does.
	 */
	public static void openProjects(File projectsFolder) throws CoreException {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		for (File projectFolder : projectsFolder.listFiles()) {
			IProjectDescription description = workspace
					.loadProjectDescription(new Path(new File(projectFolder, ".project").getAbsolutePath()));
			IProject project = workspace.getRoot().getProject(description.getName());
			if (!project.exists()) {
				project.create(description, null);
			}
			project.open(null);
		}
	}

	/**
	 * Runs the work in the calling (UI) thread while a workbench without windows runs, then closes
	 * the workbench. Returns the workbench's exit code.
	 */
	public static int runWorkbench(Display display, Runnable work) {
		// The IDE's application container hands the workbench its application context
		framework.getBundleContext().registerService(IApplicationContext.class, new IApplicationContext() {
			@Override
			public Map<String, Object> getArguments() {
				// The application arguments are always an empty array here, where the IDE's
				// container passes those of its command line.
				return Map.of(IApplicationContext.APPLICATION_ARGS, new String[0]);
			}

			@Override
			public void applicationRunning() {
			}

			@Override
			public String getBrandingApplication() {
				return null;
			}

			@Override
			public String getBrandingName() {
				return null;
			}

			@Override
			public String getBrandingDescription() {
				return null;
			}

			@Override
			public String getBrandingId() {
				return null;
			}

			@Override
			public String getBrandingProperty(String key) {
				return null;
			}

			@Override
			public Bundle getBrandingBundle() {
				return null;
			}

			@Override
			public void setResult(Object result, IApplication application) {
			}
		}, null);
		return PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
			@Override
			public String getInitialWindowPerspectiveId() {
				return null;
			}

			// Returning true without opening any window starts the workbench with none, unlike
			// WorkbenchAdvisor's default, which restores the saved windows or opens a first
			// window.
			@Override
			public boolean openWindows() {
				return true;
			}

			@Override
			public void postStartup() {
				display.asyncExec(() -> {
					try {
						work.run();
					} finally {
						PlatformUI.getWorkbench().close();
					}
				});
			}
		});
	}

	/**
	 * Stops the runtime, if started.
	 */
	public static synchronized void stop() throws BundleException, InterruptedException {
		if (framework != null) {
			framework.stop();
			framework.waitForStop(10000);
			framework = null;
		}
	}
}
