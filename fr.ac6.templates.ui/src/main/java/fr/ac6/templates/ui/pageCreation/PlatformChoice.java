/*
 * Lets the user pick a platform project from the workspace and records it. The constructor drives
 * the flow: handlePlatformButtonSelected calls choosePlatform, which shows the candidates from
 * getPlatformProjects in a list dialog. A chosen project is shown in the text field, kept as the
 * field's widget data and stored in allData under PLATFORM_PROJECT.
 */
package fr.ac6.templates.ui.pageCreation;

import fr.ac6.platform.core.PlatformNature;
import fr.ac6.templates.ui.templatesLibrary.StaticConstants;
import fr.ac6.templates.ui.viewer.PlatformsLabelProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

public class PlatformChoice {

	/**
	 * Holds the last project chosen in choosePlatform; the constructor uses the returned value,
	 * held in a local of the same name, not this field.
	 */
	private IProject platformProject;

	public PlatformChoice(Shell shell, Text textPlatform, LinkedHashMap<String, Object> allData) {

		IProject platformProject = handlePlatformButtonSelected(shell, textPlatform);
		// On cancel nothing is stored, so an earlier platform choice stays with its shown name.
		if (platformProject != null) {
			allData.put(StaticConstants.PLATFORM_PROJECT, platformProject);
		}

	}

	/**
	 * Returns the chosen project, or null on cancel, in which case the text field is left
	 * unchanged.
	 */
	public IProject handlePlatformButtonSelected(Shell shell, Text textPlatform) {
		IProject selectedNewPlatProject = choosePlatform(shell);
		if (selectedNewPlatProject != null) {
			textPlatform.setText(selectedNewPlatProject.getName());
			textPlatform.setData(selectedNewPlatProject);
			return selectedNewPlatProject;
		}
		return null;
	}

	protected IProject choosePlatform(Shell shell) {
		
		IProject[] projects = PlatformChoice.getPlatformProjects();
		ILabelProvider labelProvider = new PlatformsLabelProvider();

		ElementListSelectionDialog dialog = new ElementListSelectionDialog(shell, labelProvider);
		dialog.setTitle("Select platform");
		dialog.setMessage("Choose the parent platform to include the debug tools");
		
		dialog.setElements(projects);

		if (dialog.open() == ElementListSelectionDialog.OK) {
			platformProject = (IProject) dialog.getFirstResult();
			return platformProject;
		}

		return null;
	}


	/**
	 * Only accessible projects with the platform nature qualify, so closed projects are skipped;
	 * if none qualify, the result is an empty array and the dialog lists nothing.
	 */
	public static IProject[] getPlatformProjects() {
		ArrayList<IProject> listProject = new ArrayList<IProject>();

		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			if (project.isAccessible() && PlatformNature.hasNature(project)) {
				listProject.add(project);
			}
		}
		// The array is sized to the list, so toArray fills and returns this same array.
		IProject tabProj[] = new IProject[listProject.size()];
		return listProject.toArray(tabProj);

	}

}
