/*
 * Holds shared character and string constants: separators and signs, folder paths, parameter
 * attribute names, parameter type names and wizard keys. StaticFunctions uses the '@', ':' and
 * empty values to build and strip parameter references.
 */
package fr.ac6.templates.ui.templatesLibrary;

import java.io.File;

public class StaticConstants {

	public final static char AT_SIGN_CHAR = '@';
	public final static char COMMA_CHAR = ',';
	public final static String COMMA = ",";
	/**
	 * These store a button state as text, matching what Boolean.toString gives for true and false.
	 */
	public final static String BUTTON_SELECTED = "true";
	public final static String BUTTON_NOT_SELECTED = "false";
	
	public final static String TARGET_SYSROOT_LOCATION = "TARGET_SYSROOT_LOC";
	/**
	 * These are built with the platform separator, so the text differs between Unix-like systems
	 * and Windows. TEMPLATE_FOLDER has a separator at both ends; the other two only start with
	 * one.
	 */
	public final static String TEMPLATE_FOLDER = File.separatorChar + "templates" + File.separatorChar;
	public final static String PLATFORM_TEMPLATE_FOLDER = File.separatorChar + "_templates";
	public final static String ETC_TEMPLATES_FOLDER = File.separatorChar + "etc" + File.separatorChar + "templates";
	public final static String READ_ONLY_MODE = "read-only";
	public final static String OPTIONAL = "optional";
	public final static String INTERNAL = "internal";
	public final static String PLATFORM_TYPE = "Platform";
	public final static String KERNEL_TYPE = "Kernel";
	/**
	 * These are type names a parameter's type string may hold, as listed on TemplateParameter's
	 * type field.
	 */
	public final static String STRING_TYPE = "String";
	public final static String INTEGER_TYPE = "Integer";
	public final static String BOOLEAN_TYPE = "Boolean";
	public final static String LIST_TYPE = "List";
	public final static String SELECT_TYPE = "Select";
	public final static String AUTO_ATTR = "auto";
	public final static String PROPOSE_TYPE = "Propose";
	public final static String CHOOSE_TYPE = "Choose";
	public final static String NONE = "none";
	public final static String IN_LINE = "inline";
	public final static String OUT_LINE = "outline";
	public final static String COMPOSITE_KID = "kid";
	/**
	 * Replacing '@' and ':' with this value removes them from a parameter id.
	 */
	public final static String EMPTY_VALUE = "";
	public final static String TPL_EXTENSION = ".tpl";
	public final static String LESS_THAN_SIGN = "<";
	public final static String GREATER_THAN = ">";
	public final static String TITLE = "title";
	public final static String FILE_TYPE = "File";
	public final static String QUOTE_SIGN = "\"";
	public final static String EQUAL_SIGN = "=";
	public final static String AT_SIGN = "@";
	public final static String COLON_SIGN = ":";
	public final static String FIRST_PARENTHESES = "(";
	public final static String LAST_PARENTHESES = ")";
	/**
	 * Keys under which the chosen platform and kernel projects are kept in the wizard's data.
	 */
	public final static String PLATFORM_PROJECT = "@platform_project:";
	public final static String KERNEL_PROJECT = "@kernel_project:";
}
