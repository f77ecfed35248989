/*
 * Edits one row of an SWT table in a modal dialog. createDialogArea reads the target row and
 * builds a label and an input widget for each column by its type. The target row is the selected
 * row, or the last row when parentFunction is "add". The widgets go into three lists in column
 * order. okPressed walks the columns again with a separate cursor per list and writes each
 * widget's text back into the row. It stores the row's id-to-value map in pageData and allData,
 * or, if allData already holds the table id, builds an UpdateTableColumns instead. In "add" mode,
 * Cancel or closing the window removes the last row again.
 */
package fr.ac6.templates.ui.pageCreation;

import fr.ac6.templates.ui.templatesLibrary.StaticFunctions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog used to add or edit a row of a table, with one input widget per
 * column (text, check box or combo depending on the column type).
 */
public class CreateDialog extends Dialog {

	private Composite container;
	private Table table;
	/**
	 * These lists run parallel to the table columns and are indexed by column number, so each
	 * needs at least table.getColumnCount() entries.
	 */
	private List<String> listOfColumnsTypes;
	private List<String> listOfCulomnIds;
	private List<String> listOfColumnsNames;
	private List<List<String[]>> culomnSelectionAlternatives;
	private List<List<String>> listOfCulomnAttributes;
	/**
	 * Keyed by parameter id and passed to StaticFunctions on every text change.
	 */
	private Map<String, String> mapIDandDefaultValue = new HashMap<String, String>();
	/**
	 * Each widget list holds its widgets in the order their columns appear, and okPressed depends
	 * on that same order.
	 */
	private List<Text> txtsDialogsList;
	private List<Combo> comboDialogList = new ArrayList<Combo>();
	private List<Button> checkButtonsList = new ArrayList<Button>();
	private String shellTitle;
	private String parentFunction;
	/**
	 * Set in createDialogArea and reused by okPressed, so the dialog area must exist before OK is
	 * handled.
	 */
	private int selectedRow;
	/**
	 * Shared with the caller. addCombosButtons adds a label-to-value pair for every alternative,
	 * and okPressed maps the chosen label back to its value. A label used twice keeps the value
	 * put last.
	 */
	public Map<String, String> alternativeLabelAndValue = new HashMap<String, String>();
	/**
	 * allData spans every page, and pageData holds only this page's values.
	 */
	private LinkedHashMap<String, Object> allData;
	LinkedHashMap<String, Object> pageData;

	public CreateDialog(Shell parentShell, List<String> listOfColumnsTypes, List<String> listOfCulomnIds,
			List<String> listOfColumnsNames, List<List<String[]>> culomnSelectionAlternatives,
			List<List<String>> listOfCulomnAttributes, Map<String, String> mapIDandDefaultValue, Table table,
			String parentFunction, Map<String, String> alternativeLabelAndValue, LinkedHashMap<String, Object> pageData,
			LinkedHashMap<String, Object> allData) {
		super(parentShell);
		txtsDialogsList = new ArrayList<Text>();
		this.table = table;
		this.listOfColumnsTypes = listOfColumnsTypes;
		this.listOfCulomnIds = listOfCulomnIds;
		this.listOfColumnsNames = listOfColumnsNames;
		this.culomnSelectionAlternatives = culomnSelectionAlternatives;
		this.listOfCulomnAttributes = listOfCulomnAttributes;
		this.mapIDandDefaultValue = mapIDandDefaultValue;
		this.parentFunction = parentFunction;
		this.alternativeLabelAndValue = alternativeLabelAndValue;
		this.pageData = pageData;
		this.allData = allData;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		container = (Composite) super.createDialogArea(parent);
		GridLayout layout = new GridLayout(2, false);
		layout.marginRight = 5;
		layout.marginLeft = 10;
		container.setLayout(layout);

		for (int culomn = 0; culomn < table.getColumnCount(); culomn++) {
			// Edit mode needs a selected row: with none, getSelectionIndex gives -1 and getItem
			// then throws.
			selectedRow = table.getSelectionIndex();
			if (parentFunction.equals("add")) {
				// In "add" mode the newest row is edited. For example, 3 rows give index 2.
				int nbrOfRows = table.getItemCount();
				selectedRow = nbrOfRows - 1;
			}
			TableItem rowItem = table.getItem(selectedRow);
			// The current cell text seeds the widget, so editing starts from the row's existing
			// values.
			String culumnItemContent = rowItem.getText(culomn);
			String culomnType = listOfColumnsTypes.get(culomn);
			List<String> columnAttrtibutes = listOfCulomnAttributes.get(culomn);
			String dialogWidgetId = listOfCulomnIds.get(culomn);
			/*
			 * Text and numeric widgets
			 */
			if (culomnType.equals("String") || culomnType.equals("Integer")) {
				addTextWidgets(culomn, columnAttrtibutes, dialogWidgetId, culumnItemContent);
			}

			/*
			 * boolean widget
			 */
			if (culomnType.equals("Boolean")) {
				addCheckBox(culomn, culumnItemContent, columnAttrtibutes);
			}

			/*
			 * Combos widgets
			 */
			if (culomnType.equals("Select")) {
				addCombosButtons(culomn, dialogWidgetId, culumnItemContent, columnAttrtibutes);
			}

		}

		return container;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// The title falls back to "Edit" unless setShellTitle was called before the shell was
		// configured.
		if (shellTitle != null) {
			newShell.setText(shellTitle);
		} else {
			newShell.setText("Edit");
		}

	}

	protected void createButtonsForButtonBar(Composite parent) {

		createButton(parent, IDialogConstants.OK_ID, "OK", true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);

	}

	@Override
	protected Point getInitialSize() {
		return new Point(450, 300);
	}

	@Override
	protected void cancelPressed() {
		if (parentFunction.equals("add")) {
			int itemsCount = table.getItemCount();
			// This removes the last row, which is the one "add" mode edits. With 4 rows, index 3
			// goes.
			table.remove(itemsCount - 1);
			close();
		} else {
			close();
		}
	}

	@Override
	protected void handleShellCloseEvent() {
		// Escape and the window's close button leave the table as Cancel does.
		cancelPressed();
	}

	@Override
	protected void okPressed() {

		// Each cursor advances only on its own column type. For example, columns String, Boolean,
		// String read text 0, check 0, then text 1.
		int textIndex = 0;
		int comboIndex = 0;
		int checkBoxIndex = 0;

		List<LinkedHashMap<String, String>> listOfMapsItemContent = new ArrayList<LinkedHashMap<String, String>>();
		LinkedHashMap<String, String> mapIdContent = new LinkedHashMap<String, String>();

		/*
		 * get current table id
		 */
		Object[] tableData = (Object[]) table.getData();
		// The table's data must be an Object[] whose first element is the table id string.
		String tableId = (String) tableData[0];

		for (int culomn = 0; culomn < table.getColumnCount(); culomn++) {
			// The same row read in createDialogArea is written back here.
			TableItem item = table.getItem(selectedRow);
			String columnType = listOfColumnsTypes.get(culomn);
			String itemId = listOfCulomnIds.get(culomn);
			if (columnType.equals("String") || columnType.equals("Integer")) {
				String textContent = txtsDialogsList.get(textIndex).getText();
				if (textContent != null) {
					item.setText(culomn, textContent);
					// The row's data is overwritten on each written column, so after the loop it
					// holds the id of the last one.
					item.setData(itemId);
					String columnValue = item.getText(culomn);
					// The map keeps the text the cell now shows, under the column id.
					mapIdContent.put(itemId, columnValue);

				}
				textIndex++;

			}
			if (columnType.equals("Boolean")) {
				boolean checkBtnSelect = checkButtonsList.get(checkBoxIndex).getSelection();
				String textCheckButton = null;
				if (checkBtnSelect) {
					textCheckButton = "true";
				} else {
					textCheckButton = "false";
				}

				if (textCheckButton != null) {
					if (!textCheckButton.isEmpty()) {

						item.setText(culomn, textCheckButton);
						item.setData(itemId);
					}

					String checkBoxValue = item.getText(culomn);
					// The stored check box value is always the string "true" or "false".
					mapIdContent.put(itemId, checkBoxValue);

				}
				checkBoxIndex++;
			}
			if (columnType.equals("Select")) {

				// An empty combo text leaves the cell as it was. The stored value is that cell's
				// label looked up in the shared map, and it is null when the label isn't there.
				String comboText = comboDialogList.get(comboIndex).getText();

				if (comboText != null) {
					if (!comboText.isEmpty()) {
						item.setText(culomn, comboText);
						item.setData(itemId);
					}

					String comboLabel = item.getText(culomn);
					String comboValue = alternativeLabelAndValue.get(comboLabel);
					mapIdContent.put(itemId, comboValue);
				}
				comboIndex++;
			}
		}

		// One map describes this row, for example {X1=toto1, Y1=tata1}.
		listOfMapsItemContent.add(mapIdContent);
		/*
		 * Add the list of map of small maps [{[X1, toto1], [Y1, tata1], [Z1,
		 * tati1]}, {[X2, titi1], [Y2, tutu1], [Z2, totu1]}]
		 */
		if (!allData.containsKey(tableId)) {
			// The first OK for a table stores a new one-row list. After that, allData already has
			// the id, and the table and both maps are handed to UpdateTableColumns.
			pageData.put(tableId, listOfMapsItemContent);
			allData.put(tableId, listOfMapsItemContent);

		} else if (allData.containsKey(tableId)) {

			new UpdateTableColumns(alternativeLabelAndValue, table, pageData, allData);
		}

		// The JFace base class sets the OK return code and closes the dialog.
		super.okPressed();
	}

	private void addTextWidgets(int culomn, List<String> columnAttrtibutes, String dialogWidgetId,
			String culumnItemContent) {
		String label = listOfColumnsNames.get(culomn);
		boolean isReadOnly = false;
		// A null attribute list counts as required, so the label gets " *". Otherwise it is
		// starred unless "optional" is listed.
		if (columnAttrtibutes == null) {
			label += " *";
		} else if (columnAttrtibutes != null) {
			if (!columnAttrtibutes.contains("optional")) {
				label += " *";
			}
			if (columnAttrtibutes.contains("read-only")) {
				isReadOnly = true;
			}
		}
		Label lab = new Label(container, SWT.NONE);
		lab.setText(label);
		lab.setLayoutData(new GridData(SWT.LEFT, SWT.NONE, false, false, 1, 1)); 
		Text textDialog;
		if (isReadOnly) {

			// A read-only field is also disabled, so it can't be focused or changed.
			textDialog = new Text(container, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
			textDialog.setEnabled(false);
		} else {
			textDialog = new Text(container, SWT.SINGLE | SWT.BORDER);

		}
		textDialog.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 1, 1));
		// The widget data is {id, attributes}, and the modify listener reads index 0.
		Object[] textDialogData = { dialogWidgetId, columnAttrtibutes };
		textDialog.setData(textDialogData);
		if (culumnItemContent != null) {
			textDialog.setText(culumnItemContent);
		}

		// The listener is added after the initial setText, so seeding the field doesn't trigger
		// it. Every later edit passes the id, the new text, the text widgets, the defaults map and
		// allData to StaticFunctions.
		textDialog.addListener(SWT.Modify, new Listener() {
			@Override
			public void handleEvent(Event event) {
				Object[] textDialogData = (Object[]) textDialog.getData();
				String currentTextId = (String) textDialogData[0];
				String currentTextContent = textDialog.getText();
				StaticFunctions.findReplaceDefaultValueFromCurrentPage(currentTextId, currentTextContent,
						txtsDialogsList, mapIDandDefaultValue, allData);

			}
		});

		txtsDialogsList.add(textDialog);
	}

	private void addCheckBox(int culomn, String culumnItemContent, List<String> columnAttrtibutes) {
		String parameterName = listOfColumnsNames.get(culomn);
		String parameterId = listOfCulomnIds.get(culomn);
		Label label = new Label(container, SWT.NONE);
		label.setFont(container.getFont());
		label.setText(parameterName);
		label.setLayoutData(new GridData(SWT.LEFT, SWT.NONE, false, false, 1, 1)); 
		Button checkButton = new Button(container, SWT.CHECK);
		checkButton.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 1, 1)); 
		checkButton.setData(parameterId);
		// Any content other than "true" unchecks the box. Null content leaves it at its initial
		// state.
		if (culumnItemContent != null) {
			if (culumnItemContent.equals("true")) {
				checkButton.setSelection(true);

			} else {
				checkButton.setSelection(false);
			}
		}
		checkButtonsList.add(checkButton);

		checkButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				boolean checkButtonSelection = checkButton.getSelection();
				String id = (String) checkButton.getData();
				// The new state is copied to every check box in the dialog whose data equals this
				// id. Usually that is only this box, unless two columns share an id.
				for (Button btn : checkButtonsList) {
					if (btn.getData().equals(id)) {
						btn.setSelection(checkButtonSelection);
					}
				}

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

		});

		boolean isReadOnly = false;

		if (columnAttrtibutes != null) {

			if (columnAttrtibutes.contains("read-only")) {
				isReadOnly = true;
			}

		}

		// A disabled box still shows its value, and okPressed still reads it.
		if (isReadOnly) {
			checkButton.setEnabled(false);
		}

	}

	private void addCombosButtons(int column, String dialogWidgetId, String columnItemContent,
			List<String> columnAttrtibutes) {

		String label = listOfColumnsNames.get(column);
		boolean isReadOnly = false;
		if (columnAttrtibutes == null) {
			label += " *";
		} else if (columnAttrtibutes != null) {
			if (!columnAttrtibutes.contains("optional")) {
				label += " *";
			}
			if (columnAttrtibutes.contains("read-only")) {
				isReadOnly = true;
			}
		}

		Label lab = new Label(container, SWT.NONE);
		lab.setText(label);
		lab.setLayoutData(new GridData(SWT.LEFT, SWT.NONE, false, false, 1, 1)); 
		Combo combo = new Combo(container, 15);
		combo.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 1, 1));

		combo.setData(dialogWidgetId);
		List<String[]> columnAlternativesArrays = culomnSelectionAlternatives.get(column);
		String[] singleAlternativeArray = null;
		List<String> alternativesItems = new ArrayList<String>();
		// Each alternative is a [label, value] array. The labels fill the combo, and the pairs go
		// into the shared map.
		for (int alternativeArrayIndex = 0; alternativeArrayIndex < columnAlternativesArrays
				.size(); alternativeArrayIndex++) {

			singleAlternativeArray = columnAlternativesArrays.get(alternativeArrayIndex);
			String altLabel = singleAlternativeArray[0];
			String altValue = singleAlternativeArray[1];
			alternativesItems.add(singleAlternativeArray[0]);
			alternativeLabelAndValue.put(altLabel, altValue);

		}
		String[] items = alternativesItems.toArray(new String[alternativesItems.size()]);
		combo.setItems(items);

		if (columnItemContent != null) {
			String altLabelToSet = null;
			if (!columnItemContent.isEmpty()) {
				// The shared map holds the labels of every combo built so far, so a label from
				// another column can also match here.
				for (String key : alternativeLabelAndValue.keySet()) {
					if (key.equals(columnItemContent)) {
						altLabelToSet = key;
						break;
					}
				}

				if (altLabelToSet != null) {
					combo.setText(altLabelToSet);
				} else {
					// Assumes at least one alternative; an empty alternatives list makes items[0]
					// throw.
					combo.setText(items[0]);
				}

			} else {
				// An empty cell selects the first alternative. A null cell leaves the combo blank,
				// and okPressed then keeps the old cell text.
				combo.setText(items[0]);
			}

		}

		if (isReadOnly) {

			combo.setEnabled(false);

		}

		// The combo's text is read only when OK is pressed, at this list position.
		comboDialogList.add(combo);

		combo.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
			}
		});

	}

	/**
	 * Must be called before the dialog opens for the title to take effect.
	 */
	public void setShellTitle(String title) {
		this.shellTitle = title;
	}

}
