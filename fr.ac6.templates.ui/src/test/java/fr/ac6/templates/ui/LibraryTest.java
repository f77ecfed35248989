/*
 * Unit tests for the static helpers of OperateOverMap and StaticFunctions, run on small hand-built
 * maps. These helpers work on insertion order, so every check turns the resulting key set into a
 * list and compares the order itself, not just which keys are present.
 */
package fr.ac6.templates.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import fr.ac6.templates.ui.templatesLibrary.OperateOverMap;
import fr.ac6.templates.ui.templatesLibrary.StaticFunctions;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

class LibraryTest {

	/**
	 * Builds an ordered map from alternating key and value arguments; an odd count makes the read
	 * of keysAndValues[i + 1] throw ArrayIndexOutOfBoundsException.
	 */
	private static LinkedHashMap<String, String> map(String... keysAndValues) {
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	/**
	 * Copies the keys into a list so that assertEquals against List.of checks their order.
	 */
	private static List<String> keys(LinkedHashMap<String, ?> map) {
		return new ArrayList<>(map.keySet());
	}

	@Test
	void selectedTemplatesKeepTheTemplateOrder() {
		// The reference order is @a:, @b:, @c:, @d:, and each result must follow it; for example
		// @b: put into {@a:, @d:} lands between them, while @x:, absent from the reference, leaves
		// the map unchanged.
		LinkedHashMap<String, String> reference = map("@a:", "", "@b:", "", "@c:", "", "@d:", "");
		assertEquals(List.of("@b:"), keys(OperateOverMap.putAfterOrBefore("@b:", "b.tpl", reference, map())));
		assertEquals(List.of("@a:", "@b:", "@d:"),
				keys(OperateOverMap.putAfterOrBefore("@b:", "b.tpl", reference, map("@a:", "a.tpl", "@d:", "d.tpl"))));
		assertEquals(List.of("@b:", "@c:"),
				keys(OperateOverMap.putAfterOrBefore("@b:", "b.tpl", reference, map("@c:", "c.tpl"))));
		assertEquals(List.of("@a:", "@d:"),
				keys(OperateOverMap.putAfterOrBefore("@a:", "a.tpl", reference, map("@d:", "d.tpl"))));
		assertEquals(List.of("@a:", "@b:"),
				keys(OperateOverMap.putAfterOrBefore("@a:", "a.tpl", reference, map("@b:", "b.tpl"))));
		assertEquals(List.of("@a:", "@c:"),
				keys(OperateOverMap.putAfterOrBefore("@c:", "c.tpl", reference, map("@a:", "a.tpl"))));
		assertEquals(List.of("@a:"), keys(OperateOverMap.putAfterOrBefore("@x:", "x.tpl", reference, map("@a:", "a.tpl"))));
		// The new key is expected after @b:, two places past the @a: entry whose value is
		// main.tpl, rather than at plain key position 1.
		assertEquals(List.of("@p:", "@a:", "@b:", "@new:", "@c:"),
				keys(OperateOverMap.addMapEnryAtIndex("main.tpl", "@new:", 1, map("@p:", "x", "@a:", "main.tpl", "@b:", "y", "@c:", "z"))));
		assertEquals(List.of("@a:", "@b:", "@c:"),
				keys(OperateOverMap.addMapEnryBeforeParamId(map("@a:", "", "@c:", ""), "@c:", "@b:", "")));
	}

	@Test
	void defaultValuesAndPaths() {
		LinkedHashMap<String, Object> allData = new LinkedHashMap<>();
		allData.put("@module_name:", "hello");
		// @module_name@ is replaced by the value stored under @module_name:, giving hello_dev; an
		// unknown reference gives null, and text with no reference comes back unchanged and is
		// also stored under @dev:.
		assertEquals("hello_dev", StaticFunctions.findDefValFromlistOfParamsOfAllPages("@module_name@_dev", "@dev:", allData));
		assertNull(StaticFunctions.findDefValFromlistOfParamsOfAllPages("@unknown@", "@dev:", allData));
		assertEquals("plain", StaticFunctions.findDefValFromlistOfParamsOfAllPages("plain", "@dev:", allData));
		assertEquals("plain", allData.get("@dev:"));
		// A location that already ends in the name is returned as it is; otherwise the name,
		// slashes dropped, is joined to it.
		assertEquals(Paths.get("/t/templates"), StaticFunctions.getFilePath("/t/templates", "/templates/"));
		assertEquals(Paths.get("/t/templates"), StaticFunctions.getFilePath("/t", "/templates/"));
		assertEquals(Paths.get("/t/x.tpl"), StaticFunctions.getFilePath("/t/x.tpl", "x.tpl"));
		assertEquals(new File("/t", "x.tpl").toPath(), StaticFunctions.getFilePath("/t", "x.tpl"));
		assertEquals("x.tpl", StaticFunctions.extractFileNameFromPath(Paths.get("/t/x.tpl")));
	}
}
