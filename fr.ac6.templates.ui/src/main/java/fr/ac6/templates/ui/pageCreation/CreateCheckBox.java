/*
 * Builds a check box for one template parameter on a wizard page and keeps its state as the string
 * "true" or "false" in two maps: pageData for this page and allData, which is shared across pages.
 * An internal parameter gets no widget, and only its raw default is stored. For a visible one, the
 * default is resolved through StaticFunctions before it is stored and shown, and each later click
 * rewrites both maps under the parameter id.
 */
package fr.ac6.templates.ui.pageCreation;

import fr.ac6.templates.ui.templateparameter.TemplateParameter;
import fr.ac6.templates.ui.templatesLibrary.StaticFunctions;

import java.util.LinkedHashMap;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class CreateCheckBox {

	public CreateCheckBox(Composite parent, TemplateParameter templateParameter,
			LinkedHashMap<String, Object> pageData, LinkedHashMap<String, Object> allData) {

		String parameterName = templateParameter.getParameterName();
		String parameterId = templateParameter.getParameterId();
		String parameterDefaultValue = templateParameter.getParameterDefaultValue();
		List<String> paramAttr = templateParameter.getParameterAttribute();
		// The attributes list may be null, and then both flags stay false.
		boolean isInternal = false;
		boolean isReadOnly = false;
		if (paramAttr != null) {
			if (paramAttr.contains("internal")) {
				isInternal = true;
			}
			if (paramAttr.contains("read-only")) {
				isReadOnly = true;
			}
		}
		if (!isInternal) {

			Button checkButton = new Button(parent, SWT.CHECK);
			checkButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
			checkButton.setData(parameterId);
			checkButton.setText(parameterName);
			// The default is resolved against the parameters of all pages, and stored.
			if (parameterDefaultValue != null) {
				String defValAfterManage = StaticFunctions.findDefValFromlistOfParamsOfAllPages(parameterDefaultValue,
						parameterId, allData);
				pageData.put(parameterId, defValAfterManage);
				allData.put(parameterId, defValAfterManage);
				// Any resolved value other than "true" unchecks the box. A null value leaves the
				// selection alone, but null is still stored under the id above.
				if (defValAfterManage != null) {
					if (defValAfterManage.equals("true")) {
						checkButton.setSelection(true);
					} else {
						checkButton.setSelection(false);
					}
				}
			}

			checkButton.addSelectionListener(new SelectionListener() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					String checkButtonState = null;
					boolean checkSelection = checkButton.getSelection();
					// The id comes from the widget data set at creation, which is the parameter
					// id.
					String id = (String) checkButton.getData();

					if (checkSelection) {
						checkButtonState = "true";
					} else {
						checkButtonState = "false";
					}
					pageData.put(id, checkButtonState);
					allData.put(id, checkButtonState);
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});

			// A read-only box still shows and stores its default but can't be toggled.
			if (isReadOnly) {
				checkButton.setEnabled(false);
			}
		} else if (isInternal && parameterDefaultValue != null) {
			// The internal default is stored as written, not resolved against allData. With no
			// default, nothing is stored at all.
			pageData.put(parameterId, parameterDefaultValue);
			allData.put(parameterId, parameterDefaultValue);
		}

	}

}
