/*
 * Gives the text and icon for each tree entry. Workspace projects and platform projects show the
 * platform icon and kernel packages show the tux icon. The text joins the name with the version,
 * plus the revision for packages. The listener and dispose methods do nothing.
 */
package fr.ac6.templates.ui.viewer;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.core.PlatformManager;
import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.definitions.IPlatformProject;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

/**
 * Manages the label and the icons for a platform members
 * 
 */
public class PlatformsLabelProvider implements ILabelProvider {

    /**
     * Both images are static, so they are created once when the class loads and shared by every
     * instance. dispose does not release them.
     */
    private static final Image platformIcon = PlatformPlugin.getImageDescriptor("icons/platform_icon.png")
            .createImage();

    private static final Image tuxIcon = PlatformPlugin.getImageDescriptor("icons/tux_16.png").createImage();

    @Override
    public void addListener(ILabelProviderListener listener) {
        // Nothing
    }

    @Override
    public void dispose() {
        // Nothing
    }

    @Override
    public boolean isLabelProperty(Object element, String property) {
        // Returning false means a property change on an element never triggers a new label.
        return false;
    }

    @Override
    public void removeListener(ILabelProviderListener listener) {
        // Nothing
    }

    @Override
    public Image getImage(Object element) {
        if (element instanceof IProject) {
            return platformIcon;
        } else if (element instanceof IPlatformProject) {
            return platformIcon;
        } else if ((element instanceof IPlatformPackage) && PlatformManager.isKernelPackage((IPlatformPackage) element)) {
            return tuxIcon;
        } else {
            return null;
        }
    }

    @Override
    public String getText(Object element) {
        if (element instanceof IProject) {
            IProject project = (IProject) element;
            return project.getName();
        } else if (element instanceof IPlatformProject) {
            IPlatformProject platform = (IPlatformProject) element;
            return platform.getName() + " (" + platform.getVersion() + ")";
        } else if (element instanceof IPlatformPackage) {
            IPlatformPackage pkg = (IPlatformPackage) element;
            // For example, name "linux", version "4.1" and revision "r2" give "linux (4.1-r2)".
            return pkg.getName() + " (" + pkg.getVersion() + "-" + pkg.getRevision() + ")";
        }

        // Any other element type gets null text.
        return null;
    }
}
