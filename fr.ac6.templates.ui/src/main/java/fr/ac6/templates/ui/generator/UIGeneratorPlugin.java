package fr.ac6.templates.ui.generator;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.URIUtil;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * This class controls all aspects of the UI Wizard plugin's lifecycle.
 */
public class UIGeneratorPlugin extends AbstractUIPlugin {
	/** Plugin ID */
	public static final String PLUGIN_ID = "fr.ac6.templates.ui";

	/** Resource ID */
	public static final String RESOURCE_ID = "fr.ac6.templates.ui.resources";

	static {
		// Probes the bundle once at class load; a missing bundle is swallowed so the plugin still
		// loads without it.
		try {
			ResourceBundle.getBundle(RESOURCE_ID);
		} catch (final MissingResourceException re) {
			// ignore
		}
	}

	// The shared instance
	private static UIGeneratorPlugin plugin;

	/**
	 * The constructor
	 */
	public UIGeneratorPlugin() {
		// Set here as well as in start so getDefault is usable as soon as the framework
		// instantiates the activator.
		plugin = this;
	}

	@Override
	public void start(final BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(final BundleContext context) throws Exception {
		// Cleared before super.stop so callers see null rather than a stopping instance.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static UIGeneratorPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the unique identifier of the plug-in.
	 *
	 * @return A human-readable identifier.
	 */
	public static String getUniqueIdentifier() {
		// Falls back to the constant ID when the plugin is not running, so callers never get null.
		if (UIGeneratorPlugin.getDefault() == null) {
			return PLUGIN_ID;
		}
		return UIGeneratorPlugin.getDefault().getBundle().getSymbolicName();
	}

	/**
	 * Returns absolute path of the plugin's resources directory.
	 */
	public static String getResourceLocation() throws URISyntaxException, IOException {
		final Bundle bundle = Platform.getBundle(UIGeneratorPlugin.getUniqueIdentifier());
		final URL fileURL = bundle.getEntry("resources");
		// FileLocator.resolve turns the bundle entry URL into a file URL, as the bundle is
		// unpacked on disk.
		final URL resolvedURL = FileLocator.resolve(fileURL);
		try {
			return new File(resolvedURL.toURI()).getAbsolutePath();
		} catch (final URISyntaxException e) {
			// Equinox leaves characters such as spaces unescaped in the file URL; URIUtil escapes them
			return new File(URIUtil.toURI(resolvedURL)).getAbsolutePath();
		}
	}

	/**
	 * Returns the image descriptor for the given path, or the default icon's
	 * descriptor if none is found.
	 */
	public static ImageDescriptor getImageDescriptor(final String path) {
		final ImageDescriptor desc = imageDescriptorFromPlugin(PLUGIN_ID, path);
		if (desc != null) {
			return desc;
		}
		// Unknown paths fall back to the default icon, so a null here means the default icon is
		// missing too.
		return imageDescriptorFromPlugin(PLUGIN_ID, "icons/Ac6_icon_16.gif");
	}

	/**
	 * Returns a new image for the given path.
	 */
	public static Image getImage(final String path) {
		final ImageDescriptor imageDesc = getImageDescriptor(path);
		if (imageDesc != null) {
			// Each call creates a new Image, which the caller owns and must dispose.
			return imageDesc.createImage();
		}
		return null;
	}
}
