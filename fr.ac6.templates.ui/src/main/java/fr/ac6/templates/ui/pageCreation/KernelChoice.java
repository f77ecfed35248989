/*
 * Opens a tree dialog of the kernels under one platform project and records the choice. The whole
 * exchange runs in the constructor: with a null project it returns at once, and otherwise the
 * dialog blocks until it is closed. Only OK updates the text field, showing the name and keeping
 * the package object as widget data, and sets the KERNEL_PROJECT entry in allData.
 */
package fr.ac6.templates.ui.pageCreation;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.templates.ui.templatesLibrary.StaticConstants;
import fr.ac6.templates.ui.viewer.KernelContentProvider;
import fr.ac6.templates.ui.viewer.KernelSelectionValidator;
import fr.ac6.templates.ui.viewer.KernelTreeSelectionDialog;
import fr.ac6.templates.ui.viewer.PlatformsLabelProvider;

import java.util.LinkedHashMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.widgets.Text;

public class KernelChoice {

	
	
	public KernelChoice(Text textKernel, IProject platformProject, LinkedHashMap<String, Object> allData) {
		
		if(platformProject == null) {
			return ;
		}

		// The dialog input is a one-element array, so this platform is the tree's single root.
		IProject[] projects = { platformProject };
		ILabelProvider labelProvider = new PlatformsLabelProvider();
	    ITreeContentProvider contentProvider = new KernelContentProvider();

		KernelTreeSelectionDialog dialog = new KernelTreeSelectionDialog(
				PlatformPlugin.getActiveWorkbenchShell(),
				labelProvider,
				contentProvider);

		dialog.setTitle("Select Kernel");
		dialog.setMessage("Kernels :");
		
		dialog.setValidator(new KernelSelectionValidator());
		
		dialog.setInput(projects);
		
		if (dialog.open() == KernelTreeSelectionDialog.OK) {
			// The first result is cast to IPlatformPackage, and the validator set above decides
			// which selections enable OK.
			IPlatformPackage selectedKernel = (IPlatformPackage) dialog.getFirstResult();
			IProject kernelProject = selectedKernel.getIProject();
			textKernel.setText(selectedKernel.getName());
			textKernel.setData(selectedKernel);
			
			allData.put(StaticConstants.KERNEL_PROJECT, kernelProject);
		
		}
		
	}

	
}
