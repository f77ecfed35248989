/*
 * Builds one labelled row for a file parameter: a label, a read-only text field and a Browse
 * button added to the caller's composite. Pressing Browse opens a native file dialog through
 * fileBrowser, which turns the chosen path into an array of names and hands it to displayFiles.
 * displayFiles shows each name in the field and stores it in allData under the parameter id.
 * Nothing is written to allData until a file is chosen.
 */
package fr.ac6.templates.ui.pageCreation;

import fr.ac6.templates.ui.templateparameter.TemplateParameter;

import java.io.File;
import java.util.LinkedHashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class FileSystemBrowse {
	public FileSystemBrowse(Composite client, Shell shell, TemplateParameter templateParameter, LinkedHashMap<String, Object> pageData, LinkedHashMap<String, Object> allData) {

		final String parameterId = templateParameter.getParameterId();
		final String parameterName = templateParameter.getParameterName();

		String parameterDefaultValue = templateParameter.getParameterDefaultValue();
		String showName = parameterName;
		// A star marks the field as required, and only a default value containing "optional" drops
		// it: null or "none" gives "Name *", while "optional" gives "Name".
		if (parameterDefaultValue == null) {
			showName = parameterName + " *";
		}
		else if(parameterDefaultValue != null && !parameterDefaultValue.contains("optional")) {
			showName = parameterName + " *";
		}

		Label label = new Label(client, SWT.LEFT);
		label.setFont(client.getFont());
		label.setText(showName);
		GridData fillData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		label.setLayoutData(fillData);
		
		// Read-only, so the field changes only through the Browse button.
		final Text textFName = new Text(client, SWT.READ_ONLY | SWT.BORDER);
		GridData textFillData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		textFName.setLayoutData(textFillData);

		Button browse = new Button(client, SWT.PUSH);
		browse.setText("Browse");
		browse.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
		browse.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				fileBrowser(shell, textFName, parameterId, allData);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

	}
	

	private void fileBrowser(Shell shell, Text textFName, String parameterId, LinkedHashMap<String, Object> allData) {
		FileDialog dlg = new FileDialog(shell, SWT.NONE);
		// open returns null on cancel; files then stays null and displayFiles leaves both the
		// field and allData as they were.
		String path = dlg.open();
		String[] files = null;
		if (path != null) {
			File dir = new File(path);
			if (dir.isFile()) {
				files = new String[1];
				files[0] = dir.toString();
			}
			else {
				// For a directory, only the bare entry names are listed, not full paths.
				files = dir.list();
			}
		}
		displayFiles(files, textFName, parameterId, allData);
	}

	
	 public void displayFiles(String[] files, Text textFName, String parameterId, LinkedHashMap<String, Object> allData) {
		 
			// Each name overwrites the previous one, so the field and the map end up holding the
			// last entry; a null or empty array changes nothing.
			for (int i = 0; files != null && i < files.length; i++) {
				
				 textFName.setText(files[i]);
				 textFName.setEditable(false);
				 

				String selectedFileLocation = textFName.getText();
				
				allData.put(parameterId, selectedFileLocation);
				
			}
	}

	
   
}
