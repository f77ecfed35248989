/*
 * Builds a labelled, read-only combo for a select-type template parameter, unless the parameter is
 * internal, in which case nothing is created or stored. Each alternative is a [label, value] pair:
 * the labels fill the combo, and the pairs go into the caller's alternativeLabelAndValue map. The
 * first alternative is selected at once and its value stored in pageData and allData under the
 * parameter id. Each later selection replaces that stored value.
 */
package fr.ac6.templates.ui.pageCreation;

import fr.ac6.templates.ui.templateparameter.TemplateParameter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

public class CreateSelectionDropDown {

	public CreateSelectionDropDown(Composite parent, TemplateParameter templateParameter,
			Map<String, String> alternativeLabelAndValue, LinkedHashMap<String, Object> pageData,
			LinkedHashMap<String, Object> allData) {

		String label = templateParameter.getParameterName();
		String comboId = templateParameter.getParameterId();
		List<String> paramAttrs = templateParameter.getParameterAttribute();
		List<String[]> list = templateParameter.getParameterSelectAlternatives();
		ArrayList<String> listAlternativesLabels = new ArrayList<>();

		// A null attribute list counts as required, so the label is starred. Otherwise only
		// "optional" drops the star.
		if (paramAttrs == null) {
			label = label + " *";
		} else if (paramAttrs != null) {
			if (!paramAttrs.contains("optional")) {
				label += " *";
			}
		}
		boolean isInternal = false;
		if (paramAttrs != null && paramAttrs.contains("internal")) {
			isInternal = true;
		}
		// Unlike an internal check box, an internal select parameter stores no default.
		if (!isInternal) {
			Label lab = new Label(parent, SWT.NONE);
			lab.setFont(parent.getFont());
			lab.setText(label);
			lab.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1)); 

			Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
			combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

			for (int i = 0; i < list.size(); i++) {
				String[] alternative = list.get(i);
				listAlternativesLabels.add(alternative[0]);
				alternativeLabelAndValue.put(alternative[0], alternative[1]);
			}
			String[] items = listAlternativesLabels.toArray(new String[listAlternativesLabels.size()]);
			combo.setItems(items);
			// The first alternative is the initial choice. An empty alternatives list has no
			// items[0], and this throws.
			combo.setText(items[0]);
			String alternativeLabel = combo.getText();
			// The value is found through its label, so two alternatives with the same label both
			// resolve to the value put last.
			String alternativeValue = alternativeLabelAndValue.get(alternativeLabel);
			pageData.put(comboId, alternativeValue);
			allData.put(comboId, alternativeValue);
			combo.setData(comboId);

			combo.addListener(SWT.Selection, new Listener() {

				@Override
				public void handleEvent(Event event) {

					String selectedItem = combo.getText();
					// The map is shared with other combos, so a label also used by another
					// parameter resolves to whichever value was put last.
					String alternativeValue = alternativeLabelAndValue.get(selectedItem);
					pageData.put(comboId, alternativeValue);
					allData.put(comboId, alternativeValue);

				}

			});
		}
	}
}
