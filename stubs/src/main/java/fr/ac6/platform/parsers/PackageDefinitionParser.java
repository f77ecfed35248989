/*
 * Stand-in for the platform plug-in's package parser: a platform project defines its packages in
 * packages/*.pkg property files (name, version, revision, type, project).
 */
package fr.ac6.platform.parsers;

import fr.ac6.platform.definitions.IPlatformPackage;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;

public class PackageDefinitionParser {

	public static final String KERNEL_TYPE = "kernel";

	/**
	 * The kernel packages that the platform project defines, in file name order.
	 */
	public static ArrayList<IPlatformPackage> parseKernels(IProject platform) {
		ArrayList<IPlatformPackage> kernels = new ArrayList<IPlatformPackage>();
		File[] files = platform.getLocation().append("packages").toFile().listFiles((dir, name) -> name.endsWith(".pkg"));
		if (files == null) {
			return kernels;
		}
		Arrays.sort(files);
		for (File file : files) {
			Properties properties = new Properties();
			try (Reader reader = new FileReader(file)) {
				properties.load(reader);
			} catch (IOException e) {
				continue;
			}
			PackageDefinition definition = new PackageDefinition(properties);
			if (KERNEL_TYPE.equals(definition.getType())) {
				kernels.add(definition);
			}
		}
		return kernels;
	}

	/**
	 * One package read from a .pkg file
	 */
	public static class PackageDefinition implements IPlatformPackage {

		private final Properties properties;

		PackageDefinition(Properties properties) {
			this.properties = properties;
		}

		@Override
		public String getName() {
			return properties.getProperty("name");
		}

		@Override
		public String getVersion() {
			return properties.getProperty("version");
		}

		@Override
		public String getRevision() {
			return properties.getProperty("revision");
		}

		public String getType() {
			return properties.getProperty("type");
		}

		@Override
		public IProject getIProject() {
			return ResourcesPlugin.getWorkspace().getRoot().getProject(properties.getProperty("project", getName()));
		}
	}
}
