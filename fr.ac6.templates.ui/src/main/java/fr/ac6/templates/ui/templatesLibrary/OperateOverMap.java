package fr.ac6.templates.ui.templatesLibrary;

import fr.ac6.templates.ui.pageCreation.TemplatePageCreation;

import java.nio.file.Path;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each helper here builds and returns a new LinkedHashMap and leaves the input untouched;
 * putAfterOrBefore is the exception, since it also rewrites mapToUpdate in place.
 */
public class OperateOverMap {
	/**
	 * Gets a key By using value in a Map (String , String)
	 * 
	 * @param Map<String, String> map
	 * @param String              value
	 * @return Key of the entry
	 */
	public static String getMapKeyFromValue(Map<String, String> map, String value) {
		// Returns the first key in iteration order whose value matches, so with duplicate values
		// the earliest entry wins. A null value in the map raises NullPointerException.
		for (String localKey : map.keySet()) {
			String localValue = map.get(localKey);
			if (localValue.equals(value)) {
				return localKey;
			}
		}
		return null;
	}

	/**
	 * Gets a key By using value in a Map (Integer , String)
	 * 
	 * @param Map<Integer, String> map
	 * @param String               value
	 * @return Key of the entry, 0 if not found
	 */
	public static int getMapKeyFromValue2(Map<Integer, String> map, String value) {
		for (Integer localKey : map.keySet()) {
			String localValue = map.get(localKey);
			if (localValue.equals(value)) {
				return localKey;
			}
		}
		// A missing value and a real key of 0 both give 0, so callers cannot tell the two apart.
		return 0;
	}

	/**
	 * Replace a key of a map by another key , that key according to a value =>
	 * transform key
	 * 
	 * @param  Integer                     nextPageHashCode
	 * @param  Integer                     newPageHashCode
	 * @param  String                      selectedTemplateName
	 * @param  LinkedHashMap<Integer,String> map
	 * @return transformed map
	 */
	public static LinkedHashMap<Integer, String> replaceKeyMap(Integer nextPageHashCode, Integer newPageHashCode,
			String selectedTemplateName, LinkedHashMap<Integer, String> map) {
		LinkedHashMap<Integer, String> newMap = new LinkedHashMap<Integer, String>();
		for (Map.Entry<Integer, String> entry : map.entrySet()) {
			int entryKey = entry.getKey();
			// The Integer parameter is unboxed for the comparison, so a null nextPageHashCode
			// throws. Every matching entry keeps its slot but takes the new key and value, so the
			// order is preserved.
			if (entryKey == nextPageHashCode) {
				// If newPageHashCode already appears later in the map, that later put overwrites
				// the value but keeps this earlier position.
				newMap.put(newPageHashCode, selectedTemplateName);
			} else {
				newMap.put(entry.getKey(), entry.getValue());
			}
		}
		return newMap;
	}

	/**
	 * Replace a key of a map by another key , that key according to a value =>
	 * transform key - Here the Map has Object type as value
	 * 
	 * @param  Integer                     nextPageHashCode
	 * @param  Integer                     newPageHashCode
	 * @param  TemplatePageCreation        newPage
	 * @param  LinkedHashMap<Integer,Object> map
	 * @return transformed map
	 */
	public static LinkedHashMap<Integer, Object> replaceKeyMap(Integer nextPageHashCode, Integer newPageHashCode,
			TemplatePageCreation newPage, LinkedHashMap<Integer, Object> map) {
		LinkedHashMap<Integer, Object> newMap = new LinkedHashMap<Integer, Object>();
		for (Map.Entry<Integer, Object> entry : map.entrySet()) {
			int entryKey = entry.getKey();
			if (entryKey == nextPageHashCode) {
				newMap.put(newPageHashCode, newPage);
			} else {
				newMap.put(entry.getKey(), entry.getValue());
			}
		}
		return newMap;
	}

	/**
	 * Adds a Map entry in a specific index in the map.
	 * 
	 * @param  int                           previousHashCode
	 * @param  int                           nextPageHashCode
	 * @param  String                        nextTplName
	 * @param  LinkedHashMap<Integer,String> map
	 * @return transformed map
	 */
	public static LinkedHashMap<Integer, String> addMapEnryAtIndex(int previousHashCode, int nextPageHashCode,
			String nextTplName, LinkedHashMap<Integer, String> map) {

		LinkedHashMap<Integer, String> newMap = new LinkedHashMap<Integer, String>();
		for (Map.Entry<Integer, String> entry : map.entrySet()) {
			int entryKey = entry.getKey();

			// The new entry goes right after the matching key. For example, with keys [5, 9] and
			// previousHashCode 5, the result is [5, new, 9]. If no key matches, nothing is added.
			if (entryKey == previousHashCode) {
				newMap.put(entry.getKey(), entry.getValue());
				newMap.put(nextPageHashCode, nextTplName);

			} else {
				newMap.put(entry.getKey(), entry.getValue());
			}
		}
		return newMap;
	}

	/**
	 * Adds a Map entry in a specific index in the map - Here the Map has Object
	 * type as value
	 * 
	 * @param  int                           previousHashCode
	 * @param  int                           nextPageHashCode
	 * @param  TemplatePageCreation          newPage
	 * @param  LinkedHashMap<Integer,Object> map
	 * @return transformed map
	 */
	public static LinkedHashMap<Integer, Object> addMapEnryAtIndex(int previousHashCode, int nextPageHashCode,
			TemplatePageCreation newPage, LinkedHashMap<Integer, Object> map) {

		LinkedHashMap<Integer, Object> newMap = new LinkedHashMap<Integer, Object>();
		for (Map.Entry<Integer, Object> entry : map.entrySet()) {
			int entryKey = entry.getKey();

			if (entryKey == previousHashCode) {
				newMap.put(entry.getKey(), entry.getValue());
				newMap.put(nextPageHashCode, newPage);

			} else {
				newMap.put(entry.getKey(), entry.getValue());
			}
		}
		return newMap;
	}

	/**
	 * Add a Map entry in a specific index in the Map - Here the key is a String
	 * (Parameter Id) and the Value is also String (template Name); the new entry
	 * is put offset entries after the first entry of the template
	 * 
	 * @param  String                     templateName
	 * @param  String                     parameterId
	 * @param  int                        offset
	 * @param  LinkedHashMap<String,String> map
	 * @return transformed map
	 */
	public static LinkedHashMap<String, String> addMapEnryAtIndex(String templateName, String parameterId, int offset,
			LinkedHashMap<String, String> map) {

		LinkedHashMap<String, String> newMap = new LinkedHashMap<String, String>();
		Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			String entryValue = entry.getValue();
			// Matches on the value, not the key: the first entry of templateName is kept, then
			// offset more entries are copied before parameterId goes in. For example, with offset
			// 2 the new id sits 3 slots after that first entry.
			if (entryValue.equals(templateName)) {
				newMap.put(entry.getKey(), entry.getValue());
				for (int count = 0; count < offset; count++) {
					// Calls next() without checking hasNext(), so an offset running past the end
					// throws NoSuchElementException. The copied entries are consumed here, so the
					// outer loop does not visit them again.
					Map.Entry<String, String> nextEntry = iterator.next();
					newMap.put(nextEntry.getKey(), nextEntry.getValue());
				}
				// The new entry starts with an empty value. If templateName occurs under several
				// keys, an entry is inserted at each match.
				newMap.put(parameterId, "");
			} else {
				newMap.put(entry.getKey(), entry.getValue());
			}
		}
		return newMap;
	}

	/**
	 * Adds a Map entry in a specific index in the Map - in that case the index must
	 * be mentioned by passing the previous entry Id (previousParamId)
	 * 
	 * @param  LinkedHashMap<String,String> map
	 * @param  String                     previousParamId
	 * @param  String                     newParamId
	 * @param  String                     newParamValue
	 * @return transformed map
	 */
	public static LinkedHashMap<String, String> addMapEnryAfterParamId(LinkedHashMap<String, String> map,
			String previousParamId, String newParamId, String newParamValue) {

		LinkedHashMap<String, String> newMap = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			String entryKey = entry.getKey();
			if (entryKey.equals(previousParamId)) {
				// When the new id equals the reference id, only the value is replaced, so no
				// duplicate is made and the position stays.
				if (!entryKey.equals(newParamId)) {
					newMap.put(entry.getKey(), entry.getValue());
					// If newParamId already exists elsewhere, put keeps that original position, so
					// the entry does not move next to previousParamId.
					newMap.put(newParamId, newParamValue);
				} else {
					newMap.put(newParamId, newParamValue);
				}

			} else {
				newMap.put(entry.getKey(), entry.getValue());
			}
		}
		return newMap;
	}

	/**
	 * Adds a Map entry in a specific index in the Map - in that case the index must
	 * be mentioned by passing the previous entry Id (previousParamId) - Here the
	 * value is a Path
	 * 
	 * @param  LinkedHashMap<String,Path> map
	 * @param  String                     previousParamId
	 * @param  String                     newParamId
	 * @param  Path                       newParamValue
	 * @return transformed map
	 */
	public static LinkedHashMap<String, Path> addMapEnryAfterParamId(LinkedHashMap<String, Path> map,
			String previousParamId, String newParamId, Path newParamValue) {

		LinkedHashMap<String, Path> newMap = new LinkedHashMap<String, Path>();
		for (Map.Entry<String, Path> entry : map.entrySet()) {
			String entryKey = entry.getKey();
			if (entryKey.equals(previousParamId)) {
				if (!entryKey.equals(newParamId)) {
					newMap.put(entry.getKey(), entry.getValue());
					newMap.put(newParamId, newParamValue);
				} else {
					newMap.put(newParamId, newParamValue);
				}

			} else {
				newMap.put(entry.getKey(), entry.getValue());
			}
		}
		return newMap;
	}

	/**
	 * Adds a Map entry in a specific index in the Map - in that case the index must
	 * be mentioned by passing the following entry Id (paramReferenceId)
	 * 
	 * @param  LinkedHashMap<String,String> map
	 * @param  String                     paramReferenceId
	 * @param  String                     newParamId
	 * @param  String                     newParamValue
	 * @return transformed map
	 */
	public static LinkedHashMap<String, String> addMapEnryBeforeParamId(LinkedHashMap<String, String> map,
			String paramReferenceId, String newParamId, String newParamValue) {

		LinkedHashMap<String, String> newMap = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			String entryKey = entry.getKey();
			if (entryKey.equals(paramReferenceId)) {
				if (!entryKey.equals(newParamId)) {
					// Putting the new id first places it just before the reference key. Insertion
					// order in LinkedHashMap is fixed at the first put of a key.
					newMap.put(newParamId, newParamValue);
					newMap.put(entry.getKey(), entry.getValue());

				} else {
					newMap.put(newParamId, newParamValue);
				}

			} else {
				newMap.put(entry.getKey(), entry.getValue());
			}
		}
		return newMap;
	}

	/**
	 * Adds a Map entry as First one in Map
	 * 
	 * @param  LinkedHashMap<String,String> map
	 * @param  String                     newParamId
	 * @param  String                     firstValue
	 * @return transformed map
	 */
	public static LinkedHashMap<String, String> putFirst(LinkedHashMap<String, String> map, String newParamId,
			String firstValue) {
		LinkedHashMap<String, String> newMap = new LinkedHashMap<String, String>();
		// Putting the new id first fixes it at the head. If map already holds newParamId, putAll
		// overwrites its value but the key stays first.
		newMap.put(newParamId, firstValue);
		newMap.putAll(map);
		return newMap;
	}

	/**
	 * Inserts a map entry in a specific key position(before or after a reference
	 * parameter)
	 * 
	 * @param  String                     parameterId
	 * @param  String                     fileName
	 * @param  LinkedHashMap<String,String> mapReference
	 * @param  LinkedHashMap<String,String> mapToUpdate
	 * @return updated Map
	 */
	public static LinkedHashMap<String, String> putAfterOrBefore(String parameterId, String fileName,
			LinkedHashMap<String, String> mapReference, LinkedHashMap<String, String> mapToUpdate) {

		// All insert helpers work on mapToUpdate and return fresh maps that are assigned to this
		// copy. The copy is written back into mapToUpdate at the end.
		LinkedHashMap<String, String> clonedMapToUpdate = new LinkedHashMap<String, String>(mapToUpdate);

		if (mapToUpdate.isEmpty()) {
			// Map is empty, so simply put the entry in it
			clonedMapToUpdate.put(parameterId, fileName);
		} else {

			// If parameterId is absent from mapReference, nothing is inserted, and mapToUpdate is
			// written back unchanged.
			if (mapReference.containsKey(parameterId)) {

				String previousId = findPreviousTemplateId(parameterId, mapReference);
				String nextId = findNextTemplateId(parameterId, mapReference);

				if (previousId != null) {
					if (mapToUpdate.containsKey(previousId)) {
						clonedMapToUpdate = addMapEnryAfterParamId(mapToUpdate, previousId, parameterId, fileName);
					} else {
						// we loop in the other Map and add the entry
						if (!mapToUpdate.containsKey(nextId)) {
							// Each reference key found in mapToUpdate rebuilds the copy from the
							// original mapToUpdate, so only the placement from the last such key
							// survives.
							for (String referenceId : mapToUpdate.keySet()) {
								if (mapReference.containsKey(referenceId)) {
									// put the entry either before the referenceId or after it
									int keyReferenceIndex = getKeyIndex(mapReference, referenceId);
									int selectedIdIndex = getKeyIndex(mapReference, parameterId);
									// The index is compared with the reference order: a key that
									// comes before parameterId in mapReference means insert after
									// it, and one that comes after means insert before it.
									if (keyReferenceIndex < selectedIdIndex)
										clonedMapToUpdate = addMapEnryAfterParamId(mapToUpdate, referenceId,
												parameterId, fileName);
									else
										clonedMapToUpdate = addMapEnryBeforeParamId(mapToUpdate, referenceId,
												parameterId, fileName);
								}
							}
						} else {
							// Next template exist, so we put the template before the next one as the order
							// is the same in previous Map
							clonedMapToUpdate = addMapEnryBeforeParamId(mapToUpdate, nextId, parameterId, fileName);
						}
					}
				} else {
					// Here parameterId is first in mapReference, so it goes before its next
					// neighbour, or first when that neighbour is not in mapToUpdate yet.
					if (nextId != null) {
						if (mapToUpdate.containsKey(nextId)) {
							clonedMapToUpdate = addMapEnryBeforeParamId(mapToUpdate, nextId, parameterId, fileName);
						} else {
							clonedMapToUpdate = putFirst(mapToUpdate, parameterId, fileName);
						}
					} else {
						// put the parameterId in the end of map
						clonedMapToUpdate.put(parameterId, fileName);
					}
				}
			}
		}
		// The caller's map object is refilled rather than replaced, so other holders of that
		// reference see the update.
		mapToUpdate.clear();
		mapToUpdate.putAll(clonedMapToUpdate);

		return mapToUpdate;
	}

	/**
	 * Find the previous template Id of a template in map
	 * 
	 * @param  String                     selectedTplId
	 * @param  LinkedHashMap<String,String> map
	 * @return string Id
	 */
	public static String findPreviousTemplateId(String selectedTplId, LinkedHashMap<String, String> map) {
		// Returns the key just before selectedTplId, or null when it is first. If it is absent,
		// the last key is returned.
		String previousId = null;
		for (String key : map.keySet()) {
			if (key.equals(selectedTplId)) {
				break;
			}
			previousId = key;
		}
		return previousId;
	}

	/**
	 * Find the next template Id of a template in map
	 * 
	 * @param  String                     selectedTplId
	 * @param  LinkedHashMap<String,String> map
	 * @return string Id
	 */
	private static String findNextTemplateId(String selectedTplId, LinkedHashMap<String, String> map) {
		// Returns null when selectedTplId is last or not present.
		String nextId = null;
		boolean idFound = false;
		for (String key : map.keySet()) {
			if (idFound) {
				nextId = key;
				break;
			}
			if (key.equals(selectedTplId)) {
				idFound = true;
			}
		}
		return nextId;
	}

	/**
	 * Position of a key in a map
	 * 
	 * @param  LinkedHashMap<String,String> futureTemplates
	 * @param  String                     paramId
	 * @return index of the key, 0 if not found
	 */
	public static int getKeyIndex(LinkedHashMap<String, String> futureTemplates, String paramId) {
		int index = 0;
		for (String id : futureTemplates.keySet()) {
			if (id.equals(paramId)) {
				return index;
			}
			index++;
		}
		// 0 is returned both for the first key and for a missing key.
		return 0;
	}
}
