package fr.ac6.templates.ui.templatesLibrary;

import fr.ac6.platform.core.PlatformNature;
import fr.ac6.templates.ui.templateparameter.TemplateParameter;

import java.io.File;
import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class StaticFunctions {

	public static String extractWord(String line) {
		String parameter = null;
		Pattern p = Pattern.compile("\\w+"); // Find a word (\w) with one or
												// more (+) characters
		Matcher m = p.matcher(line);
		if (m.find())
			parameter = m.group();
		return parameter;
	}

	/**
	 * find number of special character (@ , :) in a String
	 * 
	 * @param ch
	 * @param parameter
	 * @return number of occurrences of ch in parameter
	 */
	public static int findNbreOfSpecialChar(char ch, String parameter) {
		int nbre = 0;
		for (int i = 0; i < parameter.length(); i++) {
			if (parameter.charAt(i) == ch) {
				nbre++;
			}
		}
		return nbre;
	}

	/**
	 * if the project is populated with platform template it is PlatformNature
	 * return IProject platform
	 * 
	 * @return the first accessible platform project, or null
	 */
	public static IProject getPlatform() {
		// Projects are scanned in workspace order, and closed projects are skipped because their
		// natures cannot be read.
		final IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		for (final IProject platformProject : projects) {
			if (platformProject.isAccessible() && PlatformNature.hasNature(platformProject)) {
				return platformProject;
			}
		}
		return null;
	}

	/**
	 * Shared static accumulator: doListing appends to it and never clears it, so repeated calls
	 * keep adding to earlier results.
	 */
	public static List<File> doListingFiles = new ArrayList<File>();

	public static final String PATH_FILE_SEPARATOR = "/";

	/**
	 * List all files in a folder.
	 * 
	 * @param dirName
	 */
	public static List<File> doListing(File dirName) {
		// listFiles returns null for a non-directory or an I/O error, which adds nothing.
		File[] fileList = dirName.listFiles();
		if (fileList == null) {
			return doListingFiles;
		}
		for (File file : fileList) {
			if (file.isFile()) {
				doListingFiles.add(file);
			} else if (file.isDirectory()) {
				// Directories are recorded before their contents, so each parent comes before its
				// children in the list.
				doListingFiles.add(file);
				doListing(file);
			}
		}
		return doListingFiles;
	}

	/**
	 * 
	 * @param location ( location of the project , or some kind of path containing
	 *                 the file name)
	 * @param filename ( file name)
	 * @return the path of the file
	 */
	public static Path getFilePath(String location, String filename) {
		Path path = null;
		// The location's last names must be the file name's, not merely end with its characters.
		if (Paths.get(location).endsWith(filename)) {
			path = Paths.get(location);
		} else {
			// Handles a filename that ends with the separator and a location without one. For
			// example, location "a/b" and filename "b/" give path "a/b".
			if ((location + PATH_FILE_SEPARATOR).endsWith(filename)) {
				path = Paths.get(location);
			} else {
				File file = new File(location, filename);
				path = file.toPath();
			}
		}
		return path;
	}

	/**
	 * extract file name from Path
	 * 
	 * @param path
	 * @return file name
	 */
	public static String extractFileNameFromPath(Path path) {

		// The path is used before the null check below, so a null path throws here. The name is
		// cut from the URI's decoded path, and a directory URI ending in '/' gives "".
		URI uri = path.toUri();
		String stringPath = uri.getPath(); // Copy URI to String
		String fileName = null;
		int indexOfLastSlash = 0;

		// Find index of the last slash
		if (path != null && stringPath.contains(PATH_FILE_SEPARATOR)) {
			indexOfLastSlash = stringPath.lastIndexOf(PATH_FILE_SEPARATOR);
			// Get filename from URI string
			fileName = stringPath.substring(indexOfLastSlash + 1, stringPath.length());
		}
		return fileName;
	}

	/**
	 * set a text value from a command Text
	 * 
	 * @param currentTextId
	 * @param currentTextContent
	 * @param listTexts          List<Text> listTexts
	 * @param mapIDandDefVal     ids and default values Map<String, String>
	 * @param allData            LinkedHashMap<String, Object> allData
	 */
	public static void findReplaceDefaultValueFromCurrentPage(String currentTextId, String currentTextContent,
			List<Text> listTexts, Map<String, String> mapIDandDefVal, LinkedHashMap<String, Object> allData) {
		for (Text text : listTexts) {
			if (!text.isDisposed()) {
				// Each Text must carry an Object[] whose first element is its parameter id,
				// otherwise this cast fails.
				Object[] txtData = (Object[]) text.getData();
				String id = (String) txtData[0];
				String defaultValue = mapIDandDefVal.get(id);
				// The changed parameter's id is reduced to its bare word, for example "@board:"
				// gives "board", so its reference "@board@" can be found in other texts' default
				// values.
				String currentId = currentTextId.replace(StaticConstants.AT_SIGN, StaticConstants.EMPTY_VALUE);
				currentId = currentId.replace(StaticConstants.COLON_SIGN, StaticConstants.EMPTY_VALUE);
				currentId = StaticFunctions.extractWord(currentId);
				String reference = StaticConstants.AT_SIGN + currentId + StaticConstants.AT_SIGN;
				// Compares references, not contents, so an equal id held in a different String
				// object still passes this test.
				if (id != currentTextId) {
					// A default holding the reference gets it replaced by the changed text.
					if (defaultValue != null && defaultValue.contains(reference)) {
						String value = defaultValue.replace(reference, currentTextContent);
						text.setText(value);
						allData.put(id, value);
					}
				}
			}
		}
	}

	/**
	 * Find the value referenced by a default value among the parameters of all
	 * pages
	 * 
	 * @param defVal
	 * @param id
	 * @param allData
	 * @return value for parameter
	 */
	public static String findDefValFromlistOfParamsOfAllPages(String defVal, String id,
			LinkedHashMap<String, Object> allData) {

		String defaultValToReturn = null;
		// A reference needs two '@'; a value with a single '@' is a plain string.
		if (StaticFunctions.findNbreOfSpecialChar(StaticConstants.AT_SIGN_CHAR, defVal) > 1) {
			int indexFirstCharOfDefaultVal = defVal.indexOf(StaticConstants.AT_SIGN, 0);
			// Takes the text between the first two '@'.
			int indexLastCharOfDefaultVal = defVal.indexOf(StaticConstants.AT_SIGN, indexFirstCharOfDefaultVal + 1);
			String stringToCompare = defVal.substring(indexFirstCharOfDefaultVal + 1, indexLastCharOfDefaultVal);

			for (String key : allData.keySet()) {
				int nbrSigns = 0;

				if (key != null) {
					nbrSigns = StaticFunctions.findNbreOfSpecialChar(StaticConstants.AT_SIGN_CHAR, key);
					// Only keys with exactly one '@' are treated as named parameters. The last
					// matching key wins; its value takes the place of the reference in defVal.
					if (nbrSigns == 1) {
						String newKey = key.replace(StaticConstants.AT_SIGN, StaticConstants.EMPTY_VALUE);
						newKey = newKey.replace(StaticConstants.COLON_SIGN, StaticConstants.EMPTY_VALUE);
						newKey = StaticFunctions.extractWord(newKey);
						if (stringToCompare.equals(newKey)) {
							String value = (String) allData.get(key);
							defaultValToReturn = value == null ? null
									: defVal.replace(StaticConstants.AT_SIGN + stringToCompare + StaticConstants.AT_SIGN, value);
						}
					}
				}
			}
			return defaultValToReturn;
		} else { // if the value contains no String (@...:) , so just keep the simple string
					// value and store it in allData
			if (defVal != null) {
				defaultValToReturn = defVal;
				allData.put(id, defaultValToReturn);
			}

			return defaultValToReturn;
		}
	}

	/**
	 * get the proposeComposite by using the return composite
	 * 
	 * @param parentComposite
	 * @param parentCompositeLayout
	 * @param templateName
	 * @return the propose composite
	 */
	public static Composite getProposeComposite(Composite parentComposite, GridLayout parentCompositeLayout,
			String templateName) {

		boolean compositeExists = false;
		// Each child composite is tagged with its template name through setData, so the same
		// template reuses one composite instead of creating another.
		for (Control kid : parentComposite.getChildren()) {
			if (kid instanceof Composite) {
				Object dataObject = kid.getData();
				if (dataObject instanceof String) {
					String kidData = (String) kid.getData();
					if (kidData != null && kidData.equals(templateName)) {
						compositeExists = true;
						return (Composite) kid;
					}
				}
			}
		}
		if (!compositeExists) {
			Composite proposeCompoChild = new Composite(parentComposite, SWT.NONE);
			proposeCompoChild.setBounds(parentComposite.getBounds());
			proposeCompoChild.setLayout(parentCompositeLayout);
			proposeCompoChild
					.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 3, 1));
			proposeCompoChild.setData(templateName);
			proposeCompoChild.layout(true, true);
			return proposeCompoChild;
		}
		return parentComposite;
	}

	/**
	 * 
	 * @param pageHashCode
	 * @param templateParameters
	 * @return map that associate parameters IDs to the current pageCreationHashCode
	 */
	public static LinkedHashMap<Integer, List<String>> associatePageAndParametersIDs(Integer pageHashCode,
			List<TemplateParameter> templateParameters) {
		LinkedHashMap<Integer, List<String>> mapOfPageHashCodeAndParamsIds = new LinkedHashMap<Integer, List<String>>();
		// Parameters without an id are left out, so the list may be shorter than
		// templateParameters. The result always has exactly one entry.
		List<String> parametersIds = new ArrayList<String>();
		for (TemplateParameter parameter : templateParameters) {
			String id = parameter.getParameterId();
			if (id != null) {
				parametersIds.add(id);
			}
		}
		mapOfPageHashCodeAndParamsIds.put(pageHashCode, parametersIds);
		return mapOfPageHashCodeAndParamsIds;
	}

	/**
	 * 
	 * @param map
	 * @return key, value from a LinkedHashMap
	 */
	public static List<String> getFirstMapKeyAndValue(LinkedHashMap<String, String> map) {
		List<String> keyAndValue = new ArrayList<String>();
		Iterator<String> iterator = map.keySet().iterator();

		if (iterator.hasNext()) {
			String key = iterator.next();
			// LinkedHashMap allows a null key. If the first key is null, an empty list is returned
			// even when other entries exist.
			if (key != null) {
				keyAndValue.add(key);
				keyAndValue.add(map.get(key));
				return keyAndValue;
			}
		}
		return keyAndValue;
	}
}
