package fr.ac6.templates.ui.pageCreation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Copies every table row into a list of column-id to value maps, stored under the table id.
 */
public class UpdateTableColumns {

	public UpdateTableColumns(Map<String, String> alternativeLabelAndValue, Table table, LinkedHashMap<String, Object> pageData, LinkedHashMap<String, Object> allData) {
		
		// Get the table content as List of (id,value) pairs 
		Object[] tblData = (Object[]) table.getData();
		// The table and each column must carry an Object[] whose first element is their string id.
		String tabId = (String) tblData[0];		
		
		int nbrOfRows = table.getItemCount();
		int nbrColumns = table.getColumnCount();
					  
		List<Map<String, String>> list = (List<Map<String, String>>) allData.get(tabId);
		
		// Clear the cached data
		if(list != null) {
			// The cached list is cleared in place, so an empty table leaves an empty list in
			// allData.
			list.clear();
		}

		// If table empty, do not process it
		if (nbrOfRows == 0) {
			// pageData is left untouched when the table is empty.
			return;
		}

		if (list == null) {
			list = new ArrayList<Map<String, String>>();
		}

		// table IS NOT empty then save its values		
		// for each row 
		for (int cnt = 0; cnt < nbrOfRows; cnt++) {
			
			Map<String, String> map = new HashMap<String, String>();
			
			TableItem item = table.getItem(cnt);
			
			// for each column 
			for (int z = 0; z < nbrColumns; z++) {

				// get the item raw text in the column number z
				String itemContent = item.getText(z);
				
				
				// Get the column data 
				Object[] columnData = (Object[]) table.getColumn(z).getData();
				
				String columnId = (String) columnData[0];
				

				// Replace Combo Label by its value
				if(alternativeLabelAndValue != null) {				
					// Cells whose text is a known combo label are saved as the matching value;
					// other text is saved as is.
					if(alternativeLabelAndValue.containsKey(itemContent)) {
						String comboValue = alternativeLabelAndValue.get(itemContent);				
						map.put(columnId, comboValue);
					}
					else {
						map.put(columnId, itemContent);					
					}
				}
				else {
					map.put(columnId, itemContent);					
				}
								
			}
			list.add(map);
		}

		// The same list instance goes into both maps, so later changes show in both.
		pageData.put(tabId, list);
		allData.put(tabId, list);
	}

	
}
