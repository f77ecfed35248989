/*
 * Stand-in for the platform plug-in's activator: only the members the templates plug-in calls.
 */
package fr.ac6.platform;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class PlatformPlugin {

	public static final String PLUGIN_ID = "fr.ac6.platform";

	/**
	 * Image descriptor of a file of this bundle, such as icons/tux_16.png
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return AbstractUIPlugin.imageDescriptorFromPlugin(PLUGIN_ID, path);
	}

	/**
	 * No workbench window runs here, so the display's active shell stands for it.
	 */
	public static Shell getActiveWorkbenchShell() {
		return Display.getDefault().getActiveShell();
	}
}
