/*
 * Stand-in for the platform plug-in's manager: the platform's environment and the kernel test.
 */
package fr.ac6.platform.core;

import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.parsers.PackageDefinitionParser;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;

public class PlatformManager {

	/**
	 * Environment of a platform project: its sysroot is the project's sysroot folder.
	 */
	public static Map<String, String> getPlatformEnvp(IProject platform) {
		Map<String, String> envp = new HashMap<String, String>();
		envp.put("TARGET_SYSROOT_LOC", platform.getLocation().append("sysroot").toOSString());
		return envp;
	}

	public static boolean isKernelPackage(IPlatformPackage pkg) {
		return pkg instanceof PackageDefinitionParser.PackageDefinition
				&& PackageDefinitionParser.KERNEL_TYPE.equals(((PackageDefinitionParser.PackageDefinition) pkg).getType());
	}
}
