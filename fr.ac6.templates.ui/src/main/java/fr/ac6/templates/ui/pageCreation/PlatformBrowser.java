/*
 * Sets up the platform parameter of a template page in one of two ways, chosen by its attribute
 * list. A visible parameter gets a label, a read-only field and a Browse button that opens
 * PlatformChoice, which stores the picked project in allData. An internal parameter gets no
 * widgets; its project is fetched from StaticFunctions.getPlatform and stored under
 * PLATFORM_PROJECT at once. That stored project is what KernelBrowser later reads.
 */
package fr.ac6.templates.ui.pageCreation;

import fr.ac6.templates.ui.templateparameter.TemplateParameter;
import fr.ac6.templates.ui.templatesLibrary.StaticConstants;
import fr.ac6.templates.ui.templatesLibrary.StaticFunctions;

import java.util.LinkedHashMap;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class PlatformBrowser {

	public PlatformBrowser(Composite client, Shell shell, TemplateParameter templateParameter, LinkedHashMap<String, Object> allData) {
		
	
		final String name = templateParameter.getParameterName();
		
		List<String> parameterAttributes = templateParameter.getParameterAttribute();
		

		String showName = name;
		// true when the parameter is internal: no widgets, the platform is taken directly
        boolean isInternal = false;
		// With no attribute list, the parameter is required and visible. Otherwise "optional"
		// drops the star and "internal" hides the row, so [optional, internal] gives no star and
		// no widgets.
		if (parameterAttributes == null) {
			showName = name + " *";
		}
		else if(parameterAttributes != null) {
			
			if (!parameterAttributes.contains("optional")) {
				showName = name + " *";
			}
			if(parameterAttributes.contains("internal")) {
				isInternal = true;
			}
		}
		
		if(!isInternal) {

			Label label = new Label(client, SWT.LEFT);
			label.setFont(client.getFont());
			label.setText(showName);
			GridData fillData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			label.setLayoutData(fillData);

			final Text textPlatform = new Text(client, SWT.READ_ONLY | SWT.BORDER);
			GridData textFillData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
			textPlatform.setLayoutData(textFillData);

			Button browse = new Button(client, SWT.PUSH);
			browse.setText("Browse");
			browse.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
			browse.addSelectionListener(new SelectionListener() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					
	    			// A new PlatformChoice is created on each click, and its constructor runs the
	    			// whole dialog.
	    			new PlatformChoice(shell, textPlatform, allData);

				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
		}
		else {
			// The project is stored as returned, without the user seeing or confirming it.
			IProject platformProject = StaticFunctions.getPlatform();
			allData.put(StaticConstants.PLATFORM_PROJECT, platformProject);
		}
		
		
	}

	
}
