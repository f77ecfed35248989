/*
 * Builds a labelled read-only field with a Browse button for choosing a kernel. The platform is
 * read from allData under PLATFORM_PROJECT only when the button is pressed, so it must already
 * have been stored, for example by PlatformChoice or by an internal PlatformBrowser, for a kernel
 * dialog to appear. KernelChoice then writes the chosen kernel back into the field and into
 * allData.
 */
package fr.ac6.templates.ui.pageCreation;

import fr.ac6.templates.ui.templateparameter.TemplateParameter;
import fr.ac6.templates.ui.templatesLibrary.StaticConstants;

import java.util.LinkedHashMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class KernelBrowser {

	public KernelBrowser(Composite client, TemplateParameter templateParameter, LinkedHashMap<String, Object> allData) {
		
		final String name = templateParameter.getParameterName();
		
		String parameterDefaultValue = templateParameter.getParameterDefaultValue();
		String showName = name;
		// A star marks the field as required unless the default value contains "optional", so a
		// null default also gives "Name *".
		if (parameterDefaultValue == null) {
			showName = name + " *";
		}
		else if(parameterDefaultValue != null && !parameterDefaultValue.contains("optional")) {
			showName = name + " *";
		}

		Label label = new Label(client, SWT.LEFT);
		label.setFont(client.getFont());
		label.setText(showName);
		GridData fillData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		label.setLayoutData(fillData);

		final Text textKernel = new Text(client, SWT.READ_ONLY | SWT.BORDER);
		// Unlike the other rows, this field also grabs extra vertical space.
		GridData textFillData = new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1);
		textKernel.setLayoutData(textFillData);

		Button browse = new Button(client, SWT.PUSH);
		browse.setText("Browse");
		browse.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
		browse.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				
                // A missing entry yields null, and KernelChoice then returns without opening any
                // dialog.
                IProject platformProject = (IProject) allData.get(StaticConstants.PLATFORM_PROJECT);
    			new KernelChoice(textKernel, platformProject, allData);

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		


	}

}
