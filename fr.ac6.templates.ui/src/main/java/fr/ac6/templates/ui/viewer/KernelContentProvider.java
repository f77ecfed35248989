/*
 * Supplies a two-level tree for a tree viewer whose input is an array of workspace projects: the
 * projects are the roots, and each project's children are the kernel packages parsed from it.
 * getChildren records each parsed package against its project so that getParent can answer later.
 * A package's parent is therefore known only after its project has been expanded.
 */
package fr.ac6.templates.ui.viewer;

import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.definitions.IPlatformProject;
import fr.ac6.platform.parsers.PackageDefinitionParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * The content provider manages the parent/child relationships in the tree.
 * 
 */
public class KernelContentProvider implements ITreeContentProvider {

    /**
     * Filled only by getChildren. An entry is overwritten when a project is expanded again, and
     * nothing in this class removes entries.
     */
    private Map<IPlatformPackage, IProject> parentProjectMap = new HashMap<IPlatformPackage, IProject>();

    @Override
    public Object[] getChildren(Object element) {
        if (element instanceof IProject) {
            // The project is parsed again on every call, so each expansion reads the definitions
            // afresh.
            ArrayList<IPlatformPackage> kernelsList = PackageDefinitionParser.parseKernels((IProject) element);
            for (IPlatformPackage kernel : kernelsList) {
                parentProjectMap.put(kernel, (IProject) element);
            }
            return kernelsList.toArray();
        } else {
            return null;
        }
    }

    @Override
    public Object[] getElements(Object element) {
        if (element instanceof IProject[]) {
            return (IProject[]) element;
        } else {
            return null;
        }
    }

    @Override
    public Object getParent(Object element) {
        if (element instanceof IPlatformPackage) {
            // Returns null for a package whose project has not been expanded yet.
            return parentProjectMap.get(element);
        }
        return null;
    }

    @Override
    public boolean hasChildren(Object element) {
        // Answers true for any project without parsing it, so a project with no kernels still
        // shows as expandable until getChildren returns an empty array.
        if (element instanceof IProject) {
            return true;
        } else if (element instanceof IPlatformProject) {
            return true;
        } else {
            return false;
        }
    }
}
