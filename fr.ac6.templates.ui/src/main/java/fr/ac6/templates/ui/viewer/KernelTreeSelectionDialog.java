/*
 * Tree selection dialog with no behaviour of its own: the constructor hands the parent shell,
 * label provider and content provider straight to ElementTreeSelectionDialog.
 */
package fr.ac6.templates.ui.viewer;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;

/**
 * Tree dialog listing the kernels of a platform
 * 
 */
public class KernelTreeSelectionDialog extends ElementTreeSelectionDialog {

    public KernelTreeSelectionDialog(Shell parent, ILabelProvider labelProvider, ITreeContentProvider contentProvider) {
        super(parent, labelProvider, contentProvider);
    }
}
